package modelling.fiti;

import external.modified.Apriori;
import external.modified.AprioriRules;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import laur.dm.ar.AssociationRule;
import laur.dm.ar.Itemset;

import modelling.fiti.data.Filt;
import modelling.fiti.data.FitTable;
import modelling.fiti.data.InterItem;
import modelling.fiti.data.Item;
import modelling.fiti.data.ItemList;
import modelling.fiti.data.ItemSet;
import modelling.fiti.data.TermList;
import modelling.fiti.data.Transaction;
import modelling.fiti.helpers.DataSetHelper;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.dictionary.Dictionary;

import shef.nlp.wordnet.similarity.SimilarityMeasure;

/**
 * SimpleFiti is a association mining algorithm that mines context of association rules. For example, the algorithm
 * will find time-dependent rules such as: If 'milk' is bought at 11:00, then 'cereal' is bought at 12:00.
 * 
 * It consists of three main steps:
 * 1. Find intra large sets.
 * 2. Find inter large sets by apriori principle.
 * 3. Generate inter association rules
 */
public class SimpleFiti {
	
	// User defined parameters
	private double minSupport;
	private double maxSupport;
	private double maxConfidence;
	private int maxspan;
	private int maxSetSize;
	private boolean pruneRulesByOrderOfTime = true;
	
	//WordNet semantic similarity measure
	private SimilarityMeasure simMeasure;
	
	// Storing all item id and time lists
	private ItemList itemList;

	// Storing all large inter sets
	private ArrayList currentInterLargeSets;
	
	// Taxonomy
	private TermList termList;
	
	// List for every object. Tells where the objectset is located
	private Filt filt;
	
	// Frequent itemsets
	private ArrayList fit;
	
	// Candidates used for processing steps in inter apriori
	private ArrayList candidates;
	
	// Inter association rules found by inter apriori
	private ArrayList rules;

	/**
	 * Constructor, see descriptions over.
	 * @param transactions
	 * @param termList
	 * @param minSupport
	 * @param maxSupport
	 * @param minConfidence
	 * @param maxConfidence
	 * @param maxspan
	 * @param maxSetSize
	 * @param pruneRulesByOrderOfTime
	 */
	public SimpleFiti(ArrayList transactions, TermList termList, double minSupport,
			double maxSupport, double minConfidence, double maxConfidence,
			int maxspan, int maxSetSize, boolean pruneRulesByOrderOfTime) {
		
		this.termList = termList;
		this.minSupport = minSupport;
		this.maxSupport = maxSupport;
		this.maxConfidence = maxConfidence;
		this.maxspan = maxspan;
		this.maxSetSize = maxSetSize;
		this.pruneRulesByOrderOfTime = pruneRulesByOrderOfTime;
		
		itemList = new ItemList();
		currentInterLargeSets = new ArrayList();


		// Step 1
		ArrayList currentLargeSets = findLargeIntraSets(transactions);
		System.out.println("Nof large items:" + currentLargeSets.size());
		
		// Finds and creates filt
		int maxK = createFilt(currentLargeSets);
		System.out.println("Nof itemsets in FILT: " +filt.size());
		System.out.println(filt.toString());
		
		// Creates FIT
		fillFit(maxK, transactions);
		System.out.println("Nof FIT tables: " + fit.size());
		for (int ii = 0 ; ii < fit.size() ; ii++){
			debug("FIT table " + (ii+1) + ": " + ((FitTable)fit.get(ii)).toString());
		}
		
		// Step 2
		interApriori();
		System.out.println("Nof large inter sets: " + currentInterLargeSets.size());
		for (int ii = 0 ; ii < currentInterLargeSets.size() ; ii++){
			debug(((ItemSet)currentInterLargeSets.get(ii)).toString());
		}
		
		debug("Find rules");
		// Step 3 - generate rules
		ArrayList rules = (new AprioriRules()).findAssociations(getItemsets(), minSupport, minConfidence);
		Map<String, String> params = new HashMap<String, String>();
		// Jiang-Conrath similarity is used, with an information content file relative to the
		// working directory. Failure to load does not abort mining.
		params.put("simType", "shef.nlp.wordnet.similarity.JCn");
		params.put("infocontent","file:jwnl"+File.separator+"ic-bnc-resnik-add1.dat");
		try {
			simMeasure = SimilarityMeasure.newInstance(params);
		} catch (Exception e) {
			System.out.println("Similarity Measure not initialized");
			simMeasure = null;
		}
		this.rules = new ArrayList();
		for (int i = 0 ;i < rules.size();i++)
			storeRule((AssociationRule)rules.get(i));
		System.out.println("\nFiti finished " + this.rules.size() + " rules");
	}
	
	
	/**
	 * Used to ensure unique itemsets in candidates list
	 * @param set The itemset that possably has an duplicate entry
	 * @param candidates List which set will be checked against
	 * @return The input set if no duplicate, null if duplicate
	 */
	private ItemSet validateDuplicity(ItemSet set, ArrayList candidates) {
		
		// Duplicate detection relies on ItemSet.equals and is a linear scan, so generating each
		// level costs quadratic time in its candidate count.
		for (int i = 0 ; i < candidates.size() ; i++) {
			ItemSet temp = (ItemSet)candidates.get(i);
			if (temp.equals(set))
				return null;
		}
		
		return set;
	}


