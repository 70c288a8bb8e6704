/*
 * Builds one label and text field per property in a two-column grid, with OK and Cancel buttons
 * below. The constructor only returns after the dialog closes, because it is modal and made
 * visible inside the constructor. OK pairs each field with its property by index and hands the
 * operation a new list of name/value pairs.
 */
package gui.dialog;

import control.Operation;
import control.OperationProperty;

import gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal window listing an operation's properties with editable values; OK hands the edited values
 * to the operation, Cancel leaves it unchanged.
 */
public class PropertiesDialog extends JDialog {
    private JButton ok;
    private JButton cancel;
    private Operation op;
    private ArrayList properties;
    private JTextField[] values;

	public PropertiesDialog(Operation op) {
		// Modal with the main frame as owner, so setVisible at the end of the constructor blocks
		// until dispose is called.
		super(MainFrame.getInstance(), "Properties", true);
        this.op = op;
        // Read once here; values[i] always belongs to properties.get(i), so the list must not
        // change while the dialog is open.
        this.properties = op.getProperties();
		addComponents();
		addListeners();

		// Sizing and placing must come before setVisible, since the modal setVisible does not
		// return until the dialog closes.
		pack();
		setLocationRelativeTo(MainFrame.getInstance());
		setVisible(true);
	}

	private void addComponents() {
        // One grid row per property; with no properties the row count is 0, which GridLayout
        // treats as rows as needed.
        JPanel fields = new JPanel(new GridLayout(properties.size(), 2));
        values = new JTextField[properties.size()];
        for (int i = 0; i < properties.size(); i++) {
            OperationProperty p = (OperationProperty) properties.get(i);
            fields.add(new JLabel(p.getName()));
            fields.add(values[i] = new JTextField(p.getValue(), 10));
        }

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ok = new JButton("OK");
        cancel = new JButton("Cancel");
        buttons.add(ok);
		buttons.add(cancel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	private void addListeners() {
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                ArrayList edited = new ArrayList();
                for (int i = 0; i < properties.size(); i++) {
                    // Names come from the original properties and values are taken exactly as
                    // typed, with no checking. Order is kept, so property i stays at position i.
                    edited.add(new OperationProperty(((OperationProperty) properties.get(i)).getName(), values[i].getText()));
                }
                // The operation gets new OperationProperty objects; the ones it handed out are not
                // altered.
                op.setProperties(edited);
				dispose();
			}});

        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closing without setProperties leaves the operation as it was.
                dispose();
            }});
	}
}
