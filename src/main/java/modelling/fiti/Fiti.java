/*
 * Turns a data set's extracted terms into time-grouped transactions for SimpleFiti, then reports
 * the large itemsets and rules it yields. performOperation fills a fresh TermList while building
 * the transactions and passes both, with the support, confidence, span and set-size settings, to a
 * new SimpleFiti. printResults reads that SimpleFiti, so it only reports after a run that got that
 * far. It shows the report in a dialog when the GUI is on, otherwise it saves it to a timestamped
 * file. getProperties and setProperties expose the settings as named string properties.
 */
package modelling.fiti;

import control.Globals;
import control.OperationProperty;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import gui.MainFrame;
import gui.MainFrameDummy;
import gui.ReportView;
import gui.dialog.ReportDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import modelling.ModelOperation;
import modelling.fiti.data.InterItem;
import modelling.fiti.data.Item;
import modelling.fiti.data.ItemSet;
import modelling.fiti.data.TermList;
import modelling.fiti.data.Transaction;
import modelling.fiti.helpers.StatusHelper;
import modelling.fiti.report.FitiReport;
import modelling.fiti.report.RuleModel;

/**
 * This is the interface class of fiti operation. Just to verify some things and
 * give Fiti its parameters.
 * 
 * 
 */

public class Fiti extends ModelOperation {

    static boolean DEBUG = false;

    /**
     * Support and confidence bounds handed to SimpleFiti; the defaults keep sets with support from
     * 0.1 to 0.5 and rules with confidence from 0.5 to 1.0.
     */
    private double minSupport = 0.1;
    private double maxSupport = 0.5;
    private double minConfidence = 0.5;
    private double maxConfidence = 1.0;
    private int maxspan = 3;
    private int maxSetSize = 3;
    private boolean pruneRulesByOrderOfTime = true;
    /**
     * The default -1 means every text is used, because createTransactions treats any negative
     * value as the full text count.
     */
    private int kFirst = -1;
    /**
     * performOperation sets this to false whenever the GUI is off, and it stays false until
     * setProperties sets it again.
     */
    private boolean showStatus = true;

    private SimpleFiti simpleFiti;

    /**
     * Filled by createTransactions and shared with SimpleFiti, so each Item's index is a position
     * in this list; a new list is made on every run.
     */
    private TermList termList;

    @Override
    public void performOperation(DataSet dataSet) {

        StatusHelper status = null;
        // A run that stops early leaves no result for printResults.
        simpleFiti = null;

        // Without a GUI there is nowhere to show progress, so status tracking is turned off before
        // a StatusHelper could be created.
        if (!Globals.showGui) {
            showStatus = false;
        } else {
            MainFrame.getInstance().invalidOperationProgress();
        }

        // Error cases
        if (!dataSet.termExtracted()) {
            if (Globals.showGui) {
                MainFrame.getInstance().printMessage("Terms not available");
            } else {
                System.out.println("Terms not available");
            }
            return;
        }

        if (showStatus) {
            status = new StatusHelper();
        }

        System.out.println(printFitiSettings());

        // create transactions and fill termlist
        termList = new TermList();
        ArrayList transactions = createTransactions(dataSet, kFirst);
        System.out.println("Transactions created: " + transactions.size());
        System.out.println("Nof terms: " + termList.nofTerms());

        // printResults later reads the rules and large sets from this object.
        simpleFiti = new SimpleFiti(transactions, termList, minSupport, maxSupport, minConfidence, maxConfidence,
                maxspan, maxSetSize, pruneRulesByOrderOfTime);

        if (showStatus) {
            status.finish();
        }
    }

    /**
     * Builds the settings block that is printed at the start of each run and also heads the
     * report.
     */
    private String printFitiSettings() {
        String report = "";
        report += "FITI Settings: \n";
        report += "Minimum support: " + minSupport + "\n";
        report += "Maximum support: " + maxSupport + "\n";
        report += "Minimum confidence: " + minConfidence + "\n";
        report += "Maximum confidence: " + maxConfidence + "\n";
        report += "Maxspan: " + maxspan + "\n";
        report += "Max set size: " + maxSetSize + "\n";
        report += "Use only K first documents: " + kFirst + "\n";
        report += "Prune rules by order of time: " + pruneRulesByOrderOfTime + "\n\n";
        return report;
    }

    /**
     * Puts consecutive texts with the same tid into one Transaction and turns each term into an
     * Item holding its TermList index. The parameter shadows the field, so clamping it leaves the
     * field unchanged. It reads the first text's tid, so the data set needs at least one text.
     */
    private ArrayList createTransactions(DataSet dataSet, int kFirst) {

        ArrayList transactions = new ArrayList();
        int currTime = ((Text) dataSet.getTexts().get(0)).getTid();
        Transaction t = new Transaction(currTime);
        // Out-of-range values select all texts: with 10 texts, kFirst of -1 or 12 becomes 10,
        // while 4 keeps only texts 0 to 3.
        if (kFirst < 0 || kFirst > dataSet.getNofTexts()) {
            kFirst = dataSet.getNofTexts();
        }
        for (int i = 0; i < kFirst; i++) {
            Text text = (Text) dataSet.getTexts().get(i);
            // A transaction is closed only when the tid changes, so texts must come ordered by
            // tid: tids 1, 1, 2 give two transactions, but 1, 2, 1 give three.
            if (currTime != text.getTid()) {
                transactions.add(t);
                t = new Transaction(text.getTid());
                currTime = text.getTid();
            }
            for (int j = 0; j < text.getTerms().size(); j++) {
                String term = ((Term) text.getTerms().get(j)).toString();
                // The term is added first so that indexOf finds it in the list.
                termList.addTerm(term);
                Item item = new Item(termList.indexOf(term), Item.TERMLIST_INDEX);
                t.addItem(item);
            }
        }
        // The last transaction is never closed by a tid change, so it is added after the loop.
        transactions.add(t);
        return transactions;
    }

