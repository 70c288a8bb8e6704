/*
 * Builds, for each text in the dataset, a new Text in which noun terms are tagged with a WordNet
 * sense number ("lemma#n"), chosen by counting shared words between the glosses of each sense of
 * the noun and the glosses of nearby context words. Per text, disambiguateTermsInText sets
 * stringText, then initializeContext fills contextCandidates from it, and getContext cuts a window
 * out of that list for each noun. Nouns already given a sense in the same text are recorded in
 * disambiguatedWords, so later lookups compare only that sense of them. Terms must carry
 * part-of-speech tags such as "/NN" or "/COLL", which is why performOperation refuses to run
 * otherwise.
 */
package datapreparation.wordsensedisambiguation;

import control.Globals;
import control.OperationProperty;

import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;

import datapreparation.TextOperation;
import datapreparation.stopword.EnglishStopwords;

import gui.MainFrame;

import java.util.ArrayList;
import java.util.StringTokenizer;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.PointerUtils;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNode;
import net.didion.jwnl.data.list.PointerTargetNodeList;
import net.didion.jwnl.dictionary.Dictionary;

/**
 * WordSenseDisambiguation. Compares WordNet glosses of a noun's senses with
 * the glosses of its context words to determine the correct meaning of the word.
 * 
 */
public class WordSenseDisambiguation extends TextOperation {
    /**
     * Set at the start of each disambiguateTermsInText call and read by initializeContext, so it
     * must be assigned before the context is built.
     */
    private String stringText; // The current text in string form

    /**
     * Cleaned tagged tokens in text order, duplicates kept: nouns, adjectives and verbs (not
     * proper nouns), plus collocations or their split parts; rebuilt for every text.
     */
    private ArrayList<String> contextCandidates; // The context candidates of the current text

    /**
     * Entries have the form "lemma#sense"; termIsDisambiguated and getSense split them at '#'.
     * Reset for each text, so senses never carry over between texts.
     */
    private ArrayList<String> disambiguatedWords; // All words in the text which have been disambiguated

    /**
     * Index in contextCandidates where the previous noun was found; the next search starts there
     * because nouns are handled in text order.
     */
    private int prevPos = 0; // Used when extracting context, to increase efficiency

    /*
     * Statistical values (new in each run or overwritten every time). Mostly
     * for benchmark purposes.
     */
    private int candidates = 0;

    /**
     * Ambiguous nouns that the Lesk scoring gave a sense; divided by candidates for the printed
     * percentage.
     */
    private int disambiguated = 0;

    /**
     * Nouns whose base form has no more than one sense and so get "#1" without scoring.
     */
    private int nonAmbigousNouns = 0;

    /**
     * Created in performOperation; every gloss cleaning calls it, so it must exist before
     * disambiguateTermsInText runs.
     */
    private EnglishStopwords stopwords;

    /* User given properties */
    private boolean adaptedLesk = true;

    /**
     * getContext collects up to twice this many distinct words around a noun; with 3, up to 6
     * words, and the whole list is used when it holds 7 or fewer.
     */
    private int context = 3; // Length of the context's on each side of each word

    /**
     * When false, adjective terms are left out of the new text.
     */
    private boolean keepAdjectives = false; // Keeps adjectives in the resulting text

    /**
     * When false, verb terms are left out of the new text.
     */
    private boolean keepVerbs = false;

