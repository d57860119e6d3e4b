/*
 * Holds the fixed English texts of the quality model tree window as String and char constants.
 * They cover save results, progress, dialog titles and labels, menu items, tooltips, confirmations
 * and error messages. There are no methods or state, and classes use the values by name. Each
 * value is a compile-time constant, so the compiler copies it into each class that uses it, and
 * changing a text means recompiling those classes too.
 */
package ralrarex;

import common.stringGeneric;

/**
 * Extending stringGeneric lets any implementing class see the constants declared there without
 * qualification as well.
 */
public interface stringQMTree extends stringGeneric
{
	/**
	 * Save outcome messages: the failure text comes first, then the success text.
	 */
	public static final String error_not_saved = "An error has occurred. Quality Model could not be saved";
	public static final String qmodel_saved = "Quality Model has been saved successfully.";
	/**
	 * Progress texts shown while a model is created, analysed or read back from the database; the
	 * entitiesfound label sits among them.
	 */
	public static final String progressAnalyzeQM = "Creating Quality Model...";
	public static final String progressAnalyzeQMStructure = "Analyzing Quality Model...";
	public static final String entitiesfound = "Entities found";
    public static final String progressRetrieveQM = "Retrieving Quality Model from Database...";
    public static final String progressRetrieveGlobalMetrics = "Retrieving Global Metrics from Database...";
    public static final String progressRetrieveQPatterns = "Retrieving Quality Patterns from Database...";
    public static final String progressRetrieveQMDIrectory = "Retrieving Quality Model Directory...";
    public static final String progressAnalyzeMetricsQM = "Analyzing Quality Model Metrics...";
	/**
	 * The embedded newline splits the prompt into a statement line and a question line that ends
	 * with Save changes ?
	 */
	public static final String strSaveBeforeValidate = "This Quality Model is open, and it must be saved (or closed) before proceeding.\nSave changes ?";


	/**
	 * Window titles; most begin with a space, but title_saving_data and title_saving_reqpat do
	 * not.
	 */
	public static final String title_decomposing_subcharacteristic = " Descomposing Subcharacteristic into...";
	public static final String title_edit_quality_model = " Edit Quality Model Attributes";
	public static final String title_getting_data = " Getting Data...";
	public static final String title_saving_data = "Saving Quality Model Version...";
	public static final String title_saving_reqpat = "Saving Requirement Patterns...";
    /**
     * Texts of the find dialog: title, prompt label and its three search buttons.
     */
    public static final String title_find_entity = " Find Entity";
    public static final String label_find_entity = "Entity to find: ";
    public static final String button_find = "Find";
    public static final String button_find_next = "Find Next";
    public static final String button_find_previous = "Find Previous";
    /**
     * msn_entity ends and msn_not_found begins with a single quote. Putting an entity name such as
     * Usability between them gives Entity 'Usability' not found.
     */
    public static final String msn_entity = "Entity '";
    public static final String msn_not_found = "' not found";
    public static final String info_search_entity = " Search Failed";


	public static final String str_quality_model = "Quality Model";
	/**
	 * These wrap a version string placed after str_quality_model, giving text of the form Quality
	 * Model (version: …).
	 */
	public static final String str_version_begin = " (version: ";
	public static final String str_version_end = ")";

	/**
	 * Labels of model-level actions; str_metrics_manager and str_req_pattern_manager hold the same
	 * texts as str_vieweval and str_reqpatmanager further down.
	 */
	public static final String str_properties = "Properties...";
	public static final String str_expandQM = "Expand Quality Model";
	public static final String str_metrics_manager = "Metrics Manager...";
	public static final String str_req_pattern_manager = "Requirement Patterns Manager...";
	public static final String str_scales_manager = "Relation Scales Manager...";
	public static final String str_sources_manager = "Sources Manager...";
	public static final String str_save_qmodel = "Save Quality Model";
	public static final String str_save_as = "Save As...";
	public static final String str_view_history = "View History...";
	
	/**
	 * Labels for opening an entity either for editing or read-only.
	 */
	public static final String str_edit = "Edit...";
	public static final String str_view = "View...";
	

	/**
	 * Labels of entity-level actions, from expanding the tree and adding children to viewing
	 * relations, requirements and composition.
	 */
	public static final String str_expandTree = "Expand Tree";
	public static final String str_addsub = "Add Subcharacteristic...";
	public static final String str_addatt = "Add Attributes...";
	public static final String str_prom = "Promote";
	public static final String str_vieweval = "Metrics Manager...";
	public static final String str_reqpatmanager = "Requirement Patterns Manager...";
	public static final String str_addreq = "Add Requirement...";
	public static final String str_viewrel = "View Relations...";
	public static final String str_addrel = "Add Relation...";
	public static final String str_viewreq = "View Requirements...";
	public static final String str_viewcomp = "View Composition...";

