/*
 * Holds constants shared across the program: display colours and fonts, integer codes for
 * relationships, taxonomies, view filters, entity levels, value types and edit operations, and the
 * string names of node kinds and levels. Codes are unique only within their own group: the value 2
 * is used by INT_QUESTION, INT_VALUE, INT_DOMAIN, INT_CHARACTERISTIC and FORMULE alike. The one
 * method converts a kind name into a view-filter code.
 */
package common;

import java.awt.Color;
import java.awt.Font;

/**
 * Collection of constant values needed in several places of the program.
 */

public class globalValues
{
	/**
	 * An opening FONT tag only, with no closing tag, so text built with it must add the close
	 * itself.
	 */
	public static final String HTML_FONT = "<FONT face=\"arial\" size=\"3\">";
	/**
	 * Used by genericPrintDialog as the background of its help text pane.
	 */
	public static final Color COLOR = new Color(254, 182, 84);
	public static final Color COLOR_TAXONOMY = new Color(156, 156, 255);
	public static final Color COLOR_GREY = new Color(156, 156, 156);

	// Relationships
	public static final int INT_ARREL = 0;
	public static final int INT_QUESTION = 2;
	public static final int INT_ANSWER 	= 3;
	public static final int INT_EXEMPLE = 4;
	
	// Taxonomies
	public static final int INT_VALUE 	= 2;
	
	public static final int INT_GENERIC		= 0;
	public static final int INT_CATEGORY	= 1;
	public static final int INT_DOMAIN		= 2;
	public static final int INT_ORGANIZATION= 3;
	public static final int INT_QM_SCOPE	= 4;
	public static final int INT_QM_VERSION	= 5;
	
	public static final String QM_VERSION_STATE_VALIDATED		= "VALIDATED";
	public static final String QM_VERSION_STATE_WAITING_VALIDATION	= "WAITING_VALIDATION";
	public static final String QM_VERSION_STATE_UNDER_CONSTRUCTION	= "UNDER_CONSTRUCTION";
	
	// View filters
	public static final int INT_CANCEL			= 0;
	public static final int INT_QUALITYMODEL    = 1;
	public static final int INT_CHARACTERISTIC  = 2;
	public static final int INT_SUBCHARACTERISTIC = 3;
	public static final int INT_ATTRIBUTE       = 4;
	
    // Entity Kind levels, subclasification of <i>INT_QUALITYMODEL</i>
    public static final int INT_LEVEL_NULL                  = 0;
    /**
     * Level codes from 5 upward do not collide with the view-filter codes 1 to 4, but
     * INT_LEVEL_NULL shares 0 with INT_CANCEL.
     */
    public static final int INT_LEVEL_GENERIC               = 5;
    public static final int INT_LEVEL_SPECIFIC              = 6;
    public static final int INT_LEVEL_BASIC                 = 7;
    public static final int INT_LEVEL_DERIVED               = 8;
    
    public static final int INT_LEVEL_SPECIFIC_SUB          = 9;
    public static final int INT_LEVEL_SPECIFIC_ATT          = 10;
	
	// Strings ontological kind of a node
	public static final String str_kind_char		= "characteristic";  
	public static final String str_kind_sub			= "subcharacteristic"; 
	public static final String str_kind_att			= "attribute";       
	public static final String str_kind_att_basic	= "basic_attribute";  
	public static final String str_kind_att_derived = "derived_attribute";  

	// Strings for level
	public static final String str_level_generic	= "generic";
	public static final String str_level_specific	= "specific";
	/**
	 * Holds the same text as str_kind_att_basic (and str_level_derived matches
	 * str_kind_att_derived), so one string can be read as either a kind or a level.
	 */
	public static final String str_level_basic		= "basic_attribute";
	public static final String str_level_derived	= "derived_attribute";

	public static final int QUALITATIVE	= 1;
	public static final int FORMULE		= 2;
	public static final int INTEGER		= 3;
	public static final int REAL		= 4;
	public static final int BOOLEAN		= 5;
	public static final int STRING		= 6;
	public static final int FUNCTION	= 7;
	public static final int TUPLA		= 8;
	public static final int SET			= 9;
	public static final int DOMAIN		= 10;

	public static final int OP_CUT		= 1;
	public static final int OP_COPY		= 2;
	public static final int OP_PASTE	= 3;
	public static final int OP_REMOVE	= 4;
	
	public static final Font DEFAULT_FONT = new Font("Arial", Font.PLAIN, 12);
	
	/**
	 * A helping method for the dominoes of translation of the entity entityKind
	 * into <i>int</i> type.
	 * 
	 * @param entityKind
	 *            The entityKind in its <i>String</i> value.
	 * @return The entityKind in its <i>int</i> value.
	 */
	public static int translateStrEntityKindToIntEntityKind(String entityKind)
	{
		// This default is overwritten by every branch below.
		int result = 0;

		// entityKind must not be null, or equals throws a NullPointerException; matching is
		// case-sensitive.
		if (entityKind.equals(str_kind_char))
		{
			result = INT_CHARACTERISTIC;
		}
		else if (entityKind.equals(str_kind_sub))
		{
			result = INT_SUBCHARACTERISTIC;
		}
		else if (entityKind.equals(str_kind_att_derived) || entityKind.equals(str_kind_att_basic) || entityKind.equals(str_kind_att))
		{
			// All three attribute names map to one code, e.g. "derived_attribute" gives 4.
			result = INT_ATTRIBUTE;
		}
		else
		{
			// Any unmatched string, such as "" or "Characteristic" with a capital, falls back to
			// 1.
			result = INT_QUALITYMODEL;

		}
		return result;
	}
}
