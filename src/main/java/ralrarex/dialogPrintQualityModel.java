/*
 * Builds a modal-style Swing print dialog for a quality model, offering seven export choices as
 * radio buttons that are registered through the inherited addOption and tagged with action command
 * strings. Two dispatch methods compare an incoming command against the same seven strings:
 * additionalCommands writes a description of the chosen format into jEditorPane1, and print calls
 * the matching export method on the controlPrintQualityModel held in control. The constructor
 * stores control, builds the components and makes the window visible in one step. Adding an option
 * therefore needs a command string, a button, an addOption call and a matching branch in both
 * dispatch methods.
 */
package ralrarex;

import common.genericPrintDialog;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*
-----------------------------------------------------------------
A dialog to print a quality model.

----------------------------------------------------------------
*/

public class dialogPrintQualityModel extends genericPrintDialog {

    // References as instance variables
    private controlPrintQualityModel control;

    // The commands

    private String COMMAND_QM_XML = "QM_XML";
    /**
     * Each command string is attached to one button with setActionCommand and later matched with
     * equals, so the values must stay distinct; a string matching none of them makes both dispatch
     * methods do nothing.
     */
    private String COMMAND_QM_HTML = "QM_HTML";
    private String COMMAND_QM_TXT = "QM_TXT";
    private String COMMAND_EVAL_TXT = "EVAL_TXT";
    private String COMMAND_REQ_TXT = "REQ_TXT";
    private String COMMAND_REL_TXT = "REL_TXT";
    private String COMMAND_ALL_XML = "ALL_XML";

    // Components as instance variables

    private JRadioButton jRadioButtonQMxml = new JRadioButton();
    private JRadioButton jRadioButtonQMhtml = new JRadioButton();
    private JRadioButton jRadioButtonQMtxt = new JRadioButton();

    private JRadioButton jRadioButtonEVALtxt = new JRadioButton();
    private JRadioButton jRadioButtonREQtxt = new JRadioButton();
    private JRadioButton jRadioButtonRELtxt = new JRadioButton();

    private JRadioButton jRadioButtonALLxml = new JRadioButton();

    /**
     * Constructor, save the references as instance variable
     */
    public dialogPrintQualityModel(controlPrintQualityModel current_control,
			JFrame jframe) {
			    super(jframe);
			    // Stored before jbInit and setVisible, so any command fired once the window is
			    // showing already finds control set.
			    control = current_control;
			    // Init the gui
			    try {
				// If jbInit throws, setVisible is skipped and the exception is only printed, so
				// the constructor returns a dialog that is never shown.
				jbInit();
				setVisible(true);
			    } catch (Exception e) {
				e.printStackTrace();
			    }
    }

    /**
     * Init the components
     */
    private void jbInit() throws Exception {
	// Fixed size of 450 by 340; centrateWindow reads this size to compute the position.
	this.setSize(new Dimension(450, 340));
	this.setTitle(" Print Quality Model");

	this.jRadioButtonQMxml.setText("The Quality Model Entities in XML");
	this.jRadioButtonQMxml.setMnemonic('x');
	// Only this button is set selected here, making the quality model XML export the initial
	// choice.
	this.jRadioButtonQMxml.setSelected(true);
	this.jRadioButtonQMxml.setActionCommand(COMMAND_QM_XML);


	this.jRadioButtonQMhtml.setText("The Quality Model Entities in HTML");
	this.jRadioButtonQMhtml.setMnemonic('h');
	this.jRadioButtonQMhtml.setActionCommand(COMMAND_QM_HTML);

	this.jRadioButtonQMtxt.setText("The Quality Model Entities in TXT");
	this.jRadioButtonQMtxt.setMnemonic('q');
	this.jRadioButtonQMtxt.setActionCommand(COMMAND_QM_TXT);

	this.jRadioButtonEVALtxt.setText("The Quality Model Evaluations in TXT");
	this.jRadioButtonEVALtxt.setMnemonic('e');
	this.jRadioButtonEVALtxt.setActionCommand(COMMAND_EVAL_TXT);

	this.jRadioButtonREQtxt.setText("The Quality Model Requirements in TXT");
	this.jRadioButtonREQtxt.setMnemonic('r');
	this.jRadioButtonREQtxt.setActionCommand(COMMAND_REQ_TXT);

	this.jRadioButtonRELtxt.setText("The Quality Model Relationships in TXT");
	this.jRadioButtonRELtxt.setMnemonic('l');
	this.jRadioButtonRELtxt.setActionCommand(COMMAND_REL_TXT);

	this.jRadioButtonALLxml.setText("The Quality Model in XML");
	this.jRadioButtonALLxml.setMnemonic('a');
	this.jRadioButtonALLxml.setActionCommand(COMMAND_ALL_XML);


	// Options are passed in this order; relationships come before requirements, unlike the order
	// of the field declarations.
	this.addOption(this.jRadioButtonQMxml);
	this.addOption(this.jRadioButtonQMhtml);
	this.addOption(this.jRadioButtonQMtxt);

	this.addOption(this.jRadioButtonEVALtxt);
	this.addOption(this.jRadioButtonRELtxt);
	this.addOption(this.jRadioButtonREQtxt);

	this.addOption(this.jRadioButtonALLxml);

	((JPanel)this.getContentPane()).validate();


    }

