/*
 * Holds the fixed user-facing text for the glossary screens: titles, labels, tab names, button
 * captions and messages. As interface fields they are implicitly public static final compile-time
 * constants, so classes that use them copy the values at compile time and must be recompiled after
 * a change.
 */
package glossary;

import common.stringGeneric;

public interface stringGlossary extends stringGeneric
{
	// constant attributes
	// titles

    public static final String titleGlossaries = " Glossaries ";

    public static final String titleViewGlossary = "Glossary: ";

    public static final String titleNewGlossary = " New Glossary";

    public static final String titleEditGlossary = " Edit Glossary";

    public static final String titleNewTerm = " New Glossary Term";

    public static final String titleEditTerm = " Edit Glossary Term";
    
    public static final String titleViewHTMLhelp = " Html Help";

    public static final String title_iframe_glossary = " View Glossary";
    
    
    // labels
	
	public static final String labelTerm = "Term* :";
    
    /**
     * The asterisk in these labels marks the fields that the warning messages below call
     * mandatory.
     */
    public static final String labelDefinition = "Definition* :";

	public static final String labelTermHTML = "Term HTML Definition* :";
	
    public static final String labelAllRessources = "All Ressources:";
    
    public static final String labelStepRessources = "Step Ressources:";

    public static final String labelGlossary = "Glossary: ";
	
	// tabbed panes
    
    public static final String tabbedDescription = "Description";

    /**
     * The surrounding spaces are part of the value and pad the tab title.
     */
    public static final String tabbedTerm = "   Terms   ";

	// buttons
	
	public static final String buttonMoveUp = "Move Up";

	public static final String buttonMoveDown = "Move Down";
	
	public static final String buttonDelete = "Delete";
	
	public static final String buttonDuplicate = "Duplicate";
	
	public static final String buttonHTMLBasics = "HTML BASICS...";
	
	public static final String button_find = "Find";
	
	// other info strings
	public static final String str_term = "Term ";

	public static final String str_order = "Order ";

	/**
	 * msn_term ends with an apostrophe and msn_not_found starts with one, so "Term '" + "x" + "'
	 * not found" gives "Term 'x' not found".
	 */
	public static final String msn_term = "Term '";

	public static final String msn_not_found = "' not found";

	public static final String info_search_failed = " Search Failed";

	public static final String error_source_exist = "This source already exist, for this reason it won't be added again";

	// error messages for Glossary
	public static final String warning_delete = "Are you sure you want to delete this Glossary?";
	public static final String error_exists = "It already exists a Glossary with this name.";
	/**
	 * The 255-character limit is only stated in this text; nothing in this interface enforces it.
	 */
	public static final String error_long_fields = "The Glossary name can not have more thant 255 characters.";
	public static final String warning_empty_fields = "Is mandatory to set the Glossary name and description.";

	// error messages for terms
	public static final String error_exists_step = "It already exists this term in the Glossary.";
	public static final String error_long_step = "The name of the term can not have more thant 255 characters.";
	public static final String warning_empty_step_fields = "Is mandatory to set the name and description of the term.";

}
