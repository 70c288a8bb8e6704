package external.modified;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import laur.dm.ar.Itemset;

/**
 * Apriori with a lower and an upper support bound and a maximum set size. Returns the large
 * itemsets, smaller sets first, each with its support.
 */
public class Apriori {

	/**
	 * @param transactions Itemsets of item ids 1..nofItems
	 * @return large Itemsets: minSupport <= support <= maxSupport, at most maxSetSize items
	 */
	public ArrayList findFrequentItemsets(ArrayList transactions, int nofItems, double minSupport,
			double maxSupport, int maxSetSize) {
		// Sets let containsAll test a candidate without scanning a list for each item.
		ArrayList<HashSet<Integer>> baskets = new ArrayList<HashSet<Integer>>();
		for (int i = 0; i < transactions.size(); i++)
			baskets.add(new HashSet<Integer>(items((Itemset) transactions.get(i))));

		ArrayList large = new ArrayList();
		ArrayList<List<Integer>> candidates = new ArrayList<List<Integer>>();
		// Level 1 tries every item 1..nofItems; ids outside that range are never counted.
		for (int i = 1; i <= nofItems; i++)
			candidates.add(Collections.singletonList(i));

		for (int k = 1; k <= maxSetSize && !candidates.isEmpty(); k++) {
			ArrayList<List<Integer>> kept = new ArrayList<List<Integer>>();
			for (List<Integer> candidate : candidates) {
				int count = 0;
				for (HashSet<Integer> basket : baskets)
					if (basket.containsAll(candidate))
						count++;
				// Six of eight baskets gives 0.75. With no transactions this is 0/0 = NaN, which
				// fails both bounds, so nothing is kept.
				double support = (double) count / (double) baskets.size();
				// A set above maxSupport is neither returned nor joined, so none of its supersets
				// is ever built.
				if (support >= minSupport && support <= maxSupport) {
					Itemset set = new Itemset();
					for (int item : candidate)
						set.add(item);
					set.setSupport(support);
					large.add(set);
					kept.add(candidate);
				}
			}
			// Each level is added to large before the next, which keeps smaller sets first.
			candidates = join(kept);
		}
		return large;
	}

	/**
	 * Joins sorted k-sets that share their first k-1 items, keeping a (k+1)-set only when every
	 * k-subset of it is large.
	 */
	private ArrayList<List<Integer>> join(ArrayList<List<Integer>> large) {
		HashSet<List<Integer>> known = new HashSet<List<Integer>>(large);
		ArrayList<List<Integer>> next = new ArrayList<List<Integer>>();
		for (int i = 0; i < large.size(); i++) {
			for (int j = i + 1; j < large.size(); j++) {
				List<Integer> a = large.get(i);
				List<Integer> b = large.get(j);
				int k = a.size();
				// Candidates are sorted lists; for k = 1 the shared prefix is empty, so every pair
				// of single items joins.
				if (!a.subList(0, k - 1).equals(b.subList(0, k - 1)))
					continue;
				ArrayList<Integer> joined = new ArrayList<Integer>(a);
				joined.add(b.get(k - 1));
				Collections.sort(joined);
				boolean allLarge = true;
				// Dropping each position in turn gives every k-subset, all of which must be in
				// known.
				for (int drop = 0; drop < joined.size() && allLarge; drop++) {
					ArrayList<Integer> subset = new ArrayList<Integer>(joined);
					subset.remove(drop);
					allLarge = known.contains(subset);
				}
				if (allLarge)
					next.add(joined);
			}
		}
		return next;
	}

	/**
	 * The items of an Itemset, sorted.
	 */
	static List<Integer> items(Itemset set) {
		ArrayList<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < set.size(); i++)
			items.add(set.get(i));
		// Sorting makes equal sets give equal lists, so they work as HashSet and HashMap keys.
		Collections.sort(items);
		return items;
	}
}
