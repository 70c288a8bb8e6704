/*
 * Partitions around the weight of the middle element and recurses on both sides; an empty list
 * calls sort(0, -1), which returns at once.
 */
package external;

import datamodel.Term;

import java.util.List;

/**
 * In-place quicksort of a list of Terms by weight, heaviest first.
 */
public class QuickSort {

	public static void sort(List terms) {
		sort(terms, 0, terms.size() - 1);
	}

	private static void sort(List terms, int low, int high) {
		if (low >= high)
			return;
		double pivot = ((Term) terms.get((low + high) / 2)).getWeight();
		int i = low;
		int j = high;
		while (i <= j) {
			// The comparisons are flipped so heavier terms move left, and an element equal to the
			// pivot stops each scan.
			while (((Term) terms.get(i)).getWeight() > pivot)
				i++;
			while (((Term) terms.get(j)).getWeight() < pivot)
				j--;
			if (i <= j) {
				Object temp = terms.get(i);
				terms.set(i, terms.get(j));
				terms.set(j, temp);
				i++;
				j--;
			}
		}
		sort(terms, low, j);
		sort(terms, i, high);
	}
}
