/*
 * Runs Control with no GUI on the shipped config and waits for its run thread by scanning stack
 * traces. Through reflection it checks each operation's loaded properties, then checks that
 * exactly one results report was written. A second test checks that ProcessModel appends
 * operations in call order, repeats included. removeResults clears the results folder before and
 * after each test.
 */
package control;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HeadlessRunTest {

    /** Joins every thread that is running Control.run; false when there is none. */
    public static boolean joinRuns() throws InterruptedException {
        boolean found = false;
        // Any thread with a Control.run frame anywhere on its stack matches; each match is joined
        // for up to 120 s, and found reports whether there was one.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement element : entry.getValue())
                if (element.getClassName().equals("control.Control") && element.getMethodName().equals("run")) {
                    entry.getKey().join(120000);
                    found = true;
                }
        return found;
    }

    /**
     * Runs both before and after each test, so the one-file count below sees only this run's
     * output. The folder itself can only be deleted once it is empty, hence the files go first.
     */
    @Before
    @After
    public void removeResults() {
        File[] files = new File("results").listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            files[i].delete();
        new File("results").delete();
    }

    @Test
    public void shippedConfigRunsToAResultsFile() throws Exception {
        Control control = new Control(false);
        // runProcess has just started its thread: wait until it is in Control.run, then join it.
        for (int i = 0; i < 300 && !joinRuns(); i++)
            Thread.sleep(100);

        // ConfigLoader handed each parameter to its operation.
        Field field = Control.class.getDeclaredField("loader");
        // The loader field is private, so it is read through reflection.
        field.setAccessible(true);
        ArrayList ops = ((ConfigLoader) field.get(control)).getOperations();
        assertEquals(7, ops.size());
        Map<String, String> values = new HashMap<String, String>();
        for (Object op : ops) {
            ArrayList props = ((Operation) op).getProperties();
            // Operations without properties return null and are skipped; keys look like "Concept:
            // Keep original terms".
            for (int i = 0; props != null && i < props.size(); i++)
                values.put(op.getClass().getSimpleName() + ": " + ((OperationProperty) props.get(i)).getName(),
                        ((OperationProperty) props.get(i)).getValue());
        }
        assertEquals("3", values.get("Concept: Maximum distance in hierarchy"));
        assertEquals("true", values.get("Concept: Keep original terms"));
        assertEquals("false", values.get("Collocation: Keep verbs"));
        assertEquals("3", values.get("WordSenseDisambiguation: Size of context"));
        assertEquals("12", values.get("Filter: Maximum number of terms"));
        assertEquals("0.4", values.get("Fiti: Minumum support"));
        assertEquals("2", values.get("Fiti: Maxspan"));
        // The operations keep the config's order, first PartOfSpeech and last Fiti at index 6.
        assertEquals("PartOfSpeech", ops.get(0).getClass().getSimpleName());
        assertEquals("Fiti", ops.get(6).getClass().getSimpleName());

        File[] results = new File("results").listFiles();
        // Exactly one report, since removeResults emptied the folder before the test.
        assertEquals(1, results.length);
        String report = new String(Files.readAllBytes(results[0].toPath()));
        assertTrue(report.contains("Name: SampleNews"));
        assertTrue(report.contains("Set 1:"));
        assertTrue(report.contains("} -> {"));
        // The WordNet similarity of the rule sides.
        assertTrue(java.util.regex.Pattern.compile("similarity: 0\\.0*[1-9]").matcher(report).find());
    }

    @Test
    public void configWithMoreOperationsThanKindsKeepsTheirOrder() {
        // Set before the model is built so that adding operations opens no windows.
        Globals.showGui = false;
        gui.panel.ProcessModel model = new gui.panel.ProcessModel();
        // Twelve kind numbers, with 4 twice. The checks below show kind 0 is PartOfSpeech, kind 4
        // is Weighting (position 11) and kind 10 is Stemming (position 5).
        int[] order = { 0, 4, 7, 8, 9, 10, 1, 2, 3, 5, 6, 4 };
        for (int index : order)
            model.addOperation(index);
        assertEquals(12, model.getRowCount());
        assertEquals("Weighting", model.getOperation(11).getClass().getSimpleName());
        assertEquals("PartOfSpeech", model.getOperation(0).getClass().getSimpleName());
        assertEquals("Stemming", model.getOperation(5).getClass().getSimpleName());

        // An operation number with no operation adds nothing, and the next one still goes last.
        model.addOperation(11);
        // Appended at position 12, directly after the twelve earlier ones, giving 13.
        model.addOperation(0);
        assertEquals(13, model.getProcess().size());
        assertEquals("PartOfSpeech", model.getOperation(12).getClass().getSimpleName());
    }
}
