/*
 * Keeps quality patterns in two maps keyed by pattern id, one for user patterns and one for global
 * ones. Lookup checks the user map first, deletion removes the id from both, and the id list joins
 * both key sets.
 */
package valviRa;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class ValviRaData {

    private TreeMap globalPatterns; //QualityPattern
    private TreeMap userPatterns; //QualityPattern

    public ValviRaData() {
        //Creates a new instance of ValviRaData
        this.userPatterns = new TreeMap();
        this.globalPatterns = new TreeMap();
    }

    public void addUserPattern(QualityPattern qpatt) {
        this.userPatterns.put(qpatt.getId(), qpatt);
    }

    public void addGlobalPattern(QualityPattern qpatt) {
        this.globalPatterns.put(qpatt.getId(), qpatt);
    }

    public QualityPattern getQualityPattern(String id) {
        QualityPattern qpatt = null;
        // A user pattern shadows a global one with the same id, and an unknown id returns null.
        if (this.userPatterns.containsKey(id)) {
            qpatt = (QualityPattern) userPatterns.get(id);
        } else if (this.globalPatterns.containsKey(id)) {
            qpatt = (QualityPattern) globalPatterns.get(id);
        }
        return qpatt;
    }

    public void deleteQualityPattern(String id) {
        this.userPatterns.remove(id);
        this.globalPatterns.remove(id);
    }

    /**
     * Global ids come first, then user ids, each in sorted key order, and an id held in both maps
     * is listed twice.
     */
    public Vector getQualityPatternIds() {
        Vector keys = new Vector(0);
        Iterator gkeys = this.globalPatterns.keySet().iterator();
        Iterator ukeys = this.userPatterns.keySet().iterator();
        while (gkeys.hasNext()) {
            keys.add(gkeys.next());
        }
        while (ukeys.hasNext()) {
            keys.add(ukeys.next());
        }
        return keys;
    }
}
