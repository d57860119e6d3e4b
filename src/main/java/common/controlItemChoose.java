package common;

import java.util.Vector;

import xml.common.NameIdNode;

/**
 * Generic control of dialogItemChoose: the choice of one item out of a list.
 */
public abstract class controlItemChoose extends controlGenericDialog
{

    /** Returns the attributes of the given item in HTML format */
    public abstract String getAttributes(NameIdNode current_node);

    /** Returns true if some NameIdNode of the vector has exactly the given name */
    public boolean existNameInVector(Vector vector, String str_name)
    {
        boolean bool_ret = false;
        for (int i = 0; (i < vector.size()) && (!bool_ret); i++) {
            NameIdNode node_aux = (NameIdNode) vector.get(i);
            if (node_aux.getName().equals(str_name)) { bool_ret = true; }
        }
        return bool_ret;
    }

    /** Returns true if the dialog was closed with an item chosen */
    public abstract boolean isItemSelected();

    /** Returns the name of the chosen item */
    public abstract String getItemName();

    /** Returns the id of the chosen item */
    public abstract String getItemId();

}
