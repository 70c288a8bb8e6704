/*
 * Swing window where the user picks an input folder and an output file, then starts an Extractor
 * thread that reports back through updateProgress. The constructor stores the window in a static
 * field, which the Extractor constructor reads through getInstance, so the window must exist
 * before any Extractor is made. The folder's name becomes the dataset name written into the XML.
 */
package newsloader;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class NewsLoader extends JFrame {

	private double noOfFiles=0;
	private double counter=1;
	
	private Extractor extractor;
	
	private JTextField folderField,outputField;
	private JButton startButton, folderButton, outputButton;
	private JTextField prog;
	private JProgressBar jprog;
	private String directory ="", output="", datasetName="";
	private boolean outputSet=false,directorySelected=false;
	/**
	 * Set by each constructor call, so the most recently built window is the one returned.
	 */
	private static NewsLoader INSTANCE;
	
	public NewsLoader() {
		super("NewsLoader");
		// Set first, so getInstance returns this window as soon as construction starts.
		INSTANCE=this;
	 		
		addComponents();
        addListeners();
        setSize(350,200);
        setResizable(false);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setLocationRelativeTo(null);
        setVisible(true);
	}
	
	public static NewsLoader getInstance() {
		return INSTANCE;
	}
 	
    public void addComponents() {
    	// Six rows in one column, one for each component added below.
    	JPanel panel = new JPanel(new GridLayout(6,1));
    	prog = new JTextField();
    	prog.setText("Not started");
    	prog.setEditable(false);
    	jprog=new JProgressBar(0,100);
    	jprog.setStringPainted(true);
    	jprog.setString("0%");
    	jprog.setValue(0);
    	
    	startButton = new JButton("Start process");
    	folderField = new JTextField();
    	folderField.setText("No folder has been selected");
    	folderField.setEditable(false);
    	outputField = new JTextField();
    	outputField.setText("No output file has been selected");
    	outputField.setEditable(false);
    	folderButton = new JButton("Select folder");
    	outputButton=new JButton("Select output file");
    	
    	panel.add(jprog);
    	panel.add(startButton);
    	panel.add(folderField);
    	panel.add(folderButton);
    	panel.add(outputField);
    	panel.add(outputButton);
    	getContentPane().add(panel);
    }
    
    public void addListeners() {
    	startButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			// The button is disabled so that only one extraction runs from this window.
    			if(outputSet&&directorySelected) {
            		startButton.setEnabled(false);
        			extractor = new Extractor(directory, output, datasetName);
        	        extractor.start();
            	} else {
            		JOptionPane.showMessageDialog(null, "You must select both directory and output file first", "Warning", JOptionPane.WARNING_MESSAGE);
            	}
    		}
    	});
		
    	folderButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			final JFileChooser jfc = new JFileChooser();
    	    	jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	    	int choice = jfc.showOpenDialog(null);
 	            File selFile = jfc.getSelectedFile();
 	            if (selFile!=null&&choice==JFileChooser.APPROVE_OPTION) {
 	            	directory = selFile.getAbsolutePath();
 	            	// The folder's name, not its full path, becomes the dataset name.
 	            	datasetName=selFile.getName();
 	            	folderField.setText(directory);
 	            	directorySelected=true;
 	            }
    		}
    	});
    	
    	outputButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			final JFileChooser jfc = new JFileChooser();
    	    	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	    	// An open dialog is used, but the file need not exist: the FileOutputStream in
    	    	// Extractor creates it or overwrites it.
    	    	int choice = jfc.showOpenDialog(null);
 	            File selFile = jfc.getSelectedFile();
 	            if (selFile!=null&&choice==JFileChooser.APPROVE_OPTION) {
 	            	output = selFile.getAbsolutePath();
 	            	outputField.setText(output);
 	            	outputSet=true;
 	            }
    		}
    	});
    }
    
    /**
     * Called from the extractor thread, so the bar is set later on the Swing event thread. 0 to
     * 100 shows a percentage, above 100 shows the finished text, and negative values are ignored.
     */
    public void updateProgress(final int newProgress) {
    	SwingUtilities.invokeLater(new Runnable() { public void run() {
    	if (newProgress<=100&&newProgress>=0) {
    		jprog.setString(newProgress+"%");
    		jprog.setValue(newProgress);
    		jprog.revalidate();
        	jprog.repaint();
    	} else if (newProgress>100) {
    		jprog.setString("Finished...");
    		jprog.setValue(100);
    		jprog.revalidate();
        	jprog.repaint();
    	}
    	}});
    }
}
