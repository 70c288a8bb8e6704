package modelling.fiti.report;

import gui.ReportView;

import java.awt.GridLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Shows the FITI report text (settings and large itemsets) above the table of rules.
 */
public class FitiReport extends ReportView {
	private String report;
	private RuleModel model;

	public FitiReport(String report, RuleModel model) {
		// Two equal rows: report text on top, rule table below.
		setLayout(new GridLayout(2, 1));
		this.report = report;
		this.model = model;

		JTextArea textArea = new JTextArea(report);
		textArea.setEditable(false);
		add(new JScrollPane(textArea));
		add(new JScrollPane(new JTable(model)));
	}

	/**
	 * The report text, then the rules, one a line.
	 */
	public String getPrintableCopy() {
		// Nothing separates report from "Rules:", so any line break must already end report.
		String copy = report + "Rules: \n";
		for (int i = 0; i < model.getRowCount(); i++) {
			copy += model.getRule(i).toString() + "\n";
		}
		return copy;
	}
}
