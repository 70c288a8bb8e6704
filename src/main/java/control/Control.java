/*
 * Drives a testbench run: it loads a dataset, builds a text report per document, runs a list of
 * operations over the dataset on a background thread, and saves datasets and reports. The gui
 * flag, stored in Globals.showGui, decides whether operations come from the MainFrame or from a
 * ConfigLoader. It also decides whether progress and errors go to the frame or to standard output.
 * In headless mode the constructor does the whole run: read the config, which calls setDataset,
 * then load that dataset, then start the process. Document reports are built on load and extended
 * after each text operation.
 */
package control;

import dataloader.FileHandler;

import datamodel.DataSet;
import datamodel.Text;

import datapreparation.TextOperation;

import gui.MainFrame;
import gui.MainFrameDummy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import modelling.ModelOperation;

import net.didion.jwnl.JWNL;

import newsloader.NewsLoader;

public class Control extends Thread {
	
	// Instance Variabels
	private DataSet dataSet;

	private MainFrame mainFrame;
	private ArrayList docReports = new ArrayList();
	private ConfigLoader loader;
	private String dataSetUrl;
	
	public Control(boolean gui) {
		super();
		// Set first, since openDataSet and run branch on it.
		Globals.showGui = gui;
		if (!gui){
			System.out.println("Running control...");
			loader = new ConfigLoader(this);
			// Must come before openDataSet, because readConfigFile calls setDataset, which fills
			// dataSetUrl.
			loader.readConfigFile();
			new MainFrameDummy(this);
			System.out.println("Loading dataset...");
			this.openDataSet(dataSetUrl);
			System.out.println("Dataset loaded");
			System.out.println("Running process...");
			this.runProcess();
		}else{
			mainFrame = new MainFrame(this);
		}
	}
	
	public void setDataset(String url){
		// For example "news.xml" becomes "data/news.xml" on a Unix-like system.
		this.dataSetUrl = "data" + File.separator + url;
	}
	
	public void openDataSet(String location) {
		try{
			// If loading throws, dataSet keeps its previous value and the reports are not rebuilt.
			dataSet = FileHandler.loadDataSet(location);
			generateDocReports();
			if (Globals.showGui){
				mainFrame.configGui(dataSet.getTexts().size(), dataSet.getName(), dataSet.getLanguageStr(), dataSet.getNofTexts() + "");
			}
		}catch(Exception e){
			if (Globals.showGui){
				mainFrame.printMessage("DataSet not available.");
			}
			e.printStackTrace();
		}
	}

	public void saveDataSet(String location) {
		FileHandler.storeDataSet(location, dataSet);
	}

	/**
	 * Needs a loaded dataset; the caller's text is written after a header and a summary of the
	 * dataset.
	 */
	public void saveReport(String location, String report) {
		String addedDataSetInfo = "";
		String top = "";
		top += "\n********** TTM Testbench Results *********************************************\n\n";
		addedDataSetInfo += "Dataset: \n";
		addedDataSetInfo += "Name: " + dataSet.getName() + "\n";
		addedDataSetInfo += "Time Granularity: " + dataSet.getTimeGranulity() + "\n";
		addedDataSetInfo += "Language: " + dataSet.getLanguageStr() + "\n";
		addedDataSetInfo += "DataSet size: " + dataSet.getNofTexts() + "\n";
		addedDataSetInfo += "\n";
		report = top + addedDataSetInfo + report;
		FileHandler.storeReport(location, report);
	}

	/**
	 * Replaces the list with one entry per text in the dataset's text order, so report indices
	 * match text positions; terms are listed only when the text already has some.
	 */
	private void generateDocReports() {
		docReports = new ArrayList();
		if (dataSet != null) {
			for (int i = 0; i < dataSet.getTexts().size(); i++) {
				String report = "";
				Text text = (Text) dataSet.getTexts().get(i);
				report += "DataSet: " + dataSet.getName() + "\n";
				report += "Document time: " + text.getTid() + " (" + dataSet.getTimeGranulity() + ")\n\n";
				report += "Text: \n" + text.toString() + "\n";
				if (text.getTerms().size() > 0) {
					report += "\n";
					report += "Terms: (" + text.getTerms().size() + ")\n" + text.getPrintableTerms() + "\n";
				}
				docReports.add(report);
			}
		}
	}

