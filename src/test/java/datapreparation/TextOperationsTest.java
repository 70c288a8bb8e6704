/*
 * Checks the text-preparation operations on DataSets: tagging, collocations, sense disambiguation,
 * concepts, weighting, filtering, tokenizing, nouns, stopwords and stemming. setUp runs once
 * before all tests. It turns the GUI off, clears the MainFrame singleton, initializes JWNL and
 * tags one shared copy of the sample file. Tests that run their own pipeline reload the file
 * through load() and call the operations in the order PartOfSpeech, Collocation,
 * WordSenseDisambiguation, Concept. One test checks that running them before their precondition
 * changes nothing. Small datasets are built by dataSet() and filled with addTerm(term, frequency,
 * weight). The tests compare terms as strings through terms() and allTerms().
 */
package datapreparation;

import static org.junit.Assert.*;

import control.Globals;
import control.Operation;
import control.OperationProperty;
import datamodel.DataSet;
import datamodel.Term;
import datamodel.Text;
import dataloader.FileHandler;
import datapreparation.collocation.Collection;
import datapreparation.collocation.Collocation;
import datapreparation.concept.Concept;
import datapreparation.filter.Filter;
import datapreparation.noun.Noun;
import datapreparation.partofspeech.PartOfSpeech;
import datapreparation.stemming.Stemming;
import datapreparation.stopword.NorwegianStopwords;
import datapreparation.stopword.Stopword;
import datapreparation.tokinize.Tokinize;
import datapreparation.weighting.Weighting;
import datapreparation.wordsensedisambiguation.WordSenseDisambiguation;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.didion.jwnl.JWNL;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextOperationsTest {

    /**
     * Tagged once in setUp and shared by every test, so tests only read it; a test that changed it
     * would affect others whose run order JUnit does not fix.
     */
    private static DataSet tagged;

    @BeforeClass
    public static void setUp() throws Exception {
        // Set before anything else runs, so the operations below run without opening a window.
        Globals.showGui = false;
        // No window, as in a headless run, even when a window test ran before in this JVM.
        java.lang.reflect.Field frame = gui.MainFrame.class.getDeclaredField("INSTANCE");
        // INSTANCE is a static field, so set() ignores its first argument and null is passed for
        // it.
        frame.setAccessible(true);
        frame.set(null, null);
        // JWNL must be initialized once before any WordNet lookup, which WordSenseDisambiguation
        // and Concept make. The path is resolved against the working directory, so tests must run
        // from the project root.
        JWNL.initialize(new FileInputStream("jwnl/file_properties.xml"));
        tagged = load();
        // Tagging the shared copy here spares the tagging test its own load and tag.
        new PartOfSpeech().performOperation(tagged);
    }

    public static DataSet load() throws Exception {
        // Each call reads the file again, so every caller gets its own DataSet that it may change
        // freely.
        return FileHandler.loadDataSet("data/sample_news.xml");
    }

    /**
     * Texts get ids 1, 2, … in argument order. The tests pass 0 for English, 1 for Norwegian and 2
     * for a language with neither stemmer nor stopword list.
     */
    static DataSet dataSet(int language, String... texts) {
        DataSet dataSet = new DataSet("test", "days", language);
        for (int i = 0; i < texts.length; i++)
            dataSet.addText(i + 1, texts[i]);
        return dataSet;
    }

    /**
     * text is the 0-based position in getTexts(), not the 1-based id given to addText. Each term
     * is kept as its toString(), so tagged terms compare as "word/TAG".
     */
    static List<String> terms(DataSet dataSet, int text) {
        List<String> terms = new ArrayList<String>();
        for (Object term : ((Text) dataSet.getTexts().get(text)).getTerms())
            terms.add(term.toString());
        return terms;
    }

    /**
     * Concatenates the terms of every text in order; used where an expected term may sit in any
     * text.
     */
    static List<String> allTerms(DataSet dataSet) {
        List<String> terms = new ArrayList<String>();
        for (int i = 0; i < dataSet.getNofTexts(); i++)
            terms.addAll(terms(dataSet, i));
        return terms;
    }

    @Test
    public void taggingGivesWordSlashTagTerms() {
        assertTrue(tagged.isPartOfSpeechPerformed());
        List<String> terms = terms(tagged, 0);
        assertTrue(terms.toString(), terms.contains("bank/NN"));
        assertTrue(terms.toString(), terms.contains("raised/VBD"));
        // Tagging rewrites the text itself as well as its terms, so toString() gives word/tag
        // pairs.
        assertTrue(tagged.getTexts().get(0).toString().startsWith("The/DT central/JJ bank/NN"));
    }

    @Test
    public void collocationFindsCompoundsAlsoAtSentenceStart() throws Exception {
        DataSet dataSet = load();
        new PartOfSpeech().performOperation(dataSet);
        new Collocation().performOperation(dataSet);
        assertTrue(dataSet.isCollocationPerformed());
        // "Oil prices" opens the second text, and the second sentence of the last one.
        assertTrue(terms(dataSet, 1).toString(), terms(dataSet, 1).contains("oil_price/COLL"));
        assertTrue(terms(dataSet, 9).toString(), terms(dataSet, 9).contains("oil_price/COLL"));
        // Collocations are written lowercase with underscores and the COLL tag.
        assertTrue(terms(dataSet, 0).toString(), terms(dataSet, 0).contains("interest_rate/COLL"));
    }

    @Test
    public void disambiguationAndConceptsGiveSenses() throws Exception {
        DataSet dataSet = load();
        new PartOfSpeech().performOperation(dataSet);
        new Collocation().performOperation(dataSet);
        new WordSenseDisambiguation().performOperation(dataSet);
        assertTrue(dataSet.isWsdPerformed());
        // After disambiguation a term carries its WordNet sense number after '#'.
        assertTrue(allTerms(dataSet).toString(), allTerms(dataSet).contains("interest_rate#1"));
        assertTrue(allTerms(dataSet).toString(), allTerms(dataSet).contains("investor#1"));

        Concept concept = new Concept();
        // Raw ArrayList, as setProperties takes one; only this property is set.
        concept.setProperties(new ArrayList(Arrays.asList(new OperationProperty("Keep original terms", "true"))));
        concept.performOperation(dataSet);
        // Synonyms are written as lemma/second lemma#sense.
        assertTrue(allTerms(dataSet).toString(), allTerms(dataSet).contains("interest_rate/rate_of_interest#1"));
    }

    @Test
    public void weightingCountsEachTextOncePerTerm() {
        // Four texts, one of them left without terms, so the document count in the idf part is 4.
        DataSet dataSet = dataSet(0, "", "", "", "");
        ((Text) dataSet.getTexts().get(0)).addTerm("Oil", 1, 0);
        ((Text) dataSet.getTexts().get(0)).addTerm("oil", 1, 0);
        ((Text) dataSet.getTexts().get(1)).addTerm("oil", 2, 0);
        ((Text) dataSet.getTexts().get(2)).addTerm("gas", 1, 0);
        new Weighting().performOperation(dataSet);
        // oil in 2 of 4 texts: tf * ln(2); gas in 1 of 4: ln(4).
        assertEquals(2 * Math.log(2), ((Term) ((Text) dataSet.getTexts().get(1)).getTerms().get(0)).getWeight(), 1e-9);
        assertEquals(Math.log(2), ((Term) ((Text) dataSet.getTexts().get(0)).getTerms().get(1)).getWeight(), 1e-9);
        // Gas is in 1 of 4 texts with frequency 1, so its weight is 1 · ln(4/1) = ln 4.
        assertEquals(Math.log(4), ((Term) ((Text) dataSet.getTexts().get(2)).getTerms().get(0)).getWeight(), 1e-9);
    }

    @Test
    public void filterKeepsHeaviestTermsAndDropsDigitsReadMore() {
        DataSet dataSet = dataSet(0, "x");
        Text text = (Text) dataSet.getTexts().get(0);
        // Terms are added out of weight order, so the expected order shows the filter sorts by
        // weight, heaviest first.
        String[] words = { "low", "read", "high", "2008", "more", "mid", "top" };
        double[] weights = { 0.1, 5, 0.9, 4, 3, 0.5, 2 };
        for (int i = 0; i < words.length; i++)
            text.addTerm(words[i], 1, weights[i]);
        Filter filter = new Filter();
        // With a cap of 5 the terms kept are read 5, 2008 4, more 3, top 2 and high 0.9. After
        // 2008, read and more are dropped, only two remain. Mid and low are not moved up to fill
        // the cap.
        filter.setProperties(new ArrayList(Arrays.asList(new OperationProperty("Maximum number of terms", "5"),
                new OperationProperty("Keep words with digits", "false"))));
        filter.performOperation(dataSet);
        // The five heaviest are read, 2008, more, top, high; only top and high are kept.
        assertEquals(Arrays.asList("top", "high"), terms(dataSet, 0));
    }

    @Test
    public void tokenizeSplitsAndCleans() {
        // Parentheses, comma and '!' are stripped, and the double space yields no empty term.
        DataSet dataSet = dataSet(0, "Oil (crude) prices, rose!  again");
        new Tokinize().performOperation(dataSet);
        assertEquals(Arrays.asList("Oil", "crude", "prices", "rose", "again"), terms(dataSet, 0));
    }

    @Test
    public void nounsGoOnAfterTwoDividersInARow() {
        // Only the capitalized words are expected, including those just after ", (" and ". (".
        // This shows that two dividers in a row do not stop the scan.
        DataSet dataSet = dataSet(0, "Banks rose, (Oslo Bourse) gained. (Shares fell.");
        new Noun().performOperation(dataSet);
        assertEquals(Arrays.asList("Banks", "Oslo", "Bourse", "Shares"), terms(dataSet, 0));
    }

    @Test
    public void stopwordsAreRemovedHeadlessKeepingProperNouns() {
        DataSet dataSet = dataSet(0, "x");
        Text text = (Text) dataSet.getTexts().get(0);
        // Tagged "the/DT" is removed but "The/NNP" below is kept, so a proper-noun tag saves a
        // word. Untagged "of" is removed too.
        text.addTerm("the/DT", 1, 0);
        text.addTerm("bank/NN", 1, 0);
        text.addTerm("The/NNP", 1, 0);
        text.addTerm("of", 1, 0);
        new Stopword().performOperation(dataSet);
        assertEquals(Arrays.asList("bank/NN", "The/NNP"), terms(dataSet, 0));

        // Language 1 selects the Norwegian list, which removes "og" and keeps "renten".
        DataSet norwegian = dataSet(1, "x");
        ((Text) norwegian.getTexts().get(0)).addTerm("og", 1, 0);
        ((Text) norwegian.getTexts().get(0)).addTerm("renten", 1, 0);
        new Stopword().performOperation(norwegian);
        assertEquals(Arrays.asList("renten"), terms(norwegian, 0));
    }

    @Test
    public void stemmingByLanguage() {
        DataSet english = dataSet(0, "x");
        ((Text) english.getTexts().get(0)).addTerm("running", 2, 0.5);
        new Stemming().performOperation(english);
        assertEquals(Arrays.asList("run"), terms(english, 0));
        assertEquals(2, ((Term) ((Text) english.getTexts().get(0)).getTerms().get(0)).getFrequency());

        DataSet norwegian = dataSet(1, "x");
        ((Text) norwegian.getTexts().get(0)).addTerm("bankene", 1, 0);
        new Stemming().performOperation(norwegian);
        // Norwegian stemming takes "bankene" to "bank".
        assertEquals(Arrays.asList("bank"), terms(norwegian, 0));
    }

    @Test
    public void operationsBeforeTheirPreconditionChangeNothing() throws Exception {
        DataSet dataSet = load();
        // The file is loaded fresh, with no tagging and no term extraction. Each of these
        // operations therefore lacks its precondition.
        Operation[] ops = { new Collocation(), new WordSenseDisambiguation(), new Concept(), new Filter(),
                new Stopword(), new Stemming() };
        for (Operation op : ops)
            op.performOperation(dataSet);
        assertFalse(dataSet.termExtracted());
        assertFalse(dataSet.isCollocationPerformed() || dataSet.isWsdPerformed());
        // The first text is compared with a fresh load, so the operations left the text itself
        // unchanged.
        assertEquals(load().getTexts().get(0).toString(), dataSet.getTexts().get(0).toString());

        // Language 2 has neither stemmer nor stopword list, so "banks" passes both operations
        // unchanged.
        DataSet unknown = dataSet(2, "x");
        ((Text) unknown.getTexts().get(0)).addTerm("banks", 1, 0);
        new Stemming().performOperation(unknown);
        new Stopword().performOperation(unknown);
        assertEquals(Arrays.asList("banks"), terms(unknown, 0));
    }

    @Test
    public void collocationCountsPairsWithinSentencesAndEachTextOnce() {
        Collection collection = new Collection();
        // A comma ends a run of n tagged words with n-1 pairs; a last tag with no space after it
        // still ends its sentence; a sentence with no tagged words adds nothing.
        assertEquals(4, collection.possibleCollocations("Oil/NN prices/NNS rose/VBD ,/, banks/NNS fell/VBD ./."));
        // The trailing lone "Shares/NNS" has no partner, so the count stays 4.
        assertEquals(4, collection.possibleCollocations("Oil/NN prices/NNS rose/VBD ,/, banks/NNS fell/VBD ./. Shares/NNS"));
        assertEquals(0, collection.possibleCollocations("No tags here."));

        DataSet dataSet = dataSet(0, "x", "y");
        ((Text) dataSet.getTexts().get(0)).addTerm("Bank", 1, 0);
        ((Text) dataSet.getTexts().get(0)).addTerm("bank,", 1, 0);
        ((Text) dataSet.getTexts().get(1)).addTerm("bank", 1, 0);
        collection.fillCollection(dataSet);
        assertEquals(3, collection.getFrequency("bank"));
        assertEquals(2, collection.getNofTexts("bank"));
        assertEquals(Arrays.asList(0, 1), collection.getDocuments("bank"));
    }

    @Test
    public void conceptsSkipNounsNotInWordNet() {
        DataSet dataSet = dataSet(0, "x");
        for (String term : new String[] { "dollar#1", "Xyzzy#1", "euro#1" })
            ((Text) dataSet.getTexts().get(0)).addTerm(term, 1, 0);
        // The terms already carry sense numbers, so the flag Concept requires is set by hand
        // instead of running disambiguation.
        dataSet.setWsdPerformed(true);
        Concept concept = new Concept();
        concept.setProperties(new ArrayList(Arrays.asList(new OperationProperty("Add parent node", "true"))));
        concept.performOperation(dataSet);
        // dollar and euro share their parent, past the unknown noun between them.
        assertEquals(Arrays.asList("monetary_unit#1", "Xyzzy#1", "euro#1"), terms(dataSet, 0));
        // findParent finds a parent for the capitalized "Euro#1" too, and returns a list.
        assertEquals(Arrays.asList("monetary_unit#1"), concept.findParent("Euro#1"));
    }

    @Test
    public void stopwordsWithoutAListKeepEveryWord() throws Exception {
        NorwegianStopwords list = new NorwegianStopwords();
        // As when stopwords_no.txt is missing from the working directory.
        java.lang.reflect.Field map = NorwegianStopwords.class.getDeclaredField("stopwords_nor");
        map.setAccessible(true);
        // With the map nulled, removeStopwords keeps the word but lowercases it; trim() drops any
        // surrounding whitespace.
        map.set(list, null);
        assertEquals("renten", list.removeStopwords("Renten").trim());
    }
}
