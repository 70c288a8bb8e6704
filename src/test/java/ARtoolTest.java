/*
 * Drives ARtool with mouse events sent on the event thread. It checks that double-clicking a
 * header sorts the workspace lists and that double-clicking a row writes the rule's or itemset's
 * measures to the log. It also checks that a nonzero status or a single click changes nothing.
 * Further tests cover CenteredJDialog placement and JTextTools parsing.
 */
import static gui.SwingHelper.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import laur.dm.ar.AssociationRule;
import laur.dm.ar.Itemset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ARtoolTest {

    private ARtool tool;

    @Before
    public void open() throws Exception {
        // The tool is built on the event thread; the checked exception is wrapped because a
        // Runnable cannot throw it.
        SwingUtilities.invokeAndWait(() -> {
            try {
                tool = new ARtool("data/transactions.txt", 0.25, 0.5);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(tool::dispose);
    }

    private static void click(Component component, Rectangle at, int count) throws Exception {
        // The point is one pixel inside the rectangle so it hits that cell or header.
        // dispatchEvent delivers the click before invokeAndWait returns, so assertions can follow
        // at once.
        SwingUtilities.invokeAndWait(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
                0, 0, at.x + 1, at.y + 1, count, false)));
    }

    @Test
    public void headerDoubleClickSortsByThatColumn() throws Exception {
        // Header column 2 sorts the rules by support, highest first. The next check shows that
        // column 2 holds the support of the rule in row 0.
        click(tool.jTable_Rules.getTableHeader(), tool.jTable_Rules.getTableHeader().getHeaderRect(2), 2);
        for (int i = 1; i < tool.ws.rules.size(); i++)
            assertTrue(((AssociationRule) tool.ws.rules.get(i - 1)).getSupport() >= ((AssociationRule) tool.ws.rules
                    .get(i)).getSupport());
        assertEquals(((AssociationRule) tool.ws.rules.get(0)).getSupport(), tool.jTable_Rules.getValueAt(0, 2));

        click(tool.jTable_Itemsets.getTableHeader(), tool.jTable_Itemsets.getTableHeader().getHeaderRect(1), 2);
        // Items 1 and 2 are each in six of the eight transactions.
        assertEquals(0.75, ((Itemset) tool.ws.itemsets.get(0)).getSupport(), 1e-9);
        assertEquals(0.75, ((Itemset) tool.ws.itemsets.get(1)).getSupport(), 1e-9);
    }

    @Test
    public void rowDoubleClickLogsTheRowAndTheRuleMeasures() throws Exception {
        // The rules are sorted by column 0 first, so the list and the table agree on which rule is
        // in row 0.
        click(tool.jTable_Rules.getTableHeader(), tool.jTable_Rules.getTableHeader().getHeaderRect(0), 2);
        click(tool.jTable_Rules, tool.jTable_Rules.getCellRect(0, 0, true), 2);
        AssociationRule rule = (AssociationRule) tool.ws.rules.get(0);
        String log = tool.logArea.getText();
        assertTrue(log, log.startsWith("\nAntecedent: " + tool.jTable_Rules.getValueAt(0, 0) + "\nConsequent: "));
        // The stored confidence must not be printed twice in a row; the computed measures follow
        // in a fixed order.
        assertFalse(log.contains("Confidence: " + rule.getConfidence() + "\nConfidence"));
        assertTrue(log, log.contains("Confidence: " + rule.computeConfidence() + "\nPiatetsky-Shapiro: "
                + rule.computePiatetskyShapiro() + "\nLift: " + rule.computeLift() + "\nInfluence: "
                + rule.computeInfluence() + "\n"));

        click(tool.jTable_Itemsets, tool.jTable_Itemsets.getCellRect(0, 0, true), 2);
        // The itemset row adds its item list and its support, 6/8 = 0.75, after the rule output.
        assertTrue(tool.logArea.getText().endsWith("\nItemset: 1\nSupport: 0.75\n"));
    }

    @Test
    public void nothingHappensWhileBusyOrOnASingleClick() throws Exception {
        Object first = tool.ws.rules.get(0);
        // The status is set directly on the workspace; clicks made while it is 1 must neither sort
        // nor log.
        tool.ws.status = 1;
        click(tool.jTable_Rules.getTableHeader(), tool.jTable_Rules.getTableHeader().getHeaderRect(3), 2);
        click(tool.jTable_Rules, tool.jTable_Rules.getCellRect(0, 0, true), 2);
        tool.ws.status = 0;
        // Even with status back at 0, a single click on a row does nothing; the same first rule
        // and an empty log confirm it.
        click(tool.jTable_Rules, tool.jTable_Rules.getCellRect(0, 0, true), 1);
        assertSame(first, tool.ws.rules.get(0));
        assertEquals("", tool.logArea.getText());
    }

    @Test
    public void labelClickSelectsItsRadioButton() throws Exception {
        String[] labels = { "In antecedent", "In consequent", "To ignore" };
        javax.swing.JRadioButton[] buttons = { tool.jRadioButton_in_antc, tool.jRadioButton_in_cons,
                tool.jRadioButton_to_ignore };
        for (int i = 0; i < labels.length; i++) {
            for (JLabel label : find(tool, JLabel.class))
                if (labels[i].equals(label.getText()))
                    click(label, new Rectangle(), 1);
            assertTrue(buttons[i].isSelected());
        }
    }

    @Test
    public void centeredDialogSitsInTheMiddleOfItsOwner() throws Exception {
        JFrame owner = new JFrame();
        owner.setBounds(100, 50, 800, 600);
        CenteredJDialog dialog = new CenteredJDialog(owner);
        dialog.setSize(200, 100);
        assertSame(dialog, dialog.center());
        // Half the owner's size minus half the dialog's: 100 + 400 - 100 = 400 and 50 + 300 - 50 =
        // 300.
        assertEquals(new java.awt.Point(400, 300), dialog.getLocation());
        owner.dispose();
    }

    @Test
    public void textToolsReadNumbersAndClearBadInput() {
        JTextField field = new JTextField("0.25");
        assertEquals(0.25, JTextTools.getDouble(field), 0);
        field.setText("12");
        assertEquals(12, JTextTools.getInt(field));
        field.setText("1.5");
        try {
            // "1.5" is no int, so getInt throws and leaves the field empty.
            JTextTools.getInt(field);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("", field.getText());
        }
    }
}
