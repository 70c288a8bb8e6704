package modelling.fiti.data;

import java.util.ArrayList;

/**
 * @pre indices used in parameters are one index more than normal 0 base index.
 **/

public class Filt {
	private ArrayList nodes = new ArrayList();

	public void addItemSet(ItemSet itemset) { //itemset with TERMLIST_INDEX
		nodes.add(new Node(itemset));
	}

	/**
	 * Fills children and elements from the current insertion order, so call it once after all
	 * itemsets are added; a second call appends duplicates. Children are only searched among later
	 * nodes, so a superset added before its subset is never linked.
	 */
	public void updatePointers() {
		for (int i = 0; i < nodes.size(); i++) {
			Node parent = (Node) nodes.get(i);
			
			if(parent.itemset.size()==1) {
				// A single-item node counts itself as one of its own elements.
				parent.elements.add(new Integer(i+1));
			}
				
			for (int j = i + 1; j < nodes.size(); j++) {
				Node child = (Node) nodes.get(j);

				// A child is a later node holding every item of the parent plus exactly one more,
				// e.g. parent of size 2, child of size 3.
				if (child.containSet(parent.itemset)
						&& child.itemset.size() == parent.itemset.size() + 1) {

					parent.children.add(new Integer(j + 1));
				}
				
				// Every later node containing a single-item node records that node's 1-based
				// index, so elements lists the size-1 nodes a set is built from.
				if (child.containSet(parent.itemset)
						&& parent.itemset.size() == 1 ) {

					child.elements.add(new Integer(i+1));
				}

			}
		}
	
	}

	/**
	 * 
	 * @param index (1 base notation)
	 * @return itemset stored at the given index
	 */
	public ItemSet getItemSet(int index) {
		return ((Node) nodes.get(index - 1)).itemset;
	}

	public ArrayList getFirstItemSets() {
		ArrayList first = new ArrayList();

		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);

			if (node.itemset.size() == 1) {
				ItemSet set = new ItemSet();
				// The returned sets hold FILT_INDEX items pointing at the node, not the node's own
				// terms.
				set.addItem(new Item(i + 1, Item.FILT_INDEX));
				first.add(set);
			}
		}

		return first;
	}

	/**
	 * @param index of itemset (FILT_INDEX) to get its children from
	 * @return list of indices (FILT INDEX) of children of given ItemSet
	 */
	public ArrayList getChildrenOf(int index) {
		//first convert to 0 base index notation
		if (index - 1 >= 0 && index - 1 < nodes.size()) {
			// The live list is returned, so changes by the caller alter the stored children; an
			// out-of-range index gets a fresh empty list instead.
			return ((Node) nodes.get(index - 1)).children;
		} else {
			return new ArrayList();
		}
	}
	
	public int size() {
		return nodes.size();
	}
	
	
	public ArrayList getAllObjectsIn(int index) {
		if (index - 1 >=0 && index-1 < nodes.size()) {
			return ((Node)nodes.get(index-1)).elements;
		} else {
			return new ArrayList();
		}	
		
	}
	
	public int findIndexOfSet(ItemSet set) {
		// Throws if set is empty, since item 0 is read before any size check.
		if (set.getItem(0).getIndexType() == Item.TERMLIST_INDEX) { //is a itemset with Termlist indices
			for (int i = 0; i < size(); i++) {
				if (((Node) nodes.get(i)).itemset.equals(set)) {
					return i+1;  //convert to 1-base index notation
				}	
			}
			
		} else {  
			return -1; //only TERMLIST_INDEX itemsets are searched
		}
		
		return -1;
	}

	public String toString() {
		String string = "";

		for (int i = 0; i < nodes.size(); i++) {
			string += (i+1) + " "+ ((Node) nodes.get(i)).toString() + "\n";
		}

		return string;
	}

	private class Node {
		private ItemSet itemset;
		private ArrayList children; //stores indices of children in filt
		private ArrayList elements; //stores indices of objects containing the itemset in this node
		

		public Node(ItemSet itemset) {
			this.itemset = itemset; //must be a termlist index itemset
			this.children = new ArrayList();
			this.elements = new ArrayList();
		}

		/**
		 * @param set
		 *            which is a std ItemSet ITEMLIST_INDEX
		 * @return true if every item of set is in this node's itemset
		 */
		public boolean containSet(ItemSet set) {
			// Counting matches instead of stopping early gives the same result; an empty set
			// always counts as contained.
			int counter = 0;
			for (int i = 0; i < set.size(); i++) {
				// Rebuilds the item as a plain Item so an InterItem's timestamp is dropped before
				// lookup in ItemList.
				Item item = new Item(set.getItem(i).getIndex(), set.getItem(i)
						.getIndexType());
				if (itemset.containsItem(item))
					counter++;
			}
			return counter == set.size();
		}
		
		
		public String toString() {
			return itemset.toString()+" "+itemset.getSupport();
		}
	}
}
