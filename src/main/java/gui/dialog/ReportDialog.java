/*
 * Shows a report component in a modal dialog with a Save as... button and an OK button. The dialog
 * is modal and the constructor ends by making it visible, so creating a ReportDialog blocks until
 * OK disposes it. Save asks for a target file and then opens the nested CommentDialog, which
 * writes the typed text into the shared comment field. The report's printable copy, followed by
 * the formatted comment, is then passed to the main frame's control to be saved.
 */
package gui.dialog;

import control.Globals;

import gui.MainFrame;
import gui.ReportView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReportDialog extends JDialog {
    private JButton ok;
    private JButton save;
    private ReportView comp;
    private String comment;

    private boolean gui = Globals.showGui;

	/**
	 * Components and listeners are added before pack(), so the window is sized to fit the 600 by
	 * 600 report view plus the button row.
	 */
	public ReportDialog(String title,ReportView comp) {
		super(MainFrame.getInstance(), title, true);
        this.comp = comp;
        comment ="";
		addComponents();
		addListeners();
		
		pack();
		setLocationRelativeTo(MainFrame.getInstance());
		setVisible(true);
	}

	private void addComponents() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		ok = new JButton("OK");
        save = new JButton("Save as...");
        buttons.add(save);
		buttons.add(ok);

        comp.setPreferredSize(new Dimension(600,600));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(comp, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private void addListeners() {
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}});

        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancelling the file chooser skips both the comment dialog and the save.
                JFileChooser fc = new JFileChooser();
                int returnVal = fc.showSaveDialog(null);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // CommentDialog is modal, so this line blocks until its OK button has stored
                    // the text in comment; closing it any other way leaves comment empty.
                    comment = "";
                    new CommentDialog();
                    // Example: typing "ok" gives "\nComment: \nok\n", which is appended after the
                    // report text; empty text appends nothing.
                    if(!comment.equals(""))
                    {
                        comment = "\nComment: \n"+comment+"\n";
                    }

                    // The printable copy of the report is saved, not the Swing component itself;
                    // the file path comes straight from the chooser.
                    MainFrame.getInstance().getControl().saveReport(fc.getSelectedFile().getPath(), comp.getPrintableCopy() + comment);
                }
            }
        });
	}

    /**
     * Modal text entry that belongs to the enclosing dialog; its OK button copies the typed text
     * into the enclosing dialog's comment field and then closes.
     */
    private class CommentDialog extends JDialog {
        private JTextArea textArea;
        private JButton ok;

        public CommentDialog(){
            super(MainFrame.getInstance(), "Comment", true);
            addComponents();
            addListeners();

            pack();
            setLocationRelativeTo(MainFrame.getInstance());
            setVisible(true);
        }

        private void addComponents(){
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JScrollPane scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            ok = new JButton("OK");
            buttons.add(ok);
            textArea = new JTextArea();
            // Wrapping at word boundaries keeps long comments inside the 300 by 300 scroll area,
            // so only vertical scrolling is needed.
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            scroll.setPreferredSize(new Dimension(300,300));
            scroll.setViewportView(textArea);



            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(scroll, BorderLayout.CENTER);
            getContentPane().add(buttons,BorderLayout.SOUTH);
        }

        private void addListeners(){
            ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    comment = textArea.getText();
                    dispose();
                }
            });
        }
    }
}
