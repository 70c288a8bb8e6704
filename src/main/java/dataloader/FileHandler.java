/*
 * Reads an XML file with JDOM into a DataSet and writes a report string to a file. loadDataSet
 * expects a root element holding a dataSet child with name and language attributes. Each text
 * child of dataSet must carry an integer tid attribute.
 */
package dataloader;

import datamodel.DataSet;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class FileHandler {

  public FileHandler () {
	 
	  
  } 
  
  public static DataSet loadDataSet(String location) throws Exception  {
	  
	  SAXBuilder parser = new SAXBuilder();
	  // do not resolve external entities while parsing
	  parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	  parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	  // build treats the string as a system ID, so a file path or URI both work.
	  Document doc = parser.build(location);
	  Element root = doc.getRootElement();
	  // JDOM returns null for a missing child or attribute, so a missing dataSet, name, language
	  // or tid surfaces as a NullPointerException thrown to the caller.
	  Element datasettet = root.getChild("dataSet");
	  datasettet.getChild("text");
	  List allTexts = datasettet.getChildren("text");
	  Attribute name = datasettet.getAttribute("name");
	  String name_string = name.getValue();
	  Attribute language = datasettet.getAttribute("language");
	  
	  int languageInt;
	  // Only the exact value "English" gives DataSet.LANGUAGE_ENGLISH; any other value gives
	  // DataSet.LANGUAGE_NORWEGIAN.
	  if(("English").equals(language.getValue())){
		  languageInt=DataSet.LANGUAGE_ENGLISH;
	  }
	  else {
		  languageInt=DataSet.LANGUAGE_NORWEGIAN;
	  }
	  
	  // Every loaded data set gets the fixed granularity "days".
	  String timeGranulity = "days";
	  
	 DataSet ds = new DataSet(name_string,timeGranulity,languageInt);
	  for(int i = 0;i< allTexts.size();i++){
		  String tiden =  ((Element) allTexts.get(i)).getAttribute("tid").getValue();
		 // A tid such as "3" becomes 3; a non-numeric tid throws NumberFormatException.
		 int int_tiden = Integer.valueOf(tiden).intValue();  
		 // Texts are added in document order, with the element's text content as the text.
		 ds.addText(int_tiden,((Element) allTexts.get(i)).getText());
	  }
	return ds;
  }

  /**
   * Not implemented.
   */
  public static void storeDataSet(String location, DataSet dataSet) {
	 
  }
  
  public static void storeReport(String location, String report) {
    try {
      // FileWriter replaces any existing file; if writing throws, close is skipped and the trace
      // is only printed.
      FileWriter writer = new FileWriter(location);
      writer.write(report);
      writer.close();
} catch(IOException e) {e.printStackTrace(); }
  }
  
}
