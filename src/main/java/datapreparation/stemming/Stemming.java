package datapreparation.stemming;

import control.Globals;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import datapreparation.TextOperation;

import gui.MainFrame;

import java.util.ArrayList;

/**
 * This class manages stemming operations
 */
public class Stemming extends TextOperation{

    private Stemmer stemmer;

    /**
     * Initiate stemming of terms.
     * Searches for which stemmer to use based on language
     * Replaces each text with a copy whose terms are stemmed.
     *
     * @param dataset DataSet
     */
    public void performOperation(DataSet dataSet)
    {
	ArrayList texts = dataSet.getTexts();
        //Checks for which stemmer to use.
        if(dataSet.getLanguage() == DataSet.LANGUAGE_ENGLISH){
            stemmer = new EnglishStemmer();
        }
        else if(dataSet.getLanguage() == DataSet.LANGUAGE_NORWEGIAN){
            stemmer = new NorwegianStemmer();
        }
        else{
	    printMessage("Language not supported. Stemming operation aborted.");
            return;
        }
        // Checked after the stemmer is chosen, so terms must already be extracted or nothing is
        // changed.
        if(!dataSet.termExtracted()){
	     printMessage("Terms are not extracted. Stemming operation aborted");
	    return;
        }

        for(int i=0; i < texts.size(); i++) {
            // Remove and re-insert at i keeps the list size and order while each text is replaced.
            texts.add(i,stemWordsInText((Text)texts.remove(i)));
        }
    }
    /**
     * Shows the message in a dialog with the window, or prints it without one.
     */
    private void printMessage(String message){
	if(Globals.showGui){
	    MainFrame.getInstance().printMessage(message);
	}else{
	    System.out.println(message);
	}
    }

    /**
     * Runs through a text and applies stemming.
     *
     * @param Text texts
     * @return The stemmed text
     */
    public Text stemWordsInText(Text text){
        ArrayList terms = text.getTerms();
	Text newText = new Text(text.getTid(),text.toString());
        for(int i=0; i < terms.size(); i++) {
            String term = ((Term)terms.get(i)).toString();
            // Terms with the same stem are added separately; whether addTerm merges them depends
            // on Text.
            term = stemmer.stem(term);
	    // Frequency is kept but the weight is reset to 0.0.
	    newText.addTerm(term,((Term)terms.get(i)).getFrequency(),0.0);
        }
	return newText;
    }

    /**
     * Called by graphic interface to retrieve corresponding filter options.
     * @return ArrayList - will be null for this function
     */
    public ArrayList getProperties(){
        return null;
    }

    /**
     * Called by graphic interface when changes have been made to a filter.
     *
     * @param properties ArrayList object containing properties of the filter.
     */
    public void setProperties(ArrayList properties){

    }

}
