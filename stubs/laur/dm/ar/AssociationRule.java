/*
 * Stand-in for the association-rule library's AssociationRule class, which no package registry
 * serves: a rule antecedent -> consequent with its support and confidence, and the interest
 * measures computed from the supports of the rule and of its two sides.
 */
package laur.dm.ar;

public class AssociationRule {

    private Itemset antecedent;
    private Itemset consequent;
    private double support;
    private double confidence;

    public AssociationRule(Itemset antecedent, Itemset consequent, double support, double confidence) {
        this.antecedent = antecedent;
        this.consequent = consequent;
        this.support = support;
        this.confidence = confidence;
    }

    public int antecedentSize() {
        return antecedent.size();
    }

    public int consequentSize() {
        return consequent.size();
    }

    public int getAntecedentItem(int index) {
        return antecedent.get(index);
    }

    public int getConsequentItem(int index) {
        return consequent.get(index);
    }

    public double getSupport() {
        return support;
    }

    public double getConfidence() {
        return confidence;
    }

    public double computeConfidence() {
        return support / antecedent.getSupport();
    }

    public double computeLift() {
        return computeConfidence() / consequent.getSupport();
    }

    public double computePiatetskyShapiro() {
        return support - antecedent.getSupport() * consequent.getSupport();
    }

    public double computeInfluence() {
        return computeConfidence() - consequent.getSupport();
    }
}
