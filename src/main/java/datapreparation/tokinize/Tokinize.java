package datapreparation.tokinize;

import datamodel.DataSet;
import datamodel.Text;

import datapreparation.TextOperation;

import java.util.ArrayList;

/**
 * Extracts terms that can be analyzed while indexing from the text document.
 * For our purposes, this means simple splitting by spaces, if no other 
 * operations prior to this point has changed the content.
 *
 */
public class Tokinize extends TextOperation {
	
	/**
	 * Performs the operation, making changes on the input dataset.
	 */
	public void performOperation(DataSet dataSet) {
		ArrayList texts = dataSet.getTexts();
		for (int i=0;i<texts.size();i++){
			extractFromText((Text)texts.get(i));
		}
	}
	
	/**
	 * Takes all the terms from the specified text and makes changes to the text
	 * such that each term in the text is a cleaned up term.
	 * 
	 * @param text
	 */
	private void extractFromText(Text text){
		// Splitting on single spaces gives empty strings for runs of spaces; those are dropped
		// further down after cleaning.
		String[] terms = text.toString().split(" ");
		// Existing terms are cleared first, so each token is added once with frequency 1 and
		// weight 0; repeated words become separate entries.
		text.removeAllTerms();
		for (int i=0;i<terms.length;i++){
			terms[i] = terms[i].trim();
			terms[i] = clean(terms[i]);
			// A token made only of punctuation cleans down to "" and is skipped.
			if (!terms[i].trim().equals("")){
				text.addTerm(terms[i],1, 0);
			}
		}
	}
	
	/**
	 * Removes punctuation characters from the start and end of a terms. If
	 * a term started with ( and ended with ) these will both be removed etc.
	 * 
	 * @param term
	 * @return
	 */
	private String clean(String term){
		// Strips from the front until a letter or digit leads, e.g. "(word)," ends as "word"; an
		// all-punctuation token becomes "".
		while (term.length()>0 && !Character.isLetterOrDigit(term.charAt(0))){
			term = term.substring(1,term.length());
			term = term.trim();
		}
		// Strips trailing non-alphanumerics the same way; inner punctuation such as "don't" is
		// kept.
		while (term.length()>0 && !Character.isLetterOrDigit(term.charAt(term.length()-1))){
			term = term.substring(0,term.length()-1);
			term = term.trim();
		}
		return term;
	}
	
	/**
	 * Does not need properties - returns null
	 */
	public ArrayList getProperties() {
		return null;
	}

	/**
	 * No properties. Do nothing.
	 */
	public void setProperties(ArrayList properties) {		
	}

}
