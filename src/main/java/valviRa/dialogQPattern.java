/*
 * Form dialog for a quality pattern. Its validity check defers to the controlling
 * controlDialogPattern, which decides whether the entered name is acceptable.
 */
package valviRa;

import common.DialogGenericForm;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class dialogQPattern extends DialogGenericForm {

    static final String newTitle = "New Family of Patterns";
    String editTitle = "Edit Family of Patterns";
    private controlDialogPattern control;
    private JTextField jTextFieldUser;

    public dialogQPattern(JFrame owner, controlDialogPattern theControl) {
        // Starts with the "new" title; controlDialogPattern later sets the title it was given.
        super(newTitle, owner, theControl);
        this.control = theControl;
        initUI();
        super.centrateWindow();
    }

    public void initializeFields(String user) {
    }

    public void initUI() {
        jTextFieldUser = new JTextField();
    }

    public void disableFields() {
    }

    /**
     * Delegates to isValidName, which has already shown any error message.
     */
    public boolean performChecks() {
        if (control.isValidName()) {
            return true;
        }
        return false;
    }
}
