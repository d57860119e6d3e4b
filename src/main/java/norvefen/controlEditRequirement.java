package norvefen;

import common.controlGenericUseMetrics;

import pelmero.interfaceEval;

import welveren.controlAddMetrics;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Controller for creating or editing one requirement of an entity. The dialog calls back into this
 * object to choose, create or edit a pattern, which updates pattern_name and pattern_id while the
 * dialog is open. The constructors read those fields once the dialog reports OK.
 */
public class controlEditRequirement extends controlGenericUseMetrics
{
	dialogEditRequirement requirement_dialog;
	
	// Basic parameters:
	String entity_name = "";
	String entity_id = "";
	
	// returned Parameters:
	String requirement_id = "";
	
	String requirement_explanation = "";
	String requirement_comments = "";
	
	String pattern_id = "";						// Referenced pattern
	String pattern_name = "";
	
	// necessary to check rename:
	String old_pattern_id = "";
	String old_pattern_name = "";
	
	Vector vector_sources;

	Vector vector_metrics;					// vector of used metrics	
	
	AttributeValueList att_val_list = new AttributeValueList(0);
	
	boolean new_requirement = false;
	
	// FOR A NEW Entity REQUIREMENT (frame owner)
	//**********************************************************************
	public controlEditRequirement(QMDomTreeModif current_dom_tree, JFrame frame_owner,
								String current_entity_name, String current_entity_id)
	{
		dom_tree = current_dom_tree;
		
		entity_name = current_entity_name;
		entity_id = current_entity_id;
	
		// recuperation of the basic dialog:
		requirement_dialog = new dialogEditRequirement(" New Entity Requirement for " + entity_name,
													frame_owner, this); 
		requirement_dialog.setVisible(true);
		
		if (requirement_dialog.getDialogOK())
		{
			// treatment of the returned parameters
			requirement_id = dom_tree.createNewEntityRequirement(current_entity_name,
															current_entity_id,
															pattern_name,
															pattern_id);
			returnedParametresTreatment();
			new_requirement = true;
		}
	}
	
	// FOR A NEW Entity REQUIREMENT (dialog owner)
	//**********************************************************************
	public controlEditRequirement(QMDomTreeModif current_dom_tree, JDialog dialog_owner,
								String current_entity_name, String current_entity_id)
	{
		dom_tree = current_dom_tree;
		
		entity_name = current_entity_name;
		entity_id = current_entity_id;
	
		// recuperation of the basic dialog:
		requirement_dialog = new dialogEditRequirement(" New Entity Requirement for " + entity_name,
													dialog_owner, this); 	
		requirement_dialog.setVisible(true);
		
		if (requirement_dialog.getDialogOK())
		{
			// treatment of the returned parameters
			requirement_id = dom_tree.createNewEntityRequirement(current_entity_name,
															current_entity_id,
															pattern_name,
															pattern_id);
			returnedParametresTreatment();
			new_requirement = true;
		}
	}
		
	// FOR AN EDIT OF AN EXISTING Entity REQUIREMENT
	//**********************************************************************
	public controlEditRequirement(QMDomTreeModif current_dom_tree, JDialog dialog_owner,
									String current_entity_name, String current_entity_id,
									String current_requirement_name, 
									String current_requirement_id)
	{
		dom_tree = current_dom_tree;
		requirement_id = current_requirement_id;
				
		entity_name = current_entity_name;
		entity_id = current_entity_id;
		
		// recuperation of the basic dialog:
		requirement_dialog = new dialogEditRequirement(" Edit Entity Requirement for " + entity_name,
													dialog_owner, this); 
				
		// initialization of dialog fields: pattern, metrics, comments, sources
		initializeDialogFields();
		
		requirement_dialog.setVisible(true);	
		if (requirement_dialog.getDialogOK())
		{
			// treatment of the returned parameters
			checkChangedName(requirement_id, requirement_dialog.getPatternName());
			pattern_name = requirement_dialog.getPatternName();
			returnedParametresTreatment();
			new_requirement = true;
		}
	}

