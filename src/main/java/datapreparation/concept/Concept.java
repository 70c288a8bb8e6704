package datapreparation.concept;

import control.Globals;
import control.OperationProperty;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import datapreparation.TextOperation;

import gui.MainFrame;

import java.util.ArrayList;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNode;
import net.didion.jwnl.data.list.PointerTargetNodeList;
import net.didion.jwnl.data.relationship.AsymmetricRelationship;
import net.didion.jwnl.data.relationship.RelationshipFinder;
import net.didion.jwnl.data.relationship.RelationshipList;
import net.didion.jwnl.dictionary.Dictionary;

/**
Concept is the class responsible for extracting high-level concepts from the texts. These are chucnks of text that better describe general concepts that are to be used for clustering. The Concept class relies on the WordNet database and various parts of the Java WordNet Library (JWNL) for finding its concepts.
Basically, this class receives a list of noun candidates from the WSD that will act as material for the extraction of high-level concepts. These candidates will be refered to as Word Sense Nouns henceforth. Through some of the mechanisms of WordNet the Concept class is able to find a higher-level concept that generalizes from the Word Sense Nouns. These higher-level concepts have a hierarchical structure that dictates the distance allowed between the nodes before the concept extraction stops.
*/
public class Concept extends TextOperation{

	/**
	 * Holds the "word#sense" strings of the current text; findConcepts removes each candidate as
	 * it is processed, so later nouns are only paired with nouns that come after them.
	 */
	private ArrayList candidates; //all the Word Sense Nouns of a text
	private int numberOfTerms; //terms in a text
	private int conceptsFound=0;
	private boolean addParentNode=false;
	private int maximumDistanceInHierarchy=5; //referred to as 'maximum distance' henceforth
	private boolean keepOriginalTerms=false;

	public void performOperation(DataSet dataSet){
		if(dataSet.isWsdPerformed()){
			ArrayList<Text> texts=dataSet.getTexts();
			int numberOfTexts=dataSet.getNofTexts();
			for(int i=0;i<numberOfTexts;i++){
				// Candidates are rebuilt per text so nouns from one text are never paired with
				// nouns from another.
				candidates=new ArrayList();
				// Removing then re-inserting at index i replaces the text in place, keeping list
				// size and order unchanged during the loop.
				texts.add(i,extractConcepts(texts.remove(i)));
				// Percentage of texts done, e.g. text 3 of 4 gives 75.
				int progress=(int)((double)(i+1)/(double)numberOfTexts*100.0d);
				if(Globals.showGui)
					MainFrame.getInstance().updateOperationProgress(progress);
				candidates=null;
			}
			System.out.println("Antall konsepter funnet: "+conceptsFound);
		}
		else
			System.out.println("WSD must be performed before concept extraction");
	}
	
	
	/**
	Initialize candidates by storing all the Word Sense Nouns of a text.
	*/
	public void initializeCandidates(ArrayList terms){
		// Bounded by numberOfTerms, which extractConcepts must set before calling this method.
		for(int i=0;i<numberOfTerms;i++){
			Term term=(Term)terms.get(i);
			String termString=term.toString();
			// Only terms carrying a "#sense" suffix are treated as Word Sense Nouns.
			if(termString.contains("#"))
				candidates.add(termString);
		}
	}


