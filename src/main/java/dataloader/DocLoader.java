/*
 * Builds a small Swing window where the user picks a config file with an open dialog and a
 * destination file with a save dialog, then starts loading by constructing XMLParseren with the
 * two paths. The two text fields are the state shared between the browse listeners and the load
 * listener, and they can also be typed into directly. Loading runs inside the load button's
 * listener, so the window does not respond until it returns. A dialog then reports success or
 * error, and the program exits.
 */
package dataloader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Collects all the required data and initiates the loading of documents.
 */
public class DocLoader extends JFrame {

  /**
   * Filled in by addComponents; addListeners relies on them being non-null.
   */
  private JButton config, destination, load;
  private JTextField configFile, destinationFile;
 
  public DocLoader() {
    super("DocLoader");
    // Components must exist before listeners are attached, because addListeners dereferences the
    // buttons and text fields.
    addComponents();
    addListeners();
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    // pack sizes the frame first, so that the following call centres it on screen at its final
    // size.
    pack();
    setLocationRelativeTo(null);
    setVisible(true);
  }

  public static void main(String[] args) {
    new DocLoader();
  }
  
/**
 * Initial components.
 */
  private void addComponents() {
    // The nine cells fill row by row, three per row.
    JPanel panel = new JPanel(new GridLayout(3,3));
    panel.add(new JLabel("Config file: "));
    panel.add(configFile = new JTextField());
    panel.add(config = new JButton("Browse"));
    panel.add(new JLabel("Destination file: "));
    panel.add(destinationFile = new JTextField());
    panel.add(destination = new JButton("Browse"));
    // Two empty labels fill the first two cells of the third row, which puts the load button under
    // the browse buttons.
    panel.add(new JLabel(""));
    panel.add(new JLabel(""));
    panel.add(load = new JButton("Load documents"));
   
    getContentPane().setLayout(new BorderLayout());
    // The four struts leave a 10-pixel margin around the grid.
    getContentPane().add(Box.createVerticalStrut(10), BorderLayout.NORTH);
    getContentPane().add(Box.createVerticalStrut(10), BorderLayout.SOUTH);
    getContentPane().add(panel, BorderLayout.CENTER);
    getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.EAST);
    getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.WEST);
  }
  
/**
 * Adds all the listeners to the buttons.
 */
  private void addListeners() {
    destination.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // A save dialog allows a file name that does not exist yet to be entered.
        int returnVal = chooser.showSaveDialog(null);
        if(returnVal == JFileChooser.APPROVE_OPTION)  {
          String path = chooser.getSelectedFile().getPath();
          destinationFile.setText(path);
        }
      }
    });
    
    config.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        int returnVal = chooser.showOpenDialog(null);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
          String path = chooser.getSelectedFile().getPath();
          configFile.setText(path);
        }
      }
    });
    
    load.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This dialog is modal, so loading starts only after the user closes it.
        JOptionPane.showMessageDialog(null, "The loading will now execute. Please be patient, this may take a few minutes.",  "DocLoader", JOptionPane.PLAIN_MESSAGE);
        String message = "Loading documents finished!";
        try {
          // The field contents are passed exactly as they are, so an empty field gives an empty
          // string.
          new XMLParseren(configFile.getText(), destinationFile.getText());
        } catch (Exception ee) {
          // A failure is printed and shown in place of the finished message; the program still
          // exits.
          System.out.println("Error during loading of documents.");
          message = "Error during loading of documents.";
        }
        JOptionPane.showMessageDialog(null, message,  "DocLoader",JOptionPane.PLAIN_MESSAGE);
        // The exit status is 0 whether loading succeeded or failed.
        System.exit(0);
      }
    });
  }  
}
