/*
 * Panel with a Run Process button and a 0 to 100 percent progress bar. The button resets the bar
 * and asks Control to run the process. updateProgress moves the bar and its text together and
 * ignores values outside that range.
 */
package gui.panel;

import control.Control;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class RunPanel extends JPanel {
	private Control control;
	
	private JButton runButton;
	private JProgressBar progress;

	public RunPanel(Control control) {
		super(new GridLayout(2, 1));
		this.control = control;
		
		addComponents();
		addListeners();
		
		setBorder(BorderFactory.createTitledBorder("Run"));
	}
	
    private void addComponents() {
    	add(runButton = new JButton("Run Process"));
    	
		progress = new JProgressBar(0, 100);
		progress.setStringPainted(true);
		progress.setString("0%");
		progress.setValue(0);
    	add(progress);	
	}
    
    public void updateProgress(int newProgress){
    	// Out-of-range values leave the bar unchanged instead of being clamped.
    	if(newProgress <= 100 && newProgress >= 0){
    		progress.setString(newProgress+"%");
    		progress.setValue(newProgress);
    		progress.revalidate();
    		progress.repaint();
    	}
    }
    
	private void addListeners() {
		runButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The reset happens before runProcess, so the bar starts each run at 0% instead of
				// showing the previous run's result.
				progress.setString("0%");
				progress.setValue(0);
				control.runProcess();
			}
		});
	}
}
