package datapreparation.collocation;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Hashtable;

public class Collection {
  
  /**
   * Keys are the term with the punctuation from removeChars taken out, in lower case, so "Word,"
   * and "word" share one entry.
   */
  private Hashtable<String, TermDetails> hashtable; /*key = term (stored lower case), value = TermDetails*/
  /**
   * Keeps adding on each fillCollection call; it is never reset.
   */
  private int totalNumberOfTokens;
  
  public Collection() {
    hashtable = new Hashtable<String, TermDetails>();
  }
 
  public void fillCollection(DataSet dataSet) {
    for (int i = 0; i < dataSet.getNofTexts(); i++) {
      Text text = (Text)dataSet.getTexts().get(i); 
      totalNumberOfTokens += text.getNoOfTokens();
      // The position of the text in the data set, not its tid, is stored as the document id.
      handleText(text, i);
    }
  }
  
  public int getTotalNumberOfTokens() {
    return totalNumberOfTokens;
  }
  
  private void handleText(Text text, int textId) {
    ArrayList terms = text.getTerms();
    for (int i = 0; i < terms.size(); i++) {
      Term term = (Term)terms.get(i);
      String termString = removeChars(term.toString());
      
      if (hashtable.containsKey(termString.toLowerCase())) {   
        TermDetails td = hashtable.get(termString.toLowerCase());  
        td.addToFreq(term.getFrequency());
        td.addToDocuments(textId);
      }
      else {
        TermDetails td = new TermDetails();
        td.addToFreq(term.getFrequency());
        td.addToDocuments(textId);
        hashtable.put(termString.toLowerCase(), td);
      }
    }  
  }
  
  public String removeChars(String word) {
    word = word.replaceAll("\\.", "");
    word = word.replaceAll("\\,", "");
    word = word.replaceAll("\\'", "");
    word = word.replaceAll("\\!", "");
    word = word.replaceAll("\\?", "");
    word = word.replaceAll("\\(", "");
    word = word.replaceAll("\\)", "");
    word = word.replaceAll("\\;", "");
    word = word.replaceAll("\\:", "");
		return word;
	}
  
  public int getFrequency(String term) {
    // An unknown term makes the lookup return null, which throws a NullPointerException. The same
    // holds for getNofTexts and getDocuments.
    return hashtable.get(term.toLowerCase()).freq;
  }
  
  public int getNofTexts(String term) {
    return hashtable.get(term.toLowerCase()).nofTexts;
  }
  
  public ArrayList getDocuments(String word) {
    return hashtable.get(word.toLowerCase()).documentIds;
  }
  
  
	/**
	 * Counts neighbouring pairs of tagged words ("word/TAG") inside each sentence. A run of n such
	 * words gives n-1 pairs; a word ending in a comma or touching a bracket ends the run.
	 */
	public int possibleCollocations(String text){
		int possibleCollocations=0;
		ArrayList<String> sentences = new ArrayList<String>(); //stores all individual sentences
		
		//Get all individual sentences from the given text
		BreakIterator bIterator = BreakIterator.getSentenceInstance();
		bIterator.setText(text);
		int start = bIterator.first();
		int end = bIterator.next();
		while (end != BreakIterator.DONE) {
			//check if the end is in the middle of a tag
			int startOfTag = text.indexOf("/", end);
			if(startOfTag!=-1 && end > 0 && !Character.isWhitespace(text.charAt(end - 1))){
				// With no space after the slash, the tag runs to the end of the text.
				int endOfTag = text.indexOf(" ", startOfTag);
				end = endOfTag == -1 ? text.length() : endOfTag;
			}
			//Store the individual sentence
			if(start>=0 && end > start && !(text.substring(start, end).trim()).equals("")){
				sentences.add(text.substring(start, end).trim());
			}
			start = end;
			end = bIterator.next();  
		}
		
		for(int i = 0; i<sentences.size();i++){ //go through each sentence
			String sentence = sentences.get(i);
			String[] words = sentence.split(" "); //split sentence into words
			int counter = 0; //counter for consecutive tagged words
			for(int j=0;j<words.length;j++){
				String tempWord = words[j];
				int tagIndex = tempWord.indexOf("/");
				if(tagIndex!=-1){
					tempWord=tempWord.substring(0, tagIndex);
					//check if the word ends with a comma or is enclosed in brackets
					if(tempWord.endsWith(",") || tempWord.startsWith("(") || tempWord.endsWith(")")){
						// The word that ends the run is not counted in either run.
						if(counter > 0)
							possibleCollocations+=counter-1; //add the number of consecutive words to the counter, no consecutive words
																						//can be built over a comma or brackets
						counter = 0; //reset the counter
					}else{
						counter++; //increase the consecutive counter
					}
				}
			}
			// A sentence with no tagged run adds nothing.
			if(counter > 0)
				possibleCollocations+=counter-1;
		}
		
		return possibleCollocations;
	}
  
  
  private class TermDetails {
    
    private int freq;
    private int nofTexts;
    private ArrayList documentIds;
    
    public TermDetails() {
      freq = 0;
      nofTexts = 0;
      documentIds = new ArrayList();
    }
    
    public void addToFreq(int add) {
      freq += add;
    }
    
    public void addToDocuments(int textId) {
      // A text is counted once, however many variants of the term it holds.
      if (!documentIds.contains(textId)) {
        documentIds.add(textId);
        nofTexts++;
      }
    }
  }
}