	/**
	 * Converts an inter itemset into one FILT indexed item per timestamp.
	 * @param set Itemset to be converted
	 * @return The converted itemset
	 */
	private ItemSet validateFiltIndex(ItemSet set) {
		ItemSet validated = new ItemSet();
		InterItem item = null;
		
		// Items are grouped per relative timestamp. The FILT objects at one time slot are merged
		// into a single FILT set, giving at most one InterItem per timestamp.
		for (int i = 0 ; i < maxspan ; i++) {
			// Copy and clear
			ItemSet clone = (ItemSet)set.clone();
			ItemSet newClone = new ItemSet();
			
			for (int j = 0 ; j < clone.size() ; j++) {
				item = (InterItem)clone.getItem(j);
				if (item.getTimestamp() == i)
					newClone.addItem(item);
			}
			
			// Build filt index for inter large sets
			if (newClone.size() > 0) {
				ArrayList list = new ArrayList();
				clone = new ItemSet();
				
				for (int j = 0 ; j < newClone.size() ; j++) {		
					ItemSet temp = new ItemSet();
					item = (InterItem)newClone.getItem(j);
					temp.addItem(new Item(item.getIndex(), item.getIndexType()));
					temp = generateFiltVersion(temp);
					
					// Each item is expanded to its underlying object sets, so a combined FILT set
					// can be looked up for the whole time slot.
					list.addAll(filt.getAllObjectsIn(filt.findIndexOfSet(temp)));
				}

				for (int j = 0 ; j < list.size() ; j++) 
					clone.addItem(new Item((Integer)list.get(j),Item.FILT_INDEX));				
				
				clone = generateFiltVersion(clone);
				itemList.getItem((new Integer(clone.getItems().get(0).toString())));
				
				// If the merged set is not in FILT, findIndexOfSet returns -1. That -1 is stored
				// as the index here, because this method never returns null.
				validated.addItem(new InterItem(filt.findIndexOfSet(clone),Item.FILT_INDEX, i));
			}
		}
		
		return validated;		
	}
	