    @Override
    public void printResults() {

        String report = "";
        if (simpleFiti == null) {
            return;
        }

        DecimalFormat df = new DecimalFormat("0.00");
        ArrayList rules = simpleFiti.getRules();
        ArrayList largeInterSets = simpleFiti.getLargeSets();

        if (largeInterSets != null) {

            report = report + printFitiSettings();
            report += "Large itemsets: \n";
            for (int i = 0; i < largeInterSets.size(); i++) {
                ItemSet set = (ItemSet) largeInterSets.get(i);
                report += "Set " + (i + 1) + ":   {";
                for (int j = 0; j < set.size(); j++) {
                    report += simpleFiti.getPrintableItem((InterItem) set.getItem(j)) + " ";
                }
                report += "},   support: " + df.format(((ItemSet) largeInterSets.get(i)).getSupport()) + "\n";
            }
            report += "\n";

            // With a GUI the report opens in a dialog; otherwise its printable copy is saved
            // through MainFrameDummy's control.
            if (Globals.showGui) {
                new ReportDialog("FITI Results", new FitiReport(report, new RuleModel(rules)));
            } else {

                ReportView comp = new FitiReport(report, new RuleModel(rules));

                // dummy save report
                File resultDirectory = new File("results");
                if (!resultDirectory.exists()) {
                    resultDirectory.mkdir();
                }

                String fileName = "";

                // The name is built from day, month, hour, minute and second, each padded to two
                // digits: 5 March at 09:07:03 gives "Results_0503_090703.txt" in the results
                // directory.
                Calendar now = new GregorianCalendar();

                int day = now.get(Calendar.DATE);
                String dayString = "";
                if (day < 10) {
                    dayString = "0";
                }
                dayString += day + "";

                // Calendar months count from 0, hence the added one.
                int month = now.get(Calendar.MONTH) + 1;
                String monthString = "";
                if (month < 10) {
                    monthString = "0";
                }
                monthString += month + "";

                int second = now.get(Calendar.SECOND);
                String secondString = "";
                if (second < 10) {
                    secondString = "0";
                }
                secondString += second + "";

                int minute = now.get(Calendar.MINUTE);
                String minuteString = "";
                if (minute < 10) {
                    minuteString = "0";
                }
                minuteString += minute + "";

                int hour = now.get(Calendar.HOUR_OF_DAY);
                String hourString = "";
                if (hour < 10) {
                    hourString = "0";
                }
                hourString += hour + "";

                String time = dayString + monthString + "_" + hourString + minuteString + secondString + ".txt";

                fileName = resultDirectory + File.separator + "Results_" + time;

                MainFrameDummy.getInstance().getControl().saveReport(fileName, comp.getPrintableCopy());

            }
        }
    }

    @Override
    public ArrayList getProperties() {
        // These names are the exact strings setProperties compares against, including the spelling
        // "Minumum", so a renamed property here would no longer be read back.
        ArrayList properties = new ArrayList();
        properties.add(new OperationProperty("Minumum support", minSupport + ""));
        properties.add(new OperationProperty("Maximum support", maxSupport + ""));
        properties.add(new OperationProperty("Minumum confidence", minConfidence + ""));
        properties.add(new OperationProperty("Maximum confidence", maxConfidence + ""));
        properties.add(new OperationProperty("Maxspan", maxspan + ""));
        properties.add(new OperationProperty("Maximum set size", maxSetSize + ""));
        properties.add(new OperationProperty("Use K first documents", kFirst + ""));
        properties.add(new OperationProperty("Prune rules by order of time", new Boolean(pruneRulesByOrderOfTime)
                .toString()));
        properties.add(new OperationProperty("Show Status", new Boolean(showStatus).toString()));

        return properties;
    }

    @Override
    public void setProperties(ArrayList properties) {
        // Each property is matched by its exact name, and unknown names are ignored. A value that
        // fails to parse as a number prints a message, keeps the previous setting, and the loop
        // goes on with the next property.
        for (int i = 0; i < properties.size(); i++) {
            OperationProperty p = (OperationProperty) properties.get(i);
            try {
                if (p.getName().equals("Minumum support")) {
                    minSupport = Double.parseDouble(p.getValue());
                } else if (p.getName().equals("Maximum support")) {
                    maxSupport = Double.parseDouble(p.getValue());
                } else if (p.getName().equals("Minumum confidence")) {
                    minConfidence = Double.parseDouble(p.getValue());
                } else if (p.getName().equals("Maximum confidence")) {
                    maxConfidence = Double.parseDouble(p.getValue());
                } else if (p.getName().equals("Maxspan")) {
                    maxspan = Integer.parseInt(p.getValue());
                } else if (p.getName().equals("Use K first documents")) {
                    kFirst = Integer.parseInt(p.getValue());
                } else if (p.getName().equals("Maximum set size")) {
                    maxSetSize = Integer.parseInt(p.getValue());
                } else if (p.getName().equals("Prune rules by order of time")) {
                    // parseBoolean never throws; any value other than "true", ignoring case, gives
                    // false.
                    pruneRulesByOrderOfTime = Boolean.parseBoolean(p.getValue());
                } else if (p.getName().equals("Show Status")) {
                    showStatus = Boolean.parseBoolean(p.getValue());
                }
            } catch (Exception e) {
                System.out.println("Error parsing property " + p.getName());
            }
        }
    }
}