	/*****************************************************************************
	* initializeDialogFields - initialization of all fields of a requirement dialog
	*****************************************************************************/
	private void initializeDialogFields()
	{	
		NameIdList name_id_metrics = new NameIdList(0);
		NameIdList name_id_sources = new NameIdList(0);
		// This is a local list, separate from the field of the same name.
		AttributeValueList att_val_list = new AttributeValueList(0);  //pour contenir "comments"
		AttributeValueList att_val_pattern = new AttributeValueList(0); // pour contenir les infos du pattern
		
		// If the lookup fails, nothing is set: the pattern fields stay "", vector_sources and
		// vector_metrics stay null, and the dialog keeps its defaults.
		if (dom_tree.getRequirementsContextAttributesById(requirement_id, att_val_list, 
													name_id_sources, att_val_pattern, name_id_metrics))
		{			
			requirement_comments= att_val_list.getValueByAttribute("comments");
			//sources
			vector_sources = name_id_sources.toVector();
			
			// Infos du pattern
			pattern_name = att_val_pattern.getValueByAttribute("name");
			old_pattern_name = pattern_name;
			
			// This is called with the pattern name, and its result is used as the pattern id.
			old_pattern_id = dom_tree.getReqPatternNameById(pattern_name);
			pattern_id = old_pattern_id;
						
			// This must come after pattern_id is set, because it returns "" while pattern_id is
			// empty.
			String pattern_html = getCurrentPatternAttributesHTML();
			
			vector_metrics = name_id_metrics.toNameIdNodeVector();
			
			requirement_dialog.initializeDialogFields(pattern_name, pattern_html, vector_metrics, 
															requirement_comments,
															vector_sources);		
		}
	}

	/*****************************************************************************
	 * returnedParametresTreatment - Updating of the requirement in the DOM TREE
	 *
	 *****************************************************************************/
	private void returnedParametresTreatment()
	{
		// Metrics:
		vector_metrics = requirement_dialog.getVectorMetrics();

		// comments and sources:
		requirement_comments= requirement_dialog.getRequirementComments();
		vector_sources = requirement_dialog.getRequirementSources();
		
		dom_tree.modifyAllEntityRequirementAttributesById(requirement_id,
															pattern_name,
															pattern_id,
															vector_metrics,
															requirement_comments,
															vector_sources);
	}
	
	/**
	 * Test est-ce que le nom du pattern a ete modifie, dans ce cas
	 * il faut renomer le requirement
	 * @param requirement_id
	 * @param new_pattern_name
	 */
	private void checkChangedName(String requirement_id, String new_pattern_name)
	{			
		// Only the edit constructor calls this. When the name is unchanged, nothing in the tree is
		// renamed.
		if (!(old_pattern_name.equals(new_pattern_name)))
		{
			pattern_name = new_pattern_name;
			
			dom_tree.renameEntityRequirementById(requirement_id, entity_name,
												entity_id, pattern_name, pattern_id);
		}
	}

	/*****************************************************************************
	 * getAddedSources - re-ecriture de la fonction permettant d'obtenir le nom
	 * et l'id d'une reference ajoutee
	 *
	 ******************************************************************************/
	public void getAddedSources(Vector vector_ret)
	{
		super.displayAddedSources(requirement_dialog, dom_tree, vector_ret);
	}	
		
	public boolean hasNewRequirement()
	{
		return new_requirement;
	}

	public String getNewRequirementName()
	{
		return pattern_name;
	}

	public String getNewRequirementId()
	{
		return requirement_id;
	}
	
	/**
	 * Verification que le requirement qui a ete entre existe
	 * 
	 * @param new_pattern_name name of the pattern
	 * @return true - requirement exist
	 */
	public boolean checkEntityRequirementExists(String new_pattern_name)
	{
		boolean bool_ret = false;

		// A name or pattern reference equal to the one loaded at initialization is not a conflict.
		// In new mode both old values are "", so with no pattern chosen yet (pattern_id "") this
		// returns false without querying the tree.
		if ((stringEquals(old_pattern_name, new_pattern_name))
				|| (stringEquals(old_pattern_id, pattern_id)))
		{
			// meme nom ou meme ref => pattern a ete juste 
			// modifié ou pas
			bool_ret = false;
		}
		else
		{
			bool_ret = dom_tree.hasEntityRequirementByName(entity_name, new_pattern_name);
		}

		return bool_ret;
	}	

