/*
 * Holds the English texts and mnemonic letters for the session-start screens: password prompts and
 * errors, the welcome dialog's title, heading and five option labels, and user-data messages.
 * Interface fields are implicitly constant, so code reads them directly, as dialogWelcome does
 * with stringStartSession.title_dialog_welcome. The interface also passes on whatever
 * stringGeneric declares.
 */
package startsession;

import common.stringGeneric;

public interface stringStartSession extends stringGeneric
{
	public static final String title_psw_validation = " Password Validation";
	public static final String border_enter_user_psw = "Please, enter your username and password";
	public static final String label_username = "USERNAME:";
	public static final String label_password = "PASSWORD:";
	public static final String button_exit = "Exit";
	public static final String error_set_name_psw = "You should set your name and password.";
	public static final String error_invalid_psw = "Invalid password. Try again.";
	public static final String error_unknown_user = "Unknown username. Try again.";
	public static final String error_dismissed_user = "This user has been dismissed.";
	public static final String error_server_unreachable = "At this moment it is impossible to reach the server, try it later.";
	public static final String title_dialog_welcome = " Quality Model Definition 2003";
	public static final String label_welcome_qmd = "Welcome to Quality Model Definition";
	public static final String label_consult_qm = "Consult an existing Quality Model";
	/**
	 * Each mnemonic letter occurs in its label and the five are distinct, so Alt plus a letter
	 * picks one option. Swing maps the lowercase letters o and n to the same keys as O and N.
	 */
	public static final char char_consult_qm = 'o';
	public static final String label_consult_wizard = "Quality Model Consultor Wizard";
	public static final char char_consult_wizard = 'C';
	public static final String label_edit_qm = "Edit on construction Quality Model";
	public static final char char_edit_qm = 'E';
	public static final String label_new_qm = "Create a new Quality Model (List)";
	public static final char char_new_qm = 'n';
	public static final String label_new_wizard = "Quality Model Creator Wizard";
	public static final char char_new_wizard = 'W';
	public static final String error_getting_user_list = "At this moment it is impossible to get the users information from the database, try it later";
	public static final String title_modify_user = " Modify User Data";
	public static final String error_passwords_differ = "The password and its confirmation differ.";
	public static final String error_saving_user = "The user data could not be saved, try it later.";
}
