package modelling.fiti.data;

import java.util.ArrayList;

//Handler for items to make itemsets only store ints
//every new item generated during the proces should go through this class
public class ItemList {
	/**
	 * Set by the most recent constructor call; creating another ItemList replaces the one all
	 * ItemSets resolve through.
	 */
	public static ItemList INSTANCE; //singleton
	private ArrayList<Object>itemset;  //stores the 'standard Items read from file
	private ArrayList clusters;
	
	public int getSize() {
		return itemset.size();
	}
	
	public ItemList() {
		itemset =  new ArrayList();
		clusters = new ArrayList();	
		
		INSTANCE = this;
	}
	
	/**
	 * @param object item or iteritem
	 * @return the index (1 base notation)
	 */
	public int addItem(Item object) {
		// Linear search for an equal item; a duplicate returns its existing index, so each
		// distinct item is stored once.
		for (int i = 0; i < itemset.size(); i++) {
			if (object instanceof InterItem) {
				if (((InterItem)object).equals(itemset.get(i))) {
					return i+1; // convert to 1 base notation
				}	
			} else {
				if (object.equals(itemset.get(i))) 
					return i+1;
			}	
		}
		
		itemset.add(object);
		// A new item gets the next 1-based index, e.g. the third stored item returns 3.
		return itemset.size();
	}
	
	public int indexOfItem(Item object) {
		for (int i = 0; i < itemset.size(); i++) {
			Item item = (Item) itemset.get(i);
			if (object.equals(item)) {
				return i+1;
			}	
			
		}
		
		// Not found gives -1, which never matches a stored index.
		return -1;
	}
	
	/**
	 * @param i
	 * @return item with given index (1 base notation)
	 */
	public Item getItem(int i) {
		//find the item
		
		return (Item) itemset.get(i-1);
	}
	
	public String toString() {
		return itemset.toString();
	}
}
