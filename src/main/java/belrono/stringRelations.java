/*
 * Holds the user-facing texts of the relation dialogs as interface constants, which are implicitly
 * public static final, and it extends stringGeneric so the generic texts are reachable through the
 * same name. The dialogs read them directly: dialogEntityChoose builds its not-found message by
 * concatenating msn_entity, the search text and msn_not_found, and dialogNewRelationValue takes
 * its label and error texts from here.
 */
package belrono;

import common.stringGeneric;

public interface stringRelations extends stringGeneric {
	
	//Common dialog titles
	public static final String title_new_relation=" New Entity Relationship with ";
	public static final String title_edit_relation=" Edit Entity Relationship with ";
	public static final String title_new_scale=" New Relation Scale";
	public static final String title_edit_scale=" Edit Relation Scale";
	public static final String title_insert_value=" Insert a Value";	
	public static final String title_select_entity=" Select One Entity";
	public static final String title_select_relation=" Select One Relation";	
	public static final String title_select_scale=" Select One Relation Scale";	
	public static final String title_view_relations=" Relations for ";

	//Invariant DialogLabels
	public static final String label_entity_name="Entity Name* :";
	public static final String label_relation_kind="Relation Kind :";
	public static final String label_degree="Degree :";
	public static final String label_refinement_of="Refinement of :";
	public static final String label_relation_scale_kind="Relation Scale Kind:";
	public static final String label_numeric="Numeric";
	public static final String label_textual="Textual";

	/**
	 * Label of the single input field in dialogNewRelationValue.
	 */
	public static final String label_domain_value="Domain Value:";

	//Dialogs Tab Labels
	public static final String tabbed_entity_relations="Entity Relations";	
	public static final String tabbed_relation_degree="Relation Degree";	
	public static final String tabbed_relation_scale="Relation Scale";	

	//Common Headers
	public static final String str_order="Order";
	public static final String str_value="Value";
	
	//Invariant Messages
	public static final String msn_entity="Entity '";
	public static final String msn_not_found="' not found";
	public static final String info_search_entity=" Search Failed";
	/**
	 * Text of the search button in dialogEntityChoose.
	 */
	public static final String button_find="Find";
	
	//Error Strings
	public static final String str_error_reflective="This entity cannot be selected because it is not possible to establish a reflexive relationship";

	//Messages
	public static final String warning_empty_fields="Is mandatory to set the Entity with which the relation is set with";
	public static final String error_same_entity="It is not possible to establish a reflexive relationship with the same entity";
	public static final String error_exists_relation="It already exist a Relation between this two entities";
	public static final String error_degree_format="The degree should be an Integer";

	public static final String error_exists_relation_scale="It already exists a relation scale with this name.";
	public static final String error_long_relation_scale="Metrics' Name can not have more than 255 characters.";
	public static final String warning_scale_empty_fields="Is mandatory to set the name and explanation of the Relation Scale.";

	public static final String warning_empty_values="The relation scale must have at least one value";

	/**
	 * The two syntax errors are chosen by dialogNewRelationValue's numeric flag when
	 * checkScaleSyntaxKind fails.
	 */
	public static final String error_not_numeric="This value doesn't has a Numeric syntax";
	public static final String error_not_textual="This value doesn't has a Textual syntax";
	
	/**
	 * Shown when controlEditRelationScale reports that the typed value already belongs to the
	 * scale.
	 */
	public static final String error_scale_existent_value="A value with this name already exists in this Relation Scale";


}
