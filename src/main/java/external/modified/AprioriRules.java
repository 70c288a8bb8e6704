/*
 * Indexes each itemset by its sorted item list. For each itemset with two or more items and
 * support at least minSupport, every split into a left part and the rest is tried. A split becomes
 * a rule only when the left part is itself one of the given itemsets and support(set) /
 * support(left) reaches minConfidence.
 */
package external.modified;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import laur.dm.ar.AssociationRule;
import laur.dm.ar.Itemset;

/**
 * Generates association rules A -> I\A from large itemsets I and their subsets A found among the
 * same itemsets.
 */
public class AprioriRules {

	public ArrayList findAssociations(ArrayList itemsets, double minSupport, double minConfidence) {
		HashMap<List<Integer>, Itemset> known = new HashMap<List<Integer>, Itemset>();
		for (int i = 0; i < itemsets.size(); i++)
			known.put(Apriori.items((Itemset) itemsets.get(i)), (Itemset) itemsets.get(i));

		ArrayList rules = new ArrayList();
		for (int i = 0; i < itemsets.size(); i++) {
			Itemset set = (Itemset) itemsets.get(i);
			List<Integer> items = Apriori.items(set);
			if (items.size() < 2 || set.getSupport() < minSupport)
				continue;
			// Every non-empty proper subset, as a bit mask over the set's items.
			for (int mask = 1; mask < (1 << items.size()) - 1; mask++) {
				ArrayList<Integer> left = new ArrayList<Integer>();
				Itemset consequent = new Itemset();
				for (int j = 0; j < items.size(); j++) {
					if ((mask & (1 << j)) != 0)
						left.add(items.get(j));
					else
						consequent.add(items.get(j));
				}
				Itemset antecedent = known.get(left);
				if (antecedent == null)
					continue;
				// For example, a set with support 0.25 and a left part with 0.5 gives confidence
				// 0.5.
				double confidence = set.getSupport() / antecedent.getSupport();
				if (confidence >= minConfidence) {
					// A consequent that matches a known itemset is replaced by it, so the rule
					// carries that itemset's support; otherwise the bare built set is used.
					Itemset knownConsequent = known.get(Apriori.items(consequent));
					rules.add(new AssociationRule(antecedent, knownConsequent != null ? knownConsequent : consequent,
							set.getSupport(), confidence));
				}
			}
		}
		return rules;
	}
}