	/**
	 * Returns context for a specified item
	 * @param item InterItem to be contextualized
	 */
	public String getPrintableItem(InterItem item) {
		String printable = "";
		
		ItemSet itemSet = new ItemSet();
		itemSet.addItem(new Item(item.getIndex(), item.getIndexType()));
		itemSet = generateFiltVersion(itemSet);
		ArrayList objectSets = filt.getAllObjectsIn(filt.findIndexOfSet(itemSet));
		
		printable += "(";
		for (int j = 0 ; j < objectSets.size() ; j++) {
			Item it = filt.getItemSet(((Integer)objectSets.get(j)).intValue()).getItem(0);
			printable += "'" + termList.getTerm(it.getIndex()) + "' ";
		}
		printable += ", " + item.getTimestamp() + ") ";
		
		return printable;
	}
	
	
	/**
	 * Stores a rule model
	 */
	 @SuppressWarnings("unchecked")
	private void storeRule(AssociationRule rule) {
		
		String left = "";
		String right = "";
		ArrayList leftItems = new ArrayList();
		ArrayList rightItems = new ArrayList();
		
		boolean valid = false;
		int time = -1;
		
		//Do not include rules above the specified max confidence
		if(rule.getConfidence()<=maxConfidence){
			
			//Add all items to the rule left side
			for (int i = 0 ; i < rule.antecedentSize() ; i++) {
				// A rule is kept only if at least one antecedent item lies at relative time 0.
				// This anchors each rule to the start of its window.
				if (((InterItem)itemList.getItem(rule.getAntecedentItem(i))).getTimestamp() == 0) {
					valid = true;
				}
				// The largest antecedent timestamp is tracked so that consequents occurring
				// earlier than it can be rejected below.
				if (pruneRulesByOrderOfTime) {
					if (time < ((InterItem)itemList.getItem(rule.getAntecedentItem(i))).getTimestamp())
						time = ((InterItem)itemList.getItem(rule.getAntecedentItem(i))).getTimestamp();
				}
				InterItem item = (InterItem)itemList.getItem(rule.getAntecedentItem(i));
				left += getPrintableItem((InterItem)itemList.getItem(rule.getAntecedentItem(i)));
				String temp = removeChars(getPrintableItem(item));
				// The printable form is "(terms , timestamp) " with brackets and quotes stripped,
				// so everything before the first comma is the term list. Words carrying '#' are
				// kept as WordNet word#sense tokens.
				temp = temp.substring(0, temp.indexOf(","));
				String []words = temp.split(" ");
				for(int j=0; j<words.length;j++)
					if(words[j].contains("#"))
						leftItems.add(words[j].trim());
			}
			
			
			//Add all rules to the rule right side
			if (valid) {
				for (int i = 0 ; i < rule.consequentSize() ; i++) {
					// With time pruning on, a consequent earlier than the latest antecedent drops
					// the whole rule. Nothing is added to rules for it.
					if ((pruneRulesByOrderOfTime) && (time > ((InterItem)itemList.getItem(rule.getConsequentItem(i))).getTimestamp())) {
						return;
					}
					right += getPrintableItem((InterItem)itemList.getItem(rule.getConsequentItem(i)));
					InterItem item = (InterItem)itemList.getItem(rule.getConsequentItem(i));
					String temp = removeChars(getPrintableItem(item));
					temp = temp.substring(0, temp.indexOf(","));
					String []words = temp.split(" ");
					for(int j=0; j<words.length;j++)
						if(words[j].contains("#"))
							rightItems.add(words[j].trim());
				}
				
				double semanticSimilarity;
				if(leftItems.size()==0 || rightItems.size()==0)
					semanticSimilarity = 0.0;
				else 
					semanticSimilarity = calculateSimilarity(leftItems, rightItems);
				
				rules.add(new Rule("{" + left + "} -> {" + right + "}", 
						           rule.getSupport(), rule.getConfidence(), semanticSimilarity));
			}
		}
	}
	 
	 /**
	  * Calculates the semantic similarity between two sides of a rule  
	  */
	@SuppressWarnings("unchecked")
	private double calculateSimilarity(ArrayList leftSide, ArrayList rightSide){
		double result=0.0;
		double total=0.0;
		int comparisons = 0;
		
		// If the similarity measure failed to load in the constructor, every rule gets similarity
		// 0.
		if (simMeasure == null)
			return 0.0;
		
		for(int i=0; i<leftSide.size(); i++){
			String leftWord = leftSide.get(i).toString();
			
			// A token such as "a/b#2" becomes "a#2". The sense suffix gives the sense, and the
			// part before it is looked up.
			if (leftWord.contains("/")) {
				String temp = leftWord.substring(0, leftWord.indexOf("/"));
				leftWord = temp + leftWord.substring(leftWord.indexOf("#"), leftWord.length());
			}
			
			int sense = findSense(leftWord);
			try {
				// Words are always looked up as nouns. The sense number selects the synset from
				// the base form that the morphological processor finds.
				IndexWord left = Dictionary.getInstance().getMorphologicalProcessor().lookupBaseForm(POS.NOUN, leftWord.substring(0, leftWord.indexOf("#")).toLowerCase());
				Synset leftSynset = left.getSense(sense);
				
				for(int j=0; j<rightSide.size(); j++){
					String rightWord = rightSide.get(j).toString();
					if (rightWord.contains("/")) {
						String temp = rightWord.substring(0, rightWord.indexOf("/"));
						rightWord = temp + rightWord.substring(rightWord.indexOf("#"), rightWord.length());
					}
					int sense2 = findSense(rightWord);
					IndexWord right = Dictionary.getInstance().getMorphologicalProcessor().lookupBaseForm(POS.NOUN, rightWord.substring(0, rightWord.indexOf("#")).toLowerCase());
					Synset rightSynset = right.getSense(sense2);
					
					double sim = simMeasure.getSimilarity(leftSynset, rightSynset);
					total += sim;
					comparisons ++;
				}
			} catch (JWNLException e) {
				e.printStackTrace();
			}
		}
		// Only rules whose two sides both hold at least one '#'-tagged word reach this method. If
		// every WordNet lookup throws, comparisons stays 0 and the result is 0.
		result = comparisons == 0 ? 0.0 : total/comparisons;
		
		return result;
	}
	
	
	/**
	 * Finds the WordNet sense for a specific word 
	 */
	private int findSense(String word){
		int sense = 1;
		// Everything after the first '#' must parse as an integer, or a NumberFormatException is
		// thrown. A word with no '#' would yield the whole string as its sense text.
		String senseString = word.substring(word.indexOf("#")+1, word.length());
		sense = Integer.parseInt(senseString);
		return sense;
	}
	

