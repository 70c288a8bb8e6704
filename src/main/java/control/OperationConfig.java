/*
 * Registers the selectable operations as pairs of description and class, in a fixed order, and
 * looks them up in either direction by linear scan. getOperationDescriptions returns the
 * descriptions in registration order. getOperation maps a description back to its class, and
 * getOperationDescription maps a class to its description. isEqual tells whether two operation
 * objects share one of seven checked types.
 */
package control;

import datapreparation.collocation.Collocation;
import datapreparation.concept.Concept;
import datapreparation.filter.Filter;
import datapreparation.noun.Noun;
import datapreparation.partofspeech.PartOfSpeech;
import datapreparation.stemming.Stemming;
import datapreparation.stopword.Stopword;
import datapreparation.tokinize.Tokinize;
import datapreparation.weighting.Weighting;
import datapreparation.wordsensedisambiguation.WordSenseDisambiguation;

import java.util.ArrayList;

import modelling.fiti.Fiti;

public class OperationConfig {
	private ArrayList operations;

	public OperationConfig(){
		operations = new ArrayList();
		// The order of these calls sets the order of the description list.
		addOperation(new Item("Tag texts with POS", PartOfSpeech.class));
		addOperation(new Item("Extract collocations", Collocation.class));
		addOperation(new Item("Disambiguate nouns", WordSenseDisambiguation.class));
		addOperation(new Item("Extract concepts", Concept.class));
		addOperation(new Item("Weight words", Weighting.class));
		addOperation(new Item("Filter terms", Filter.class));
		addOperation(new Item("FITI", Fiti.class));
		addOperation(new Item("Tokenize texts", Tokinize.class));
		addOperation(new Item("Extract nouns", Noun.class));
		addOperation(new Item("Remove stop words", Stopword.class));
		addOperation(new Item("Stem words", Stemming.class));
	}

	public void addOperation(Item operation){
		this.operations.add(operation);
	}

	public ArrayList getOperationDescriptions(){
		ArrayList descriptions = new ArrayList();
		for(int i = 0; i < operations.size(); i++){
			descriptions.add(((Item)operations.get(i)).description);
		}
		return descriptions;
	}

	/**
	 * The first exact, case-sensitive match wins; an unknown description yields null, and a null
	 * description throws.
	 */
	public Class getOperation(String description){
		Class c = null;
		for(int i = 0; i < operations.size(); i++){
			if(description.equals(((Item)operations.get(i)).description)){
				c = ((Item)operations.get(i)).c;
				break;
			}
		}
		return c;
	}
	
	/**
	 * Classes are compared with equals, so a subclass of a registered class is not found and
	 * yields an empty string.
	 */
	public String getOperationDescription(Class c){
		String desc = "";
		for(int i = 0; i < operations.size(); i++){
			Item item = (Item)operations.get(i);
			if(c.equals(item.c)){
				return item.description;
			}
		}
		return desc;
	}
	
	/**
	 * instanceof also accepts subclasses; a pair of Collocation objects, for example, returns
	 * false unless both also extend one of the seven checked types.
	 */
	public boolean isEqual(Operation op1, Operation op2){
		if(	(op1 instanceof Filter && op2 instanceof Filter) ||
			(op1 instanceof Fiti && op2 instanceof Fiti) ||
			(op1 instanceof Noun && op2 instanceof Noun) ||
			(op1 instanceof Stemming && op2 instanceof Stemming) ||
			(op1 instanceof Stopword && op2 instanceof Stopword) ||
			(op1 instanceof Tokinize && op2 instanceof Tokinize) ||
			(op1 instanceof Weighting && op2 instanceof Weighting)){
			return true;
		}else{
			return false;
		}
	}

	private class Item{
		
		private String description;
		private Class c;
		
		public Item(String description, Class c){
			this.description = description;
			this.c = c;
		}
	}
}
