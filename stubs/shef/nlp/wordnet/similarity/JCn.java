/*
 * Stand-in for the WordNet similarity library's Jiang-Conrath measure, which no package registry
 * serves. It reads information-content counts ("<offset><n|v> <count> [ROOT]" lines after a wnver
 * line) from the "infocontent" URL and walks JWNL hypernym pointers to find the lowest common
 * subsumer: similarity = 1 / (IC(s1) + IC(s2) - 2 IC(lcs)), IC(s) = -log(count(s) / count(root)).
 */
package shef.nlp.wordnet.similarity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;

public class JCn extends SimilarityMeasure {

    private HashMap<String, Double> counts = new HashMap<String, Double>();
    private HashMap<String, Double> rootCounts = new HashMap<String, Double>();

    protected void config(Map<String, String> params) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(new URL(params.get("infocontent")).openStream()));
        String line = in.readLine(); // wnver line
        while ((line = in.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(line);
            if (st.countTokens() < 2)
                continue;
            String key = st.nextToken();
            double count = Double.parseDouble(st.nextToken());
            counts.put(key, count);
            if (st.hasMoreTokens() && st.nextToken().equals("ROOT")) {
                String pos = key.substring(key.length() - 1);
                Double root = rootCounts.get(pos);
                rootCounts.put(pos, (root == null ? 0 : root) + count);
            }
        }
        in.close();
    }

    public double getSimilarity(Synset s1, Synset s2) throws JWNLException {
        double ic1 = informationContent(s1);
        double ic2 = informationContent(s2);
        if (Double.isNaN(ic1) || Double.isNaN(ic2))
            return 0;
        HashSet<Synset> ancestors = hypernyms(s1);
        double lcs = Double.NaN;
        for (Synset common : hypernyms(s2)) {
            if (ancestors.contains(common)) {
                double ic = informationContent(common);
                if (Double.isNaN(lcs) || ic > lcs)
                    lcs = ic;
            }
        }
        if (Double.isNaN(lcs))
            return 0;
        double distance = ic1 + ic2 - 2 * lcs;
        return distance <= 0 ? Double.MAX_VALUE : 1 / distance;
    }

    /** NaN when the synset has no count. */
    private double informationContent(Synset synset) {
        String pos = synset.getPOS() == POS.VERB ? "v" : "n";
        Double count = counts.get(synset.getOffset() + pos);
        Double root = rootCounts.get(pos);
        if (count == null || count == 0 || root == null)
            return Double.NaN;
        return -Math.log(count / root);
    }

    /** The synset and all the synsets above it. */
    private HashSet<Synset> hypernyms(Synset synset) throws JWNLException {
        HashSet<Synset> found = new HashSet<Synset>();
        ArrayList<Synset> open = new ArrayList<Synset>();
        open.add(synset);
        while (!open.isEmpty()) {
            Synset next = open.remove(open.size() - 1);
            if (found.add(next)) {
                Pointer[] pointers = next.getPointers(PointerType.HYPERNYM);
                for (int i = 0; i < pointers.length; i++)
                    open.add(pointers[i].getTargetSynset());
            }
        }
        return found;
    }
}