	/**
	 * Removes unwanted charactes from an item
	 */
	private String removeChars(String item){
		item = item.replaceAll("\\(", "");
		item = item.replaceAll("\\)", "");
		item = item.replaceAll("'", "");
		
		return item;
	}
	 
	
	@SuppressWarnings("unchecked")
	private ArrayList getItemsets() {
		ArrayList list = new ArrayList();
		
		for (int i = 0 ; i < currentInterLargeSets.size() ; i++)
			list.add(DataSetHelper.convertFromItemSet((ItemSet)currentInterLargeSets.get(i)));

		return list;
	}
	
	
	private int createFilt(ArrayList currentLargeSets) {
		int candMax = 0;
		int max = 0;
		
		filt = new Filt();
		
		for (int i = 0 ; i < currentLargeSets.size() ; i++){
			ItemSet set = (ItemSet)currentLargeSets.get(i);
			// Sets larger than maxSetSize are excluded. maxK, the number of FIT tables, is the
			// largest kept set size.
			if (set.size() <= maxSetSize) {
				filt.addItemSet(set);
				candMax = set.size();
				if (candMax > max)
					max = candMax;
			}
		}


		debug("Updating pointers");
		// Pointers must be updated after all sets are added. Lookups such as getChildrenOf and
		// getAllObjectsIn depend on them.
		filt.updatePointers();
		
		return max;
	}
	
	
	@SuppressWarnings("unchecked")
	private void interApriori() {
		int k = 1;
		
		// No large intra set gives no FIT table, and so no inter sets.
		if (fit.isEmpty())
			return;
		
		// Step 2.1 - Analyse time
		ArrayList pointers = analyseTime();
		debug("Nof windows: " + pointers.size());
		for (Object integer : pointers)
			debug("Start at: " + integer);
		// Step 2.2 - create mega transactions
		ArrayList megaTransactions = createMegaTransactions(pointers);
		System.out.println("Nof mega transactions:" + megaTransactions.size());
		for (Object t : megaTransactions)
			debug(((Transaction)t).toString());
		// Step 2.3 - generate 1'st candidates
		candidates = new ArrayList();
		ArrayList firstItems = filt.getFirstItemSets();
		debug("First itemsets:");
		debug(firstItems.toString());
		
		for (int i = 0 ; i < firstItems.size() ; i++)
			candidates.addAll(generateCombinations(((ItemSet)firstItems.get(i)).getItem(0).getIndex()));
		
		debug("Nof 1-candidates: " + candidates.size());
		debug(candidates.toString());
		
		// Step 2.4 - 2.6, update count, store large sets, generate next sets
		while (candidates.size() > 0){		
			// Step 2.4 - Update count
			System.out.println("Updating count on level " + k + ", " + candidates.size() + " candidates");
			updateCount(megaTransactions);
			
			// Step 2.5 - Store large sets
			storeLarge(candidates, pointers.size());
			
			k++;
			
			// maxSetSize caps the inter itemset size, in addition to the intra set size enforced
			// in createFilt.
			if (k > maxSetSize)
				break;
							
			// Step 2.6 - Generate next candidates
			System.out.println("Generate next candidates, k = " + k);
			generateNextCandidates();
			
			debug("Nof " + k + "-candidates: " + candidates.size());
			debug(candidates.toString());
		}
	}
	
		
	@SuppressWarnings("unchecked")
	private ArrayList createMegaTransactions(ArrayList pointers) {
		ArrayList megaTransactions = new ArrayList();
		Transaction t;
		// The end index is computed only from fit table 0. All FIT tables share the same rows
		// because transform adds an entry to every table per transaction.
		FitTable fitTable = (FitTable)fit.get(0);
		int start = 0, end = 0;
		int currTime = 0;
		
		for (int i = 0 ; i < pointers.size() ; i++){
			start = ((Integer)pointers.get(i)).intValue();
			
			// Set up end counter
			int counter = 0;
			int distance = 0;
			currTime = fitTable.getTimestamp(start);
			// The end index is the first row whose cumulative distance from the start timestamp
			// reaches maxspan, or the table end. The window [start, end) therefore spans fewer
			// than maxspan time units.
			while (true){
				counter++;
				if (counter < fitTable.size()){
					if (currTime != fitTable.getTimestamp(counter)){
						distance += (fitTable.getTimestamp(counter) - currTime);
						currTime = fitTable.getTimestamp(counter);
					}
					
					if (distance >= maxspan){
						end = counter;
						break;
					}
				}
				else {
					end = fitTable.size();
					break;
				}
			}

			t = new Transaction();
			for (int j = 0 ; j < fit.size() ; j++){
				fitTable = (FitTable)fit.get(j);
				// Timestamps inside a window are renumbered 0, 1, 2 and so on, per distinct
				// timestamp rather than by actual difference. This makes items from different
				// windows comparable.
				currTime = 0;
				int time = fitTable.getTimestamp(start);
				for (int k = start ; k < end ; k++){
					ArrayList filtIndexes = fitTable.getSets(k);
					
					if (time != fitTable.getTimestamp(k)) {
						time = fitTable.getTimestamp(k);
						currTime ++;
					}
					
					for (int l = 0 ; l < filtIndexes.size() ; l++)
						t.addItem(new InterItem(((Integer)filtIndexes.get(l)).intValue(),Item.FILT_INDEX,currTime));
				}
			}
			megaTransactions.add(t);			
		}
		
		return megaTransactions;
	}
	
