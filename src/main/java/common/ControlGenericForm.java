package common;

import java.util.Vector;

/**
 * Generic control of the form dialogs (DialogGenericForm). The dialog is modeless, so it tells
 * its control how it was closed: notifyOk after a successful OK, notifyCancel after Cancel or
 * the close box.
 */
public abstract class ControlGenericForm extends controlGenericDialog
{

    /** Called by the dialog after OK, once its checks have passed and it has been disposed */
    public abstract void notifyOk();

    /** Called by the dialog after Cancel or the close box, once it has been disposed */
    public abstract void notifyCancel();

    /** Adds to the given vector the sources the user chooses for the element */
    public abstract void getAddedSources(Vector vector_ret);

}
