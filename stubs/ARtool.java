/*
 * Stand-in for the association-rule browser's main window, which is another program's window:
 * it holds only what the listeners ARtool$1 and ARtool$3..$9 use, and hooks them up. It mines a
 * transactions file (one transaction a line, item numbers separated by spaces) with the project's
 * Apriori and AprioriRules and lists the itemsets and rules.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import external.modified.Apriori;
import external.modified.AprioriRules;
import laur.dm.ar.AssociationRule;
import laur.dm.ar.Itemset;

public class ARtool extends JFrame {

    Workspace ws = new Workspace();
    JTable jTable_Itemsets, jTable_Rules;
    ListModel itemsets_table_model, rules_table_model;
    JRadioButton jRadioButton_in_antc = new JRadioButton();
    JRadioButton jRadioButton_in_cons = new JRadioButton();
    JRadioButton jRadioButton_to_ignore = new JRadioButton();
    JTextArea logArea = new JTextArea(8, 40);

    public ARtool(String file, double minSupport, double minConfidence) throws IOException {
        super("ARtool");
        ArrayList transactions = new ArrayList();
        int nofItems = 0;
        BufferedReader in = new BufferedReader(new FileReader(file));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            Itemset transaction = new Itemset();
            for (StringTokenizer st = new StringTokenizer(line); st.hasMoreTokens();) {
                int item = Integer.parseInt(st.nextToken());
                transaction.add(item);
                nofItems = Math.max(nofItems, item);
            }
            transactions.add(transaction);
        }
        in.close();
        ws.itemsets = new Apriori().findFrequentItemsets(transactions, nofItems, minSupport, 1.0, Integer.MAX_VALUE);
        ws.rules = new AprioriRules().findAssociations((ArrayList) ws.itemsets, minSupport, minConfidence);

        itemsets_table_model = new ListModel(ws.itemsets, new String[] { "Itemset", "Support" });
        rules_table_model = new ListModel(ws.rules, new String[] { "Antecedent", "Consequent", "Support", "Confidence" });
        jTable_Itemsets = new JTable(itemsets_table_model);
        jTable_Rules = new JTable(rules_table_model);
        jTable_Itemsets.getTableHeader().addMouseListener(new ARtool$3(this));
        jTable_Rules.getTableHeader().addMouseListener(new ARtool$8(this));
        jTable_Itemsets.addMouseListener(new ARtool$4(this));
        jTable_Rules.addMouseListener(new ARtool$9(this));

        ButtonGroup group = new ButtonGroup();
        JPanel choices = new JPanel(new GridLayout(1, 6));
        addChoice(choices, group, jRadioButton_in_antc, "In antecedent", new ARtool$5(this));
        addChoice(choices, group, jRadioButton_in_cons, "In consequent", new ARtool$6(this));
        addChoice(choices, group, jRadioButton_to_ignore, "To ignore", new ARtool$7(this));
        logArea.setEditable(false);

        JSplitPane tables = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(jTable_Itemsets),
                new JScrollPane(jTable_Rules));
        getContentPane().add(choices, BorderLayout.NORTH);
        getContentPane().add(tables, BorderLayout.CENTER);
        getContentPane().add(new JScrollPane(logArea), BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new ARtool$1(this));
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void addChoice(JPanel panel, ButtonGroup group, JRadioButton button, String text, java.awt.event.MouseListener listener) {
        JLabel label = new JLabel(text);
        label.addMouseListener(listener);
        group.add(button);
        panel.add(button);
        panel.add(label);
    }

    void sortThreaded(ListModel model, int column) {
        ws.status = 1;
        new Thread(() -> {
            model.order(column);
            SwingUtilities.invokeLater(() -> {
                model.fireTableDataChanged();
                ws.status = 0;
            });
        }).start();
    }

    void exitFrame() {
        dispose();
        System.exit(0);
    }

    public static void main(String[] args) {
        try {
            new ARtool(args[0], Double.parseDouble(args[1]), Double.parseDouble(args[2]));
        } catch (Exception e) {
            System.out.println("Usage: ARtool <transactions file> <min support> <min confidence>");
        }
    }

    /** The window's state: its lists, a busy status and the log. */
    class Workspace {
        volatile int status = 0;
        List itemsets = new ArrayList();
        List rules = new ArrayList();

        void log(String text) {
            logArea.append(text);
        }
    }

    /** A table over one ws list; sorting reorders the list itself, so row i is element i. */
    class ListModel extends AbstractTableModel {
        private List list;
        private String[] columns;

        ListModel(List list, String[] columns) {
            this.list = list;
            this.columns = columns;
        }

        public int getRowCount() {
            return list.size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        public String getColumnName(int column) {
            return columns[column];
        }

        public Object getValueAt(int row, int column) {
            return valueOf(list.get(row), column);
        }

        private Object valueOf(Object element, int column) {
            if (element instanceof Itemset) {
                Itemset set = (Itemset) element;
                return column == 0 ? set.toString() : (Object) set.getSupport();
            }
            AssociationRule rule = (AssociationRule) element;
            Itemset side = new Itemset();
            if (column == 0)
                for (int i = 0; i < rule.antecedentSize(); i++)
                    side.add(rule.getAntecedentItem(i));
            else if (column == 1)
                for (int i = 0; i < rule.consequentSize(); i++)
                    side.add(rule.getConsequentItem(i));
            else
                return column == 2 ? rule.getSupport() : rule.getConfidence();
            return side.toString();
        }

        /** Text columns ascending, number columns largest first. */
        void order(int column) {
            Comparator<Object> byColumn = (a, b) -> {
                Object x = valueOf(a, column);
                Object y = valueOf(b, column);
                if (x instanceof Double)
                    return Double.compare((Double) y, (Double) x);
                return x.toString().compareTo(y.toString());
            };
            Collections.sort(list, byColumn);
        }

        void sort(int column) {
            order(column);
            fireTableDataChanged();
        }
    }
}
