package gui;

import javax.swing.JPanel;

/**
 * A view that can give a printable copy of its content.
 */
public abstract class ReportView extends JPanel {
	/**
	 * Should return a printable copy of the view's content
	 */
	public abstract String getPrintableCopy();
}
