/*
 * Checks the two ways of building a dataset XML, each time by loading the output back with
 * FileHandler. XMLParseren is run on the shipped config and on a temporary config for two
 * Norwegian texts. The news extractor is run on the shipped HTML folder and on a one-page folder
 * with broken markup. Each test deletes its temporary files and closes the loader window on the
 * event thread.
 */
package dataloader;

import static org.junit.Assert.*;

import datamodel.DataSet;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import newsloader.Extractor;
import newsloader.NewsLoader;

import org.junit.Test;

public class LoadersTest {

    @Test
    public void docLoaderDecidesTheLanguageOfTheFolder() throws Exception {
        File english = File.createTempFile("english", ".xml");
        // The dataset name is the folder name, and its three files vote English.
        new XMLParseren("data/docloader_config.xml", english.getPath());
        DataSet dataSet = FileHandler.loadDataSet(english.getPath());
        assertEquals("texts", dataSet.getName());
        assertEquals("English", dataSet.getLanguageStr());
        assertEquals(3, dataSet.getNofTexts());
        // The third file by name order starts in Norwegian, yet the folder stays English because
        // the language is a majority vote.
        assertTrue(dataSet.getTexts().get(2).toString().startsWith("Sentralbanken"));

        File folder = Files.createTempDirectory("norsk").toFile();
        Files.write(new File(folder, "a.txt").toPath(), "Renten er satt opp, og det er dyrt.".getBytes("UTF-8"));
        Files.write(new File(folder, "b.txt").toPath(), "Oljeprisen steg i dag, og aksjene på børsen steg med den.".getBytes("UTF-8"));
        File config = File.createTempFile("config", ".xml");
        // A config needs only collection/directory for XMLParseren.
        Files.write(config.toPath(), ("<config><collection><directory>" + folder.getPath()
                + "</directory></collection></config>").getBytes("UTF-8"));
        File norwegian = File.createTempFile("norsk", ".xml");
        new XMLParseren(config.getPath(), norwegian.getPath());
        // Both texts vote Norwegian, so Norwegian wins 2 to 0.
        assertEquals("Norwegian", FileHandler.loadDataSet(norwegian.getPath()).getLanguageStr());

        // The folder is deleted last, since File.delete only removes an empty directory.
        for (File file : new File[] { english, norwegian, config, new File(folder, "a.txt"), new File(folder, "b.txt"), folder })
            file.delete();
    }

    @Test
    public void newsLoaderExtractsEveryAnchorAndTextRun() throws Exception {
        File output = File.createTempFile("news", ".xml");
        NewsLoader window = new NewsLoader();
        Extractor extractor = new Extractor("data/html", output.getPath(), "html");
        // The extractor runs as its own thread; join waits until the output is written.
        extractor.start();
        extractor.join();
        DataSet dataSet = FileHandler.loadDataSet(output.getPath());
        output.delete();
        SwingUtilities.invokeAndWait(window::dispose);

        // Two anchors and two text runs on each of the three pages.
        assertEquals(12, dataSet.getNofTexts());
        assertEquals("html", dataSet.getName());
        assertEquals("Central bank raises interest rates by half a point.", dataSet.getTexts().get(0).toString().trim());
        // The last of the twelve texts has tid 3, so tids are not running positions across the
        // whole set.
        assertEquals(3, ((datamodel.Text) dataSet.getTexts().get(11)).getTid());
        // Each escaped angle bracket becomes a space, giving two spaces on each side of b.
        assertEquals("a  b  c", extractor.removeTags("a &lt;b&gt; c"));
    }

    @Test(timeout = 60000)
    public void newsLoaderReadsAOneFileFolderWithUnclosedTags() throws Exception {
        File folder = Files.createTempDirectory("pages").toFile();
        File page = new File(folder, "page.html");
        // The page has a script closed with a mixed-case tag, an anchor containing a bold tag and
        // a '>', a long paragraph with a non-ASCII letter, an aside, and a final script that is
        // never closed.
        Files.write(page.toPath(), ("<html><head><meta charset=\"utf-8\"><title>News</title></head><body>\n"
                + "<script>var a = 1;</Script>\n"
                + "<p><a href=\"s.html\">Rates > 5 percent <b>now</b> for the banks</a></p>\n"
                + "<p>The bank in Bodø said that lending to companies would slow sharply this year and next.</p>\n"
                + "<aside>Side note</aside>\n<script>var b = 2;\n</body></html>").getBytes("UTF-8"));
        File output = File.createTempFile("news", ".xml");
        NewsLoader window = new NewsLoader();
        Extractor extractor = new Extractor(folder.getPath(), output.getPath(), "pages");
        extractor.start();
        extractor.join();
        DataSet dataSet = FileHandler.loadDataSet(output.getPath());
        SwingUtilities.invokeAndWait(window::dispose);
        for (File file : new File[] { output, page, folder })
            file.delete();

        // Only the anchor and the paragraph become texts; the aside and both scripts give none.
        assertEquals(2, dataSet.getNofTexts());
        // The bold tags are removed from the anchor text and a period is added at its end.
        assertEquals("Rates > 5 percent now for the banks.", dataSet.getTexts().get(0).toString().trim());
        assertTrue(dataSet.getTexts().get(1).toString().trim().startsWith("The bank in Bodø said"));
    }
}
