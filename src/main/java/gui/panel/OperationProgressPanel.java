/*
 * Progress bar in a panel titled "Operation Progress" that shows a percentage from 0 to 100.
 * updateProgress sets the value and the "%" text together. invalidProgress replaces the text with
 * a notice and leaves the bar's value where it was.
 */
package gui.panel;

import control.Control;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class OperationProgressPanel extends JPanel {
    private Control control;
    private JProgressBar progress;

    public OperationProgressPanel(Control control){
        super(new GridLayout(1, 1));
        this.control = control;

        addComponents();

        setBorder(BorderFactory.createTitledBorder("Operation Progress"));
    }

    public void updateProgress(int newProgress){
        // Values outside 0 to 100 are ignored rather than clamped, so the bar keeps its last valid
        // state.
        if(newProgress <= 100 && newProgress >= 0){
            progress.setString(newProgress+"%");
            progress.setValue(newProgress);
            progress.revalidate();
            progress.repaint();
        }
    }

    public void invalidProgress(){
        // The notice stays until a later in-range updateProgress overwrites the string.
        progress.setStringPainted(true);
        progress.setString("Not available for this operation");
        progress.revalidate();
        progress.repaint();


    }
    private void addComponents() {
        progress = new JProgressBar(0, 100);
        progress.setStringPainted(true);
        progress.setString("0%");
        progress.setValue(0);
        add(progress);
    }

}
