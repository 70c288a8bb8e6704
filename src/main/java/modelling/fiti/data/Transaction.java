package modelling.fiti.data;

import java.util.ArrayList;
import java.util.Iterator;

public class Transaction {
	private int timestamp;
	private ArrayList items;  //if terms then intergers if not, abstract of some itemlist
	
	/**
	 * @post timestamp is set to -1
	 */
	public Transaction() {	
		this.timestamp	= -1;
		this.items		= new ArrayList();		
	}
	
	/**
	 * @param timestamp
	 */
	public Transaction(int timestamp) {	
		this.timestamp	= timestamp;
		this.items		= new ArrayList();		
	}
	
	/**
	 * @param item
	 * @post adds only item if it is a new item
	 */
	public void addItem(Object item) {
		// Duplicates are dropped using the item's own equals.
		if(items.contains(item) == false) {
			items.add(item);
		}
	}
	
	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * Every item here and in itemset must be an InterItem or the cast throws. Counting all
	 * matching pairs lets duplicate items in itemset still add up to its size.
	 */
	public boolean contains(ItemSet itemset) {
		int count = 0;
		
		for (Iterator iter = items.iterator(); iter.hasNext(); ) {
			Object o = iter.next();
			for (int i = 0; i < itemset.size(); i++) {
				InterItem item1 = (InterItem) o;
				InterItem item2 = (InterItem) itemset.getItem(i);
				
				if (item1.equals(item2)) count++;
			}
		}
		
		return count == itemset.getItems().size();
	}
	
	
	public int getTimestamp() {
		return timestamp;
	}
	
	public String toString() {
		String string= "";
	
		string += "(" + timestamp + ") ";
		
		for(Iterator iter = items.iterator(); iter.hasNext(); ) {
			string += iter.next().toString() + " ";
		}
		
		return string;	
	}
}
