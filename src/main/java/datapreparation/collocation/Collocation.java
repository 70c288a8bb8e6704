package datapreparation.collocation;

import control.Globals;
import control.OperationProperty;

import datamodel.DataSet;
import datamodel.Text;

import datapreparation.TextOperation;
import datapreparation.stopword.EnglishStopwords;

import gui.MainFrame;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.StringTokenizer;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.dictionary.Dictionary;

public class Collocation extends TextOperation {

	private Collection collection;

	private int totalNoOfTokens;

	/**
	 * Critical chi-square value for one degree of freedom at the 0.05 level. A pair is accepted as
	 * a collocation when its statistic reaches or exceeds this value.
	 */
	private double significanceValue = 3.841;

	private ArrayList<String> dividers;

	private EnglishStopwords stopwords;

	private MainFrame mainFrame = null;

	private boolean adjectives = true;

	private boolean verbs = true;

	private boolean adverbs = false;

	private boolean numbers = false;

	private int collocations = 0;

	private ArrayList originalTexts;

	public Collocation() {
		dividers = new ArrayList<String>();
		this.dividers.add("'");
		this.dividers.add(",");
		this.dividers.add("«");
		this.dividers.add("(");
		this.dividers.add(")");
		this.dividers.add("»");
		this.dividers.add(":");
		this.dividers.add(";");
		this.dividers.add("\"");

		stopwords = new EnglishStopwords();
	}

	public void performOperation(DataSet dataSet) {
		// Extraction relies on word/TAG tokens, so it only runs once part-of-speech tagging has
		// been done on the data set.
		if (dataSet.isPartOfSpeechPerformed()) {

			collection = new Collection();

			int numberOfTexts = dataSet.getNofTexts();

			if (Globals.showGui) {
				mainFrame = MainFrame.getInstance();
			}

			// fill the collection with all words from original texts
			collection.fillCollection(dataSet);
			// This is the N of the chi-square test. It must be computed from the whole collection
			// before any text is processed.
			totalNoOfTokens = collection.getTotalNumberOfTokens();

			// obtain all texts from the dataset
			ArrayList texts = dataSet.getTexts();

			// Shallow snapshot of the tagged texts. calculateCollocation reads word adjacency from
			// it by document index while the live list is replaced text by text.
			originalTexts = (ArrayList) dataSet.getTexts().clone();

			// execute collocation on every text
			for (int i = 0; i < numberOfTexts; i++) {
				// Replace the text at index i in place. The remove happens first, so the add puts
				// the new text back at the same position and the list order and size stay the
				// same.
				texts.add(i, extractTermsFromText((Text) texts.remove(i)));

				// update progress
				if (Globals.showGui && mainFrame != null) {
					int progress = (int) ((double) (i + 1) / numberOfTexts * 100);
					mainFrame.updateOperationProgress(progress);
				}
			}

			// report the total number of collocations found
			System.out.println("Total number of collocations: " + collocations);

			// set the collocation flag in the data set as true
			dataSet.setCollocationPerformed(true);
		} else
			System.out
					.println("Part of speech must be performed before collocation...");
	}

	/**
	 * Extract terms from a given text. Store the extracted terms in a Text
	 * object, label the terms with part-of-speech information
	 * 
	 * @param text
	 *            to be searched for terms
	 * @return Text object containing terms extracted from the text, labeled
	 *         with part-of-speech
	 */
	public Text extractTermsFromText(Text text) {

		String stringText = text.toString();

		Text newText = new Text(text.getTid(), stringText);
		// The text is emptied before extraction. Each sentence then appends its extracted terms
		// through extractTermsFromSentence.
		newText.changeText("");

		// divide text into sentences
		ArrayList sentences = findSentences(stringText);

		for (int i = 0; i < sentences.size(); i++) {
			String sentence = sentences.get(i).toString();

			extractTermsFromSentence(sentence, newText);

		}

		return newText;
	}

