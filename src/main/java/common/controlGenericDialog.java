package common;

import zenmetia.controlZenmeTia;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.NameIdNode;
import xml.common.TwoStringNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 *  This class shows the generic control for Dialogs
 */
public class controlGenericDialog extends controlGenericMenu
{

    /** This method check out if a NameIdNode exists in a vactor given
     */
    protected boolean existInVector(Vector vector, NameIdNode node)
    {
        boolean bool_ret = false;

        // Nodes match on name alone, ids are ignored, and the search stops at the first match.
        // Every element must be a NameIdNode.
        for (int i = 0; (i < vector.size()) && (!bool_ret); i++) {
            NameIdNode node_aux = (NameIdNode) vector.get(i);
            if (node_aux.getName().equals(node.getName())) { bool_ret = true; }
        }
        return bool_ret;
    }

    /** This method displays the sources dialog and updates the given vector
     *  with the modified and the new added sources
     */
    public void displayAddedSources(JDialog dialog_owner, QMDomTreeModif dom_tree, Vector vector_ret)
    {
        //Contains all the added sources
        Vector vector_new   = new Vector();
        //Contains the id and the text of all NEW modified sources
        Vector vector_modif = new Vector();

        // For selecting what sources does this characteristic has, Panel and control
        controlZenmeTia control_sources = new controlZenmeTia(dom_tree,dialog_owner);
        //Returns all the id and the text of all NEW modified sources
        vector_modif = control_sources.getModifiedSources();
        //We substitute the previous modified source with the new one
        int i;
        // Modified sources replace their old entry at the same index, so vector_ret keeps its
        // order; entries not present are skipped.
        for(i = 0; i< vector_modif.size();i++){
            TwoStringNode node = (TwoStringNode)vector_modif.get(i);
            if(vector_ret.contains(node.getFirst())){
                int pos = vector_ret.indexOf(node.getFirst());
                vector_ret.removeElementAt(pos);
                vector_ret.add(pos,node.getSecond());
            }
        }
        //It adds the new added sources
        vector_new = control_sources.getSelectedSources();
        // New sources are appended only when not already present, so a source that was just
        // replaced is not added twice.
        for(i = 0;i< vector_new.size();i++){
            if(!vector_ret.contains(vector_new.elementAt(i))){
                vector_ret.add(vector_new.elementAt(i));
            }
        }
    }

    /**
     * This method compares two strings ignoring case and returns true if they are equal, false otherwise
     *
     * @param first  The first string
     * @param second The second string
     * @return       The result value
     */
    public boolean stringEquals(String first, String second)
    {
        boolean bool_ret = false;

        // Lower-cased copies are compared, so "Name" and "NAME" match; neither argument may be
        // null.
        if (first.toLowerCase().equals(second.toLowerCase())) {
            bool_ret = true;
        }
        return bool_ret;
    }

    /** removes the spaces from a string and returns the clean new version
    */
    public static String removeSpaces(String old_string)
    {
        String new_string = "";
        // old_string must not be null.
        char[] old_char = old_string.toCharArray();
        // new_char only serves as an output buffer of the same length; the result is its first j
        // characters.
        char[] new_char = old_string.toCharArray();
        //this flag is for avoiding spaces pair
        boolean set_space = true;
        int i =0;
        int j =0;
        // Leading spaces are dropped because set_space starts true, runs of spaces collapse to
        // one, and a single trailing space is removed: "  a   b " becomes "a b". Tabs are kept.
        if (!old_string.equals("")) {
            for (; i < old_string.length(); i++) {
                if (old_char[i] == ' ') {
                    if (!set_space) {
                        new_char[j] = old_char[i];
                        j++;
                        set_space = true;
                    }
                } else {
                    new_char[j] = old_char[i];
                    j++;
                    set_space = false;
                }
            }
            //This code is for removing the last space
            if (j > 0 && new_char[j - 1] == ' ') {
                j--;
            }
        }
        //this will be with the spaces removed
        new_string = new String(new_char, 0, j);

        return new_string;
    }

    /** this method knows if a character is a space or a tabulator
     *
     */
    private boolean isSeparator(char c)
    {
        if ((c == ' ') || (c == '\t')) {
            return true;
        }
        return false;
    }

}
