package datapreparation.noun;

import datamodel.DataSet;
import datamodel.Text;

import datapreparation.TextOperation;

import java.util.ArrayList;

/**
 * Class for Noun extraction. Keeps the capitalized words of a text as terms.
 */
public class Noun extends TextOperation{
    /**
     * Holds what is left of the current text while findSentence consumes it, so one instance must
     * not extract from two texts at the same time.
     */
    private String stringText;
    private ArrayList<String> dividers = new ArrayList<String>();
    public Noun(){
	 
	dividers.add("'");
	dividers.add("«");
	dividers.add("(");
	dividers.add("?");
	dividers.add(".");
	dividers.add(",");
	dividers.add("!");
	dividers.add(")");
	dividers.add("»");
	dividers.add(":");
	dividers.add(";");

    }

    /**
     * Start the noun extraction.
     * Replaces each Text object with a copy holding the extracted nouns as terms.
     * @param dataSet DataSet
     */
    public void performOperation(DataSet dataSet){
        
        ArrayList<Text> texts = dataSet.getTexts();
        for(int i=0; i < texts.size(); i++){
            // Removing and re-inserting at the same index keeps the list size and order, so i
            // walks every text once.
            texts.add(i,extractNounsInText(texts.remove(i)));
        }
    }

    /**
     * Creates a copy of a text whose terms are the capitalized words of the text
     * @param Text - Containts all the information about the text, its words and labels
     * @return Text - the new text with the extracted terms
     */
    private Text extractNounsInText(Text text){
	Text newText = new Text(text.getTid(),text.toString());
    	stringText = text.toString();
    	String sentence = findSentence();
    	// Goes on while text remains, so empty pieces between two dividers are skipped.
    	while(!sentence.trim().equals("") || !stringText.trim().equals("")){
    	    extractNounsInSentence(sentence,newText);
	    sentence = findSentence();
    	}
    	return newText;
    }
    

    /**
     * Find the next sentence in the remaining text and removes it from the remaining text
     * @return String - containing the text before the next marker (example: .) in a text
     */
    private String findSentence(){
    	// Only dividers found before index 200 end a sentence; a longer run with no earlier
    	// divider is taken whole as one sentence.
    	int index = 200;
    	for(int i = 0; i < dividers.size(); i++){
    	    int temp = stringText.indexOf(dividers.get(i));
	    // A divider at index 0 is ignored, so text that starts with a divider is returned as one
	    // piece.
	    if(temp > 0 && temp < index){
		index = temp;
	    }
    	}
    	if(index < 200 && index > 0){
    	    String sentence = stringText.substring(0,index);
    	    // Drops the divider character itself; for "A b. C" the sentence is "A b" and " C" is
    	    // left.
    	    stringText = stringText.substring(index+1,stringText.length());
    	    return sentence.trim();
    	    }
    	else{
    	    String sentence = stringText;
    	    stringText="";
    	    return sentence.trim();
    	}
    }

    /**
     * Adds the capitalized words from a sentence to a Text term-list
     * @param String - sentence in which to add words to a term-list from
     * @param Text - 
     */
    private void extractNounsInSentence(String sentence,Text text){
    	String[] words = sentence.split(" ");
    	for(int i = 0; i<words.length; i++){
    	    String word = words[i];
	    // Any word starting with an upper-case letter is kept, including the first word of each
	    // sentence.
	    if(word.length() > 0 && Character.isUpperCase(word.charAt(0))){
		text.addTerm(word, 1, 0.0);
	    }
    	}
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
