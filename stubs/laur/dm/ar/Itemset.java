/*
 * Stand-in for the association-rule library's Itemset class, which no package registry serves:
 * a list of item numbers with a support value, holding only the members this project calls.
 */
package laur.dm.ar;

import java.util.ArrayList;

public class Itemset {

    private ArrayList<Integer> items = new ArrayList<Integer>();
    private double support;

    public void add(int item) {
        items.add(item);
    }

    public int get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    public double getSupport() {
        return support;
    }

    public void setSupport(double support) {
        this.support = support;
    }

    public String toString() {
        StringBuilder string = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            string.append(i == 0 ? "" : " ").append(items.get(i));
        }
        return string.toString();
    }
}
