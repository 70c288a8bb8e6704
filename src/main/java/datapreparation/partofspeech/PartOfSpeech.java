package datapreparation.partofspeech;

import control.Globals;

import datamodel.DataSet;
import datamodel.Text;

import datapreparation.TextOperation;

import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import gui.MainFrame;

import java.io.File;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Class for Part of Speech tagging.
 */
public class PartOfSpeech extends TextOperation{
    private String stringText;
    /**
     * Stays null if the model cannot be loaded, and then performOperation leaves every text
     * unchanged.
     */
    private MaxentTagger tagger=null;
    private ArrayList<String> dividers = new ArrayList<String>();
    private MainFrame mainFrame;

    public PartOfSpeech(){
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
     * Start the part of speech tagging.
     * First creates an instance of the Stanford Tagger, and then passes the Text objects
     * to the tagTerms method
     * @param dataSet DataSet
     */
    public void performOperation(DataSet dataSet){
	mainFrame = MainFrame.getInstance();
	try{
	    // The model is loaded again on every run, from a path relative to the working directory.
	    Properties props = new Properties();
	    props.setProperty("tagSeparator", "/");
	    tagger  = new MaxentTagger("tagger"+File.separator+"train-wsj-0-18.holder", props);
	}catch(Exception e){
	    System.out.println("Tagger data not available...");
	}
	ArrayList<Text> texts = dataSet.getTexts();
	int numberOfTexts = texts.size();
	if(tagger != null){
	    for(int i=0; i < numberOfTexts; i++){
		// Remove and re-insert at i keeps the list size and order while each text is replaced.
		texts.add(i,tagTerms(texts.remove(i)));
		if(Globals.showGui){
			int progress = (int) (((double)(i+1)/(double) numberOfTexts)*100);
			mainFrame.updateOperationProgress(progress);
		}
	    }
	}
	// The data set is marked as tagged even when the tagger could not be loaded.
	dataSet.setPartOfSpeechPerformed(true);
    }
    /**
     * Tags the terms in a text and adds POS tags to all the words.
     * @param Text
     * @return Text
     */
    public Text tagTerms(Text text){
	stringText = text.toString();
	Text newText = new Text(text.getTid(),stringText);
	try{
	    // Done before tagging so the phrase becomes one token.
	    stringText = stringText.replaceAll("per cent","percent");
	    // If tagging throws, stringText still holds the untagged text and is split into terms as
	    // it is.
	    stringText = tagger.tagString(stringText);
	    newText.changeText(stringText);
	}catch(Exception e){
	    e.printStackTrace();
	}
	ArrayList sentences = findSentences(stringText);
	for(int i = 0; i < sentences.size(); i++){
	    String sentence = sentences.get(i).toString();
	    extractTermsFromSentence(sentence,newText);
	}
	return newText;
    }

    /**
     * Adds all the words from a sentence to a Text term-list
     * @param String - sentence in which to add words to a term-list from
     * @param Text -
     */
    private void extractTermsFromSentence(String sentence, Text newText){
	String[] words = sentence.split(" ");
	String word = "";
	for(int i = 0; i<words.length; i++){
		word = words[i];
		if(!word.trim().equals("")){
			// Tokens tagged /CD keep their punctuation so numbers like 3.5 stay whole; all other
			// tokens have it stripped.
			if(word.indexOf("/CD")==-1){
				newText.addTerm(removeChars(word),1,0.0);
			}
			else{
				newText.addTerm(word,1,0.0);
			}

		}
	}
    }

    /**
     * Splits a tagged text into sentences, extending each sentence to the end of the following tag
     * @return ArrayList - containing the sentences of the text
     */
    public ArrayList findSentences(String text){
	ArrayList<String> sentences = new ArrayList<String>();
	BreakIterator bIterator = BreakIterator.getSentenceInstance();
	bIterator.setText(text);
	int start = bIterator.first();
	int end = bIterator.next();
	while (end !=  BreakIterator.DONE){
		// A break can fall between a word and its "/TAG" suffix, so the end is moved to the space
		// after the next slash to keep each tag with its word.
		int startOfTag = text.indexOf("/",end);
		int endOfTag;
		if(startOfTag != -1){
			endOfTag = text.indexOf(" ",startOfTag);
			// If no space follows the tag, the tag runs to the end of the text.
			end = endOfTag == -1 ? text.length() : endOfTag;
		}
		if(start>=0 && end > start){
			sentences.add(text.substring(start,end).trim());
		}
		start = end;
		end = bIterator.next();
	}
	return sentences;
    }

    /**
     * Strips . , ' ! ? ( ) ; : anywhere in the word, not only at the ends.
     */
    public String removeChars(String word){
	    word = word.replaceAll("\\.","");
	    word = word.replaceAll("\\,","");
	    word = word.replaceAll("\\'","");
	    word = word.replaceAll("\\!","");
	    word = word.replaceAll("\\?","");
	    word = word.replaceAll("\\(","");
	    word = word.replaceAll("\\)","");
	    word = word.replaceAll("\\;","");
	    word = word.replaceAll("\\:","");
	    return word;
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
