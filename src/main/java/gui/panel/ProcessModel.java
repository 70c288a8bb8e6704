/*
 * Table model for a process, an ordered list of operations, shown in three columns: row number,
 * operation description and a log flag. Operation instances and their Boolean log flags sit in two
 * parallel lists indexed by row. New rows are created from the descriptions that OperationConfig
 * offers, and edits in the description column swap in a new instance. getProcess hands the
 * operations out with their log flags applied.
 */
package gui.panel;

import control.Globals;
import control.Operation;
import control.OperationConfig;

import gui.MainFrame;

import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ProcessModel implements TableModel {
    /**
     * operations and log are parallel: the entry at index i of each list belongs to table row i.
     */
    private ArrayList operations;
    private ArrayList log;
    private ArrayList possibleOperations;

    private OperationConfig oc;

    /**
     * In GUI mode this is the next position in possibleOperations, cycling round; in headless mode
     * it is the insert position for the next operation.
     */
    private int operationCounter;

    public ProcessModel() {
        operations = new ArrayList();
        log = new ArrayList();
        oc = new OperationConfig();

        possibleOperations = oc.getOperationDescriptions();
        operationCounter = 0;
    }

    public OperationConfig getOpConfig(){
        return oc;
    }

    public void addOperation(int index) {
        if (Globals.showGui) {
            if (possibleOperations.size()>0){
                // In GUI mode, index only chooses where the new row goes, and an index outside the
                // current rows appends at the end.
                if (index >= 0 && index < getRowCount()) {
                    try {
                        operations.add(index, (Operation) oc.getOperation(
                                (String) possibleOperations.get(operationCounter)).newInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    log.add(index, Boolean.valueOf(false));
                } else {
                    try {
                        operations.add((Operation) oc.getOperation((String) possibleOperations.get(operationCounter)).newInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    log.add(Boolean.valueOf(false));
                }
                // Example with three possible operations: successive adds use entries 0, 1, 2 and
                // then 0 again.
                operationCounter = (operationCounter+1) % possibleOperations.size();
            }
        } else {
            if(possibleOperations.size()>0) {
                try {
                    // In headless mode, index chooses the operation type; for example,
                    // addOperation(2) inserts possibleOperations.get(2) at position
                    // operationCounter.
                    operations.add(operationCounter, ((Operation) oc.getOperation((String) possibleOperations.get(index))
                            .newInstance()));
                    // The log flag is added only with its operation, so the two lists stay in step.
                    log.add(operationCounter, Boolean.valueOf(false));
                    operationCounter++;
                    System.out.println("Adding operation: " + ((Operation)operations.get(operations.size()-1)).getClass().getSimpleName());
                } catch (Exception e) {
                    if (Globals.showGui) {
                        MainFrame.getInstance().printMessage("No more operations available.");
                    } else {
                        System.out.println("No more operations available.");
                    }

                }
            }
        }
    }

    public Operation getOperation(int index) {
        return (Operation) operations.get(index);
    }

    public void removeOperation(int index) {
        if (index >= 0 && index < getRowCount()) {
            operations.remove(index);
            log.remove(index);
        }
    }

    public ArrayList getPossibleOperations() {
        return possibleOperations;
    }

    /**
     * The list is new, but its elements are the model's own Operation objects, each given its
     * row's log flag through setLogResult.
     */
    public ArrayList getProcess() {
        // Create a copy of the process.
        ArrayList process = new ArrayList();
        for (int i = 0; i < operations.size(); i++) {
            Operation op = (Operation) operations.get(i);
            op.setLogResult((Boolean) log.get(i));
            process.add(op);
        }
        return process;
    }


    public int getRowCount() {
        return operations.size();
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int column) {
        String name = "";
        if (column == 0) {
            name = "Nr";
        } else if (column == 1) {
            name = "Operation";
        } else {
            name = "Log";
        }
        return name;
    }

    /**
     * Column types are read from row 0, so JTable sees Integer for column 0 and Boolean for column
     * 2, which its default renderer draws as a check box.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public boolean isCellEditable(int row, int column) {
        boolean edit = false;
        // The row number stays fixed, while the description (combo box) and the log flag (check
        // box) can be edited.
        if (column > 0) {
            edit = true;
        }
        return edit;
    }

    public Object getValueAt(int row, int column) {
        Object value = null;
        if (column == 0) {
            // Autoboxed to an Integer, so rows are numbered from 1.
            value = row + 1;
        } else if (column == 1) {
            value = oc.getOperationDescription(((Operation) operations.get(row)).getClass());
        } else {
            value = ((Boolean) log.get(row)).booleanValue();
        }
        return value;
    }

    public void setValueAt(Object value, int row, int column) {
        // Rows past the end are ignored; column 0 never reaches here because it is not editable.
        if (row < operations.size()) {
            if (column == 1) {
                try {
                    // value is the description string chosen in the column's combo editor, which
                    // is mapped back to an Operation class and instantiated.
                    Operation op = (Operation) oc.getOperation((String) value).newInstance();
                    Operation current = (Operation) operations.get(row);

                    // Don't replace the new one if it isn't really new. (The user has got to have made a change first.)
                    if (!oc.isEqual(op, current)) {
                        operations.remove(row);
                        operations.add(row, op);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (column == 2) {
                // Removing and re-adding at the same row keeps the log list aligned with
                // operations.
                log.remove(row);
                log.add(row, value);
            }
        }
    }

    /**
     * Listeners are not stored, so the model fires no change events; ProcessPanel calls revalidate
     * on the table after each change it makes.
     */
    public void addTableModelListener(TableModelListener listener) {
    }

    public void removeTableModelListener(TableModelListener listener) {
    }
}