    /**
     * Performs the operation on the input dataset. Prints a message and does
     * nothing if neither POS nor collocations have been performed.
     * 
     * @param dataSet
     */
    public void performOperation(DataSet dataSet) {
        // Both flags false means terms carry no tags, and every tag check below would fail.
        if (!dataSet.isCollocationPerformed() && !dataSet.isPartOfSpeechPerformed())
            System.out.println("POS or collocation must be performed before WSD...");
        else {
            // Counters restart on each run so the printed statistics cover this dataset only.
            candidates = 0;
            disambiguated = 0;
            nonAmbigousNouns = 0;
            MainFrame mainFrame = MainFrame.getInstance();
            ArrayList<Text> texts = dataSet.getTexts();
            // Gloss cleaning in both Lesk methods depends on this instance.
            stopwords = new EnglishStopwords();
            int numberOfTexts = texts.size();
            for (int i = 0; i < numberOfTexts; i++) {
                // Positions index the new text's candidate list, so the search must start again
                // from its beginning.
                prevPos = 0;
                // Removing and reinserting at the same index replaces the text in place, keeping
                // list order and size, so numberOfTexts stays valid.
                texts.add(i, disambiguateTermsInText(texts.remove(i)));

                if (Globals.showGui) {
                    // Percentage of texts finished; with 4 texts, after the first (i = 0) it is (1
                    // / 4) * 100 = 25.
                    int progress = (int) (((double) i + 1) / (double) numberOfTexts * 100);
                    mainFrame.updateOperationProgress(progress);
                }
            }
            // Double division, so with zero candidates the result is NaN rather than an exception.
            double percentage = ((double) disambiguated / (double) candidates);
            System.out.println("Candidates in total: " + candidates);
            System.out.println("Candidates disambiguated: " + disambiguated);
            System.out.println("Percentage of candidates disambiguated: " + percentage * 100 + "%");
            System.out.println("In addition, " + nonAmbigousNouns + " nouns only had one sense.");
            System.out.println("In total: " + (nonAmbigousNouns + disambiguated) + " disambiguated nouns");
            // Marks the dataset so later operations can tell WSD has run.
            dataSet.setWsdPerformed(true);
        }
    }

