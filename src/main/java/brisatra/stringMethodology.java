/*
 * Fixed English text for the methodology screens (window titles, field labels, button captions and
 * messages), gathered in one interface that also inherits the generic strings from stringGeneric.
 */
package brisatra;

import common.stringGeneric;

public interface stringMethodology extends stringGeneric{
    
    //titles for dialog windows
    public static final String titleMethodologies = " Methodologies ";
    /**
     * Title prefix ending in a colon and a space.
     */
    public static final String titleViewMethodology = "Methodology: ";
    public static final String titleNewMethod = " New Methodology";
    public static final String titleEditMethod = " Edit Methodology";
    public static final String titleNewStep = " New Methodology Step";
    public static final String titleEditStep = " Edit Methodology Step";
    /**
     * Title of the HTML help dialog.
     */
    public static final String titleViewHTMLhelp = " Html Help";
    
    //labels for controls 
    public static final String labelTitle = "Title* :";
    /**
     * The asterisk marks a mandatory field, in line with warning_empty_fields.
     */
    public static final String labelDescription = "Description* :";
    /**
     * Label for the step description field that holds HTML.
     */
    public static final String labelStepHTML = "Step HTML Description* :";
    public static final String labelAllRessources = "All Ressources:";
    public static final String labelStepRessources = "Step Ressources:";
    /**
     * Tab captions; the spaces pad the tab width.
     */
    public static final String tabbedDescription = "Description";
    public static final String tabbedStep = "   Steps   ";
    
    //buttons
    public static final String buttonViewMethod = "View Methodology...";
    public static final String buttonMoveUp = "Move Up";
    public static final String buttonMoveDown = "Move Down";
    public static final String buttonDelete = "Delete";
    public static final String buttonDuplicate = "Duplicate";
    public static final String buttonPreviousStep = "<< Previous Step";
    public static final String buttonNextStep = "Next Step >>";
    /**
     * Caption for opening the HTML tag reference.
     */
    public static final String buttonHTMLBasics = "HTML BASICS...";
    /**
     * Short arrow captions for next and previous.
     */
    public static final String buttonArrowNext = ">>";
    public static final String buttonArrowPrevious = "<<";
    
    //other strings
    public static final String str_step = "Step ";
    
    //error, warning and information messages
    public static final String error_source_exist ="This source already exist, for this reason it won't be added again";
    /**
     * Confirmation text shown before a methodology is deleted.
     */
    public static final String warning_delete = "Are you sure you want to delete this Methodology?";
    public static final String error_exists = "It already exists a Methodology with this name.";
    /**
     * Message for a name over the 255-character limit.
     */
    public static final String error_long_fields = "The Methodology name can not have more thant 255 characters.";
    public static final String warning_empty_fields = "Is mandatory to set the Methodology name and description.";
    /**
     * Message for a methodology saved without any step.
     */
    public static final String warning_empty_values = "The Methodology must have at least one step";
    /**
     * Step titles have to be unique within one methodology.
     */
    public static final String error_exists_step = "It already exists a Step in the Methodology with this title.";
    public static final String error_long_step= "The Step Title can not have more thant 255 characters.";
    /**
     * Message for a step missing its mandatory title or description.
     */
    public static final String warning_empty_step_fields = "Is mandatory to set the title and description of the Step.";
}
