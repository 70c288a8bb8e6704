/*
 * An item is an index plus an index type; TERMLIST_INDEX (0) or FILT_INDEX (1) tells which list
 * the index points into, and equality compares those two fields.
 */
package modelling.fiti.data;

public class Item {
	public static int TERMLIST_INDEX = 0;
	public static int FILT_INDEX = 1;
	
	protected int index;
	protected int type; //index out of what is represented by the index
	
	public Item(int index, int indexType) {
		this.index = index;
		this.type = indexType;
	}
	
	public int getIndex() {
		return index;
	}
	
	public int getIndexType() {
		return type;
	}
	
	public Object clone() {
		return new Item(index, type);
	}
	
	public boolean equals(Object object) {
		if (object instanceof Item) {
			Item i = (Item) object;
			// A subclass instance such as an InterItem also matches here, since its timestamp is
			// not compared.
			return (this.index == i.getIndex() && this.type == i.getIndexType());
		} else {
			return false;
		}	
	}
	
	public String toString() {
		return index + ":" + type;
	}
}
