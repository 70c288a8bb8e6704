/*
 * Lets Stopword filter each term through the English or Norwegian list, chosen by the dataset's
 * language, using one call.
 */
package datapreparation.stopword;

public interface Stopwords {
    /**
     * Stopword drops a term when the trimmed result is empty.
     */
    public String removeStopwords(String sentence);
}
