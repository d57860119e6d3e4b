package common;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.NameIdNode;

/**
 * Generic control of dialogGenericViewElements: a list of elements that can be viewed, created,
 * edited and removed.
 */
public abstract class controlGenericViewElements extends controlGenericDialog
{

    /** Returns the attributes of the given element in HTML format */
    public abstract String getAttributes(NameIdNode current_node);

    /** Creates a new element and, if it is created, adds its node to the vector of elements */
    public abstract void createNewElement(JDialog dialog_owner, Vector vector_elements);

    /** Edits the given element; a new name is set on the node itself */
    public abstract void editCurrentElement(JDialog dialog_owner, NameIdNode current_node);

    /** Removes the element with the given id; returns true if it has been removed */
    public abstract boolean removeSelectedElement(String element_id);

}