	public String getDocReport(int index) {
		String report = "";
		// An index past the end gives an empty string, but a negative index still reaches get and
		// throws.
		if (docReports.size() > index) {
			report = (String) docReports.get(index);
		}
		return report;
	}
	
	/**
	 * index is the one-based operation step written into each report, not a text position; each
	 * entry is removed and reinserted at the same place so order holds, which needs an entry for
	 * every text.
	 */
	private void updateDocReport(int index) {
		if (dataSet != null) {
			for (int i = 0; i < dataSet.getTexts().size(); i++) {
				String report = (String) docReports.remove(i);
				Text text = (Text) dataSet.getTexts().get(i);
				report += "\n";
				report += "Operation: " + index + "\n";
				report += "Terms: (" + text.getTerms().size() + ")\n" + text.getPrintableTerms() + "\n";
				docReports.add(i, report);
			}
		}
	}

	public void runProcess(){
		// Runs run on a new thread wrapping this object, so the caller returns at once.
		new Thread(this).start();
	}
	
	public void run(){
		if (dataSet != null) {
			ArrayList operations;
			if (!Globals.showGui){
				operations = loader.getOperations();
			}else{
				operations = mainFrame.getProcess();
			}
			if (operations.size() > 0){
				try {
					// JWNL is initialized before any operation runs, and if its properties file
					// cannot be read the program exits.
					String propsFile = "jwnl" + File.separator + "file_properties.xml";
					FileInputStream props = new FileInputStream(propsFile);
					JWNL.initialize(props);
					props.close();
				} catch (Exception e) {
					System.out.println("JWNL data not available...");
					e.printStackTrace();
					System.exit(0);
				}
				for(int i = 0; i < operations.size(); i++) {
					Operation op = (Operation) operations.get(i);
					if (!Globals.showGui){
						System.out.println("Performing operation: " + op.getClass().getSimpleName() + "...");
					}
					// Every operation works on and changes the same DataSet, one after another.
					op.performOperation(dataSet);
					if (op instanceof TextOperation) {
						// i + 1 turns the loop index into a one-based step number.
						updateDocReport(i + 1);
					} else if (op instanceof ModelOperation){
						((ModelOperation)op).printResults();
					}
					if (Globals.showGui){
						mainFrame.updateOperationProgress(0);
						// Overall progress as a whole percentage: with 3 operations, after the
						// first it is (1 / 3) * 100 = 33.3, cast to 33, and after the last it is
						// 100.
						mainFrame.updateProgress((int) (((double)(i + 1) / (double) operations.size()) * 100));
					}
				}
				if (Globals.showGui){
					mainFrame.setSliderIndex(1);
				}
			} else {
				if (Globals.showGui){
					mainFrame.printMessage("Process operations not defined.");
				}
			}
		} else {
			if (Globals.showGui){
				mainFrame.printMessage("DataSet not available.");
			}else{
				System.out.println("DataSet not available");
			}
		}
	}
	
	public static void main(String[] args) {
		// Accepted forms are "docloader", or "testbench" followed by "true" or "false", all
		// case-insensitive; anything else prints a usage hint.
		if (args.length == 1){
			if (args[0].equalsIgnoreCase("docloader")){
				new NewsLoader();
			}else{
				System.out.println("Please see user manual for correct arguments.");
			}
		} else if (args.length == 2){
			if (args[0].equalsIgnoreCase("testbench")){
				if (args[1].equalsIgnoreCase("false")){
					System.out.println("No GUI");
					new Control(false);
				}else if (args[1].equalsIgnoreCase("true")){
					new Control(true);
				}else{
					System.out.println("Please see user manual for correct arguments.");	
				}
			}else{
				System.out.println("Please see user manual for correct arguments.");
			}
		} else {
			System.out.println("Please see user manual for correct arguments.");
		}
	}
}
