/*
 * Shows dataset details in a four-row grid of labels and read-only text fields, with an Open
 * button. Open lets the user pick a file and passes its path to Control.openDataSet. The displayed
 * name, language and number of texts change only through setInfo or the single-field setters.
 */
package gui.panel;

import control.Control;

import dataloader.XMLParseren;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SourcePanel extends JPanel {
    private Control control;

    private JButton openButton;

    private JTextField name, language, nofTexts;

    private XMLParseren xmlp;

    public SourcePanel(Control control) {
        super(new GridLayout(4,2));
        this.control = control;

        addComponents();
        addListeners();

        setBorder(BorderFactory.createTitledBorder("Dataset"));
    }

    public void addComponents(){
        add(new JLabel("Name"));
        add(name = new JTextField());

        add(new JLabel("Language"));
        add(language = new JTextField());

        add(new JLabel("Number of texts"));
        add(nofTexts = new JTextField());

        // The empty label fills the left cell of the last row, so the Open button lines up under
        // the text fields.
        add(new JLabel(""));
        add(openButton = new JButton("Open"));

        // Read-only, so the fields show only what the setters put there.
        name.setEditable(false);

        language.setEditable(false);

        nofTexts.setEditable(false);
    }

    public void addListeners(){
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser starts in a directory named "data", resolved against the working
                // directory.
                JFileChooser fc = new JFileChooser("data");
                int returnVal = fc.showOpenDialog(null);

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    // Only the path is passed on; the fields here change only when a setter is
                    // called.
                    control.openDataSet(fc.getSelectedFile().getPath());
                }
            }
        });
    }

    public void setInfo(String name, String language, String nofTexts){
        this.name.setText(name);
        this.language.setText(language);
        this.nofTexts.setText(nofTexts);
    }

    /**
     * This overrides Component.setName: it writes into the name text field, so the component's own
     * name property is not set.
     */
    @Override
    public void setName(String name){
        this.name.setText(name);
    }

    public void setLanguage(String language){
        this.language.setText(language);
    }

    public void setNofTexts(String nofTexts){
        this.nofTexts.setText(nofTexts);
    }


}
