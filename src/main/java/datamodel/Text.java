/*
 * Holds one text's id, its string, a whitespace token count, a cluster number and a list of Term
 * objects keyed by their string form. addTerm merges repeated term strings into one entry, and
 * findTerm is the linear search that both addTerm and removeTerm use to locate an entry.
 */
package datamodel;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Representation of the text in the data model
 */
public class Text {

  private int tid;
  private ArrayList<Term> terms;
  private String text;
  
  /**
   * Stays 0 until setCluster is called.
   */
  private int cluster;

  private int noOfTokens;
  
  public Text(int tid, String text) {
    this.tid = tid;
    this.text = text;
    StringTokenizer st = new StringTokenizer(text);
    // Counted once from the constructor's text using default whitespace delimiters, so "a  b\tc"
    // gives 3; changeText and appendText leave it unchanged.
    noOfTokens = st.countTokens();
    
    this.terms = new ArrayList<Term>();
  }

  public void changeText(String text) {
    this.text = text;
  }

  public void appendText(String text) {

    // Adds a separating space only when there is existing text: "" plus "x" gives "x", while "a"
    // plus "x" gives "a x".
    if (this.text.equals("")) {
      this.text += text;
    } else {
      this.text += " " + text;
    }    
  }

  public int getNoOfTokens() {
    return noOfTokens;
  }

  /**
   * Frequencies add up and the newest weight wins: addTerm("cat",2,0.5) then addTerm("cat",3,0.9)
   * leaves one cat term with frequency 5 and weight 0.9.
   */
  public void addTerm(String term, int frequency, double weight) {		
    int termIndex = findTerm(term);
	
    if (termIndex == -1) {
      terms.add(new Term(term, frequency, weight));
    } else {
      Term oldTerm = terms.get(termIndex);
      int oldFrequency = oldTerm.getFrequency();
      oldTerm.setFrequency(oldFrequency + frequency);
      oldTerm.setWeight(weight);
    } 
  }

   public Term removeTerm(Term term) {
    // Matches by term string; if none matches, findTerm gives -1 and ArrayList.remove(-1) throws
    // IndexOutOfBoundsException.
    return terms.remove(findTerm(term.toString()));
   }

   public void removeAllTerms() {
    // A fresh list replaces the old one, so a list obtained earlier from getTerms keeps the old
    // terms.
    terms = new ArrayList<Term>();
   }

  private int findTerm(String term) {
    int index = -1;

    // The first match wins.
    for (int i = 0; i < terms.size(); i++) {
      if (term.equals((terms.get(i)).toString())) {
        index = i;
        break;
      }
    } 

    return index;
  }

  public int getTid() {
    return tid;
  }

  public ArrayList getTerms() {
    return terms;
  }

  public boolean hasTerms() {
    return !terms.isEmpty();
  }

  public String getPrintableTerms() {
    String string = "";
    if (terms.size() > 0) {
      // Each term prints as "(term, frequency, weight)", and entries are separated by single
      // spaces.
      string = "(" + terms.get(0).toString() + ", " + terms.get(0).getFrequency() + ", " + terms.get(0).getWeight() + ")";
      for (int i = 1; i < terms.size(); i++) {
        string = string + " " + "(" + terms.get(i).toString() + ", " + terms.get(i).getFrequency() + ", " + terms.get(i).getWeight() + ")";
      }
    }
    return string;
  }

  public String toString() {
    return text;
  }
  
  public int getCluster(){
	  return cluster;
  }
  
  public void setCluster(int c){
	  this.cluster=c;	  
  }  

}
