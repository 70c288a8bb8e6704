package datapreparation.stopword;

import control.Globals;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import datapreparation.TextOperation;

import gui.MainFrame;

import java.util.ArrayList;

/**
 * This class manages stopword operations
 */
public class Stopword extends TextOperation{

    private Stopwords stopwords;
    private MainFrame mainFrame;
    /**
     * Searches for which stopwords-list to use based on language
     * Replaces each text with a copy whose terms are free of stopwords.
     *
     * @param dataset DataSet
     */
    public void performOperation(DataSet dataSet)
    {
	    ArrayList texts = dataSet.getTexts();
	    mainFrame = MainFrame.getInstance();

        //Checks for which stopwords to use.
        if(dataSet.getLanguage() == DataSet.LANGUAGE_ENGLISH){
            stopwords = new EnglishStopwords();
        }
        else if(dataSet.getLanguage() == DataSet.LANGUAGE_NORWEGIAN){
            stopwords = new NorwegianStopwords();
        }
        else{
	    printMessage("Language not supported. Stopword operation aborted.");
            return;
        }
        if(!dataSet.termExtracted()){
	     printMessage("Terms are not extracted. Stopword operation aborted");
	    return;
        }

	int numberOfTexts = texts.size();

        for(int i = 0; i < texts.size(); i++) {

	        // Remove and re-insert at i keeps the list size and order while each text is replaced.
	        texts.add(i, removeStopwordsInText((Text) texts.remove(i)));

		if(Globals.showGui){
			int progress = (int)(((double)(i+1)/(double) numberOfTexts)*100);
			mainFrame.updateOperationProgress(progress);
		}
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
     * Runs through a text and removes stopwords.
     *
     * @param Text texts
     * @return The text without stopwords
     */
    public Text removeStopwordsInText(Text text){
        ArrayList terms = text.getTerms();
        Text newText = new Text(text.getTid(), text.toString());
        for(int i=0; i < terms.size(); i++) {
            String term = ((Term)terms.get(i)).toString();
	    int posTag = term.indexOf("/");
	    String tag = "";
	    if(posTag != -1){
		// The tag keeps its leading slash, so term+tag rebuilds the term as "word/TAG".
		tag = term.substring(posTag,term.length());
	    }
	    // Terms tagged NNP or NNPS are kept as they are, without checking them against the stop
	    // word list.
	    if(!tag.contains("NNP")){
		if(posTag != -1){
		    term = term.substring(0,posTag);
		}
		// Each term is checked on its own; a term that is only a stop word comes back blank and is
		// dropped.
		String result = stopwords.removeStopwords(term);
		result = result.trim();
		if(result != null && !result.equals("")){
		    // The original casing is kept, since lowercasing happens only inside removeStopwords.
		    term = (term+tag);
		    newText.addTerm(term, ((Term) terms.get(i)).getFrequency(), ((Term) terms.get(i)).getWeight());
		}
	    }else{
		newText.addTerm(term, ((Term) terms.get(i)).getFrequency(), ((Term) terms.get(i)).getWeight());
	    }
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
