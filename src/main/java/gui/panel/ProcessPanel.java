/*
 * Lets the user build a process in a JTable backed by a ProcessModel, with Add, Edit and Remove
 * buttons. The operation column is edited through a combo box that lists every possible operation
 * description. Add and Remove change the model and then move the selection, end any open cell edit
 * and revalidate the table. Edit opens a PropertiesDialog for the selected operation, and
 * getProcess passes the model's process on.
 */
package gui.panel;

import control.Control;
import control.Operation;

import gui.MainFrame;
import gui.dialog.PropertiesDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class ProcessPanel extends JPanel {
	private Control control;
	
	private JButton add, remove, edit;
	private ProcessModel model;
	private JTable table;
	
	
	public ProcessPanel(Control control) {
		super(new BorderLayout());
		this.control = control;
		
		addComponents();
		addListeners();
		
		setBorder(BorderFactory.createTitledBorder("Process Operations"));
	}
	
	private void addComponents() {
		JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel buttonsPanel = new JPanel(new GridLayout(1, 3));
		
		JComboBox comboBox = new JComboBox();
		
		table = new JTable(model = new ProcessModel());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Preferred widths of 10, 150 and 10 keep the Nr and Log columns narrow, so the operation
		// name gets most of the width.
		for (int j = 0; j < model.getColumnCount(); j++) {
			TableColumn column = table.getColumnModel().getColumn(j);

			if(j == 0) column.setPreferredWidth(10);
			else if(j == 1) column.setPreferredWidth(150);
			else column.setPreferredWidth(10);			
		}		
		
		TableColumn column = table.getColumnModel().getColumn(1);
		ArrayList tasks = model.getPossibleOperations();

		for (int i = 0; i < tasks.size(); i++) {
			comboBox.addItem((String) tasks.get(i));
		}
		// A chosen combo box string reaches ProcessModel.setValueAt as the value for column 1.
		column.setCellEditor(new DefaultCellEditor(comboBox));

		scrollPane.setViewportView(table);
		scrollPane.setPreferredSize(new Dimension(200, 250));
		
		add(scrollPane, BorderLayout.NORTH);
		
		buttonsPanel.add(add = new JButton("Add"));
		buttonsPanel.add(edit = new JButton("Edit"));
		buttonsPanel.add(remove = new JButton("Remove"));
		
		add(buttonsPanel, BorderLayout.CENTER);
	}
	
	private void addListeners() {
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The new operation goes just below the selection: with row 2 selected it is
				// inserted at 3 and selected. With no selection, getSelectedRow is -1, so index 0
				// puts it at the top, or at the end if the table is empty.
				int selected = table.getSelectedRow() + 1;
				if (model.getRowCount() == 0 && table.getSelectedRow() == 0) {
					selected = -1;
				}
				model.addOperation(selected);
				table.getSelectionModel().setSelectionInterval(selected, selected);
				// editingStopped commits any open editor's value to the model and removes the
				// editor.
				table.editingStopped(null);
				table.revalidate();
			}
		});
		
		edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				int selected = table.getSelectedRow();
				if (selected == -1) {
					MainFrame.getInstance().printMessage("No operation selected.");
					return;
				}
				
				Operation op = model.getOperation(selected);

				// Operations without properties, or with an empty set, get a message instead of a
				// dialog.
				if(op.getProperties() == null || op.getProperties().size() <= 0) {
					MainFrame.getInstance().printMessage("No properties available.");
					return;
				} 
				
				// The dialog receives the model's own Operation instance, not a copy.
				new PropertiesDialog(op);
			}
		});
		
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int selected = table.getSelectedRow();
				if (model.getRowCount() == 0) {
					return;
				}
				// removeOperation ignores -1, so nothing is removed without a selection; the
				// selection then moves to the row above.
				model.removeOperation(selected);
				table.getSelectionModel().setSelectionInterval(selected - 1, selected - 1);
				table.editingStopped(null);
				table.revalidate();
			}
		});
	}
	
	public ArrayList getProcess() {
		return model.getProcess();
	}
}
