/*
 * Stand-in for the WordNet similarity library's SimilarityMeasure, which no package registry
 * serves: newInstance creates the measure named by "simType" and hands it the parameters.
 */
package shef.nlp.wordnet.similarity;

import java.util.Map;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.Synset;

public abstract class SimilarityMeasure {

    public static SimilarityMeasure newInstance(Map<String, String> params) throws Exception {
        SimilarityMeasure measure = (SimilarityMeasure) Class.forName(params.get("simType"))
                .getDeclaredConstructor().newInstance();
        measure.config(params);
        return measure;
    }

    protected abstract void config(Map<String, String> params) throws Exception;

    public abstract double getSimilarity(Synset s1, Synset s2) throws JWNLException;
}
