/*
 * Presents a small Swing window that loads an XML config, then runs an Extractor over a folder on
 * a background thread while showing percent progress. The config gives the folder path and three
 * tokenizer flags, stored in fields. The start button uses those fields to build the Extractor,
 * and only after a config has loaded. One ActionListener serves both buttons and all menu items,
 * telling them apart by their label text. The worker thread reads one file per pass, updates the
 * progress field, and writes the XML once progress reaches 100.
 */
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Acts as the content panel, the worker thread body and the listener for every control, so all of
 * them share the same fields.
 */
public class Progressbarwindow extends JPanel implements Runnable, ActionListener {

    private static JFrame ramme;
    private int progress = 0;
    /**
     * Kept as a double so that counter / noOfFiles is a floating division rather than integer
     * division.
     */
    private double noOfFiles = 0;
    /**
     * Starts at 1 so that the first pass already counts the file it has just read.
     */
    private double counter = 1;
    private JTextField prog;
    private Thread go;
    private boolean running = false;
    private Extractor ex;
    private double percentage;
    private JFileChooser jfc;
    private JButton startButton;
    private String configUrl = "";
    private String url = "";
    private JTextField configField;
    /**
     * Gate checked by the start button; it is set only at the end of a fully successful
     * readConfig.
     */
    private boolean readConfig = false;
    private boolean urlTextUrlItem = false;
    private boolean anchorItem = false;
    private boolean textItem = false;
    /**
     * Lets the text field be rewritten only when the whole percent value rises, not on every file.
     */
    private int prevProgress = 0;

    public Progressbarwindow() {
        // Four rows in one column; the rows follow the order of the add calls below.
        super(new GridLayout(4, 1));

        startButton = new JButton("Start process");
        startButton.addActionListener(this);
        JButton configButton = new JButton("Select config file");
        configButton.addActionListener(this);
        configField = new JTextField();
        configField.setText("No config file has been selected");
        configField.setEditable(false);
        prog = new JTextField();
        prog.setText("Not started");
        prog.setColumns(50);
        prog.setEditable(false);
        this.setVisible(true);

        add(prog);
        add(startButton);
        add(configField);
        add(configButton);
    }

    /**
     * Reading xml-config-file
     */
    public void readConfig(String url) throws Exception {
        SAXBuilder sb = new SAXBuilder();
        // Do not resolve external entities or DTDs
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Cleared first, so a config that fails to read leaves no earlier one in force.
        readConfig = false;
        // Any parse error is thrown to the caller. JDOM's getChild returns null for a missing
        // element, so the chained lookups below throw a NullPointerException on an incomplete
        // config. actionPerformed catches both cases.
        Document doc = sb.build(url);
        Element root = doc.getRootElement();
        Element collection = root.getChild("collection");
        Element directory = collection.getChild("directory");
        this.url = directory.getValue();
        Element properties = root.getChild("tokenizer");
        String urlTextUrlSel = properties.getChild("urltexturl").getValue();
        String anchorSel = properties.getChild("anchoritem").getValue();
        String textSel = properties.getChild("textitem").getValue();
        // Boolean.valueOf gives true only for the text "true", ignoring case; any other value,
        // including padded text, gives false.
        urlTextUrlItem = Boolean.valueOf(urlTextUrlSel);
        anchorItem = Boolean.valueOf(anchorSel);
        textItem = Boolean.valueOf(textSel);
        readConfig = true;
    }

    /**
     * Each menu item sends its label as the action command to the same panel instance that is
     * placed in the frame.
     */
    public static void main(String[] args) {

        ramme = new JFrame("Progressbar");

        Progressbarwindow window = new Progressbarwindow();
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenu aboutMenu = new JMenu("About");

        JMenuItem config = new JMenuItem("Load config");
        JMenuItem close = new JMenuItem("Exit");
        JMenuItem help = new JMenuItem("Help");

        close.addActionListener(window);
        help.addActionListener(window);
        config.addActionListener(window);
        
        fileMenu.add(config);
        fileMenu.add(close);
        aboutMenu.add(help);

        menuBar.add(fileMenu);
        menuBar.add(aboutMenu);
        
        ramme.setJMenuBar(menuBar);
        ramme.setSize(350, 150);
        ramme.setMinimumSize(new Dimension(100, 50));
        ramme.setLocation(400, 400);
        ramme.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ramme.setResizable(true);
        ramme.getContentPane().add(window);
        ramme.setVisible(true);
    }

