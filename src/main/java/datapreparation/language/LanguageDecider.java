package datapreparation.language;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Decides between English and Norwegian by counting sentence words found in two common-word lists;
 * both lists are loaded from files in the working directory when the object is constructed.
 */
public class LanguageDecider {
    HashMap commonwords_eng;	// common words in English
    HashMap commonwords_nor;	// common words in Norwegian

    public static final int ENGLISH = 0; // Chosen if the text is considered English
    public static final int NORWEGIAN = 1; // Chosen if the text is considered Norwegian
    public static final int UNDECIDED = 2; // Chosen if the text could not be considered Norwegian or English

    public LanguageDecider() {
	// A failed load leaves its map null, so checkSentenceInLanguage then throws inside its try
	// block and returns UNDECIDED.
	loadEng(getEngDefaultName());
	loadNor(getNorDefaultName());
    }

    /**
     * The name of the descriptor file containing the common word list for English
     *
     * @return a String containing the name of the descriptor file for English common words
     */
    public String getEngDefaultName() {
	return "mfwords_en.txt";
    }

    /**
     * The name of the descriptor file containing the common word list for Norwegian
     *
     * @return a String containing the name of the descriptor file for Norwegian common words
     */
    public String getNorDefaultName() {
	return "mfwords_no.txt";
    }

    /**
     * Load the common word list for English from the file
     *
     * @param filename the name of the file with common words
     */
    public boolean loadEng(String filename) {

	try (BufferedReader br = new BufferedReader(new FileReader(filename))) {
	    commonwords_eng = new HashMap(1000);

	    String splitString = br.readLine();

	    // Exactly eight lines are read; a shorter file makes splitString null and a line with
	    // fewer than three whitespace-separated columns throws, and either way the method returns
	    // false with only the lines read so far in the map.
	    for(int counter = 1; counter < 9; counter++) {	//reads eight lines, the word is the third whitespace-separated column

		String readword[] = splitString.split("\\s");
		splitString = br.readLine();
		// The word is stored as both key and value so the check in checkSentenceInLanguage can
		// compare the token with what get returns.
		commonwords_eng.put(readword[2], readword[2]);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    /**
     * Load the common word list for Norwegian from the file
     *
     * @param filename the name of the file with common words
     */
    public boolean loadNor(String filename) {

	try (BufferedReader br = new BufferedReader(new FileReader(filename))) {
	    commonwords_nor = new HashMap(1000);

	    String splitString = br.readLine();

	    // Same fixed eight-line, third-column format as loadEng, with the same failure cases.
	    for(int counter = 1; counter < 9; counter++) {	//reads eight lines, the word is the third whitespace-separated column

		String readword[] = splitString.split("\\s");
		splitString = br.readLine();
		commonwords_nor.put(readword[2], readword[2]);
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
	return true;
    }

    /**
     * Analyze language context of sentence
     * @param sentence a String containing a sentence
     * @return ENGLISH, NORWEGIAN or UNDECIDED
     */

    public int checkSentenceInLanguage(String sentence) {
	int english_counter=0; // Counts how many English words exists
	int norwegian_counter=0; // Counts how many Norwegian words exists

	try {
	    StringTokenizer tk = new StringTokenizer(sentence);

	    while (tk.hasMoreElements()) {
		String splitString = tk.nextToken();

		// A word in both lists counts for both languages, so it cannot tip the result either way.
		if(splitString.equals(commonwords_eng.get(splitString))) { //Compares each word against a database containing most common words in English. Counts one word if found
		    english_counter++;
		}

		if(splitString.equals(commonwords_nor.get(splitString))) { //Compares each word against a database containing most common words in Norwegian. Counts one word if found
		    norwegian_counter++;
		}
	    }
	    // Ties, including a sentence with no listed words or an empty one, fall through to
	    // UNDECIDED.
	    if(english_counter > norwegian_counter) { //The sentence is decided to be in English context 
		return ENGLISH;
	    } 
	    else if (norwegian_counter > english_counter) { //The sentence is decided to be in Norwegian context
		return NORWEGIAN;
	    } 
	    else { //The sentence could not be decided to be English or Norwegian context.
		System.err.println("The language could not be decided");
		return UNDECIDED;
	    }

	} catch (Exception e) {
	    e.printStackTrace();

	} 
	return UNDECIDED;
    }
}
