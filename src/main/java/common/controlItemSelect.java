package common;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.NameIdNode;

/**
 * Generic control of dialogItemSelect: the selection of one item out of a list where new items
 * can be created and existing ones edited.
 */
public abstract class controlItemSelect extends controlGenericDialog
{

    /** Returns the attributes of the given item in HTML format */
    public abstract String getAttributes(NameIdNode node);

    /** Creates a new item and, if it is created, adds its node to the vector of items */
    public abstract void createNewItem(Vector vector_items, JDialog dialog);

    /** Edits the given item; a new name is set on the node itself */
    public abstract void editExistentItem(NameIdNode node, JDialog dialog);

}
