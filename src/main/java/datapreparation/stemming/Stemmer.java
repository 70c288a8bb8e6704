package datapreparation.stemming;

/**
 * This interface defines a method for making custom stemmers.
 * Every stemmer class must implement this interface.
 */
public interface Stemmer {

    /**
     * Stems a word.
     *
     * @param token String token to stem
     * @return stemmed String
     */
    public String stem(String token);

}
