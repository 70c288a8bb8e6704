package modelling.fiti.data;

import java.util.ArrayList;

/**
 * Class which indicates which filt sets occur at what timestamp in the data
 * includes both FILT and FITI sets.
 * 
 */
public class FitTable {
	/**
	 * Rows keep insertion order; lookups by timestamp scan linearly and take the first match.
	 */
	private ArrayList table = new ArrayList();

	public int size() {
		return table.size();
	}

	/**
	 * 
	 * @param timestamp 
	 */
	public void addEntry(int timestamp) {
		table.add(new TableEntry(timestamp));
	}

	/**
	 * @param timestamp timestamp to indicate at which timestamp the set occurs in the data
	 * @param itemsetIndex itemset/Filt index representing the set
	 */
	public void addSet(int timestamp, int itemsetIndex) {
		((TableEntry) table.get(findEntry(timestamp))).addSet(new Integer(
				itemsetIndex));
	}

	/**
	 * @param index (time index in filitable
	 * @return list of FILT indices or FITI itemset indices occurring in the data at
	 * the specified index.
	 */
	public ArrayList getSets(int index) {
		// The index is a row position starting at 0, not a timestamp; the live list is returned.
		return ((TableEntry) table.get(index)).sets;
	}

	/**
	 * @param index
	 * @return timestamp of row with given index
	 */
	public int getTimestamp(int index) {
		return ((TableEntry) table.get(index)).timestamp;
	}

	private int findEntry(int timestamp) {
		for (int i = 0; i < table.size(); i++) {
			if (timestamp == ((TableEntry) table.get(i)).timestamp)
				return i;
		}

		// -1 means no row with this timestamp.
		return -1;
	}


	public String toString() {
		return table.toString();
	}

	private class TableEntry {
		private int timestamp;
		private ArrayList sets; //list of FILT indices

		public TableEntry(int timestamp) {
			this.timestamp = timestamp;
			sets = new ArrayList();
		}

		public void addSet(Object object) {
			sets.add(object);
		}

		public String toString() {
			return "(" + sets.toString() + ", " + timestamp + ")";
		}
	}
}
