/*
 * Keeps the given list itself, so changes to it show in the table after a table-changed event; row
 * i is always rules.get(i).
 */
package modelling.fiti.report;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import modelling.fiti.Rule;

/**
 * Table model of the FITI rules: one row a rule, columns Rule, Support, Confidence, Similarity.
 */
public class RuleModel extends AbstractTableModel {
	/**
	 * The order here must match the column branches in getValueAt.
	 */
	private static final String[] COLUMNS = { "Rule", "Support", "Confidence", "Similarity" };
	private ArrayList rules;

	public RuleModel(ArrayList rules) {
		this.rules = rules;
	}

	public Rule getRule(int row) {
		return (Rule) rules.get(row);
	}

	public int getRowCount() {
		return rules.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		Rule rule = getRule(row);
		// Column 3 and any other index fall through to similarity.
		if (column == 0)
			return rule.getRule();
		else if (column == 1)
			return rule.getSupport();
		else if (column == 2)
			return rule.getConfidence();
		else
			return rule.getSimilarity();
	}
}
