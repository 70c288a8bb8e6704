/*
 * Provides a slider for picking a document by a 1-based number. Each change is sent to the main
 * frame as a 0-based index through setDocIndex. configSlider sets a new range and moves back to
 * the first document.
 */
package gui.panel;

import gui.MainFrame;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DocPanel extends JPanel {
	private MainFrame mainFrame;
	private JSlider slider;

	public DocPanel(MainFrame mainFrame) {
		super(new BorderLayout());
		this.mainFrame = mainFrame;

		addComponents();
		addListeners();

		setBorder(BorderFactory.createTitledBorder("Documents"));
	}

	private void addComponents() {
		slider = new JSlider();
		slider.setMinimum(1);
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		add(slider);

		configSlider(100);
	}

	private void addListeners() {
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				mainFrame.setDocIndex(slider.getValue() - 1);
			}
		});
	}

    public void setSlider(int index){
            										
			slider.setValue(index);
			slider.revalidate();			
			// setValue fires the change listener only when the value actually changes, so this
			// explicit call still sends an index when the slider already sat there. Reading
			// getValue picks up the clamped value: for example, setSlider(0) stays at 1 and sends
			// index 0.
			mainFrame.setDocIndex(slider.getValue() - 1);
    }
            

	public void configSlider(int max) {
		slider.setMaximum(max);
		if (max >= 20) {
			// Example: a max of 100 gives a major tick every 20; below 20, for example at 10, the
			// spacing equals max itself.
			slider.setMajorTickSpacing(max / 5);
		} else {
			slider.setMajorTickSpacing(max);
		}
		setSlider(1);
	}
}
