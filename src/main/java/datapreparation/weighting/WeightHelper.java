package datapreparation.weighting;

/**
 * Helper class for calculating weights (currently only tf-idf).
 *
 */
public class WeightHelper {
	
	/**
	 * Returns a tf-idf score for the specified term.  
	 * @param numDocsTotal number of documents in the dataset
	 * @param numDocsOcc number of documents containing the term
	 * @param nOccMax number of occurrences of term that occurs most often in the document
	 * @param nOccThisDoc num of occurrences of term in the document
	 * @return
	 */
	public static double computeTfIdf(int numDocsTotal, int numDocsOcc,
			int nOccMax, int nOccThisDoc){
		// With nOccMax of 0 this gives Infinity or NaN rather than throwing.
		double TF = ((double)nOccThisDoc) / ((double)nOccMax);
		// Example: 10 texts, term in 2 gives ln(5) ≈ 1.609; a term in every text gives 0.
		double IDF = Math.log( ( (double)numDocsTotal ) / ( (double)numDocsOcc ) );
		return TF * IDF;
	}
}