	/**
	 * Convert a given noun to its lemma form
	 * 
	 * @param word
	 *            with part-of-speech information to convert
	 * @return the new form of the word
	 */
	public String findNounLemma(String word) {
		// Returns "" when WordNet has no noun base form or the lookup fails, and callers skip
		// empty results. The word must contain "/NN", otherwise substring throws.
		String lemma = "";

		// get the actual word
		String temp = word.substring(0, word.indexOf("/NN"));
		temp = this.removeChars(temp);

		// obtain the stemmed word
		IndexWord w;
		try {
			w = Dictionary.getInstance().getMorphologicalProcessor()
					.lookupBaseForm(POS.NOUN, temp.toLowerCase());

			if (w != null) {
				lemma = w.getLemma() + "/NN";
			}

		} catch (JWNLException e) {
			e.printStackTrace();
		}

		return lemma;

	}

	public void extractTermsFromSentence(String sentence, Text newText) {

		String newStringText = "";

		String[] words = sentence.split(" ");
		String word = "";
		String word2 = "";
		String word3 = "";
		String word4 = "";
		// perform collocation
		for (int i = 0; i < words.length; i++) {
			word = words[i];
			word2 = "";
			word3 = "";
			word4 = "";

			if (word.indexOf("/RB") != -1 && this.adverbs) {
				String adverb = word;

				// add adverb to new text
				newText.addTerm(removeChars(adverb), 1, 0);

				newStringText += " " + removeChars(adverb);
			} else
			// if the word is an adjective
			if (word.indexOf("/JJ") != -1 && this.adjectives) {
				String adjective = "";

				try {
					// get the actual word
					String adj = word.substring(0, word.indexOf("/JJ"));

					adj = this.removeChars(adj);

					// Hyphenated adjectives skip the WordNet lookup and the stopword check, and
					// are kept as they are.
					if (!adj.contains("-")) {

						IndexWord w = Dictionary.getInstance()
								.getMorphologicalProcessor()
								.lookupBaseForm(POS.ADJECTIVE, adj.toLowerCase());
						if (w != null) {
							// Used only as a stopword test. If stopword removal leaves something,
							// the lemma is kept and tagged with /JJ.
							adjective = this.stopwords
									.removeStopwords(w.getLemma().trim());

							if (!adjective.equals("")) {
								adjective = w.getLemma() + "/JJ";
							}
						}
					} else {
						adjective = adj + "/JJ";
					}
				} catch (JWNLException e) {
					e.printStackTrace();
				}

				if (!adjective.equals("")) {
					// add adjective to new text
					newText.addTerm(adjective, 1, 0);

					newStringText += " " + adjective;

				}
			}

			else if (word.indexOf("/VB") != -1 && this.verbs) {

				String temp = words[i].substring(0, words[i].indexOf("/VB"));
				temp = this.removeChars(temp);

				IndexWord w;
				String verb = "";
				try {
					w = Dictionary.getInstance().getMorphologicalProcessor()
							.lookupBaseForm(POS.VERB, temp.toLowerCase());
					if (w != null) {

						verb = this.stopwords
								.removeStopwords(w.getLemma().trim());
						if (!verb.trim().equals("")) {
							verb = w.getLemma() + "/VB";

							// add verb to new text
							newText.addTerm(verb, 1, 0);

							newStringText += " " + verb;

						}
					}

				} catch (JWNLException e) {
					e.printStackTrace();
				}

			} else if (word.indexOf("/CD") != -1 && this.numbers) {
				String numbers = word;

				newStringText += " " + numbers;
				// add number to new text
				newText.addTerm(numbers, 1, 0);
			} else if (word.indexOf("/NN") != -1) {

				/* Proper nouns */
				// noun phrase consists of up to four terms (possibly
				// containing an inflection)
				if (word.indexOf("/NNP") != -1) {

					word = removeChars(word);

					// get next word if it exists
					if (i + 1 < words.length) {
						word2 = words[i + 1];
					}

					if (i + 2 < words.length) {
						word3 = words[i + 2];
					}

					if (i + 3 < words.length) {
						word4 = words[i + 3];
					}

					word2 = removeChars(word2);
					word3 = removeChars(word3);
					word4 = removeChars(word4);

					String inflection = "";
					String properNounOne = "";
					String properNounTwo = "";
					String properNounThree = "";
					String compoundNoun = "";

					// if next two words are proper nouns separated by a word
					// containing an inflection (like "of")
					if (word2.indexOf("/IN") != -1
							&& (!word2.contains("with") && word3
									.indexOf("/NNP") != -1)) {

						properNounOne = word.substring(0, word.indexOf("/NNP"));
						inflection = word2.substring(0, word2.indexOf("/IN"));
						properNounTwo = word3.substring(0, word3
								.indexOf("/NNP"));

						compoundNoun = properNounOne + "_" + inflection + "_"
								+ properNounTwo;

						if (word4.indexOf("/NNP") == -1) {
							newText.addTerm(compoundNoun + "/NNP", 1, 0);
							newStringText += " " + compoundNoun + "/NNP";

							// Skip the inflection and the second noun. The loop increment then
							// moves past the current word.
							i += 2;
						} else {
							properNounThree = word4.substring(0, word4
									.indexOf("/NNP"));
							compoundNoun = compoundNoun + "_"
									+ properNounThree + "/NNP";

							newText.addTerm(compoundNoun, 1, 0);
							newStringText += " " + compoundNoun;

							i += 3;
						}

					}
					// if the next two words are all part of a compound noun
					else if (word2.indexOf("/NNP") != -1) {

						// if compound has three elements
						if (word3.indexOf("/NNP") != -1) {

							String wordOne = word.substring(0, word
									.indexOf("/NNP"));
							String wordTwo = word2
									.substring(0, word2.indexOf("/NNP"));
							String wordThree = word3.substring(0, word3
									.indexOf("/NNP"));
							String compound = wordOne + "_" + wordTwo + "_"
									+ wordThree + "/NNP";

							// add term to text
							newText.addTerm(compound, 1, 0);

							// add term to newstring text
							newStringText += " " + compound;

							// skip ahead to next word after collocation
							i += 2;

							compound = "";
						} else {
							// compound of two elements

							String wordOne = word.substring(0, word
									.indexOf("/NNP"));
							String wordTwo = word2
									.substring(0, word2.indexOf("/NNP"));
							String compound = wordOne + "_" + wordTwo
									+ "/NNP";

							// add term to text
							newText.addTerm(compound, 1, 0);

							// add term to newstring text
							newStringText += " " + compound;

							// skip ahead to next word after collocation
							i += 1;

							compound = "";
						}
					} else {
						// single proper noun
						String properNoun = removeChars(word);

						newStringText += " " + properNoun;
						newText.addTerm(properNoun, 1, 0);
					}

				}
				/* Common nouns */
				else {
					boolean firstWordIsValid = wordIsValid(word);
					boolean secondWordIsValid = false;

					// get next word if it exists
					if (i + 1 < words.length) {
						word2 = words[i + 1];

						if (word2.indexOf("/NN") != -1
								&& word2.indexOf("/NNP") == -1)
							secondWordIsValid = wordIsValid(word2);
					}

					// obtain third word if exists
					if (i + 2 < words.length) {
						word3 = words[i + 2];
					}

					// current word is valid and singular
					if (firstWordIsValid && word.indexOf("/NNS") == -1) {
						// second word is valid,
						// not containing divider at start (so it doesn't break
						// up the phrases too much...)
						// don't allow first word to end in a comma
						// ensure that the two words are different
						if (secondWordIsValid && !firstCharIsDivider(word2)
								&& !wordEndsWithComma(word)
								&& !word.equals(word2)) {
							// calculate collocation
							boolean collocation = calculateCollocation(word,
									word2);

							// if term is a collocation
							if (collocation) {

								String tempWord = removeChars(word.substring(0,
										word.indexOf("/")));
								String tempWord2 = removeChars(word2.substring(
										0, word2.indexOf("/")));

								String coll = generateCollocation(tempWord,
										tempWord2);

								newText.addTerm(coll, 1, 0);
								newStringText += " " + coll;

								// skip ahead to next word after collocation
								i++;

								coll = "";

								collocations++;

							}
							// use convert to lemma
							else {
								// do stemming on words
								String noun = findNounLemma(word);

								if (!noun.equals("")) {
									// add the term to the text
									newText.addTerm(noun, 1, 0);
									newStringText += " " + noun;
								}
							}
						}
						// use convert to lemma
						else {
							String noun = findNounLemma(word);

							if (!noun.equals("")) {
								// add the term to the text
								newText.addTerm(noun, 1, 0);
								newStringText += " " + noun;
							}
						}
					} else
					// if plural noun, convert to lemma form
					if (firstWordIsValid && word.indexOf("/NNS") != -1) {

						// do stemming on noun
						String noun = findNounLemma(word);

						if (!noun.equals("")) {
							newText.addTerm(noun, 1, 0);
							newStringText += " " + noun;
						}

					}

				}
			}
		}
		// update the text string representation
		newText.appendText(newStringText.trim());
	}

