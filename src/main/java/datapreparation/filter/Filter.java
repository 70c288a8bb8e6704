package datapreparation.filter;

import control.OperationProperty;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import datapreparation.TextOperation;

import external.QuickSort;

import java.util.ArrayList;

/**
This class reduces the number of terms to retain only the most significant ones of each text. 
*/
public class Filter extends TextOperation {
	private int max = 5;
	private boolean byWeight = true;
	private boolean digits = true;
	private boolean read = false;
	private boolean more = false;
	
	/**
	Iterate over each text and remove terms that have a lower weight.	
	 */
	public void performOperation(DataSet dataSet) {
		ArrayList texts = dataSet.getTexts();
		// Does nothing until term extraction has been performed.
		if(!dataSet.termExtracted())
			return;
		// Replaces each text in place by removing it and inserting the filtered copy at the same
		// index.
		for (int i = 0; i < texts.size(); i++) 
			texts.add(i, extractWordsInText((Text) texts.remove(i)));
	}

	/**
	Removes the words that are of lower significance from the Text according to the previously specified settings.
	 */
	private Text extractWordsInText(Text text) {

		ArrayList terms = text.getTerms();
		Text newText = new Text(text.getTid(), text.toString());

		int internalMax = 0;
		// A negative max, or one larger than the term count, keeps every term.
		if (max < 0 || max > terms.size())
			internalMax = terms.size();
		else
			internalMax = max;
		if (byWeight) {
			// Sorts the text's own term list in place before the first internalMax terms are
			// taken.
			QuickSort.sort(terms);
			// Terms rejected by keepTerm still use up a slot, so a text can end up with fewer than
			// max terms.
			for (int i = 0; i < internalMax; i++) {
				Term term = (Term) terms.get(i);
				
				if (keepTerm(term.toString()))
					newText.addTerm(term.toString(), term.getFrequency(), term
							.getWeight());
			}
		} else 
			for (int i = 0; i < internalMax; i++) {
				Term term = (Term) terms.get(i);
				if (keepTerm(term.toString()))
					newText.addTerm(term.toString(), term.getFrequency(), term
							.getWeight());
			}
		return newText;
	}

	/**
	 This function determines whether or not the term is kept, based on the settings for digits and the words 'read' and 'more'.
	 */
	private boolean keepTerm(String term) {
		// Each check runs only while the term is still non-empty, and an empty result means the
		// term is dropped.
		if (!term.trim().equals("") && !digits)
			term = removeDigits(term);
		if (!term.trim().equals("") && !read)
			term = removeRead(term);
		if (!term.trim().equals("") && !more)
			term = removeMore(term);
		if (!term.trim().equals(""))
			return true;
		else
			return false;
	}

	/**
	Remove words that has digits.
	 */
	private String removeDigits(String term) {
		for (int i = 0; i < term.length(); i++) {
			if (Character.isDigit(term.charAt(i)))
				return "";
		}
		return term;
	}

	/**
	Removes the terms that represents the word read.
	 */
	private String removeRead(String term) {
		// Matching ignores case and surrounding whitespace.
		if (term.toLowerCase().trim().equals("read"))
			return "";
		return term;
	}

	/**
	Removes the terms that represents the word more.
	 */
	private String removeMore(String term) {
		if (term.toLowerCase().trim().equals("more"))
			return "";
		return term;
	}

	/**
	Return an ArrayList of properties of this class.
	 */
	public ArrayList getProperties() {
		ArrayList properties=new ArrayList();
		properties.add(new OperationProperty("Maximum number of terms",max+""));
		properties.add(new OperationProperty("Get by weight",new Boolean(byWeight).toString()));
		properties.add(new OperationProperty("Keep words with digits",new Boolean(digits).toString()));
		properties.add(new OperationProperty("Keep the word 'more'",new Boolean(more).toString()));
		properties.add(new OperationProperty("Keep the word 'read'",new Boolean(read).toString()));
		return properties;
	}
	
	/**
	Sets Operation properties from a list of OperationProperty objects, matched by name.
	 */
	public void setProperties(ArrayList properties) {
		for(int i=0;i<properties.size();i++){
			OperationProperty p=(OperationProperty) properties.get(i);
			try{
				if(p.getName().equals("Maximum number of terms"))
					max=Integer.parseInt(p.getValue());
				else if(p.getName().equals("Get by weight"))
					byWeight=Boolean.parseBoolean(p.getValue());
				else if(p.getName().equals("Keep words with digits"))
					digits=Boolean.parseBoolean(p.getValue());
				else if(p.getName().equals("Keep the word 'more'"))
					more=Boolean.parseBoolean(p.getValue());
				else if(p.getName().equals("Keep the word 'read'"))
					read=Boolean.parseBoolean(p.getValue());				
			}
			catch(Exception e){
				System.out.println("Error parsing property "+p.getName());
			}
		}
	}
}
