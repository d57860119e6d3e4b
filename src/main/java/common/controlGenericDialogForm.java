package common;

import java.util.Vector;

import xml.common.NameIdNode;

/**
 * Generic control of the dialogs built on dialogGenericDialogForm (name, explanation, sources
 * and comments of an element).
 */
public abstract class controlGenericDialogForm extends controlGenericDialog
{

    /** Adds to the given vector the sources the user chooses for the element */
    public abstract void getAddedSources(Vector vector_ret);

    /** Returns true if another element already has the given name */
    public abstract boolean checkElementExists(String str_name);

    /** Returns the attributes of the given node in HTML format */
    public abstract String getAttributes(NameIdNode current_node);

}
