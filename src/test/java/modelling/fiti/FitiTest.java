/*
 * Checks the association-rule mining. Apriori is tested with lower and upper support bounds and a
 * size cap, and AprioriRules with its confidence filter and rule measures. SimpleFiti is tested
 * over time-ordered transactions with a window span and pruning of rules against time order.
 * Fiti's printResults is tested after a run with no terms, and ItemSet equality last. Helpers
 * build Itemsets from item numbers and build a SimpleFiti from strings of space-separated terms,
 * one transaction per time id.
 */
package modelling.fiti;

import static org.junit.Assert.*;

import control.Globals;
import datamodel.DataSet;
import datamodel.Text;
import external.modified.Apriori;
import external.modified.AprioriRules;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import laur.dm.ar.AssociationRule;
import laur.dm.ar.Itemset;
import modelling.fiti.data.Item;
import modelling.fiti.data.ItemSet;
import modelling.fiti.data.TermList;
import modelling.fiti.data.Transaction;

import org.junit.Test;

public class FitiTest {

    private static Itemset itemset(int... items) {
        Itemset set = new Itemset();
        for (int item : items)
            set.add(item);
        return set;
    }

    private static ArrayList transactions(int[]... baskets) {
        ArrayList list = new ArrayList();
        for (int[] basket : baskets)
            list.add(itemset(basket));
        return list;
    }

    /** One transaction per time id 1, 2, ...; each holds the given terms. */
    private static SimpleFiti simpleFiti(double minSupport, int maxspan, boolean prune, String... tids) {
        // The transactions share one TermList, so each item holds the index that indexOf gives for
        // its term.
        TermList termList = new TermList();
        ArrayList transactions = new ArrayList();
        for (int i = 0; i < tids.length; i++) {
            Transaction t = new Transaction(i + 1);
            for (String term : tids[i].split(" ")) {
                termList.addTerm(term);
                t.addItem(new Item(termList.indexOf(term), Item.TERMLIST_INDEX));
            }
            transactions.add(t);
        }
        // Only minSupport, maxspan and prune vary between tests; the other arguments are fixed.
        return new SimpleFiti(transactions, termList, minSupport, 1.0, 0.5, 1.0, maxspan, 3, prune);
    }

    private static String rules(SimpleFiti fiti) {
        String rules = "";
        // One rule per line, in the order getRules() returns them.
        for (Object rule : fiti.getRules())
            rules += ((Rule) rule).getRule() + "\n";
        return rules;
    }

    @Test
    public void aprioriKeepsSetsWithinSupportBoundsAndSize() {
        ArrayList baskets = transactions(new int[] { 1, 2, 3 }, new int[] { 1, 2, 3 }, new int[] { 1, 2 },
                new int[] { 1, 4 });
        // Arguments: 4 items, support bounds 0.5 and 0.9, sets of at most 2 items. Item supports
        // are 1→1.0, 2→0.75, 3→0.5 and 4→0.25, and {2,3} is found in 2 of 4 baskets, 0.5.
        ArrayList large = new Apriori().findFrequentItemsets(baskets, 4, 0.5, 0.9, 2);
        ArrayList<String> found = new ArrayList<String>();
        for (Object set : large)
            found.add(set + "=" + ((Itemset) set).getSupport());
        // Item 1 (support 1.0) is above the upper bound, so no set holds it; 4 is below 0.5;
        // {2,3} is the only pair and the cap stops before size 3.
        assertEquals(Arrays.asList("2=0.75", "3=0.5", "2 3=0.5"), found);
    }

    @Test
    public void aprioriRulesKeepConfidentRulesWithSupportsOfBothSides() {
        ArrayList large = new Apriori().findFrequentItemsets(
                transactions(new int[] { 1, 2 }, new int[] { 1, 2 }, new int[] { 1 }, new int[] { 2, 3 }), 3, 0.25,
                1.0, 3);
        ArrayList rules = new AprioriRules().findAssociations(large, 0.25, 0.7);
        // {1,2}: both rules have confidence 0.5/0.75; {2,3}: 3 -> 2 has 1.0, 2 -> 3 only 1/3.
        assertEquals(1, rules.size());
        AssociationRule rule = (AssociationRule) rules.get(0);
        assertEquals(3, rule.getAntecedentItem(0));
        assertEquals(2, rule.getConsequentItem(0));
        assertEquals(1.0, rule.getConfidence(), 1e-9);
        assertEquals(0.25, rule.getSupport(), 1e-9);
        // Lift is confidence over the consequent's support: 1.0 / 0.75.
        assertEquals(1.0 / 0.75, rule.computeLift(), 1e-9);
        // Piatetsky-Shapiro is the rule's support minus the product of the two sides' supports:
        // 0.25 − 0.25 · 0.75.
        assertEquals(0.25 - 0.25 * 0.75, rule.computePiatetskyShapiro(), 1e-9);
    }

