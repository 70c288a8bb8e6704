/*
 * Static flags shared across the program; the Control constructor sets showGui.
 */
package control;

public class Globals {
	
	public static boolean showGui;
	public static boolean useClustering = false;
	
}