	@SuppressWarnings("unchecked")
	private void updateCount(ArrayList megaTransactions) {
		for (int i = 0 ; i < megaTransactions.size() ; i++) {
			Transaction t = (Transaction)megaTransactions.get(i);
			for (int j = 0 ; j < candidates.size() ; j++) {
				ItemSet itemSet = (ItemSet)candidates.get(j);
				if (t.contains(itemSet))
					itemSet.addOne();
			}
		}
	}


	@SuppressWarnings("unchecked")
	private void storeLarge(ArrayList candidatesWithCount, int nofMega) {
		ArrayList temp = new ArrayList();

		for (int i = 0 ; i < candidatesWithCount.size() ; i++) {
			ItemSet set = (ItemSet)candidatesWithCount.get(i);
			// Support is counted over mega transactions (windows), not raw transactions. nofMega
			// must therefore be non-zero, which holds because analyseTime always adds pointer 0.
			set.setSupport((double)set.getCount() / (double)nofMega);
			if (set.getSupport() >= minSupport){
				currentInterLargeSets.add(set);
				temp.add(set);
				debug("Storing: " + set + ", count = " + set.getCount());
			}
		}
		
		// Only large candidates survive as the seed for the next level. This is the apriori
		// pruning step.
		candidates = temp;
	}


	private ArrayList analyseTime() {
		ArrayList pointers = new ArrayList();
				
		FitTable table = (FitTable)fit.get(0);
		int endTime = table.getTimestamp(table.size() - 1);
		int currTime = table.getTimestamp(0);
		int counter = 0;
		int windowTime = 0;
		int first = 0;
		
		pointers.add(new Integer(0));
		
		// Window start pointers are found by walking the first FIT table until the accumulated
		// time gap reaches maxspan. The next window then restarts at the first row after the
		// previous window's initial timestamp, so windows overlap. For example, with timestamps
		// 0,1,2,3 and maxspan 2, the pointers are 0, 1 and 2.
		while (currTime < endTime){
			if (currTime != table.getTimestamp(counter)) {
				if (first == 0)
					first = counter;
				windowTime += table.getTimestamp(counter) - currTime;
				currTime = table.getTimestamp(counter);
			}
			if (windowTime >= maxspan){
				pointers.add(new Integer(first));
				windowTime = 0;
				// Rewinding counter to first makes the scan continue from the new window's start
				// instead of the current position.
				counter = first;
				currTime = table.getTimestamp(counter);
				first = 0;
			}
			counter++;
		}
		
		return pointers;
	}


