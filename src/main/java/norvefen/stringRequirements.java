/*
 * Holds the user-visible text for the requirement and requirement-pattern dialogs: window titles,
 * a field label, tab names, and warning and error messages. As interface fields they are
 * implicitly public static final. Because the interface extends stringGeneric, its constants can
 * also be reached through stringRequirements. dialogRequirementPattern reads the composition tab
 * name and the pattern-name messages from here.
 */
package norvefen;

import common.stringGeneric;

public interface stringRequirements extends stringGeneric {
    final static String title_new_requirement = " New Entity Requirement for ";
    final static String title_edit_requirement = " Edit Entity Requirement for ";
    final static String title_select_req_pattern = " Select one Requirement Pattern";
    final static String title_new_req_pattern = " New Requirement Pattern";
    final static String title_edit_req_pattern = " Edit Requirement Pattern";
    final static String title_requirements_for = " Requirements for ";

    //Requirement atributtes labels.
    final static String label_requirement_pattern_name = "Requirement Pattern Name* :";

    //tabbed names
    final static String tabbed_requirement_pattern = "Requirement Pattern";
    final static String tabbed_associated_metrics = "Associated Metrics";
    final static String tabbed_requirement_composition = "Requirement Composition";

    //warnings and errors
    final static String warning_empty_requirement_fields = "Is mandatory to set the Requirement Pattern";
    final static String error_exists_requirement = "This Requirement Pattern is already set onto this Entity";
    final static String error_exists_pattern = "It already exists a Requirement Pattern with this name.";
    final static String error_long_pattern_name = "The Requirement Pattern name can not have more thant 255 characters.";
    final static String warning_pattern_empty_fields = "Is mandatory to set the name and explanation of the Requirement Pattern.";
    /**
     * Holds the same text that dialogReqPatternChoose writes inline, so changing this constant
     * does not change that dialog's message.
     */
    final static String str_error_cicles = "This Requirement Pattern can not be choosed because generates cicles in the Requirement Pattern composition";
}
