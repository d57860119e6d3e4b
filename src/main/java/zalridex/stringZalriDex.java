/*
 * Gathers, as constants, the user-visible text for the quality model choosing classes. Interface
 * fields are implicitly public static final, and extending stringGeneric makes its constants
 * reachable through this name as well. The history classes in this package use its title, error
 * and column texts. These are compile-time constants, so referencing classes embed the values, and
 * a changed text needs those classes recompiled.
 */
package zalridex;

import common.stringGeneric;

/**
 * This class maintains the messages for the quality model choosing classes.
 * 
  */
public interface stringZalriDex extends stringGeneric 
{
	
	// Names
	public static final String title_select_quality_model = " Select One Quality Model";
	public static final String title_history_view = " History View";
	public static final String title_enter_qmodel_properties = " Enter New Quality Model Properties";
	public static final String title_qmodel_manager = " Quality Models Manager";
	public static final String title_saving_data = " Saving Data...";
	
	public static final String label_qmodel_validation_request = "Quality Model for Validation Request:";
	public static final String button_validate = "Validate";
	public static final String button_reject = "Reject";
	
	/**
	 * Used by draneRenHistory both for its tableHeader array and as the names of its two table
	 * columns, in this order.
	 */
	public static final String str_date = "Date";
	public static final String str_hour = "Hour";

	public static final String error_getting_validation = 
		"A problem has occurred when trying to obtain the validation Quality Models list.";
	/**
	 * Shown by controlQModelHistory for any exception raised while loading the history or building
	 * its dialog.
	 */
	public static final String error_getting_history =  
		"A problem has occurred when trying to obtain the Historic list.";
	public static final String error_getting_qmodels = 
		"A problem has occurred when trying to obtain the Quality Models list.";
	public static final String error_exists_qmodel = 
		"It already exist a Quality Model with this name and version.";
	public static final String error_saving_qmodel = 
		"It hasn't been possible to execute this operation";
	public static final String error_getting_user_models = 
		"A problem has occurred when trying to obtain your Quality Model list.";

	/**
	 * The \n sequences split the message into lines; JOptionPane shows each newline-separated part
	 * of a String message on its own line.
	 */
	public static final String warning_confirm_validation = 
		"Validating a Quality model means \n" +
		"that it is correct and ready to use, \n" +
		"are you sure you want to proceede?"; 
	public static final String warning_reject_validation = 
		"Rejectiong the validation means \n" +
		"that this author must modificated, \n" +
		"please, send the user a mail explaining why."; 
	public static final String warning_confirm_val_request = 
		"Requesting a Validation means \n" +
		"that you will no longer modify \n" +
		"this Quality Model, \n" +
		"are you sure you want to proceede?";
	public static final String warning_confirm_deletion = 
		"Deleting this Quality Model \n" +
		"is a permanent action \n" +
		"are you sure you want to proceede?";

}
