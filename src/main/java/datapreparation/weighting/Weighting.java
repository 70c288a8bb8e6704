package datapreparation.weighting;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import datapreparation.TextOperation;

import java.util.ArrayList;

/**
 * Weights the terms in data set, overwriting and changing the current weights.
 * Currently, only tf-idf is used.
 * 
 */
public class Weighting extends TextOperation {
    private TermCollection termCollection;

    private int nofTexts;

    /**
     * Creates a term collection used for the weighting.
     */
    public void performOperation(DataSet dataSet) {
        // The collection is rebuilt on every run, so counts reflect the dataset as it is now.
        termCollection = new TermCollection();
        termCollection.fillCollection(dataSet);
        nofTexts = dataSet.getNofTexts();
        for (int i = 0; i < dataSet.getNofTexts(); i++) {
            weightWordsInText((Text) dataSet.getTexts().get(i));
        }
    }

    /**
     * Sets a new weight to the terms in the text based on the tf-idf value
     * and the termcollection.
     * @param text
     */
    private void weightWordsInText(Text text) {
        ArrayList terms = text.getTerms();
        for (int i = 0; i < terms.size(); i++) {
            Term term = (Term) terms.get(i);
            // nOccMax is fixed at 1, so TF is the raw frequency rather than a ratio; e.g.
            // frequency 3 in 2 of 10 texts gives 3 × ln(5) ≈ 4.83.
            term.setWeight(WeightHelper.computeTfIdf(nofTexts, termCollection.getNofTexts(term.toString()), 1,
                    term.getFrequency()));
        }
    }

    public ArrayList getProperties() {
        return null;
    }

    public void setProperties(ArrayList properties) {
    }

}
