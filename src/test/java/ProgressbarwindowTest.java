/*
 * Runs the progress-bar window through its buttons. Start is pressed before a config is loaded to
 * get a warning, a config is then chosen in the file chooser, and the test polls the output XML
 * until it closes with </tokenized>. The resulting dataset is loaded and all outputs are removed.
 * A second test calls the extractor's text helpers directly and runs the process on an empty
 * folder.
 */
import static gui.SwingHelper.*;
import static org.junit.Assert.*;

import datamodel.DataSet;
import dataloader.FileHandler;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgressbarwindowTest {

    /**
     * Folder that receives the dataset XML and the ClusterFiles2 text files. Paths are formed by
     * plain concatenation, so it must end with a separator.
     */
    private static final String EXTRACTOR_DATA = "Z:\\Fordypningsprosjekt\\TTMTestbench\\data\\";

    @Test
    public void progressbarwindowLoadsAConfigFileAndWritesItsXml() throws Exception {
        Progressbarwindow.main(new String[0]);
        Frame frame = null;
        // Takes the showing frame titled "Progressbar"; if there are several, the last one found
        // wins.
        for (Frame f : Frame.getFrames())
            if ("Progressbar".equals(f.getTitle()) && f.isShowing())
                frame = f;
        // The press opens a modal dialog, so it goes through pressLater and the dialog is then
        // looked up by title.
        pressLater(button(frame, "Start process"));
        Dialog warning = dialog("Warning");
        assertEquals("Load config file first", find(warning, JOptionPane.class).get(0).getMessage());
        press(button(warning, "OK"));

        pressLater(button(frame, "Select config file"));
        Dialog open = dialog("Open");
        // The file chooser is changed on the event thread; approveSelection closes it with the
        // config chosen.
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = find(open, JFileChooser.class).get(0);
            assertEquals(JFileChooser.FILES_ONLY, chooser.getFileSelectionMode());
            chooser.setSelectedFile(new File("data/extractor_config.xml").getAbsoluteFile());
            chooser.approveSelection();
        });
        File xml = new File(EXTRACTOR_DATA + "FTNews2.xml");
        press(button(frame, "Start process"));
        // The process runs on another thread, so the test waits until the written XML ends with
        // the root's closing tag.
        while (!new String(Files.readAllBytes(xml.toPath())).endsWith("</tokenized>"))
            Thread.sleep(100);
        frame.dispose();

        // A name with ':' and '\\' is no valid URI for the XML parser: the testbench opens a copy.
        File copy = File.createTempFile("ftnews", ".xml");
        Files.copy(xml.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        DataSet dataSet = FileHandler.loadDataSet(copy.getPath());
        copy.delete();
        xml.delete();
        // Each loaded text has its own numbered item file, and asserting each delete shows the
        // file was written.
        for (int i = 1; i <= dataSet.getNofTexts(); i++)
            assertTrue(new File(EXTRACTOR_DATA + "ClusterFiles2\\FTNewsItem_" + i + ".txt").delete());
        assertEquals(12, dataSet.getNofTexts());
        // Files are taken in name order, so news1.html gives tid 1.
        assertTrue(dataSet.getTexts().get(0).toString().trim().startsWith("Central bank raises"));
    }

    @Test(timeout = 60000)
    public void extractorCopesWithUnclosedTagsAndAnEmptyFolder() throws Exception {
        File empty = Files.createTempDirectory("pages").toFile();
        File config = File.createTempFile("config", ".xml");
        // A copy of the shipped config whose data/html folder is replaced by the empty folder.
        Files.write(config.toPath(), new String(Files.readAllBytes(new File("data/extractor_config.xml").toPath()))
                .replace("data/html", empty.getPath()).getBytes());
        Extractor ex = new Extractor(empty.getPath(), false, true, true);
        // A script with no closing tag is cut off with everything after it, and the text before it
        // stays.
        assertEquals("<p>News", ex.cleanWebpage("<p>News<script>var x = 1;"));
        // Paired tags vanish, the lone '>' stays, and the lone '<' is dropped, leaving two spaces
        // between d and e.
        assertEquals("a > b c d  e", ex.removeTags("a > b <i>c</i> d < e"));
        assertFalse(ex.anchorTextItem("<a href=x>one two three four five six"));

        // With no files in the folder the process still ends and writes an empty dataset.
        Progressbarwindow window = new Progressbarwindow();
        window.readConfig(config.getPath());
        // The action is called directly rather than through a button press; the command string
        // selects the start branch.
        window.actionPerformed(new java.awt.event.ActionEvent(window, 0, "Start process"));
        File xml = new File(EXTRACTOR_DATA + "FTNews2.xml");
        while (!new String(Files.readAllBytes(xml.toPath())).endsWith("</tokenized>"))
            Thread.sleep(100);
        // Even with no texts the dataSet element is written with its name.
        assertTrue(new String(Files.readAllBytes(xml.toPath())).contains("<dataSet name=\"BBCNews\""));
        xml.delete();
        config.delete();
        empty.delete();
    }
}