	/**
	 * Clipboard labels. Duplicate and Overlapping name two paste variants, and the last two name
	 * the with-metrics and without-metrics choices for pasting a quality pattern.
	 */
	public static final String str_cut = "Cut";
	public static final String str_copy = "Copy";
	public static final String str_paste = "Paste";
	public static final String str_paste_duplicate = "Duplicate";
	public static final String str_paste_overlap = "Overlapping";
	public static final String str_paste_pattern = "Paste Quality Pattern";
	public static final String str_paste_pattern_no_metrics = "Without Metrics";
	public static final String str_paste_pattern_metrics = "With Metrics";

	public static final String str_remove = "Delete";

	public static final String str_pattern = "Export As Pattern...";

	public static final String str_print = "Print to File...";


	/**
	 * Single characters paired by name with the labels above, for example cCut 'X' with Cut and
	 * cPaste 'V' with Paste. cProp and cProm share the value 'P'.
	 */
	public static final char cProp = 'P';
	public static final char cView = 'I';
	public static final char cEdit = 'E';

	public static final char cSub = 'S';
	public static final char cProm = 'P';
	public static final char cAtt = 'A';
	public static final char cMet = 'M';
	public static final char cReq = 'R';
	public static final char cRel = 'L';
	public static final char cComp = 'T';

	public static final char cCut = 'X';
	public static final char cCopy = 'C';
	public static final char cPaste = 'V';



	/**
	 * Tooltip texts for the toolbar-style actions; str_tipSave and str_tipPrint repeat the texts
	 * of str_save_qmodel and str_print.
	 */
	public static final String str_tipSave = "Save Quality Model";
	public static final String str_tipClose = "Close Quality Model";
	public static final String str_tipPrint = "Print to File...";

	public static final String str_tipUndo = "Undo";
	public static final String str_tipRedo = "Redo";
	public static final String str_tipCut = "Cut Entity";
	public static final String str_tipCopy = "Copy Entity";
	public static final String str_tipPaste = "Paste Entity";
	public static final String str_tipRemove = "Remove Entity";
	public static final String str_tipMoveUp = "Move Up Entity";
	public static final String str_tipMoveDown = "Move Down Entity";
	public static final String str_tipFind = "Find an Entity";


	/**
	 * Texts of the decompose dialog: the prompt and its two choices, splitting a subcharacteristic
	 * into subcharacteristics or into attributes.
	 */
	public static final String label_decompose_sub_into = "Decompose Subcharacteristic into: ";
	public static final String button_subcharacteristics = "Subcharacteristics";
	public static final String button_attributes = "Attributes";
	/**
	 * Yes/no confirmations; both end with a question mark.
	 */
	public static final String info_save_changes = "Would you like to save changes before closing ?";
	public static final String info_delete_entity = "Deleting this entity from its current parent permanently. Are you sure?";




	public static final String error_model_cant_be_show = "An error has occurred and, at the moment, this model cannot be shown";


    /**
     * Shown when promotion is refused because the subcharacteristic already decomposes into
     * attributes.
     */
    public static final String error_cannot_promote = "This Subcharacteristic can not be promoted because it is already decomposed into attributes";

    /**
     * Paste and copy rules, one per message. An entity cannot become its own ancestor or repeat a
     * sibling, and a characteristic cannot be pasted at all. An attribute cannot go under a
     * characteristic or under a subcharacteristic already split into subcharacteristics. A
     * subcharacteristic cannot go under an attribute or under a subcharacteristic already split
     * into attributes.
     */
    public static final String error_node_ancestror = "The entity cannot be copied because it cannot be its own predecessor in the hierarchy";
    public static final String error_node_sibling = "The entity cannot be copied because it already exists in its predecessor's decomposition ";
    public static final String error_paste_characteristic = "The pasted entity is a characteristic and cannot be added in any decomposition";
    public static final String error_paste_att_into_char = "The pasted entity is an attribute and cannot be added to a characteristic decomposition";
    /**
     * Joined from two literals with +, which still forms a single compile-time constant.
     */
    public static final String error_paste_att_into_subsub = "The pasted entity is an attribute and cannot be added to a subcharacteristic decomposition when"+
            " it is already decomposed into subcharacterisitics";
    public static final String error_paste_sub_into_subatt = "The pasted entity is a subcharacteristic and cannot be added to a subcharacteristic decomposition when"+
            " it is already decomposed into attributes";
    public static final String error_paste_sub_into_att = "The pasted entity is a subcharacateristic and cannot be added to an attribute decomposition";

	
	/**
	 * Shown when printing the quality model to a file fails.
	 */
	public static final String error_cannot_print = "An error has ocurred while printing the quality model. Try it later, please";

}