	public Text extractConcepts(Text text){
		String stringText=text.toString();
		// Starts from the same id and string but gets terms only through addTerm below.
		Text newText=new Text(text.getTid(),stringText); //an empty text...
		ArrayList terms=text.getTerms();
		numberOfTerms=terms.size();
		initializeCandidates(terms);
		ArrayList concepts=new ArrayList();
		for(int i=0;i<terms.size();i++){
			Term term=(Term)terms.get(i);
			String termString=term.toString();
			// Sense-tagged nouns are replaced by their concepts; all other terms are copied
			// unchanged.
			if(termString.contains("#")) {
				concepts=findConcepts(termString);					
				if(concepts.size()==0){ //no concepts found
					Synset synset=findSynset(termString);
					if(synset!=null){
						// Rewrites the term to the synset's first lemma and its sense number,
						// adding the second lemma after a slash when the synset has more than one
						// word, so synonyms map to one term.
						String word=synset.getWord(0).getLemma();
						int sense = findSense(synset.getOffset(),word);
						if(synset.getWordsSize()>1)
							word=word+"/"+synset.getWord(1).getLemma();
						newText.addTerm(word+"#"+sense,term.getFrequency(),term.getWeight());					
					}
					else
						newText.addTerm(termString,term.getFrequency(),term.getWeight());					
					// Parent terms are added with frequency 1 and weight 0.
					if(addParentNode){
						ArrayList parents=findParent(termString);
						for(int j=0;j<parents.size();j++)
							newText.addTerm(parents.get(j).toString(),1,0);							
					}
				}
				else{
					for(int j=0;j<concepts.size();j++){						
						// Each concept counts toward the total printed after all texts are
						// processed.
						conceptsFound++;											
						newText.addTerm((String)concepts.get(j),1,0);
					}
					// Without this flag the original noun is dropped and only its concepts remain.
					if(keepOriginalTerms){
						Synset synset=findSynset(termString);
						if(synset!=null){
							String word=synset.getWord(0).getLemma();
							int sense = findSense(synset.getOffset(),word);
							if(synset.getWordsSize()>1)
								word=word+"/"+synset.getWord(1).getLemma();
							newText.addTerm(word+"#"+sense,term.getFrequency(),term.getWeight());					
						}
						else
							newText.addTerm(termString,term.getFrequency(),term.getWeight());					
					}
				}
			}
			else {
				if(termString.contains("/COLL")){ //collocations
					newText.addTerm(termString,term.getFrequency(),term.getWeight());
				}
				else if(termString.contains("/NNP"))
					newText.addTerm(termString,term.getFrequency(),term.getWeight());
				else
					newText.addTerm(termString,term.getFrequency(),term.getWeight());
			}
		}
		return newText;
	}


	/**
	Receives a Word Sense Noun in the form (sunset#1) and returns the Synset object that has word sunset with sense 1
	*/	
	public Synset findSynset(String term) {
		// Expects "lemma#n"; a missing "#" or non-numeric sense ends up in the catch and yields
		// null.
		String temp=term.substring(0,term.indexOf("#"));
		try {
			IndexWord candidate=Dictionary.getInstance().getIndexWord(POS.NOUN,temp.toLowerCase());
			int sense=Integer.parseInt(term.substring(term.indexOf("#")+1,term.length()));
			Synset synset=candidate.getSense(sense);
			return synset;
		}catch(Exception e) {
			//lookup failures are frequent and not reported
			return null;
		}
	}
	
	
	/**
	Returns an ArrayList that contains parent(s) to a Synset object
	*/	
	public ArrayList findParent(String termString){
		ArrayList parent=new ArrayList();
		// As in findSynset the lemma is lowercased; a parse failure here is not caught.
		int sense=Integer.parseInt(termString.substring(termString.indexOf("#")+1,termString.length()));
		String lemma=termString.substring(0,termString.indexOf("#"));
		try {
			IndexWord word=Dictionary.getInstance().getIndexWord(POS.NOUN,lemma.toLowerCase());
			// A noun not in WordNet has no parent.
			if(word==null)
				return parent;
			Synset synset=word.getSense(sense);
			Pointer pointer[]=synset.getPointers(PointerType.HYPERNYM);
			// A synset may have several hypernyms; each becomes its own parent term.
			for(int i=0;i<pointer.length;i++){ //in case of multiple parrent
				Pointer pt=pointer[i];
				Synset targetSynset=pt.getTargetSynset();
				int senseTarget = findSense(targetSynset.getOffset(),targetSynset.getWord(0).getLemma());	
				String hypernym=targetSynset.getWord(0).getLemma();
				if(targetSynset.getWordsSize()>1)
					hypernym=hypernym+"/"+targetSynset.getWord(1).getLemma();
				parent.add(hypernym+"#"+senseTarget);
			}
		} catch (JWNLException e) {
			e.printStackTrace();
		}		
		return parent;
	}//end findParent	
	
	
	
