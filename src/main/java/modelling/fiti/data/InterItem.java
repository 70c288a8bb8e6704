/*
 * Adds a timestamp to an item, so the same index and type at two different times count as distinct
 * items in equality and in the item list's deduplication.
 */
package modelling.fiti.data;

public class InterItem extends Item {
	private int timestamp;
	
	public InterItem(int index, int indexType, int timestamp) {
		super(index, indexType);
		this.timestamp = timestamp;	
	}
	
	public Object clone() {
		return new InterItem(index, type, timestamp);
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	public int getTimestamp() {
		return this.timestamp;
	}
	
	public boolean equals(Object object) {
		if (object instanceof InterItem) {
			InterItem i = (InterItem) object;
			// Matches only another InterItem with the same timestamp, index and type.
			return (this.timestamp == i.getTimestamp()) && super.equals(object);
		} else {
			return false;
		}
	}
	
	public String toString() {
		return super.toString() + "(" + this.timestamp + ")";
	}
}
