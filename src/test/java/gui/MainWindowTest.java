/*
 * Drives the main window as a user would. Control(true) builds the frame, each test finds
 * components by type through SwingHelper and clicks buttons on the event thread, and the frame is
 * disposed after each test. Buttons that open a modal dialog are clicked with pressLater. The test
 * thread then polls for the dialog by title with dialog() and closes it. Runs started from the
 * window are awaited through the progress bar and HeadlessRunTest.joinRuns before the report is
 * read.
 */
package gui;

import static gui.SwingHelper.*;
import static org.junit.Assert.*;

import control.Control;
import control.HeadlessRunTest;
import control.Operation;
import control.OperationProperty;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainWindowTest {

    private Control control;
    private MainFrame frame;
    private JTable table;

    @Before
    public void open() throws Exception {
        // Each test builds a new Control with a window. getInstance() then gives that window's
        // frame, and the first table in it is the operation table.
        control = new Control(true);
        frame = MainFrame.getInstance();
        table = find(frame, JTable.class).get(0);
    }

    @After
    public void close() throws Exception {
        // Disposes on the event thread and waits, so the next test starts with this frame gone.
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private String report() {
        // The report is the first text area in the frame.
        return find(frame, JTextArea.class).get(0).getText();
    }

    /** Sets the operation of a row through the table's combo editor, as a user picks it. */
    private void choose(int row, String description) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Column 1 holds the operation description. Editing it opens its combo editor, and
            // choosing an item changes the row's operation as a user's pick would.
            table.editCellAt(row, 1);
            ((JComboBox) table.getEditorComponent()).setSelectedItem(description);
            table.revalidate();
        });
    }

    private void addOperations(String... descriptions) throws Exception {
        for (int i = 0; i < descriptions.length; i++) {
            // Runs on the event thread and reselects the last row before each Add. Row i is then
            // set to descriptions[i], which relies on the i-th Add making row i.
            SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(table.getRowCount() - 1,
                    table.getRowCount() - 1));
            press(button(frame, "Add"));
            choose(i, descriptions[i]);
        }
    }

    @Test
    public void openDatasetShowsItsInfoAndFirstReport() throws Exception {
        // Opens on the event thread and waits, so the fields are filled before they are read.
        SwingUtilities.invokeAndWait(() -> control.openDataSet("data/sample_news.xml"));
        List<JTextField> fields = find(frame, JTextField.class);
        // Text fields in finding order: name, language, number of texts; the slider's maximum is
        // the number of texts, 10.
        assertEquals("SampleNews", fields.get(0).getText());
        assertEquals("English", fields.get(1).getText());
        assertEquals("10", fields.get(2).getText());
        assertEquals(10, find(frame, JSlider.class).get(0).getMaximum());
        assertTrue(report().startsWith("DataSet: SampleNews\nDocument time: 1 (days)"));

        // This file holds no dataset, so a modal warning appears. Opening it on its own thread
        // keeps the test thread free to find and close the warning before join().
        Thread open = new Thread(() -> control.openDataSet("data/extractor_config.xml"));
        open.start();
        Dialog warning = dialog("Warning");
        assertEquals("DataSet not available.", find(warning, JOptionPane.class).get(0).getMessage());
        press(button(warning, "OK"));
        open.join();
    }

    @Test
    public void operationsAreAddedChangedAndRemoved() throws Exception {
        press(button(frame, "Add"));
        press(button(frame, "Add"));
        assertEquals(2, table.getRowCount());
        // New rows get these descriptions by default, in this order.
        assertEquals("Tag texts with POS", table.getValueAt(0, 1));
        assertEquals("Extract collocations", table.getValueAt(1, 1));
        choose(1, "Stem words");
        // The process list follows the table, so changing row 1 replaces its operation object.
        assertEquals("Stemming", frame.getProcess().get(1).getClass().getSimpleName());
        SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(0, 0));
        press(button(frame, "Remove"));
        assertEquals(1, table.getRowCount());
        assertEquals("Stem words", table.getValueAt(0, 1));

        // The log flag of a row is shown and set in its own column.
        assertEquals("Log", table.getColumnName(2));
        SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.TRUE, 0, 2));
        assertEquals(Boolean.TRUE, table.getValueAt(0, 2));

        // Edit with no row selected warns.
        SwingUtilities.invokeAndWait(() -> table.clearSelection());
        // pressLater because the warning is modal and press() would wait on it.
        pressLater(button(frame, "Edit"));
        Dialog warning = dialog("Warning");
        assertEquals("No operation selected.", find(warning, JOptionPane.class).get(0).getMessage());
        press(button(warning, "OK"));
    }

    @Test
    public void propertiesDialogHandsEditedValuesToItsOperation() throws Exception {
        addOperations("Filter terms", "Tag texts with POS");
        SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(0, 0));
        pressLater(button(frame, "Edit"));
        Dialog dialog = dialog("Properties");
        // The first text field of Filter's dialog is set to 3. OK then stores it as the value of
        // the first property.
        SwingUtilities.invokeAndWait(() -> find(dialog, JTextField.class).get(0).setText("3"));
        press(button(dialog, "OK"));
        ArrayList props = ((Operation) frame.getProcess().get(0)).getProperties();
        assertEquals("3", ((OperationProperty) props.get(0)).getValue());

        SwingUtilities.invokeAndWait(() -> table.getSelectionModel().setSelectionInterval(1, 1));
        pressLater(button(frame, "Edit"));
        // Tagging has no properties, so Edit warns instead of opening a dialog.
        Dialog none = dialog("Warning");
        assertEquals("No properties available.", find(none, JOptionPane.class).get(0).getMessage());
        press(button(none, "OK"));
    }

    @Test
    public void runAddsAReportSectionPerOperationAndSliderBrowses() throws Exception {
        SwingUtilities.invokeAndWait(() -> control.openDataSet("data/sample_news.xml"));
        addOperations("Tokenize texts", "Weight words");
        press(button(frame, "Run Process"));
        JProgressBar run = find(frame, JProgressBar.class).get(0);
        // Polls the progress bar until the run reports 100. joinRuns then waits for the run
        // threads before the report is read.
        while (run.getValue() < 100)
            Thread.sleep(100);
        HeadlessRunTest.joinRuns();
        assertTrue(report().contains("Operation: 1\nTerms: (23)"));
        assertTrue(report().contains("Operation: 2\nTerms: (23)"));
        SwingUtilities.invokeAndWait(() -> find(frame, JSlider.class).get(0).setValue(3));
        assertTrue(report().startsWith("DataSet: SampleNews\nDocument time: 2 (days)"));
        // 2.302585 is ln(10/1), the weight of a term with frequency 1 that is found in 1 of the 10
        // texts.
        assertTrue(report().contains("(Europe, 1, 2.302585"));
    }

    @Test
    public void fitiResultsAreShownAndSavedWithAComment() throws Exception {
        File saved = File.createTempFile("fiti", ".txt");
        SwingUtilities.invokeAndWait(() -> control.openDataSet("data/sample_news.xml"));
        addOperations("Extract nouns", "FITI");
        ArrayList props = new ArrayList();
        props.add(new OperationProperty("Maximum support", "1.0"));
        ((Operation) frame.getProcess().get(1)).setProperties(props);
        control.runProcess();
        Dialog results = dialog("FITI Results");
        // A memory-status dialog shows up with the results, and its first field is filled.
        assertFalse(find(dialog("Memory status"), JTextField.class).get(0).getText().isEmpty());
        assertTrue(find(results, JTable.class).get(0).getRowCount() > 0);

        pressLater(button(results, "Save as..."));
        Dialog chooser = dialog("Save");
        SwingUtilities.invokeAndWait(() -> {
            // The save chooser is driven directly on the event thread: the temp file is selected
            // and approved, as a click on Save would do.
            JFileChooser fc = find(chooser, JFileChooser.class).get(0);
            fc.setSelectedFile(saved);
            fc.approveSelection();
        });
        Dialog comment = dialog("Comment");
        SwingUtilities.invokeAndWait(() -> find(comment, JTextArea.class).get(0).setText("nouns only"));
        press(button(comment, "OK"));
        press(button(results, "OK"));
        // Waits for the run threads, so the file is fully written before it is read.
        HeadlessRunTest.joinRuns();

        String report = new String(Files.readAllBytes(saved.toPath()));
        saved.delete();
        assertTrue(report.contains("TTM Testbench Results"));
        assertTrue(report.contains("Name: SampleNews"));
        assertTrue(report.contains("Large itemsets"));
        assertTrue(report.contains("} -> {"));
        // The comment typed in the dialog ends the saved report, after a "Comment: " line.
        assertTrue(report.endsWith("Comment: \nnouns only\n"));
    }

    @Test
    public void aboutIsShownAndSaveAndHelpStayDisabled() throws Exception {
        assertFalse(button(frame.getJMenuBar(), "Save Dataset").isEnabled());
        assertFalse(button(frame.getJMenuBar(), "Help").isEnabled());
        pressLater(button(frame.getJMenuBar(), "About"));
        Dialog about = dialog("About");
        assertTrue(find(about, JOptionPane.class).get(0).getMessage().toString().startsWith("TTM Testbench version 0.1"));
        press(button(about, "OK"));
    }
}
