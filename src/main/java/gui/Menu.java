/*
 * Builds the menu bar with File, Temporal Text Mining and About menus, and gives each item a Ctrl
 * key shortcut. The constructor must call addComponents before addListeners, because the listeners
 * attach to items created there. Open and save show a file chooser and pass the chosen path to
 * Control. Run Process calls Control directly, and Exit stops the JVM.
 */
package gui;

import control.Control;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class Menu extends JMenuBar {
    private Control control;
    private JMenuItem exit, help, aboutItem;
    private JMenuItem openDataset, saveDataset;
    private JMenuItem run;
    
    public Menu(Control control) {
        this.control = control;
        addComponents();
        addListeners();
        // Save Dataset and Help start disabled. While disabled, neither their clicks nor their
        // shortcuts fire the listeners added above.
        saveDataset .setEnabled(false) ;
        help .setEnabled(false) ;
    } 
    
    private void addComponents() {
        // Creating File menu
        JMenu file = new JMenu("File");
        
        openDataset = new JMenuItem("Open Dataset");
        // Ctrl+O; every item in this bar uses Event.CTRL_MASK as its modifier.
        openDataset.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
                Event.CTRL_MASK));
        file.add(openDataset);
        
        saveDataset = new JMenuItem("Save Dataset");
        saveDataset.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                Event.CTRL_MASK));
        file.add(saveDataset);
        
        file.addSeparator();
        
        exit = new JMenuItem("Exit");
        // Exit is bound to Ctrl+E.
        exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.CTRL_MASK));
        file.add(exit);
        add(file);
        
        // Creating Temporal Text Mining menu
        JMenu mining = new JMenu("Temporal Text Mining");
        
        run = new JMenuItem("Run Process");
        run .setAccelerator(KeyStroke .getKeyStroke( KeyEvent .VK_R ,
                Event .CTRL_MASK )) ;
        mining.add(run) ;
        add(mining) ;
                
        // Creating about menu
        JMenu about = new JMenu("About");
        help = new JMenuItem("Help");
        help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
                Event.CTRL_MASK));
        about.add(help);
        about.addSeparator();
        aboutItem = new JMenuItem("About");
        aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
                Event.CTRL_MASK));
        about.add(aboutItem);
        add(about);
    }
    
    private void addListeners() {
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ends the whole JVM at once with status 0, without asking to save.
                System.exit(0);
            }
        });
        
        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(null, "Help... ", "Help",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });
        
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane
                        .showMessageDialog(
                                null,
                                "TTM Testbench version 0.1 \n\n"
                               + "Developed by Alex Doe and Sam Roe \n"
                               + "Modified by Pat Poe",
                                "About",
                                JOptionPane.INFORMATION_MESSAGE);
            }
        });
        
        openDataset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens in a folder named data, resolved against the working
                // directory.
                JFileChooser chooser = new JFileChooser("data");
                int returnVal = chooser.showOpenDialog(null);
                // A cancelled or failed dialog skips Control entirely; only an approved choice
                // passes the file's full path on.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    control.openDataSet(chooser.getSelectedFile().getPath());
                }
            }
        });
        
        saveDataset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                
                // Unlike the open dialog, this chooser starts in its default directory.
                JFileChooser chooser = new JFileChooser();
                int returnVal = chooser.showSaveDialog(null);
                if(returnVal == JFileChooser.APPROVE_OPTION) {
                    control.saveDataSet(chooser.getSelectedFile().getPath());

                }
            }
        });
        
        run .addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Called on the event dispatch thread, so the menu waits for runProcess to return.
                control.runProcess();
            }
        });
        
        
    }
}
