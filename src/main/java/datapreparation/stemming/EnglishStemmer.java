package datapreparation.stemming;

import org.tartarus.snowball.ext.englishStemmer;

/**
 * English stemmer, handing on to the Snowball English stemmer.
 */
public class EnglishStemmer implements Stemmer {

    private englishStemmer stemmer = new englishStemmer();

    /**
     * setCurrent, stem and getCurrent share one stemmer instance, so calls must not overlap.
     */
    public String stem(String token) {
        stemmer.setCurrent(token);
        stemmer.stem();
        return stemmer.getCurrent();
    }
}