	@SuppressWarnings("unchecked")
	private void generateNextCandidates() {
		
		ArrayList newCandidates = new ArrayList();
		
		for (int i = 0 ; i < candidates.size() ; i++) {
			ItemSet set = generateFiltVersion((ItemSet)candidates.get(i));
			ArrayList children = filt.getChildrenOf(filt.findIndexOfSet(set));
			
			debug("Children of " + set.toString() + " are " + children.toString());
			
			for (int j = 0 ; j < children.size() ; j++) { 
				ArrayList comb = generateCombinations(filt.getItemSet(((Integer)children.get(j)).intValue()), (ItemSet)candidates.get(i));
				
				debug("Combinations " + comb.toString());
				
				for (int k = 0 ; k < comb.size() ; k++) {
					ItemSet combSet = (ItemSet)comb.get(k);
					debug("Unvalidated: " + combSet);
					combSet = validateFiltIndex(combSet);
					if (combSet != null){
						combSet = validateDuplicity(combSet, newCandidates);
						if (combSet != null)
							newCandidates.add(combSet);					
						else
							debug("Duplicate exist");
					} else
						debug("Not exist in filt ");
				}
			}
		}
		
		candidates = newCandidates;
	}

	@SuppressWarnings("unchecked")
	private ArrayList generateCombinations(ItemSet intraChild, ItemSet interParent) {
		ItemSet interParentFilt = generateFiltVersion(interParent);
		ArrayList combinations = new ArrayList();
		
		// The cloning prevents removing the parent's items from the FILT itemset itself.
		ItemSet intraClone = (ItemSet)intraChild.clone();
		
		// Remove intraparent items from intra version
		for (int i = 0 ; i < interParentFilt.size() ; i++) {
			for (int j = 0 ; j < intraClone.size() ; j++) {
				Item itemFilt = interParentFilt.getItem(i);
				Item item = intraClone.getItem(j);
				if (itemFilt.equals(item)) {
					intraClone.removeItem(j); 
					break;
				}
			}
		}
		
		ArrayList combTime = generateCombinations(filt.findIndexOfSet(intraClone));
		
		// Create new items for interitemset
		for (int i = 0 ; i < combTime.size() ; i++) {
			ItemSet interClone = (ItemSet)interParent.clone();
			// The parent is extended with the new item at each of the maxspan possible time
			// offsets.
			interClone.addItem(((ItemSet)combTime.get(i)).getItem(0));
			combinations.add(interClone);
		}
		
		return combinations;
	}

	@SuppressWarnings("unchecked")
	private ArrayList generateCombinations(int filtIndex) {
		ArrayList combinations = new ArrayList();
		
		// One candidate is created per relative time 0 to maxspan-1 for the given FILT index.
		for (int i = 0 ; i < maxspan ; i++) {
			ItemSet temp = new ItemSet();
			ItemSet iSet = filt.getItemSet(filtIndex);
			ArrayList items = iSet.getItems();
			itemList.getItem(new Integer(items.get(0).toString()));
			temp.addItem(new InterItem(filtIndex, Item.FILT_INDEX, i));
			combinations.add(temp);
		}
		
		return combinations;
	}
	
	@SuppressWarnings("unchecked")
	private void fillFit(int maxK, ArrayList transactions) {
		fit = new ArrayList();
		
		for(int i=0; i < maxK ; i++)
			fit.add(new FitTable());
		
		this.transform(transactions);
	}