    @Test
    public void windowsSpanMaxspanTimeIds() {
        // Terms of one time id merge into one item, so one-day windows give no rule.
        assertEquals("", rules(simpleFiti(0.4, 1, true, "oil bank", "oil bank", "oil bank")));
        SimpleFiti twoDays = simpleFiti(0.4, 2, true, "oil bank", "oil bank", "oil bank");
        // A rule item is written ('term', offset), the offset being the time id's position in the
        // window; here oil on day 0 implies bank on day 1.
        assertTrue(rules(twoDays), rules(twoDays).contains("{('oil' , 0) } -> {('bank' , 1) }"));
    }

    @Test
    public void rulesAgainstTheOrderOfTimeArePruned() {
        String[] tids = { "oil bank share", "oil bank share", "oil bank share", "oil bank share" };
        // Without pruning, a rule can have its consequent at offset 1, before the antecedent's
        // share at offset 2.
        assertTrue(rules(simpleFiti(0.3, 3, false, tids)).contains("{('oil' , 0) ('share' , 2) } -> {('bank' , 1) }"));
        String pruned = rules(simpleFiti(0.3, 3, true, tids));
        assertTrue(pruned, pruned.contains("{('oil' , 0) ('bank' , 1) } -> {('share' , 2) }"));
        assertFalse(pruned, pruned.contains("{('oil' , 0) ('share' , 2) } -> {('bank' , 1) }"));
    }

    @Test
    public void noLargeTermGivesNoSetsAndNoRules() {
        // Each term is in 1 of 3 transactions, a support of 0.33, below 0.9.
        SimpleFiti fiti = simpleFiti(0.9, 2, true, "oil", "bank", "share");
        assertEquals(0, fiti.getLargeSets().size());
        assertEquals(0, fiti.getRules().size());
    }

    @Test
    public void printResultsAfterARunWithoutTermsWritesNothing() {
        Globals.showGui = false;
        DataSet dataSet = new DataSet("test", "days", 0);
        dataSet.addText(1, "oil");
        dataSet.addText(2, "oil");
        ((Text) dataSet.getTexts().get(0)).addTerm("oil", 1, 1);
        ((Text) dataSet.getTexts().get(1)).addTerm("oil", 1, 1);
        Fiti fiti = new Fiti();
        fiti.performOperation(dataSet);
        // The second run has termExtracted() false. printResults then reports on that run, and the
        // results directory listing must not change.
        fiti.performOperation(new DataSet("empty", "days", 0) {
            public boolean termExtracted() {
                return false;
            }
        });
        String[] before = new File("results").list();
        fiti.printResults();
        assertArrayEquals(before, new File("results").list());
    }

    @Test
    public void itemSetsAreEqualOnlyWithTheSameItems() {
        ItemSet oilBank = new ItemSet(), bankOil = new ItemSet(), oil = new ItemSet();
        oilBank.addItem(new Item(1, Item.TERMLIST_INDEX));
        oilBank.addItem(new Item(2, Item.TERMLIST_INDEX));
        bankOil.addItem(new Item(2, Item.TERMLIST_INDEX));
        bankOil.addItem(new Item(1, Item.TERMLIST_INDEX));
        oil.addItem(new Item(1, Item.TERMLIST_INDEX));
        assertFalse(oilBank.equals(oil));
        assertFalse(oil.equals(oilBank));
        // Equality and hashCode do not depend on the order in which items were added.
        assertEquals(oilBank, bankOil);
        assertEquals(oilBank.hashCode(), bankOil.hashCode());
    }
}
