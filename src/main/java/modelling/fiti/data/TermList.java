/*
 * Keeps distinct lower-cased terms and maps between a term and its 1-based position.
 */
package modelling.fiti.data;

import java.util.ArrayList;

public class TermList {
	private ArrayList	terms;
	
	public TermList() {
		this.terms		= new ArrayList();		
	}
	
	public void addTerm(String term) {
		// Lower-casing before the check makes 'Word' and 'word' share one entry; a repeat is
		// ignored.
		if (!terms.contains(term.toLowerCase())) terms.add(term.toLowerCase()); 
	}
	
	public int nofTerms() {
		return terms.size();
	}
	
	public int indexOf(String term) {    //index returned in 1 base notation
		// A term not in the list gives -1 from indexOf, so this returns 0.
		return terms.indexOf(term.toLowerCase())+1;
	}
	
	public String getTerm(int index) { 	// index in 1 base notation
		return  (String) terms.get(index-1);
	}
	
	public String toString() {
		String string = "Terms: (" + terms.size() + ")\n";
		
		for(int i = 0; i < terms.size(); i++) {
			string += "'" + ((String) terms.get(i))+ "'\n";
		}
		
		return string;
	}
}
