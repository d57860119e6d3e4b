/*
 * Shared user-interface text: field labels, button captions, dialog titles and validation
 * messages, all held as constants. Fields declared in an interface are implicitly public, static
 * and final, so any class can read them through the interface name or by implementing it, and
 * every reader sees the same text.
 */
package common;

public interface stringGeneric {

	/**
	 * Label strings carry their own trailing colons and spacing, so editing one changes the
	 * displayed text exactly as typed.
	 */
	public static final String labelName = "Name* :";
	public static final String labelExplanation = "Explanation :";
	public static final String labelDescription = "Description :";
	public static final String labelSources = "Sources:";
	public static final String labelComments = "Personal Comments (only used for traceability):";
	public static final String labelElementChoosed = "Element choosed:";
	public static final String labelQModel = "Quality Model:";
	public static final String labelComposition = "Composition";
	public static final String buttonAdd = "Add...";
	public static final String buttonRemove = "Remove";	
	public static final String buttonDelete = "Delete";
	public static final String buttonMoveUp = "Move Up";
	public static final String buttonMoveDown = "Move Down";
	/**
	 * buttonNew ends with an ellipsis and buttonNew2 does not; the two are separate constants with
	 * separate text.
	 */
	public static final String buttonNew = "New...";
	public static final String buttonNew2 = "New";	
	public static final String buttonEdit = "Edit...";
	public static final String buttonChoose = "Choose...";
	public static final String buttonClear = "Clear";
	public static final String view = "View...";
	public static final String buttonOK = "OK";
	public static final String buttonCANCEL = "Cancel";
	public static final String buttonADDMETRICS = "Add Metrics";
	public static final String buttonFINISH = "Finish";
	public static final String buttonBACK = "Back";
	public static final String tabbedInfo = "Information";
	public static final String tabbedDocu = "Documentation";
	/**
	 * Error and warning messages are complete sentences, ready to display as they stand.
	 */
	public static final String error_exists_element = "An element with this name already exists. Please type in a new one.";
	public static final String error_tuple_elem_name_duplicate = "Element names must be unique within the tuple";
	public static final String error_tuple_elem_metrics_missing = "All Tuple Elements must have a metrics assigned";
	/**
	 * The 255-character limit named here and in str_error_num_chars is only message text; nothing
	 * in this interface enforces it.
	 */
	public static final String error_long_name = "Element's Name can not have more than 255 characters.";
	public static final String warning_empty_fields = "It is mandatory to set the Name of the element.";
	/**
	 * This differs from warning_empty_fields only in the case of "name".
	 */
	public static final String str_warning_mandatory = "It is mandatory to set the name of the element.";
	public static final String str_warning_select = "You should select an element or cancel the operation";
	public static final String str_warning_value = "This cannot be a selected value";
	public static final String str_error_num_chars = "A source can not have more than 255 characters.";
	/**
	 * These four upper-case words are titles for the message kinds.
	 */
	public static final String error = "ERROR";
	public static final String warning = "WARNING";
	public static final String information = "INFORMATION";
	public static final String confirmation = "CONFIRMATION";
	public static final String warning_empty_fields_qm = "It is mandatory to fill in Name and Version fields.";
	
	
}
