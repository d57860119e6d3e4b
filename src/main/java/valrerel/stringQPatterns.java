/*
 * Message strings for the quality-pattern dialog (titles, source notices, errors and a warning),
 * exposed as the interface's implicit public static final constants.
 */
package valrerel;

import common.stringGeneric;

/**
 *
 * The string used in the patterns dialogs. 
 * 
 */
public interface stringQPatterns extends stringGeneric
{
	// TITLES
	String title_new_qpattern = " New Quality Pattern";
	String title_edit_qpattern = " Edit Quality Pattern";
	
		// INFORMATION LABELS
	String info_source_exist = "This source already exist, for this reason it won't be added again";
	String info_duplicate_source_name = "A source with this name already exist, for this reason it won't be added again";
	
	// ERRORS
	String error_exists_qpattern = "It already exists a pattern in your library with this name.";
	/**
	 * The 255 matches the name-length check valreRel makes before accepting OK.
	 */
	String error_long_qpattern = "The pattern name of the Quality Pattern can not have more thant 255 characters.";
	
	//WARNINGS
	String warning_empty_fields = "Is mandatory to set the name and explanation of the Quality Pattern.";
}
