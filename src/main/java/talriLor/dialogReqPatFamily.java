package talriLor;

import common.DialogGenericForm;

import javax.swing.JFrame;

/**
 * Dialog for a family of patterns. It adds no tabs of its own, and its only check is on the name.
 */
public class dialogReqPatFamily extends DialogGenericForm
{
    /**
     * Generic dialog for requirement pattern library management
     */

    //title of the new family dialog
    static final String newTitle = "New Family of Patterns";

    //title of edit dialog
    String editTitle  = "Edit Family of Patterns";

    /**
     * manages commands from this dialog
     */
    private controlDialogFamily control;

    public dialogReqPatFamily(JFrame owner,controlDialogFamily theControl)
    {
        // The window always opens with newTitle.
        super(newTitle,owner,theControl);
        control=theControl;
        super.centrateWindow();
    }

    /**
     * disable all editable components in read-only mode
     */
    public void disableFields()
    {
    }

    /**
     * checks if the family name is valid
     * @return true if the name is valid, false otherwise
     */
    public boolean performChecks()
    {
        // Whether the name is valid is decided entirely by the control.
        boolean ok=control.isValidName();
        return ok;
    }
}
