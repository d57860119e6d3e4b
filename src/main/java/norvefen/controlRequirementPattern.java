package norvefen;

import common.controlGenericDialog;
import common.controlGenericDialogForm;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Controller for creating a requirement pattern or editing an existing one, including its
 * composition of successor patterns.
 */
public class controlRequirementPattern extends controlGenericDialogForm
{
	dialogRequirementPattern pattern_dialog;
	
	// Basic parameters:
	QMDomTreeModif dom_tree;
	
	// returned Parameters:
	String pattern_id = "";
	String pattern_name = "";
	String pattern_explanation = "";
	String pattern_comments = "";
	Vector vector_sources;

	boolean new_pattern = false;
	
	// FOR A NEW PATTERN
	public controlRequirementPattern(QMDomTreeModif current_dom_tree, JDialog dialog_owner)
	{
		dom_tree = current_dom_tree;
		
		// recuperation of the basic dialog:
		pattern_dialog = new dialogRequirementPattern(" New Requirement Pattern",
														dialog_owner, this); 
		pattern_dialog.setVisible(true);
		if (pattern_dialog.getDialogOK())
		{
			// treatment of the returned parameters
			pattern_name = pattern_dialog.getPatternName();
			// Names pass through removeSpaces here, in checkChangedName and in checkElementExists,
			// so stored names and comparisons use the same form.
			pattern_name = removeSpaces(pattern_name);
			// The pattern is created first so that returnedParametresTreatment has an id to write
			// to.
			pattern_id = dom_tree.createNewRequirementPattern(pattern_name);
			returnedParametresTreatment();
			new_pattern = true;
		}
	}
			
	// FOR AN EDIT OF AN EXISTING PATTERN
	public controlRequirementPattern(QMDomTreeModif current_dom_tree, JDialog dialog_owner,
									String current_pattern_id)
	{
		dom_tree = current_dom_tree;
		pattern_id = current_pattern_id;
		
		// recuperation of the basic dialog:
		pattern_dialog = new dialogRequirementPattern(" Edit Requirement Pattern",
														dialog_owner, this); 
				
		// initialization of dialog fields: name, explanation, comments, sources, composition
		initializeDialogFields();
		
		pattern_dialog.setVisible(true);
		if (pattern_dialog.getDialogOK())
		{
			// treatment of the returned parameters
			checkChangedName(pattern_dialog.getPatternName());
			pattern_name = removeSpaces(pattern_dialog.getPatternName());
			returnedParametresTreatment();
			new_pattern = true;
		}
	}

	/*****************************************************************************
	* initializeDialogFields - initialization of all fields of a pattern dialog
	*****************************************************************************/
	private void initializeDialogFields()
	{
		Vector vector_composition = new Vector();
		NameIdList name_id_sources = new NameIdList(0);
		NameIdList name_id_composition = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);
		 
