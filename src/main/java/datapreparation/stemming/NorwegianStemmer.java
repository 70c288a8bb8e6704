package datapreparation.stemming;

import org.tartarus.snowball.ext.norwegianStemmer;

/**
 * Norwegian stemmer, handing on to the Snowball Norwegian stemmer.
 */
public class NorwegianStemmer implements Stemmer {

    private norwegianStemmer stemmer = new norwegianStemmer();

    /**
     * setCurrent, stem and getCurrent share one stemmer instance, so calls must not overlap.
     */
    public String stem(String token) {
        stemmer.setCurrent(token);
        stemmer.stem();
        return stemmer.getCurrent();
    }
}
