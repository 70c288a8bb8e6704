/*
 * Builds the main application window and routes display updates from the controller to its panels.
 * The left side of a horizontal split stacks the source, process and run controls above an
 * operation progress area. The right side shows a report view above a document slider. The
 * constructor stores the frame in a static field before building the panels, so a single current
 * frame can be reached from elsewhere. The public methods each forward an update, such as
 * progress, a document index, the slider position or dataset details, to the panel that shows it.
 */
package gui;

import control.Control;

import gui.panel.DocPanel;
import gui.panel.DocReportPanel;
import gui.panel.OperationProgressPanel;
import gui.panel.ProcessPanel;
import gui.panel.RunPanel;
import gui.panel.SourcePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MainFrame extends JFrame {
    /**
     * Set by the constructor. getInstance returns null until a frame is built, and the most
     * recently built frame after that.
     */
    private static MainFrame INSTANCE;
    private Control control;
    private RunPanel runPanel;
    private ProcessPanel processPanel;
    private DocReportPanel docReportPanel;
    private DocPanel docPanel;
    private SourcePanel sourcePanel;
    private OperationProgressPanel operationProgressPanel;
    
    public MainFrame(Control control) {
        super("TTM Testbench");
        // Assigned before addComponents, so panels created below can already reach this frame
        // through getInstance.
        INSTANCE = this;
        this.control = control;
        addComponents();
        setJMenuBar(new Menu(control));
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // pack sizes the window from its children's preferred sizes, including the 250 by 700 left
        // column and the 600 by 700 right panel, before the window is centred and shown.
        pack();
        // A null reference component centres the window on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }
    
    public static MainFrame getInstance() {
        return INSTANCE;
    }
    
    public Control getControl() {
        return control;
    }
    
    private void addComponents() {
        Container pane = getContentPane();
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        JPanel menuPanel = new JPanel(new BorderLayout());
        JPanel progressPanel = new JPanel(new BorderLayout());
        JPanel menuPanelHelp = new JPanel(new BorderLayout());
        JPanel feedbackPanel = new JPanel(new BorderLayout());
        sourcePanel = new SourcePanel(control);
        
        pane.setLayout(new BorderLayout());
        
        //Element to menuPanel
        runPanel = new RunPanel(control);
        processPanel = new ProcessPanel(control);
        operationProgressPanel = new OperationProgressPanel(control);
        menuPanel.add(sourcePanel, BorderLayout.NORTH);
        menuPanel.add(processPanel, BorderLayout.CENTER);
        menuPanel.add(runPanel, BorderLayout.SOUTH);
        progressPanel.add(operationProgressPanel, BorderLayout.PAGE_START);
        
        // Gives the left column a preferred width of 250 pixels, which sets where the split's
        // divider starts once pack runs.
        menuPanelHelp.setPreferredSize(new Dimension(250, 700));
        menuPanelHelp.add(menuPanel, BorderLayout.NORTH);
        // Placed in the centre, the progress panel takes whatever vertical space the menu controls
        // above it leave over.
        menuPanelHelp.add(progressPanel, BorderLayout.CENTER);
        splitPane.setLeftComponent(menuPanelHelp);
        
        //Element to feedbackPanel
        docReportPanel = new DocReportPanel();
        // DocPanel receives this frame, while the other panels receive the Control.
        docPanel = new DocPanel(this);
        feedbackPanel.add(docReportPanel,BorderLayout.CENTER);
        feedbackPanel. add(docPanel,BorderLayout. SOUTH);
        feedbackPanel.setPreferredSize(new Dimension(600, 700));
        feedbackPanel.setBackground(Color.red);
        splitPane.setRightComponent(feedbackPanel);
        
        pane.add(splitPane,BorderLayout. CENTER);       
    }
    
    /**
     * Hands back ProcessPanel's process list as a raw ArrayList, with no copy made here.
     */
    public ArrayList getProcess() {
        return processPanel.getProcess();
    }
    
    public void updateProgress(int newProgress) {
        runPanel.updateProgress(newProgress);
    }
    
    public void updateOperationProgress(int newProgress) {
        operationProgressPanel.updateProgress(newProgress);
    }
    
    public void invalidOperationProgress() {
        operationProgressPanel.invalidProgress();
    }
    
    /**
     * Fetches the report at this index from Control and shows it. setSliderIndex, by contrast,
     * only moves the slider and leaves the shown report as it is.
     */
    public void setDocIndex(int index) {
        docReportPanel.setPrintedReport(control.getDocReport(index));
    }
    
    public void setSliderIndex(int index) {
        docPanel.setSlider(index);
    }
    
    /**
     * max sets the slider's range. The other three strings go to the source panel as they are, so
     * the text count also arrives as a string.
     */
    public void configGui(int max, String name, String language, String nofTexts){
        docPanel.configSlider(max);
        sourcePanel.setName(name);
        sourcePanel.setLanguage(language);
        sourcePanel.setNofTexts(nofTexts);
    } 
    
    /**
     * Shows a modal warning with no parent window; the call blocks until the user closes the
     * dialog.
     */
    public void printMessage(String string) {
        JOptionPane.showMessageDialog(null, string, "Warning",
                JOptionPane.WARNING_MESSAGE);
    }
}
