/*
 * Converts between this program's ItemSet and the library Itemset, copying support across and
 * matching items through their 1-based positions in the shared ItemList.
 */
package modelling.fiti.helpers;

import laur.dm.ar.Itemset;

import modelling.fiti.data.ItemList;
import modelling.fiti.data.ItemSet;

public class DataSetHelper {
	public static ItemSet covertFromItemset(Itemset itemset) {//itemset with ITEMLIST_INDICES
		ItemSet cluster = new ItemSet();

		for (int i = 0; i < itemset.size(); i++) {
			// Each int is read as an ItemList index; addItem then finds the equal stored item and
			// keeps that same index.
			cluster.addItem(ItemList.INSTANCE.getItem(itemset.get(i)));
		}
		cluster.setSupport(itemset.getSupport());

		return cluster;
	}

	public static Itemset convertFromItemSet(ItemSet cluster) {  //cluster with ITEMLIST_INDICES
		Itemset itemset = new Itemset();

		for (int i = 0; i < cluster.size(); i++) {
			itemset.add(cluster.getItemListIndex(i));
		}

		itemset.setSupport(cluster.getSupport());

		return itemset;
	}

}