    public void startAnimation() {
        go = new Thread(this);
        // Set before start so the new thread's loop condition already holds on its first check.
        running = true;
        go.start();
    }

    public void stopAnimation() {
        // Only ends the loop after the current pass finishes.
        running = false;
    }

    /**
     * Thread that controls the process of tokenizing the files found in the user-specified path
     */
    public void run() {
        // Each pass handles one file. For example, with 4 files the counter goes 1..4, the
        // progress goes 25, 50, 75, 100, and the last pass writes the XML.
        while (running) {
            if (noOfFiles > 0)
                ex.readFile();
            // Example: with 8 files, the third pass gives 3/8*100 = 37.5, shown as 37%. With no
            // files the process is done at once.
            percentage = noOfFiles == 0 ? 100 : (counter / noOfFiles)*100;
            progress = (int) percentage;
            if (progress > prevProgress) {
                prog.setText(progress + "% done...");
                prevProgress = progress;
            }

            counter++;
            // Exact equality is reached when counter equals noOfFiles, because the quotient is
            // then exactly 1.
            if (progress == 100) {
                running = false;
                System.out.println("Writing xml...");
                ex.writeXML();
                System.out.println("Xml has been written");
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Commands are matched against the button and menu labels, so a label and its string here
        // must change together.
        if (e.getActionCommand().equals("Start process")) {
            if (!readConfig) {
                JOptionPane.showMessageDialog(null, "Load config file first",
                        "Warning", JOptionPane.WARNING_MESSAGE);
            } else {
                // Disabled so that a second click cannot replace the Extractor while the thread is
                // using it.
                startButton.setEnabled(false);
                ex = new Extractor(url, urlTextUrlItem, anchorItem, textItem);
                // Read before the thread starts, because run() divides by this count.
                noOfFiles = ex.getNoOfFiles();
                if (running == false) {
                    startAnimation();
                }
            }
        } else if (e.getActionCommand().equals("Select config file")) {
            jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // The dialog's return value is ignored; the null check below is what skips a cancelled
            // choice.
            jfc.showOpenDialog(this);
            File selFile = jfc.getSelectedFile();
            if (selFile != null) {
                // The path is kept in url until readConfig replaces it with the configured
                // directory.
                url = selFile.getPath();
                try {
                    readConfig(url);
                    configField.setText(url);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Config file could not be read",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (e.getActionCommand().equals("Exit")) {
            System.exit(0);

        } else if (e.getActionCommand().equals("Load config")) {
            jfc = new JFileChooser();
            jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jfc.showOpenDialog(this);
            File selFile = jfc.getSelectedFile();
            if (selFile != null) {
                // Unlike the button branch, this path goes to configUrl, and url is left for
                // readConfig to set.
                configUrl = selFile.getPath();
                // If a config-file has been loaded, set necessary
                // variabels to the respective values
                try {
                    readConfig(configUrl);
                    configField.setText(configUrl);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Config file could not be read",
                            "Warning", JOptionPane.WARNING_MESSAGE);
                }
            }
        } else if (e.getActionCommand().equals("Help")) {
            // Shown with a null parent, so the dialog is centred on the screen rather than on the
            // frame.
            JOptionPane.showMessageDialog(null, "This application loads documents from a user-specified folder "
                    + "\nand extracts news-items from the files in the folder.\n\n How to use: "
                    + "\n1. Select a folder with HTML-documents by pressing the 'Select folder...'-button. "
                    + "\n2. Start the process by pressing the 'Start process'-button\n\n\n" + "Developed by Jane Example",
                    "Help", JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