    /**
     * Initializes the context of the text by singling out all the context
     * candidates from all the words.
     */
    private void initializeContext() {
        // A fresh list per text so words of earlier texts never enter a context.
        contextCandidates = new ArrayList<String>();
        // Tokens come from the cleaned copy, as the looked-up words are cleaned too.
        String text = stringText;
        // Cleaning with removeChars keeps the "/TAG" suffix, because the slash is not removed.
        text = removeChars(text);
        StringTokenizer st = new StringTokenizer(text);
        while (st.hasMoreTokens()) {
            String candidate = st.nextToken();
            // contains("/NN") also matches "/NNS" and contains("/VB") matches "/VBD" and the like,
            // so inflected tags count; "/NNP" is excluded explicitly because it contains "/NN".
            if ((candidate.contains("/NN") || candidate.contains("/JJ") || candidate.contains("/VB"))
                    && !candidate.contains("/NNP")) {
                contextCandidates.add(candidate);
            } else if (candidate.contains("/COLL")) {
                // Word part of the collocation, e.g. "ice_cream/COLL" gives "ice_cream".
                String temp = candidate.substring(0, candidate.indexOf("/COLL"));
                try {
                    // A collocation WordNet knows as a noun stays one candidate, tag included.
                    IndexWord collCandidate = Dictionary.getInstance().getIndexWord(POS.NOUN, temp);
                    if (collCandidate != null)
                        contextCandidates.add(candidate);
                    else {
                        // Otherwise it is split at the first underscore into two nouns: "red_car"
                        // gives "red/NN" and "car/NN"; with "a_b_c" the second part is "b_c/NN".
                        String tempOne = temp.substring(0, temp.indexOf("_"));
                        String tempTwo = temp.substring((temp.indexOf("_") + 1), temp.length());
                        tempOne += "/NN";
                        tempTwo += "/NN";
                        contextCandidates.add(tempOne);
                        contextCandidates.add(tempTwo);
                    }
                } catch (JWNLException e) {
                    // A failed lookup only prints the trace; the token adds no candidate.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Method for finding context of the word given (if the word given is the
     * central word in the context).
     * 
     * @param word
     * @return
     */
    private Object[] getContext(String word) {
        // Cleaned the same way as the candidates, so equality checks against them can match.
        word = removeChars(word);
        ArrayList<String> temporary = new ArrayList<String>();
        // Works on a copy so removals never change the shared candidate list.
        ArrayList<String> tempContext = (ArrayList<String>) contextCandidates.clone();
        int counter = 0;
        // Short list: the whole list is the context, minus only the first occurrence of the word
        // itself; with context 3 this applies to 7 or fewer candidates.
        if (tempContext.size() <= ((context * 2) + 1)) {
            tempContext.remove(word);
            Object[] contextWords = tempContext.toArray();
            return contextWords;
        } else {
            // Search starts at prevPos; findPosition returns 0 when the word is not found,
            // centring the window at the list start.
            int position = findPosition(tempContext.toArray(), prevPos, word);
            prevPos = position;
            int pos = 0;
            // Grows outward one step at a time, left before right, e.g. context 1 at position 5
            // takes index 4 then 6, until twice context words are held.
            while (counter < (context * 2)) {
                pos++;
                int left = position - pos;
                int right = position + pos;
                // Both sides exhausted: the context ends up shorter than twice context.
                if ((left < 0) && (right > tempContext.size() - 1))
                    break;
                if (left > -1) {
                    String temp = tempContext.get(left);
                    // Duplicates and copies of the centre word are skipped so each context word is
                    // scored once.
                    if (!temporary.contains(temp) && !word.equals(temp)) {
                        temporary.add(temp);
                        counter++;
                        if (counter == (context * 2))
                            break;
                    }
                }

                if (right < tempContext.size()) {
                    String temp = tempContext.get(right);
                    if (!temporary.contains(temp) && !word.equals(temp)) {
                        temporary.add(temp);
                        counter++;
                        if (counter == (context * 2))
                            break;
                    }
                }
            }
        }
        // Same element type as the short-list branch, so callers cast elements to String either
        // way.
        Object[] contextWords = temporary.toArray();
        return contextWords;
    }

    /**
     * Method for disambiguating the words in the text given.
     * 
     * @param text
     * @return
     */
    public Text disambiguateTermsInText(Text text) {
        // Must precede initializeContext, which reads stringText.
        stringText = text.toString();
        // Keeps the old id and string; the loop below chooses which terms the new text receives.
        Text newText = new Text(text.getTid(), stringText);
        ArrayList global = text.getTerms();
        // Cleared per text, so only senses chosen in this text fix the senses of context nouns.
        disambiguatedWords = new ArrayList<String>();
        initializeContext();
        for (int i = 0; i < global.size(); i++) {
            Term temp = (Term) global.get(i);
            String term = temp.toString();
            // Collocations skip scoring: one WordNet knows as a noun becomes "collocation#1" in
            // its original case, otherwise it is kept unchanged, also on any exception; continue
            // stops the noun branch from seeing it.
            if (term.contains("/COLL")) {
                String collString = term.substring(0, term.indexOf("/COLL"));
                IndexWord candidate = null;
                try {
                    candidate = Dictionary.getInstance().getIndexWord(POS.NOUN, collString.toLowerCase());
                    if (candidate == null)
                        newText.addTerm(term, temp.getFrequency(), temp.getWeight());
                    else {
                        newText.addTerm((collString + "#1"), temp.getFrequency(), temp.getWeight());
                    }
                } catch (Exception e) {
                    newText.addTerm(term, temp.getFrequency(), temp.getWeight());
                }
                continue;
            }
            // Branch order matters: proper nouns are caught here before "/NN" would match them.
            // Terms matching no branch, such as adjectives or verbs with their flag off, are left
            // out of the new text.
            if (term.contains("NNP"))
                newText.addTerm(term, temp.getFrequency(), temp.getWeight());
            else if (term.contains("/NN")) {
                // The context is fetched with the tagged term, since candidates keep their tags.
                Object[] context = getContext(term);
                // Strips the tag, e.g. "dogs/NNS" gives "dogs".
                term = term.substring(0, term.indexOf("/"));
                IndexWord candidate = null;

                // find the baseform of nouns
                try {
                    // Maps the inflected form to the IndexWord of its noun base form, whose lemma
                    // is written out.
                    candidate = Dictionary.getInstance().getMorphologicalProcessor().lookupBaseForm(POS.NOUN,
                            term.toLowerCase());
                    // Unknown to WordNet: the bare word is kept with weight 0.
                    if (candidate == null)
                        newText.addTerm(term, temp.getFrequency(), 0);
                    else if (candidate.getSenseCount() > 1) {
                        // Only nouns with more than one sense are counted and scored.
                        candidates++;
                        int result = -1;
                        if (!adaptedLesk)
                            result = originalLeskAlgorithm(candidate, context);
                        else
                            result = adaptedLeskAlgorithm(candidate, context);
                        // result is a 1-based sense number; it is recorded so context lookups for
                        // later nouns use that sense. On -1 the lemma keeps a "/NN" tag instead.
                        if (result != -1) {
                            disambiguated++;
                            newText.addTerm((candidate.getLemma()) + "#" + result, temp.getFrequency(), 0);
                            disambiguatedWords.add((candidate.getLemma()) + "#" + result);
                        } else {
                            newText.addTerm((candidate.getLemma()) + "/NN", temp.getFrequency(), 0);
                        }
                    } else {
                        // At most one sense, so it is tagged "#1" without scoring.
                        nonAmbigousNouns++;
                        newText.addTerm((candidate.getLemma()) + "#1", temp.getFrequency(), 0);
                        disambiguatedWords.add((candidate.getLemma()) + "#1");
                    }
                } catch (JWNLException e) {
                    // On this exception no term is added, so the noun is dropped from the new
                    // text.
                    e.printStackTrace();
                }
            } else if (term.contains("/RB") || term.contains("/CD"))
                newText.addTerm(term, temp.getFrequency(), temp.getWeight());
            else if ((term.contains("/JJ") && keepAdjectives))
                newText.addTerm(term, temp.getFrequency(), temp.getWeight());
            else if (term.contains("/VB") && keepVerbs)
                newText.addTerm(term, temp.getFrequency(), temp.getWeight());
        }
        return newText;
    }

    /**
     * Returns the position of the first occurrence of the specified element in
     * the array, searching forwards from fromIndex. Returns 0 if the element is
     * not found, and -1 if fromIndex is beyond the end of the array.
     * 
     * @param array
     * @param fromIndex
     * @param object
     * @return
     */
    private int findPosition(Object[] array, int fromIndex, String object) {
        // Guards the loop start; only indexes past the end give -1.
        if (fromIndex >= array.length) //An index of array out of bounds prevention
            return -1;
        // Stays 0 when nothing matches, so a missing word is treated as being at the start.
        int position = 0;
        for (int i = fromIndex; i < array.length; i++) {
            // The first match at or after fromIndex wins, so repeated words are found in text
            // order.
            if (((String) array[i]).equals(object)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Checks if the specified word has been disambiguated somewhere in the text
     * already.
     * 
     * @param word
     * @return
     */
    private boolean termIsDisambiguated(String word) {
        // Compares the lemma part before '#', so any recorded sense of the word counts.
        for (int i = 0; i < disambiguatedWords.size(); i++) {
            String temp = disambiguatedWords.get(i);
            temp = temp.substring(0, temp.indexOf("#"));
            if (temp.equals(word))
                return true;
        }
        return false;
    }

    /**
     * If the word has been disambiguated, returns the disambiguated sense.
     * 
     * @param word
     * @return the sense of the word, -1 if the word has not been disambiguated
     */
    private int getSense(String word) {
        // Returned when no entry has this lemma; callers check termIsDisambiguated first.
        int sense = -1;
        for (int i = 0; i < disambiguatedWords.size(); i++) {
            String temp = disambiguatedWords.get(i);
            String temp2 = temp.substring(0, temp.indexOf("#"));
            if (temp2.equals(word)) {
                // The part after '#', e.g. "bank#2" gives 2.
                String number = temp.substring(temp.indexOf("#") + 1, temp.length());
                return Integer.parseInt(number);
            }
        }
        return sense;
    }

    /**
     * Scores each sense of the candidate by the overlap between its extended
     * glosses and the extended glosses of the context words.
     * 
     * @return the best sense (1-based), -1 if no sense had any overlap
     */
    private int adaptedLeskAlgorithm(IndexWord candidate, Object[] contextArray) {
        // Stays -1 unless some sense scores above zero.
        int result = -1;
        // One score per sense; index i holds sense i + 1.
        int[] sense = new int[candidate.getSenseCount()];
        for (int i = 0; i < candidate.getSenseCount(); i++) {
            try {
                // JWNL sense numbers start at 1.
                Synset candidateSense = candidate.getSense(i + 1);
                String candidateGloss = candidateSense.getGloss();
                candidateGloss = removeChars(candidateGloss);
                candidateGloss = stopwords.removeStopwords(candidateGloss.trim());
                PointerTargetNodeList candidateHypernyms = PointerUtils.getInstance().getDirectHypernyms(candidateSense);
                PointerTargetNodeList candidateHyponyms = PointerUtils.getInstance().getDirectHyponyms(candidateSense);
                PointerTargetNodeList candidateMeronyms = PointerUtils.getInstance().getMeronyms(candidateSense);
                PointerTargetNodeList candidateHolonyms = PointerUtils.getInstance().getHolonyms(candidateSense);

                String candidateHypernymGloss = concatenateGlosses(candidateHypernyms);
                String candidateHyponymGloss = concatenateGlosses(candidateHyponyms);
                String candidateMeronymGloss = concatenateGlosses(candidateMeronyms);
                String candidateHolonymGloss = concatenateGlosses(candidateHolonyms);
                // The extended gloss of this sense: its own gloss plus those of direct hypernyms,
                // direct hyponyms, holonyms and meronyms, all cleaned and without stopwords.
                String candidateGlosses = candidateGloss + " " + candidateHypernymGloss + " "
                        + candidateHyponymGloss + " " + candidateHolonymGloss + " " + candidateMeronymGloss;

                for (int n = 0; n < contextArray.length; n++) {
                    String contextTemp = (String) contextArray[n];
                    // Part of speech comes from the tag; anything else, collocation candidates
                    // included, is looked up as a noun.
                    POS candPos = POS.NOUN;
                    if (contextTemp.contains("/VB"))
                        candPos = POS.VERB;
                    else if (contextTemp.contains("/JJ"))
                        candPos = POS.ADJECTIVE;
                    // Strips the tag; a collocation keeps its underscore for the lookup.
                    contextTemp = contextTemp.substring(0, contextTemp.indexOf("/"));
                    IndexWord context = Dictionary.getInstance().getMorphologicalProcessor().lookupBaseForm(candPos,
                            contextTemp.toLowerCase());
                    // A context word unknown to WordNet adds nothing to any score.
                    if (context != null) {
                        int start = 1;
                        int end = context.getSenseCount();
                        // A noun already given a sense in this text is compared through that sense
                        // only, e.g. "bank#2" makes j run from 2 to 2.
                        if (candPos == POS.NOUN && termIsDisambiguated(context.getLemma())) {
                            start = getSense(context.getLemma());
                            end = start;
                        }
                        for (int j = start; j <= end; j++) {
                            Synset contextSense = context.getSense(j);
                            String contextGloss = contextSense.getGloss();
                            contextGloss = removeChars(contextGloss);
                            contextGloss = stopwords.removeStopwords(contextGloss.trim());
                            // Noun senses use the same four relations as the candidate, verbs only
                            // hypernyms and hyponyms, and the rest (adjectives) their synonyms.
                            if (context.getPOS() == POS.NOUN) {
                                PointerTargetNodeList contextHypernyms = PointerUtils.getInstance()
                                        .getDirectHypernyms(contextSense);
                                PointerTargetNodeList contextHyponyms = PointerUtils.getInstance().getDirectHyponyms(
                                        contextSense);
                                PointerTargetNodeList contextMeronyms = PointerUtils.getInstance().getMeronyms(
                                        contextSense);
                                PointerTargetNodeList contextHolonyms = PointerUtils.getInstance()
                                        .getHolonyms(contextSense);

                                String contextHypernymGloss = concatenateGlosses(contextHypernyms);
                                String contextHyponymGloss = concatenateGlosses(contextHyponyms);
                                String contextMeronymGloss = concatenateGlosses(contextMeronyms);
                                String contextHolonymGloss = concatenateGlosses(contextHolonyms);
                                String contextGlosses = contextGloss + " " + contextHypernymGloss + " "
                                        + contextHyponymGloss + " " + contextMeronymGloss + " " + contextHolonymGloss;
                                // Scores add up over all context words and every sense of each
                                // that is compared.
                                sense[i] += findNumberOfMatches(candidateGlosses, contextGlosses);
                            } else if (context.getPOS() == POS.VERB) {
                                PointerTargetNodeList contextHypernyms = PointerUtils.getInstance()
                                        .getDirectHypernyms(contextSense);
                                PointerTargetNodeList contextHyponyms = PointerUtils.getInstance().getDirectHyponyms(
                                        contextSense);

                                String contextHypernymGloss = concatenateGlosses(contextHypernyms);
                                String contextHyponymGloss = concatenateGlosses(contextHyponyms);
                                String contextGlosses = contextGloss + " " + contextHypernymGloss + " "
                                        + contextHyponymGloss;
                                sense[i] += findNumberOfMatches(candidateGlosses, contextGlosses);
                            } else {
                                PointerTargetNodeList contextSynonyms = PointerUtils.getInstance().getSynonyms(
                                        contextSense);
                                String synonymGloss = concatenateGlosses(contextSynonyms);
                                String contextGlosses = contextGloss + " " + synonymGloss;
                                sense[i] += findNumberOfMatches(candidateGlosses, contextGlosses);
                            }
                        }
                    }
                }
            } catch (JWNLException e) {
                // A failure leaves the score gathered so far for this sense and moves to the next
                // sense.
                e.printStackTrace();
            }
        }
        // Starting at 0 means a sense with no overlap is never chosen; strict > gives ties to the
        // lower sense, e.g. scores [3, 5, 5] give 2.
        int highest = 0;
        for (int p = 0; p < sense.length; p++) {
            if (sense[p] > highest) {
                highest = sense[p];
                result = p + 1;
            }
        }
        return result;
    }

    /**
     * Finds the number of matches between the specified gloss and a gloss
     * connected to the context.
     * 
     * @param candidate
     * @param context
     * @return number of matches
     */
    private int findNumberOfMatches(String candidate, String context) {
        // Counts equal token pairs, so repeats multiply: a word twice in one string and three
        // times in the other adds 6. Matching is exact and case-sensitive.
        int result = 0;
        StringTokenizer stCandidate = new StringTokenizer(candidate);
        StringTokenizer stContext = new StringTokenizer(context);
        // Arrays are sized by countTokens before any token is consumed.
        String[] candWords = new String[stCandidate.countTokens()];
        String[] contWords = new String[stContext.countTokens()];
        int counter = 0;
        while (stCandidate.hasMoreTokens()) {
            candWords[counter] = stCandidate.nextToken();
            counter++;
        }
        counter = 0;
        while (stContext.hasMoreTokens()) {
            contWords[counter] = stContext.nextToken();
            counter++;
        }

        for (int i = 0; i < candWords.length; i++) {
            String tempCand = candWords[i];
            for (int j = 0; j < contWords.length; j++) {
                String tempCont = contWords[j];
                if (tempCand.equals(tempCont))
                    result++;
            }
        }
        return result;
    }

    /**
     * Concatenates all the glosses from the pointerTargetNodeList into one
     * string. Stopwords are removed in the process.
     * 
     * @param ptnList
     *            a pointerTargetNodeList
     * @return a concatenated list of words
     */
    private String concatenateGlosses(PointerTargetNodeList ptnList) {
        // An empty node list gives "", which adds no tokens after concatenation.
        String result = "";
        for (int i = 0; i < ptnList.size(); i++) {
            PointerTargetNode ptn = (PointerTargetNode) ptnList.get(i);
            String gloss = ptn.getSynset().getGloss();
            gloss = removeChars(gloss);
            gloss = stopwords.removeStopwords(gloss.trim());
            result += gloss + " ";
        }
        return result;
    }

    /**
     * Removes punctuation chars from a word.
     * 
     * @param word
     * @return
     */
    public String removeChars(String word) {
        // Each symbol is escaped for the regex; slashes and underscores are kept, so tags and
        // collocations survive.
        word = word.replaceAll("\\.", "");
        word = word.replaceAll("\\:", "");
        word = word.replaceAll("\\;", "");
        word = word.replaceAll("\\,", "");
        word = word.replaceAll("\\'", "");
        word = word.replaceAll("\\!", "");
        word = word.replaceAll("\\?", "");
        word = word.replaceAll("\\(", "");
        word = word.replaceAll("\\)", "");
        word = word.replaceAll("\"", "");
        return word;
    }

    /**
     * First try of WordSenseDisambiguation: named it Original Lesk Algorithm,
     * but it is not any sort of closely implemented algorithm based on Lesk.
     * Compares the plain glosses of the candidate's senses with the glosses of
     * the context words.
     * 
     * @param candidate
     *            the index word in question
     * @param contextWords
     *            the context of the candidate
     * @return the best sense (1-based), -1 if no sense had any overlap
     */
    private int originalLeskAlgorithm(IndexWord candidate, Object[] contextWords) {
        // Stays -1 unless some sense has an overlap.
        int result = -1;
        int[] senses = new int[candidate.getSenseCount()];
        String term = "";
        // For each context word, every candidate sense is compared with the allowed senses of that
        // word; scores build up per candidate sense.
        for (int g = 0; g < contextWords.length; g++) {
            try {
                term = (contextWords[g]).toString();
                POS candPos = POS.NOUN;
                if (term.contains("/VB"))
                    candPos = POS.VERB;
                else if (term.contains("/JJ"))
                    candPos = POS.ADJECTIVE;
                String termPos = term;
                term = term.substring(0, term.indexOf("/"));
                IndexWord contextWord = Dictionary.getInstance().getMorphologicalProcessor().lookupBaseForm(candPos,
                        term.toLowerCase());
                if (contextWord != null) {
                    // Array index i corresponds to sense i + 1, matching the result below.
                    Synset[] candidateSet = candidate.getSenses();
                    int start = 1;
                    int end = contextWord.getSenseCount();
                    if (candPos == POS.NOUN && termIsDisambiguated(contextWord.getLemma())) {
                        start = getSense(contextWord.getLemma());
                        end = start;
                    }
                    for (int i = 0; i < candidateSet.length; i++) {
                        String candidateGloss = candidateSet[i].getGloss();
                        candidateGloss = removeChars(candidateGloss);
                        candidateGloss = stopwords.removeStopwords(candidateGloss).trim();
                        // Appends the lemma when the gloss lacks it as a substring, so a context
                        // gloss naming the word can match.
                        if (!candidateGloss.contains(candidate.getLemma())) {
                            candidateGloss += " " + candidate.getLemma();
                        }
                        StringTokenizer candTokenizer = new StringTokenizer(candidateGloss);
                        String[] candArray = new String[candTokenizer.countTokens()];
                        int counter = 0;

                        while (candTokenizer.hasMoreTokens()) {
                            candArray[counter] = candTokenizer.nextToken();
                            counter++;
                        }

                        // As in the adapted method, a noun already disambiguated in this text is
                        // compared through its chosen sense only.
                        for (int j = start; j <= end; j++) {
                            String contextGloss = contextWord.getSense(j).getGloss();
                            contextGloss = removeChars(contextGloss);
                            contextGloss = stopwords.removeStopwords(contextGloss).trim();
                            if (!contextGloss.contains(contextWord.getLemma())) {
                                contextGloss += " " + contextWord.getLemma();
                            }

                            StringTokenizer contTokenizer = new StringTokenizer(contextGloss);
                            String[] contextArray = new String[contTokenizer.countTokens()];
                            counter = 0;
                            while (contTokenizer.hasMoreTokens()) {
                                contextArray[counter] = contTokenizer.nextToken();
                                counter++;
                            }

                            // Same pairwise counting as findNumberOfMatches, done inline.
                            for (int k = 0; k < candArray.length; k++) {
                                String tempCand = candArray[k];
                                for (int l = 0; l < contextArray.length; l++) {
                                    String tempContext = contextArray[l];
                                    if (tempCand.equals(tempContext))
                                        senses[i]++;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception skips the rest of this context word; scores already added stay.
                e.printStackTrace();
            }
        }
        // Same choice as the adapted method: highest strictly positive score, ties to the lower
        // sense.
        int highest = 0;
        for (int k = 0; k < senses.length; k++) {
            if (senses[k] > highest) {
                highest = senses[k];
                result = k + 1;
            }
        }
        return result;
    }

    /**
     * Returns the properties that can be set for this operation. Properties are
     * the variables that alters the way the operations work.
     */
    public ArrayList getProperties() {
        // Names here must match those checked in setProperties exactly; values are stored as
        // strings.
        ArrayList properties = new ArrayList();
        properties.add(new OperationProperty("Use adapted Lesk", (adaptedLesk) + ""));
        properties.add(new OperationProperty("Size of context", context + ""));
        properties.add(new OperationProperty("Keep verbs", keepVerbs + ""));
        properties.add(new OperationProperty("Keep adjectives", keepAdjectives + ""));
        return properties;
    }

    /**
     * Sets the properties for this operation.
     */
    public void setProperties(ArrayList properties) {
        // Unknown names are ignored. Boolean.parseBoolean never throws, so any text other than
        // "true" in any case gives false; a bad number for the context size is caught and leaves
        // the old value.
        for (int i = 0; i < properties.size(); i++) {
            OperationProperty p = (OperationProperty) properties.get(i);
            try {
                if (p.getName().equals("Use adapted Lesk"))
                    adaptedLesk = Boolean.parseBoolean(p.getValue());
                else if (p.getName().equals("Size of context"))
                    context = Integer.parseInt(p.getValue());
                else if (p.getName().equals("Keep verbs"))
                    keepVerbs = Boolean.parseBoolean(p.getValue());
                else if (p.getName().equals("Keep adjectives"))
                    keepAdjectives = Boolean.parseBoolean(p.getValue());

            } catch (Exception e) {
                System.out.println("Error parsing property " + p.getName());
            }
        }
    }
}
