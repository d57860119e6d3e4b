/*
 * Controls the modal dialog that edits a QualityPattern's name, explanation, sources and comments.
 * The constructor fills the dialog from the pattern and shows it. The dialog calls back
 * isValidName to check the name and notifyOk or notifyCancel when closed. Both callbacks report to
 * the mediator through patternDialogOk.
 */
package valviRa;

import common.ControlGenericForm;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*
 * This class implements Control for dialogs showing forms all with the same
 * field: source, comments, explanation and name.
 */

public class controlDialogPattern extends ControlGenericForm {

    private MediatorQualPatManager mediator_qpatterns;
    private dialogQPattern dialog;
    private QualityPattern pattern;

    public controlDialogPattern(MediatorQualPatManager mediator, QualityPattern thePattern, JFrame mainframe,
            String title) {
        this.mediator_qpatterns = mediator;

        this.pattern = thePattern;

        dialog = new dialogQPattern(mainframe, this);

        dialog.initializeCommonFields(pattern.getName(), pattern.getExplanation(), pattern.getSources(), pattern
                .getComments());

        dialog.initializeDate(pattern.getDate());
        this.dialog.setTitle(title);
        this.dialog.setModal(true);
        // The dialog is modal, so setVisible blocks and the constructor returns only once the
        // dialog has closed.
        this.dialog.setVisible(true);
    }

    /**
     * Trims spaces from the typed name and asks the mediator whether the pattern may take it. On a
     * clash it shows an error and returns false, which keeps the dialog open.
     */
    public boolean isValidName() {
        String newName = removeSpaces(dialog.getNameField());
        boolean ok = mediator_qpatterns.patternCanChangeName(pattern, newName);
        if (!ok) {
            StringBuffer message = new StringBuffer();
            message.append("There already exists a Quality Pattern named ").append('\"');
            message.append(newName).append('\"').append('.').append('\n');
            message.append("Please choose another name.");
            JOptionPane.showMessageDialog(null, message.toString(), "ERROR", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public void getAddedSources(Vector vector_ret) {
        //nothing to be done
    }

    /**
     * Cancel uses the same mediator callback as OK, but leaves dialogOk false and the pattern
     * unchanged.
     */
    public void notifyCancel() {
        mediator_qpatterns.patternDialogOk(this);
    }
    private boolean dialogOk = false;

    /**
     * Copies the trimmed fields back into the pattern. The date is shown but not written back.
     */
    public void notifyOk() {
        pattern.setName(removeSpaces(dialog.getNameField()));
        pattern.setExplanation(removeSpaces(dialog.getExplanationField()));
        pattern.setComments(removeSpaces(dialog.getCommentsField()));
        Vector sources;
        sources = (Vector) dialog.getSourcesField();
        pattern.setSources(sources);
        dialogOk = true;
        mediator_qpatterns.patternDialogOk(this);
    }

    public boolean dialogOk() {
        return dialogOk;
    }

    public QualityPattern getPattern() {
        return pattern;
    }
}
