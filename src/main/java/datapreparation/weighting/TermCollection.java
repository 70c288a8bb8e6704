package datapreparation.weighting;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Collects terms from a dataset. Each term has a total frequency
 * noted (the frequency of all the occurrences of the term in all documents in 
 * total) and a document frequency (the number of documents the term occurres in).
 * 
 */
public class TermCollection {
	private Hashtable<String, TermDetails> hashtable;
	
	public TermCollection (){
		hashtable = new Hashtable<String, TermDetails>();
	}
	
	/**
	 * Fills the collection based on the specified data set.
	 * 
	 * @param set
	 */
	public void fillCollection(DataSet set){
		for (int i=0;i<set.getNofTexts();i++){
			handleText((Text)set.getTexts().get(i));
		}
	}
	
	/**
	 * Adds the frequencies etc from the specified text.
	 * @param text
	 */
	private void handleText(Text text){
		ArrayList terms = text.getTerms();
		HashSet<String> counted = new HashSet<String>();
		for (int i=0;i<terms.size();i++){
			Term term = (Term)terms.get(i);
			// Keys are lowercased, so "Word" and "word" share one entry; every lookup must
			// lowercase too.
			if (hashtable.containsKey(term.toString().toLowerCase())){
				TermDetails td = hashtable.get(term.toString().toLowerCase());
				td.addToFreq(term.getFrequency(), counted.add(term.toString().toLowerCase()));
			} else {
				TermDetails td = new TermDetails();
				td.addToFreq(term.getFrequency(), counted.add(term.toString().toLowerCase()));
				hashtable.put(term.toString().toLowerCase(),td);
			}
		}
	}
	
	/**
	 * Returns the total frequency for the specified term.
	 * @param term
	 * @return
	 */
	public int getFrequency(String term){
		// Throws NullPointerException for a term never seen by fillCollection.
		return hashtable.get(term.toLowerCase()).freq;
	}
	
	/**
	 * Returns the number of different texts containing the specified term.
	 */
	public int getNofTexts(String term){
		return hashtable.get(term.toLowerCase()).nofTexts;
	}
	
	private class TermDetails{
		private int freq=0;
		private int nofTexts=0;
		
		public TermDetails(){
		}
		
		/**
		 * One call per term entry in a text; newText is true only for the first entry of this key
		 * in the text, so nofTexts counts each text once.
		 */
		public void addToFreq(int add, boolean newText){
			freq+=add;
			if (newText)
				nofTexts++;
		}
	}
}
