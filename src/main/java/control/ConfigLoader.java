/*
 * Reads the testbench settings from data/testbench_config.xml and turns them into a configured
 * process for a run of Control without the GUI. readConfigFile hands the trimmed dataset name back
 * to the Control. It turns the operations element into zero-based indices for the ProcessModel and
 * gathers each parameter element into labelled property lists for five groups of operations. Last,
 * it gives each operation in the model the list whose group name appears in its class name.
 * getOperations returns the model's process list, so it holds operations only after readConfigFile
 * has run.
 */
package control;

import gui.panel.ProcessModel;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ConfigLoader {
	
	/**
	 * Owning controller; readConfigFile passes the parsed dataset location to it.
	 */
	private Control control;
	private ProcessModel model = new ProcessModel();
	
	public ConfigLoader(Control control){
		this.control = control;
	}
	
	public ArrayList getOperations(){
		return model.getProcess();
	}
	
	public void readConfigFile(){
		
		// Each list starts empty, so if parsing stops early, operations already in the model still
		// get a list holding only the entries added before the failure.
		ArrayList fitiProps = new ArrayList();
		ArrayList filterProps = new ArrayList();
		ArrayList collocationProps = new ArrayList();
		ArrayList wsdProps = new ArrayList();
		ArrayList conceptProps = new ArrayList();
		
		SAXBuilder sb = new SAXBuilder();
		// Both kinds of external entity are turned off so the parser does not fetch or expand
		// outside content named in the XML.
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        Document doc = null;
        try {
            // The path is relative to the working directory, e.g. data/testbench_config.xml on a
            // Unix-like system.
            doc = sb.build("data" + File.separator + "testbench_config.xml");
            
			//Get the root element
			Element root = doc.getRootElement();
			
			//Get the dataset
			Element dataSet = root.getChild("dataset");
			String dataSetURL = dataSet.getValue();
			// getValue joins all text below the element, and trimming drops surrounding whitespace
			// before Control prefixes the data directory.
			control.setDataset(dataSetURL.trim());
            
			//Get the operations and add them to the process model
			Element operations = root.getChild("operations");
			String operationString = operations.getValue();
			
            // The default tokenizer splits on whitespace, so a value such as "1 3 7" yields three
            // operation numbers.
            StringTokenizer st = new StringTokenizer(operationString);
            
            while(st.hasMoreTokens()){
            	// A token that is not a number throws NumberFormatException, which lands in the
            	// catch below and leaves every later parameter unread.
            	int operation = Integer.valueOf(st.nextToken()).intValue();
            	// Config numbers count from one while the model takes zero-based indices, so 3
            	// becomes 2.
            	model.addOperation(operation - 1);
            }
            
            //Get proper operation parameters
            Element parameters = root.getChild("parameters");
            
            //WSD
            Element adaptedLesk = parameters.getChild("adaptedlesk");
            // A missing child makes getChild return null, and the getValue call then throws and
            // ends parameter parsing; values stay raw strings for the operations to interpret.
            wsdProps.add(new OperationProperty("Use adapted Lesk", adaptedLesk.getValue()));
            Element contextSize = parameters.getChild("contextsize");
            wsdProps.add(new OperationProperty("Size of context", contextSize.getValue()));
            Element keepVerbs = parameters.getChild("keepverbs");
            wsdProps.add(new OperationProperty("Keep verbs", keepVerbs.getValue()));
            Element keepAdj = parameters.getChild("keepadjectives");
            wsdProps.add(new OperationProperty("Keep adjectives", keepAdj.getValue()));
            
            //Concept
            Element parentnode = parameters.getChild("parentnode");
            conceptProps.add(new OperationProperty("Add parent node", parentnode.getValue()));
            Element maxDistance = parameters.getChild("maxdistance");
            conceptProps.add(new OperationProperty("Maximum distance in hierarchy", maxDistance.getValue()));
            Element keepOriginal = parameters.getChild("keeporiginalterms");
            conceptProps.add(new OperationProperty("Keep original terms", keepOriginal.getValue()));

            //Collocation
            Element verbs = parameters.getChild("verbs");
            collocationProps.add(new OperationProperty("Keep verbs", verbs.getValue()));
            Element adv = parameters.getChild("adverbs");
            collocationProps.add(new OperationProperty("Keep adverbs", adv.getValue()));
            Element adj = parameters.getChild("adjectives");
            collocationProps.add(new OperationProperty("Keep adjectives", adj.getValue()));
            Element nums = parameters.getChild("numbers");
            collocationProps.add(new OperationProperty("Keep numbers", nums.getValue()));
            
            //FITI
            Element minsupport = parameters.getChild("minsupport");
            // The order of the add calls fixes each entry's position in the list handed to the
            // operation.
            fitiProps.add(new OperationProperty("Minumum support", minsupport.getValue()));
            Element maxsupport = parameters.getChild("maxsupport");
            fitiProps.add(new OperationProperty("Maximum support", maxsupport.getValue()));
            Element minconfidence = parameters.getChild("minconfidence");
            fitiProps.add(new OperationProperty("Minumum confidence", minconfidence.getValue()));
            Element maxconfidence = parameters.getChild("maxconfidence");
            fitiProps.add(new OperationProperty("Maximum confidence", maxconfidence.getValue()));
            Element maxsetsize = parameters.getChild("setsize");
            fitiProps.add(new OperationProperty("Maximum set size", maxsetsize.getValue()));
            Element maxspan = parameters.getChild("maxspan");
            fitiProps.add(new OperationProperty("Maxspan", maxspan.getValue()));
            
            //Filter
            Element terms = parameters.getChild("filterterms");
            filterProps.add(new OperationProperty("Maximum number of terms", terms.getValue()));
            Element weight = parameters.getChild("getbyweight");
            filterProps.add(new OperationProperty("Get by weight", weight.getValue()));
            
		} catch (Exception e) {
			// The error is only reported, and the method goes on to hand out whatever properties
			// were collected.
			e.printStackTrace();
			System.out.println("Something went wrong when building dataset...");
		} 
		
		//Hand each operation the properties matching its class name
		for(int i = 0; i < model.getProcess().size(); i++){
			Operation op = model.getOperation(i);
			// getName gives the fully qualified name and indexOf is case-sensitive, so lowercase
			// package segments do not match; the first matching branch wins, and an operation
			// matching none gets no setProperties call.
			if(op.getClass().getName().indexOf("Fiti") != -1){
				System.out.println("Setting FITI-properties");
				op.setProperties(fitiProps);
			}else if(op.getClass().getName().indexOf("Filter") != -1){
				System.out.println("Setting Filter-properties");
				op.setProperties(filterProps);
			}else if(op.getClass().getName().indexOf("Collocation") != -1){
				System.out.println("Setting Collocation-properties");
				op.setProperties(collocationProps);
			}else if(op.getClass().getName().indexOf("Concept") != -1){
				System.out.println("Setting Concept-properties");
				op.setProperties(conceptProps);
			}else if(op.getClass().getName().indexOf("WordSenseDisambiguation") != -1){
				System.out.println("Setting WSD-properties");
				op.setProperties(wsdProps);
			}
		}
	}
	
	private class Item{
		
		private String description;
		private Class c;
		
		public Item(String description, Class c){
			this.description = description;
			this.c = c;
		}
	}
}