	/**
	 * Retourne les attributs du pattern courant
	 * 
	 * @return html chain
	 */
	public String getCurrentPatternAttributesHTML()
	{
		String html_ret = "";
		
		// With no pattern id, no lookup is made and "" is returned.
		if ( !(pattern_id.equals(""))) // on a donne un id du pattern
		{		
			NameIdList name_id_sources = new NameIdList(0);
			NameIdList name_id_successors = new NameIdList(0);
			AttributeValueList att_val_list = new AttributeValueList(0);
		
			// Recupere les attributs, successeurs and sources
			if (dom_tree.getAllReqPatternAttributesById(pattern_id, att_val_list, 
												name_id_successors, name_id_sources))
			{
				html_ret = convertAttValHTML(att_val_list);
			
				// Attributs composés
				html_ret += "<BR><B>Composed By:</B>";
				html_ret += convertNameIdHTML(name_id_successors);

				html_ret += "<BR><B>sources:</B>";
				html_ret += convertNameIdHTML(name_id_sources);
			
				html_ret = HTMLFormat(html_ret);
			}
		}
		return html_ret;
	}
	
	
	/**
	 * Creation d'un nouveau pattern de requirement
	 * 
	 * @return le nom du nouveau pattern, ou "" si aucun n'a ete cree
	 */
	public String createNewRequirementPattern(JDialog dialog)
	{
		String str_ret = "";
		// This constructor shows the pattern dialog. The fields change only if a pattern was
		// actually created.
		controlRequirementPattern control = new controlRequirementPattern(dom_tree, dialog);
		if (control.hasNewPattern())
		{
			pattern_name = control.getNewPatternName();
			pattern_id = control.getNewPatternId();
			str_ret = pattern_name;
		}
		return str_ret;
	}

	/**
	 * Choix d'un pattern de requirement existant
	 * 
	 * @return le nom du pattern courant
	 */
	public String getChoosedPattern(JDialog dialog)
	{
		// Passing "" as the pattern id puts no restriction on the selection. On cancel, the
		// current name, possibly "", is returned unchanged.
		controlReqPatternChoose control_choose = new controlReqPatternChoose(dom_tree, dialog, "");
		if (control_choose.isItemSelected())
		{
			pattern_name = control_choose.getItemName();
			pattern_id = control_choose.getItemId();
		}
		return pattern_name;
	}


	/**
	 * Edit du pattern de requirement courant
	 * 
	 * @return le nom du pattern courant
	 */
	public String getEditedPattern(JDialog dialog)
	{
		// The pattern is edited in place, so pattern_id stays the same and only the name is
		// refreshed.
		controlRequirementPattern control = new controlRequirementPattern(dom_tree, 
												dialog, pattern_id);
		if (control.hasNewPattern())
		{
			pattern_name = control.getNewPatternName();
		}
		return pattern_name;
	}

	
	/**
	 * getAttributes - retourne la liste des attributs d'un node (metrique)
	 *
	 * @param node - - le node cible pour afficher les attributs
	 * @return ret - les attributs formated en HTML
	 *
	 */
	public String getAttributes(NameIdNode node)
	{
		String metric_kind = dom_tree.getMetricKindById(node.getId());
		return super.getAttributesHTML(node.getId(), metric_kind);
	}
	
	/**
	 * Creation de nouvelle metrique
	 * 
	 * @return Rien car la nouvelle metrique est 
	 * ecrite au vector + dans dialogue
	 */
	public void createNewMetric(Vector vector_metrics, JDialog dialog)
	{
		controlAddMetrics control_add = new controlAddMetrics(dom_tree, dialog, entity_id, interfaceEval.metricAll);
		if (control_add.isMetricAdded())
		{
			// Inserer la metrique dans le vector au bon format
			NameIdNode node = new NameIdNode(control_add.getMetricName(), control_add.getMetricId());
			// The caller's vector is changed in place. A metric already listed is not added a
			// second time.
			if (!super.existInVector(vector_metrics, node))
			{
				vector_metrics.add(node);
			}
		}
	}

	/**
	 * Edit d'une metrique existante
	 * 
	 * @return Rien car le nouveau nom de la metrique est 
	 * ecrit dans le node
	 */
	public void editExistentMetric(NameIdNode node, JDialog dialog)
	{
		String metric_id = node.getId();
		String metric_kind = dom_tree.getMetricKindById(metric_id);
		
		// on appelle la fonction editExistentMetric de la classe mère
		String metric_name = super.editExistentMetric(metric_id, metric_kind,
										dialog, entity_id).getNewMetricName();
		
		// Setting the metric name
		node.setName(metric_name);
	}
	
}