	/**
	 * Generate a new collocation from two words, removing hyphens and
	 * converting the new term to its lemma
	 * 
	 * @param firstWord
	 *            the first word in the collocation
	 * @param secondWord
	 *            the second word in the collocation
	 * @return the collocation that was generated
	 */
	public String generateCollocation(String firstWord, String secondWord) {
		String collocation = "";

		String partOne = "";
		String partTwo = "";

		try {
			if (firstWord.contains("-")) {
				partOne = firstWord.replaceAll("-", "_");
				collocation += partOne;
			} else {
				IndexWord first = Dictionary
						.getInstance()
						.getMorphologicalProcessor()
						.lookupBaseForm(POS.NOUN, firstWord.toLowerCase());
				if (first != null) {
					partOne = first.getLemma();
					collocation += partOne;
				}
			}

			if (secondWord.contains("-")) {
				partTwo = secondWord.replaceAll("-", "_");
				collocation += "_" + partTwo + "/COLL";
			} else {
				IndexWord second = Dictionary
						.getInstance()
						.getMorphologicalProcessor()
						.lookupBaseForm(POS.NOUN, secondWord.toLowerCase());
				if (second != null) {
					partTwo = second.getLemma();
					collocation += "_" + partTwo + "/COLL";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Falls back to the raw words when neither lemma was found. If only one part resolves, the
		// result is partial, for example "_x/COLL" when only the second word resolves.
		if (collocation.equals("")) {
			collocation = firstWord + "_" + secondWord + "/COLL";
		}

		return collocation;
	}

	/**
	 * Check if a word is valid for the term list Note that invalid words are
	 * still included in the collocation of terms
	 * 
	 * @param word
	 *            to check if valid, with part-of-speech information
	 * @return true if the word is valid
	 */
	public boolean wordIsValid(String word) {

		// strip the part-of-speech tag
		word = word.substring(0, word.indexOf("/"));

		word = this.removeChars(word);

		word = word.toLowerCase();

		IndexWord test;
		try {
			test = Dictionary.getInstance().getMorphologicalProcessor()
					.lookupBaseForm(POS.NOUN, word);
			// Words unknown to WordNet as nouns are treated as invalid. They then fall through and
			// produce no term.
			if (test == null) {
				return false;
			}

			// Lemmas shorter than two characters are rejected along with stopwords.
			if (wordIsStopword(test.getLemma()) || test.getLemma().length() < 2) {
				return false;
			} else {
				return true;
			}
		} catch (JWNLException e) {
			System.out.println("Problem accessing WordNet data...");
		}
		return false;
	}

	/**
	 * Check if a given word is a stopword
	 * 
	 * @param word
	 *            string representation of the word to check
	 * @return true if the word is a stopword; false otherwise
	 */
	public boolean wordIsStopword(String word) {

		word = stopwords.removeStopwords(word);

		if (word.trim().equals(""))
			// word is stopword
			return true;
		else
			// word is not a stopword
			return false;
	}

	/**
	 * Determine if two words combine to form a collocation
	 * 
	 * @param firstWord
	 *            of pair to combine
	 * @param secondWord
	 *            of pair to combine
	 * @return true if the two words combine to form a collocation
	 */
	public boolean calculateCollocation(String firstWord, String secondWord) {

		boolean result = false;

		firstWord = removeChars(firstWord);
		secondWord = removeChars(secondWord);

		// obtain frequency of each word
		int w1 = collection.getFrequency(firstWord);
		int w2 = collection.getFrequency(secondWord);

		int w1w2 = 0;
		int neither = 0;

		// if w1 and w2 have a frequency of one, w1w2 will also have a
		// frequency of one
		if (w1 == 1 && w2 == 1)
			w1w2 = 1;
		else {
			// word pair occur in more than one text, or a word occurs more than
			// once in a single text
			// find the document IDs where each word occurs
			ArrayList documentsOne = collection.getDocuments(firstWord);
			ArrayList documentsTwo = collection.getDocuments(secondWord);
			ArrayList overlap = findOverlap(documentsOne, documentsTwo);

			int textIndex;
			Text text;
			String textString;

			// examine the texts where the word pair occur
			for (int i = 0; i < overlap.size(); i++) {

				// retrieve the text from the original data
				textIndex = Integer.parseInt(overlap.get(i).toString());

				// Adjacency is counted on originalTexts, the snapshot taken before extraction. The
				// shared list is being overwritten with extracted texts while this runs, so it
				// cannot be used here.
				text = (Text) originalTexts.get(textIndex);

				textString = text.toString();

				ArrayList terms = new ArrayList();
				StringTokenizer st = new StringTokenizer(textString);
				String temp;
				while (st.hasMoreTokens()) {
					temp = st.nextToken();
					// Tokens tagged as numbers keep their punctuation, for example decimal points.
					// All other tokens are stripped the same way as the words being compared, so
					// the equality test can match them.
					if (temp.indexOf("/CD") == -1) {
						// not a number, strip punctuation
						temp = removeChars(temp);
					}

					terms.add(temp);
				}

				// find indices where the w1 and w2 occur in the text
				for (int j = 0; j < terms.size(); j++) {
					if (terms.get(j).toString().equals(firstWord)
							&& j < terms.size() - 1) {
						if (terms.get(j + 1).toString().equals(secondWord)) {
							w1w2++;
							// Skip the matched second word so that overlapping pairs are not
							// counted twice.
							j++;
						}
					}
				}
			}
		}

		// Turn the raw counts into exclusive cells of the contingency table: after this w1 and w2
		// count only the occurrences outside the pair, so the four cells sum to totalNoOfTokens.
		w1 -= w1w2;
		w2 -= w1w2;
		neither = totalNoOfTokens - w1 - w2 - w1w2;

		// calculate chi square value
		// measure goodness of fit of hypotheses that two words are independent
		// from one another

		double numerator = (double) w1w2 * neither - (double) w1 * w2;
		numerator *= numerator;

		numerator /= w1w2 + w2;
		numerator /= w1w2 + w1;
		numerator /= w2 + neither;
		numerator /= w1 + neither;

		// Chi-square for a 2x2 table: (ad - bc)^2 * N / ((a+b)(a+c)(b+d)(c+d)), with a = w1w2, b =
		// w2 alone, c = w1 alone, d = neither. Example: N=1000, w1w2=5, w1=5, w2=5, neither=985
		// gives (4925-25)^2*1000/(10*10*990*990) ≈ 245.
		double chiSquare = numerator;

		chiSquare *= totalNoOfTokens;

		if (chiSquare >= significanceValue)
			result = true;

		return result;

	}

	/**
	 * Find common elements in two arraylists.
	 * 
	 * @param one
	 *            arraylist containing elements
	 * @param two
	 *            arraylist containing elements
	 * @return new arraylist containing common elements
	 */
	public ArrayList findOverlap(ArrayList one, ArrayList two) {
		ArrayList overlap = new ArrayList();

		for (int i = 0; i < one.size(); i++) {
			// The cost is O(n*m) because of contains on a list. Order and duplicates follow list
			// one.
			if (two.contains(one.get(i)))
				overlap.add(one.get(i));
		}

		return overlap;

	}

	/**
	 * Finds sentences that exist in the given text and adds them to an
	 * arraylist
	 */
	public ArrayList findSentences(String text) {
		ArrayList<String> sentences = new ArrayList<String>();
		BreakIterator bIterator = BreakIterator.getSentenceInstance();

		bIterator.setText(text);

		int start = bIterator.first();
		int end = bIterator.next();
		while (end != BreakIterator.DONE) {

			// A boundary inside a word/TAG token is pushed to the next space after the following
			// "/" so that a sentence does not end between a word and its part-of-speech tag. If no
			// space follows the tag, the tag runs to the end of the text.
			int startOfTag = text.indexOf("/", end);
			if (startOfTag != -1 && end > 0 && !Character.isWhitespace(text.charAt(end - 1))) {
				int endOfTag = text.indexOf(" ", startOfTag);
				end = endOfTag == -1 ? text.length() : endOfTag;
			}
			// Guards against empty ranges.
			if (start >= 0 && end > start)
				sentences.add(text.substring(start, end).trim());

			// Because start takes the adjusted end, the break positions stay in step with the text
			// even after a tag has been pulled into the previous sentence.
			start = end;
			end = bIterator.next();
		}

		return sentences;

	}

	/**
	 * Checks if the given word contains a type of divider, defined in the
	 * dividers arraylist
	 * 
	 * @return true if the word contains a divider; false otherwise
	 */
	public boolean wordContainsChar(String word) {
		for (int i = 0; i < this.dividers.size(); i++) {
			if (word.contains(this.dividers.get(i).toString())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Checks if the given word starts with a type of divider, defined in the
	 * dividers arraylist
	 * 
	 * @return true if the word starts with a divider; false otherwise
	 */
	public boolean firstCharIsDivider(String word) {
		// Throws on an empty string. Callers must pass a non-empty word.
		String substring = word.substring(0, 1);

		if (this.dividers.contains(substring)) {
			return true;
		}

		return false;
	}

	/**
	 * Checks if the given word ends in a comma
	 * 
	 * @return true if the word ends with a comma; false otherwise
	 */
	public boolean wordEndsWithComma(String word) {

		// The character just before the tag is checked. A word that starts with "/" would give
		// index -1, and one with no "/" at all gives -2; both make substring throw.
		int index = word.indexOf("/");

		index--;

		String substring = word.substring(index, index + 1);

		if (substring.equals(",")) {
			return true;
		}

		return false;
	}

	/**
	 * Remove any unnecessary characters from a given word
	 * 
	 * @param word
	 *            to process
	 * @return revised word
	 */
	public String removeChars(String word) {

		// remove period
		word = word.replaceAll("\\.", "");
		// remove comma
		word = word.replaceAll("\\,", "");
		// remove apostrophe
		word = word.replaceAll("\\'", "");

		word = word.replaceAll("\\`", "");

		word = word.replaceAll("\\!", "");

		word = word.replaceAll("\\?", "");

		word = word.replaceAll("\\(", "");

		word = word.replaceAll("\\)", "");

		word = word.replaceAll("\\;", "");

		word = word.replaceAll("\\:", "");

		return word;
	}

	@Override
	public ArrayList getProperties() {
		ArrayList properties = new ArrayList();

		properties.add(new OperationProperty("Keep verbs", this.verbs + ""));
		properties
				.add(new OperationProperty("Keep adverbs", this.adverbs + ""));
		properties.add(new OperationProperty("Keep adjectives", this.adjectives
				+ ""));
		properties.add(new OperationProperty("Keep numbers", this.numbers + ""));

		return properties;
	}

	@Override
	public void setProperties(ArrayList properties) {
		// Unknown property names are ignored. parseBoolean treats any value other than "true"
		// (case-insensitive) as false.
		for (int i = 0; i < properties.size(); i++) {
			OperationProperty p = (OperationProperty) properties.get(i);

			try {
				if (p.getName().equals("Keep verbs")) {
					this.verbs = Boolean.parseBoolean(p.getValue());
				} else if (p.getName().equals("Keep adverbs")) {
					this.adverbs = Boolean.parseBoolean(p.getValue());
				} else if (p.getName().equals("Keep adjectives")) {
					this.adjectives = Boolean.parseBoolean(p.getValue());
				} else if (p.getName().equals("Keep numbers")) {
					this.numbers = Boolean.parseBoolean(p.getValue());
				}
			} catch (Exception e) {
				System.out.println("Error parsing property " + p.getName());
			}

		}
	}

}
