package midenex;

import common.stringGeneric;

/**
 * Titles, labels and messages for the quality pattern frame. The frame and mediator repeat these
 * texts as literals, so changing a value here alters neither.
 */
public interface stringIFrameQPattern extends stringGeneric
{
	/** titlebar */
	public static final String title_quality_patterns = " Quality Patterns";

	/** Menu labels*/
	public static final String menu_label_copy = "Copy";
	public static final String menu_label_edit = "Edit...";
	public static final String menu_label_delete = "Delete";

	/** Menu mnemonics */
	public final static char char_mnemonic_E = 'E';
	public final static char char_mnemonic_C = 'C';

	/** All */
	public static final String str_all = "All";
    /** User Patterns */
    public static final String label_user_paterns = "User Patterns:";
    /** Entity to Find: */
    public static final String label_entity_to_find = "Entity to Find: ";
    /** Find */
    public static final String button_find = "Find";
	/**Messages*/
    /** This Quality Pattern has multiple roots.\n
        This feature is not currently supported, only the first root will be taken into account.*/
	public static final String warning_multiple_roots =
        "This Quality Pattern has multiple roots.\n" +
        "This feature is not currently supported, only the "+
        "first root will be taken into account.";
    /** Removing this Quality Pattern you \nwon't be able to use it again, \nare you sure you want to proceede? */
    public static final String warning_confirmation_removing_qpattern =
        "Removing this Quality Pattern you \nwon't be able to use it again, \n"+
        "are you sure you want to proceede?";
    /** It doesn't exist a Quality Pattern that contains this Entity. */
    public static final String warning_not_entity_in_pattern =
        "It doesn't exist a Quality Pattern that contains this Entity";
}