	private void transform(ArrayList transactions) {
		for (int i = 0 ; i < transactions.size() ; i++) {
			Transaction t = (Transaction)transactions.get(i);
			for (int j = 0 ; j < fit.size() ; j++) 
				((FitTable)fit.get(j)).addEntry(t.getTimestamp());
			subset(t,0,1, 0);
		}
	}

	
	/**
	 * Subset algorithm used to generate FIT.
	 * @param t Transaction
	 * @param index Start index for subset algorithm
	 * @param k Current k level
	 * @param nodeId FILT index of current parent
	 */
	@SuppressWarnings("unchecked")
	private void subset(Transaction t, int index, int k, int nodeId) {
		ArrayList items = t.getItems();
		
		// At level 1, each single item found in FILT is recorded in table 0. Longer supersets are
		// then explored by recursing only into FILT entries that exist, so sets absent from FILT
		// are never extended.
		if (k == 1) {
			for (int i = index ; i< items.size() ; i++) {
				ItemSet set = new ItemSet();
				Item tempItem = (Item)items.get(i);
				set.addItem(new Item(tempItem.getIndex(),tempItem.getIndexType()));
				set = generateFiltVersion(set);
				int id = filt.findIndexOfSet(set);
				if (id != -1) {
					((FitTable)fit.get(0)).addSet(t.getTimestamp(), id);
					
					debug(k + ": Legger til: " + id + " med tid " + t.getTimestamp());
					
					for (int j = i+1 ; j < items.size() ; j++) {
						
						ItemSet tempSet = (ItemSet)set.clone();
						tempItem = (Item)items.get(j);						
						tempSet.addItem(tempItem);
						tempSet = generateFiltVersion(tempSet);
						id = filt.findIndexOfSet(tempSet);
						if (id != -1) 
							subset(t, j+1, k+1, id);
					}
				}
			}
		} else if (k <= fit.size()) {
			
			((FitTable)fit.get(k-1)).addSet(t.getTimestamp(), nodeId);
			debug(k + ": Legger til: " + nodeId + " med tid " + t.getTimestamp());
			
			for (int j = index ; j < items.size() ; j++) {
				Item tempItem = (Item)items.get(j);
				ItemSet set = (ItemSet)filt.getItemSet(nodeId).clone();
				
				set.addItem(tempItem);
				set = generateFiltVersion(set);
				int id = filt.findIndexOfSet(set);
				if (id != -1)
					subset(t, j+1, k+1, id);
			}			
		}
	}

	
	/**
	 * Step 1 in SimpleFiti algorithm
	 */
	@SuppressWarnings("unchecked")
	private ArrayList findLargeIntraSets(ArrayList transactions) {
		// Convert to data set
		ArrayList external = new ArrayList();
		ArrayList currentLargeSets = new ArrayList();
		
		// Remove time tags
		for (int i = 0 ; i < transactions.size() ; i++) {
			ArrayList items = ((Transaction)transactions.get(i)).getItems();
			ItemSet set = new ItemSet();
			
			// Add items to set
			for (int j = 0 ; j < items.size() ; j++)
				set.addItem((Item)items.get(j));
			
			external.add(DataSetHelper.convertFromItemSet(set));
		}
		
		// Run apriori
		transactions = null;
		System.gc();
		
		
		debug("Find large intra sets");
		debug("Runinng extern algorithm apriori: minSupport = " + minSupport);
		// Intra apriori uses both a support lower and upper bound and a maximum set size.
		ArrayList largeSets = (new Apriori()).findFrequentItemsets(external, termList.nofTerms(), minSupport, maxSupport, maxSetSize);

		for (int i = 0 ; i < largeSets.size() ; i++)
			currentLargeSets.add(DataSetHelper.covertFromItemset((Itemset)largeSets.get(i)));

		// Build set
		return currentLargeSets;
	}
	
	
	private void debug(String string) {
		if (Fiti.DEBUG)
			System.out.println(string);
	}

	
	/**
	 * Get generated large sets
	 * @return
	 */
	public ArrayList getLargeSets() {
		return currentInterLargeSets;
	}
	
	
	/**
	 * Get generated rules
	 * @return
	 */
	public ArrayList getRules() {
		return rules;
	}
	
	public ItemSet generateFiltVersion(ItemSet itemSet) {
		ItemSet newItemSet = new ItemSet();
		
		for (int i = 0 ; i < itemSet.size() ; i++) {
			Item old = itemSet.getItem(i);
			// FILT-indexed items are expanded into the first item of each object set they contain.
			// Other items pass through unchanged.
			if (old.getIndexType() == Item.FILT_INDEX) {
				ArrayList subSet = filt.getAllObjectsIn(old.getIndex());
				for (int j = 0 ; j < subSet.size() ; j++) {
					int index = ((Integer)subSet.get(j)).intValue();
					newItemSet.addItem(filt.getItemSet(index).getItem(0));
				}
			} else
				newItemSet.addItem(old);
		}
		
		return newItemSet;
	}
}