    /**
     * Called when the commands are executed.
     */
    protected void additionalCommands(String command) {
	// Each text includes an HTML <BR> break; a command matching no branch leaves the pane's
	// current text unchanged.
	if (command.equals(this.COMMAND_QM_XML)) {
	    this.jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
	} else if (command.equals(this.COMMAND_QM_HTML)) {
	    this.jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser and print it from there if desired");
	} else if (command.equals(this.COMMAND_QM_TXT)) {
	    this.jEditorPane1.setText("Prints the hierarchy of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the quality model in the EXCEL format and manipualated and print it from there if desired");
	}

	else if (command.equals(this.COMMAND_EVAL_TXT)) {
	    this.jEditorPane1.setText("Prints the evaluations of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the evaluations in the EXCEL format and manipualated and print it from there if desired");
	} else if (command.equals(this.COMMAND_REQ_TXT)) {
	    this.jEditorPane1.setText("Prints the requirements patterns of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the requirements in the EXCEL format and manipualated and print it from there if desired");
	} else if (command.equals(this.COMMAND_REL_TXT)) {
	    this.jEditorPane1.setText("Prints the entity relationships of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the relationships in the EXCEL format and manipualated and print it from there if desired");
	}
	else if (command.equals(this.COMMAND_ALL_XML)) {
	    this.jEditorPane1.setText("Prints the whole quality model in the database format into the file you say. <BR>This format is suitable for having a security copy of the quality model in the local disc");
	}

    }


    /**
     * Called when the print button is hited
     */
    protected void print(String command) {
	  // Uses the same command strings as additionalCommands, so the description shown and the
	  // export run stay paired; an unknown command calls nothing on control.
	  if (command.equals(this.COMMAND_QM_XML)) {
	    this.control.printXMLQMHierarchy();
	} else if (command.equals(this.COMMAND_QM_HTML)) {
	    this.control.printHTMLQMHierarchy();
	} else if (command.equals(this.COMMAND_QM_TXT)) {
	    this.control.printTXTQMHierarchy();
	}
	else if (command.equals(this.COMMAND_EVAL_TXT)) {
	    this.control.printTXTEvaluations();
	} else if (command.equals(this.COMMAND_REQ_TXT)) {
	    this.control.printTXTRequirements();
	} else if (command.equals(this.COMMAND_REL_TXT)) {
	    this.control.printTXTRelationships();
	}
	else if (command.equals(this.COMMAND_ALL_XML)) {
	    this.control.printXMLQualityModel();
	}

    }

    /**
     * Centrate the window
     */
    protected void centrateWindow() {
	// Centre in the screen
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// getSize returns a copy, so the clamping below only changes the values used for the position
	// and never resizes the window.
	Dimension frameSize =this.getSize();

	// Clamping keeps the computed offsets from going negative when the dialog is larger than the
	// screen, which pins it to the top-left corner instead.
	if (frameSize.height >screenSize.height) {
	    frameSize.height = screenSize.height;
	}
	if (frameSize.width > screenSize.width) {
	    frameSize.width = screenSize.width;
	}
	// For example, on a 1920 by 1080 screen the 450 by 340 dialog is placed at ((1920 - 450) / 2,
	// (1080 - 340) / 2) = (735, 370).
	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }


}