	/**
	Find the closest word in Wordnet's hierarchy that is considered to be a generalization of 
	first and second synset.  The hierarchy is searched upwards at a 'maximum distance'
	Applies the JWNL library to access WordNet
	*/
	public String findCommonParent(Synset first, Synset second) {
		String commonParent="";
		try {
			RelationshipFinder rf = RelationshipFinder.getInstance();
			RelationshipList rl = rf.findRelationships(first,second,PointerType.HYPERNYM);
			if(rl.size()>0){
				AsymmetricRelationship relationship = (AsymmetricRelationship) rl.getShallowest();
				// Relationships longer than maximumDistanceInHierarchy are ignored, leaving an
				// empty result.
				if (relationship != null && relationship.getSize() <= maximumDistanceInHierarchy){ //maximum distance
					int parentIndex = relationship.getCommonParentIndex();
					PointerTargetNodeList ptnl = relationship.getNodeList();
					PointerTargetNode ptn = (PointerTargetNode)ptnl.get(parentIndex);
					Synset parent = ptn.getSynset();
					long offset=parent.getOffset();
					String conc = parent.getWord(0).getLemma();
					int sense = findSense(offset,conc);
					// The second lemma is added when the synset has more than one word, as at the
					// other formatting sites.
					if(parent.getWordsSize() > 1)
						conc = conc+"/"+parent.getWord(1).getLemma();
					commonParent = conc+"#"+sense+"";	
				}							
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		// An empty string means no common parent within range; findConcepts relies on this.
		return commonParent;		
	}
	
	
	
	/**
	Finds the category of a Word Sense Noun. Requires a Synset object (that represents a sense of the Word Sense Noun) and returns a String.
	*/ 
	public ArrayList<String> findCategory(Synset candidate) {
		ArrayList<String> categories=new ArrayList<String>();
		Pointer pointer[] = candidate.getPointers(PointerType.CATEGORY);
		// Returns null rather than an empty list when there are no category pointers.
		if(pointer.length==0)
			return null;
		else {			
			for(int i=0;i<pointer.length;i++){ //in case of multiple categories
				String category="";
				Pointer pt = pointer[i];
				try {
					Synset targetSynset = pt.getTargetSynset();
					long offset=targetSynset.getOffset();
					String cat = targetSynset.getWord(0).getLemma();
					int sense = findSense(offset,cat);
					if(targetSynset.getWordsSize() > 1)
						cat = cat+"/"+targetSynset.getWord(1).getLemma();
					category = cat+"#"+sense+"";
					categories.add(category);
				}catch(JWNLException e) {
					e.printStackTrace();
				}
			}
			return categories;
		}	
	}

	
	
	/**
	Finds the sense of a word from a WordNet offset and a string representation of the word. offset is a unique identifier
	of a Synset
	*/
	private int findSense(long offset, String word){
		int sense=-1;
		try {
			IndexWord next=Dictionary.getInstance().getIndexWord(POS.NOUN,word.toLowerCase());
			// A single-sense word is assigned sense 1 without checking the offset.
			if(next.getSenseCount()==1){
				return 1; //only one sense
			}
			else{
				// WordNet senses are 1-based, so the loop runs from 1 to the sense count
				// inclusive.
				for(int i=1;i<=next.getSenseCount();i++) {
					Synset temp=next.getSense(i);
					if(temp.getOffset()==offset){
						return i;
					}
				}
			}
			// -1 means the offset matched none of the word's senses.
			return sense;
		} catch (JWNLException e) {
			e.printStackTrace();
			return sense;
		} catch (NullPointerException npe) {
			npe.printStackTrace();	//when collocations fail to link to synset, e.g. investors_relation/coll | 1 |0.000000
			return sense;
		}
	}			

	
	
	
	/**
	Receives a single Word Sense Noun and returns an ArrayList with the category of the word sense noun and 
	all of the parents (and grandparents up to the maximum distance) that the word sense noun shares with the other ontological nouns of a text.
	*/
	public ArrayList findConcepts(String candidate){
		// Removal happens first, so the candidate is never paired with itself, and each pair of
		// nouns is compared only once per text.
		candidates.remove(candidate);
		ArrayList concepts=new ArrayList();
		// The sense follows the first "#", e.g. "sunset#1" gives word "sunset" and sense 1.
		int senseIndex=candidate.indexOf("#")+1;
		int sense=Integer.parseInt(candidate.substring(senseIndex,candidate.length()));
		String word=candidate.substring(0,senseIndex-1);
		try{
			IndexWord candidateWord=Dictionary.getInstance().getIndexWord(POS.NOUN,word.toLowerCase());
			if(candidate==null)
				return null;
			Synset candidateSynset=candidateWord.getSense(sense);
			ArrayList<String> categories=findCategory(candidateSynset);
			if(categories!=null){
				for(int j=0;j<categories.size();j++){
					concepts.add(categories.get(j));
				}
			}
			// Compares against every remaining candidate and adds one common-parent concept per
			// matching pair.
			for(int k=0;k<candidates.size();k++){
				String temp2=candidates.get(k).toString();
		 		int senseIndex2=temp2.indexOf("#")+1;
				int sense2=Integer.parseInt(temp2.substring(senseIndex2,temp2.length()));
				String word2=temp2.substring(0,senseIndex2-1);
				IndexWord neighbor=Dictionary.getInstance().getIndexWord(POS.NOUN,word2.toLowerCase());
				// An unknown neighbour is skipped, and the candidates after it are still compared.
				if(neighbor==null)
					continue;
				Synset neighborSynset=neighbor.getSense(sense2);
				String concept=findCommonParent(candidateSynset,neighborSynset);
				if(!concept.equals(""))
					concepts.add(concept);
			}
			return concepts;
		}
		catch(Exception e){
			e.printStackTrace();
			return concepts;
		}

	}//end findConcepts


	/**
	Return the Operation properties. Maximum Distance in Hierarchy is the distance allowed before the concept extraction 
	stops.
	 */
	public ArrayList getProperties() {
		ArrayList properties=new ArrayList();
		// Values are passed as strings, and setProperties parses them back using the same names.
		properties.add(new OperationProperty("Maximum distance in hierarchy",maximumDistanceInHierarchy+""));
		properties.add(new OperationProperty("Keep original terms",keepOriginalTerms+""));
		properties.add(new OperationProperty("Add parent node",addParentNode+""));
		return properties;
	}


	/**
	Sets the properties. Maximum Distance in Hierarchy is the distance allowed before the concept extraction stops.
	 */
	public void setProperties(ArrayList properties) {
		for(int i=0;i<properties.size();i++){
			OperationProperty p=(OperationProperty) properties.get(i);
			try{
				// Matching is by exact display name; renaming a property here requires the same
				// change in getProperties.
				if(p.getName().equals("Maximum distance in hierarchy"))
					maximumDistanceInHierarchy=Integer.parseInt(p.getValue());
				else if(p.getName().equals("Keep original terms"))
					keepOriginalTerms=Boolean.parseBoolean(p.getValue());
				else if(p.getName().equals("Add parent node"))
					addParentNode=Boolean.parseBoolean(p.getValue());
			}
			catch(Exception e){
				// A value that cannot be parsed leaves the previous setting unchanged.
				System.out.println("Error parsing property "+p.getName());
			}
		}
	}




}
