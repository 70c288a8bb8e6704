package modelling.fiti.data;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Stores ItemList indices rather than items, so every ItemSet depends on ItemList.INSTANCE
 * existing first.
 */
public class ItemSet {
	private ArrayList items;

	private int count; //counter to count the number of objects in the dataset that contain this itemset
									//used to compute support
	private double support; 

	public ItemSet() {
		items = new ArrayList();
		count = 0;
		support = 0;
	}

	public void addItem(Item item) {
		// Adding an item registers it in ItemList if new; duplicates within a set are not
		// prevented.
		items.add(new Integer(ItemList.INSTANCE.addItem(item)));
	}

	public int getItemListIndex(int i) {
		return ((Integer) items.get(i)).intValue();
	}
	
	public void removeItem(int index) {
		items.remove(index);
	}

	/**
	 * @param i
	 * @return item with given index (0 index_access)
	 */
	public Item getItem(int i) {
		//find the item

		return ItemList.INSTANCE.getItem(getItemListIndex(i));
	}

	public ArrayList getItems() {
		return items;
	}

	public int size() {
		return items.size();
	}

	public boolean containsItem(Item object) {
		// An unknown item looks up -1, which is never stored, so the answer is false.
		return items.contains(new Integer(ItemList.INSTANCE.indexOfItem(object)));
	}

	public boolean equals(Object object) {
		int count = 0;
		
		if (object instanceof ItemSet) { // convert to correct itemsettype
			ItemSet itemset = (ItemSet) object;

			// Every item of the argument is in this set, and both sets have the same size.
			for (int i = 0; i < itemset.size(); i++) {
				// check if each element of
				// itemset is contained in
				// 'this'
				
				if (this.containsItem(itemset.getItem(i)))
					count++;
			}

			
			
			return count == itemset.size() && itemset.size() == size();
		} else {
			return false;
		}
	}

	/**
	 * Equal sets hold the same items in any order, so the hash is that of the distinct indices.
	 */
	public int hashCode() {
		return new HashSet(items).hashCode();
	}

	public void addOne() {
		count++;
	}

	public int getCount() {
		return count;
	}

	public void setSupport(double support) {
		this.support = support;
	}

	public double getSupport() {
		return support;
	}
	
	/**
	 * Item clones are added through ItemList, which maps them to the same indices; count and
	 * support start at zero.
	 */
	public ItemSet clone() {
		ItemSet clone = new ItemSet();
		
		for (int i = 0; i < items.size(); i++) {
			clone.addItem((Item)getItem(i).clone());
		}
		return clone;
	}

	public String toString() {
		String string = "[";

		for (int i = 0; i < size(); i++) {
			string += getItem(i).toString() + " ";
		}

		string += "]";
		
		return string;
	}
}
