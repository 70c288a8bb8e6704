/*
 * Read-only, word-wrapped text area inside a scroll pane; setPrintedReport replaces all of its
 * text with the given report.
 */
package gui.panel;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DocReportPanel extends JScrollPane {

	private JTextArea textArea;
	
	public DocReportPanel() {
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		textArea = new JTextArea();
		
		// Not editable, so the shown text can only come from setPrintedReport.
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		setViewportView(textArea);

	}
	
	public void setPrintedReport(String report) {
		textArea.setText(report);
		revalidate();
	}
}