		// On failure, the fields stay "", vector_sources stays null, and the dialog is left
		// uninitialized.
		if (dom_tree.getAllReqPatternAttributesById(pattern_id, att_val_list, 
											name_id_composition, name_id_sources))
		{
			pattern_name = att_val_list.getValueByAttribute("name");
			pattern_explanation = att_val_list.getValueByAttribute("explanation");
			
			vector_sources = name_id_sources.toVector();
			pattern_comments = att_val_list.getValueByAttribute("comments");
			
			vector_composition = name_id_composition.toNameIdNodeVector();
			
			pattern_dialog.initializeDialogFields(pattern_name, pattern_explanation,
														pattern_comments,
														vector_sources,
														vector_composition);		
		}
	}
	
	/*****************************************************************************
	 * returnedParametresTreatment - Updating of the pattern in the DOM dom_tree
	 *
	 *****************************************************************************/
	private void returnedParametresTreatment()
	{
		//recuperation des elements de retour du dialogue
		pattern_explanation = pattern_dialog.getPatternExplanation();
		pattern_explanation = controlGenericDialog.removeSpaces(pattern_explanation);
		pattern_comments = pattern_dialog.getPatternComments();
		pattern_comments = controlGenericDialog.removeSpaces(pattern_comments);
		// This is a local vector, separate from the field of the same name, which is not updated
		// here.
		Vector vector_sources = pattern_dialog.getPatternSources();
		Vector vector_successors = pattern_dialog.getPatternComposition();	
		dom_tree.modifyReqPatternAttributesById(pattern_id, pattern_name, pattern_explanation, 
											vector_sources, pattern_comments, vector_successors);
	}
	
	/*****************************************************************************
	 * getAddedSources - ajoute une reference aux references
	 *
	 ******************************************************************************/
	public void getAddedSources(Vector vector_ret)
	{
		super.displayAddedSources(pattern_dialog, dom_tree, vector_ret);	
	}
		
	/*****************************************************************************
	 * getAddedSuccessors - ajoute un successeur aux successeurs
	 * in: dialog
	 * in/out: vector_ret
	 *****************************************************************************/
	public void getAddedSuccessors(Vector vector_ret, JDialog dialog)
	{
		// Passing this pattern's id keeps the pattern itself, its successors and its predecessors
		// out of the choice. While a new pattern is still being created, pattern_id is "", so
		// nothing is excluded.
		controlReqPatternChoose control_choose = new controlReqPatternChoose(dom_tree,
																	dialog, pattern_id);
		if (control_choose.isItemSelected())
		{
			NameIdNode node = new NameIdNode(control_choose.getItemName(),
											control_choose.getItemId());
			vector_ret.add(node);
		}
	}
	
	/** 
	 * Edit d'un successeur existant
	 * @param node
	 */
	public void editExistentSuccessor(NameIdNode node, JDialog dialog)
	{
		controlRequirementPattern control_edit = new controlRequirementPattern(dom_tree,
																	dialog, node.getId());

		// The name is taken even if the edit was cancelled. In that case it is the name loaded
		// when the dialog opened, so the node keeps its stored name.
		node.setName(control_edit.getNewPatternName());
	}
	

	/**
	 * Test est-ce que le nom du pattern a ete modifie, dans ce cas
	 * il faut renomer le pattern
	 * @param new_name
	 */
	protected void checkChangedName(String new_name)
	{
		new_name = removeSpaces(new_name);

		// New name different 
		if (!stringEquals(pattern_name, new_name))
		{
		
			dom_tree.renameReqPatternById(pattern_id, new_name);
			pattern_name = new_name;
		}
	}

	public boolean hasNewPattern()
	{
		return new_pattern;
	}

	public String getNewPatternName()
	{
		return pattern_name;
	}

	public String getNewPatternId()
	{
		return pattern_id;
	}

	/**
	 * getAttributes - retourne la liste des attributs d'un node (pattern)
	 *
	 * @param current_node - - le node cible pour afficher les attributs
	 * @return html_ret - les attributs formated en HTML
	 *
	 */
	public String getAttributes(NameIdNode current_node)
	{
		String html_ret = "";		
		NameIdList name_id_sources = new NameIdList(0);
		NameIdList name_id_successors = new NameIdList(0);
		AttributeValueList att_val_list = new AttributeValueList(0);	
		
		// Recupere les attributs, successeurs and sources
		if (dom_tree.getAllReqPatternAttributesById(current_node.getId(),
											att_val_list, name_id_successors, name_id_sources))
		{
			html_ret = convertAttValHTML(att_val_list);

			// Attributs composés
			html_ret += "<BR><B>Composed By:</B>";
			html_ret += convertNameIdHTML(name_id_successors);

			html_ret += "<BR><B>sources:</B>";
			html_ret += convertNameIdHTML(name_id_sources);
			
			html_ret = HTMLFormat(html_ret);
		}
	
		return html_ret;
	}

	/**
	 * Verification que le pattern qui a ete entre existe
	 * 
	 * @param str_pattern_name name of Pattern
	 * @return true - pattern exist
	 */
	public boolean checkElementExists(String str_pattern_name)
	{
		boolean bool_ret = false;
		
		str_pattern_name = removeSpaces(str_pattern_name);

		// Keeping the current name is not a conflict. In new mode pattern_name is still "" while
		// the dialog is open.
		if (stringEquals(pattern_name, str_pattern_name))
		{
			// une modification du pattern => ne fait rien
			bool_ret = false;
		}
		else
		{
			bool_ret = dom_tree.hasReqPatternByName(str_pattern_name);
		}

		return bool_ret;
	}	

}
