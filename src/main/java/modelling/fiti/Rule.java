/*
 * Holds one rule's text with its support, confidence and similarity, and formats the numbers for
 * display: support and confidence to two decimals, similarity to four.
 */
package modelling.fiti;

import java.text.DecimalFormat;

/**
 * Just a class to contain the confidence and support value.
 * 
 * 
 */

public class Rule {

    private String rule;
    private double support;
    private double confidence;
    private double similarity;
    private DecimalFormat df;
    private DecimalFormat df2;

    public Rule(String rule, double support, double confidence, double similarity) {
        this.rule = rule;
        this.support = support;
        this.confidence = confidence;
        this.similarity = similarity;
        // Both formats use the default locale's decimal separator; with a period, support 0.5
        // shows as "0.50" and similarity 0.12 as "0.1200".
        df = new DecimalFormat("0.00");
        df2 = new DecimalFormat("0.0000");
    }

    public String getRule() {
        return rule;
    }

    public String getSupport() {
        return df.format(support);
    }

    public String getConfidence() {
        return df.format(confidence);
    }

    public String getSimilarity() {
        return df2.format(similarity);
    }

    @Override
    public String toString() {
        // Uses the formatted values, for example "r, confidence: 0.80, support: 0.25, similarity:
        // 0.1200".
        return rule + ", confidence: " + this.getConfidence() + ", support: " + this.getSupport() + ", similarity: "
                + this.getSimilarity();
    }

}
