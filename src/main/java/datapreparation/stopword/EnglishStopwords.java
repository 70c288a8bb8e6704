package datapreparation.stopword;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;

public class EnglishStopwords implements Stopwords{
    HashMap stopwords_eng;

    /**
     * The URL copy is tried only when the local file cannot be read.
     */
    public EnglishStopwords(){
        boolean file =loadEng(getEngDefaultName());
        if(!file){
            loadEngFromURL(getEngDefaultName());
        }
    }

    /**
     * The URL object points to a char-file that is downloaded from a website. The content has to match
     * the data-format, that is -> word newline word newline word.
     */
    /**
     * The name of the descriptor file containing the stop word list for English
     *
     * @return a String containing the name of the descriptor file for English stop words
     */
    public String getEngDefaultName() {
        return "stopwords_en.txt";
    }

    /**
     * Load the stop word list for English from the file
     *
     * @param filename the name of the file with stop words
     */
    public boolean loadEng(String filename) {

        try (BufferedReader br = new BufferedReader(new FileReader(filename))) {
            // The map is created after the file opens, so a missing file leaves any earlier map
            // untouched.
            stopwords_eng = new HashMap(1000);

            //The file should contain a stopword only on each line. These are imported to a HashMap for use.
            String stopword = br.readLine();
            // The first line is stored even if it is empty or null, so an empty file puts a null
            // key in the map.
            do{
                stopwords_eng.put(stopword, stopword);
                stopword = br.readLine();
            }while(stopword != null && !stopword.equals("") && !stopword.equals(" "));
        } catch (Exception e) {
            // Errors are not printed here because the constructor falls back to the URL.
            return false;
        }
        return true;
    }

    /**
     * Load the stop word list for English from a URL
     *
     * @param filename the name of the file with stop words
     */
    public boolean loadEngFromURL(String filename) {

        BufferedReader br = null;

        try {
            URL url_eng = new URL("http://stopwords.example/stopwords_en.txt");
            br=new BufferedReader(new InputStreamReader(url_eng.openStream()));
            stopwords_eng = new HashMap(1000);

            //The file should contain a stopword only on each line. These are imported to a HashMap for use.
            String stopword = br.readLine();
            // Same line format and stopping rule as loadEng.
            do{
                stopwords_eng.put(stopword, stopword);
                stopword = br.readLine();
            }while(stopword != null && !stopword.equals("") && !stopword.equals(" "));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Used to concatenate string parts, that are now free for stop words. A space is inserted between them.
     *
     * @param string1 the str made by the stopword remover including parts of a sentence.
     * @param string2 the word that is split to be added to the str.
     * @return a String containing the complete sentence free of stop words
     */
    public String stringCat(String string1, String string2){
        String strsum = string1 + " " + string2;
        return strsum;
    }

    /**
     * Removes stop words in a sentence after setting it to lower case
     *
     * @param sentence the input String
     * @return a String containing the updated sentence
     */
    public String removeStopwords(String sentence) {
        sentence = sentence.toLowerCase();
        String newSentence = "";
        try {
            StringTokenizer tk = new StringTokenizer(sentence);

            while (tk.hasMoreElements()) {
                String splitString = tk.nextToken();

                // Words are matched as whole whitespace-separated tokens, after lowercasing, so
                // "the," does not match "the".
                if(splitString.equals(stopwords_eng.get(splitString))) { //Checks if the word is a stopword.
                    // Adds a blank where the stop word was, and the doubled space is then
                    // collapsed.
                    newSentence = stringCat(newSentence, "");
                    newSentence=newSentence.replaceAll("  ", " ");
                } else{
                    newSentence = stringCat(newSentence, splitString); //Calls stringCat to concatenate the keywords and the rest of the sentence.
                    newSentence=newSentence.replaceAll("  ", " ");

                }
            }

        } catch (Exception e) {
            // No list was loaded: the sentence is kept as it is rather than erased.
            e.printStackTrace();
            return sentence;
        }
        // The result starts with a space, and a single-word input that is a stop word gives only
        // blanks.
        sentence=newSentence;
        return sentence;
    }
}
