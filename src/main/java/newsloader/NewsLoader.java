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

/**
 * Window that collects an input folder and output file and starts one Extractor, which reports
 * progress back through getInstance.
 */
public class NewsLoader extends JFrame {

	private double noOfFiles=0;
	private double counter=1;
	
	private Extractor extractor;
	
	private JTextField jtf,jtf2;
	private JButton button, button2, button3;
	private JTextField prog;
	private JProgressBar jprog;
	private String directory ="", output="", datasetName="";
	private boolean outputSet=false,directorySelected=false;
	private static NewsLoader INSTANCE;
	
	public NewsLoader() {
		super("NewsLoader");
		// The static instance is set here so Extractor can reach the window without a reference;
		// it stays null until a window is built.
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
    	JPanel panel = new JPanel(new GridLayout(6,1));
    	prog = new JTextField();
    	prog.setText("Not started");
    	prog.setEditable(false);
    	jprog=new JProgressBar(0,100);
    	jprog.setStringPainted(true);
    	jprog.setString("0%");
    	jprog.setValue(0);
    	
    	button = new JButton("Start process");
    	jtf = new JTextField();
    	jtf.setText("No folder has been selected");
    	jtf.setEditable(false);
    	jtf2 = new JTextField();
    	jtf2.setText("No output file has been selected");
    	jtf2.setEditable(false);
    	button2 = new JButton("Select folder");
    	button3=new JButton("Select output file");
    	
    	panel.add(jprog);
    	panel.add(button);
    	panel.add(jtf);
    	panel.add(button2);
    	panel.add(jtf2);
    	panel.add(button3);
    	getContentPane().add(panel);
    }
    
    public void addListeners() {
    	button.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			if(outputSet&&directorySelected) {
            		// The button is disabled so only one extraction runs per window, and it is
            		// never enabled again.
            		button.setEnabled(false);
        			extractor = new Extractor(directory, output, datasetName);
        	        extractor.start();
            	} else {
            		JOptionPane.showMessageDialog(null, "You must select both directory and output file first", "Warning", JOptionPane.WARNING_MESSAGE);
            	}
    		}
    	});
		
    	button2.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			final JFileChooser jfc = new JFileChooser();
    	    	jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    	    	int choice = jfc.showOpenDialog(null);
 	            File selFile = jfc.getSelectedFile();
 	            if (selFile!=null&&choice==JFileChooser.APPROVE_OPTION) {
 	            	directory = selFile.getAbsolutePath();
 	            	// The folder name becomes the dataSet name written into the XML.
 	            	datasetName=selFile.getName();
 	            	jtf.setText(directory);
 	            	directorySelected=true;
 	            }
    		}
    	});
    	
    	button3.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			final JFileChooser jfc = new JFileChooser();
    	    	jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	    	// An open dialog is used, so the chosen output file may already exist; writeXML
    	    	// overwrites it.
    	    	int choice = jfc.showOpenDialog(null);
 	            File selFile = jfc.getSelectedFile();
 	            if (selFile!=null&&choice==JFileChooser.APPROVE_OPTION) {
 	            	output = selFile.getAbsolutePath();
 	            	jtf2.setText(output);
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
