package norvefen;

import common.controlGenericViewElements;
import common.dialogGenericViewElements;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Lists the requirements of one entity and handles create, edit and remove requests from the
 * generic view dialog.
 */
public class controlViewRequirements extends controlGenericViewElements
{
	QMDomTreeModif dom_tree;
	dialogGenericViewElements view_req_dialog;
	
	// Basic parameters:
	String entity_id = "";
	String entity_name = "";

	// returned Parameters:
	String string_value = "";
	ArrayList domain_values =  new ArrayList(0);
	
	boolean new_metric = false;
	
	// VIEW OF THE REQUIREMENTS OF AN ENTITY:
	public controlViewRequirements(QMDomTreeModif current_dom_tree, JFrame frame_owner,
									String current_entity_name, String current_entity_id,
									boolean isReadOnly)
	{
		dom_tree = current_dom_tree;
		
		entity_name = current_entity_name;
		entity_id = current_entity_id;
		
		// Recherche des requirements existants pour l'entité
		Vector vector_requirements = getRequirements(entity_id);
		
		// recuperation of the view dialog:
		String str_title = " Requirements for " + entity_name;
	
		view_req_dialog = new dialogGenericViewElements(str_title, this, frame_owner,
									vector_requirements, isReadOnly);
				
		view_req_dialog.setVisible(true);
	}
	
	/**
	 * getRequirements - Recherche tous les requirements pour l'entité
	 *
	 * @param entity_id - l'id de l'entité
	 * @return vector_ret - les requirements (NameIdNode)
	 *
	 */
	private Vector getRequirements(String entity_id)
	{	
		Vector vector_ret = new Vector();
		NameIdList name_id_list = new NameIdList(0);
		
		// On a failed lookup an empty vector is returned, never null.
		if (dom_tree.getEntitySimpleRequirementsById(entity_id, name_id_list))
		{
			vector_ret = name_id_list.toNameIdNodeVector();
		}
		return vector_ret;
	}
		
	
	/**
	 * getAttributes - retourne la liste des attributs d'un node (requirement)
	 *
	 * @param current_node - - le node cible pour afficher les attributs
	 * @return ret - les attributs formated en HTML
	 *
	 */
	public String getAttributes(NameIdNode current_node)
	{
		String html_ret = "";		
		NameIdList name_id_metrics  = new NameIdList(0);
		NameIdList name_id_sources = new NameIdList(0);
		AttributeValueList att_val_list  = new AttributeValueList(0);
		AttributeValueList att_val_pattern = new AttributeValueList(0);

		// on recupere les attributs, sources, pattern et metriques
		dom_tree.getRequirementsContextAttributesById(current_node.getId(), att_val_list, 
												name_id_sources, att_val_pattern, name_id_metrics);

		html_ret = "<B><U>Requirement Pattern:</U></B><BR>";
		html_ret += convertAttValHTML(att_val_pattern);
		
		// Metrics
		html_ret += "<BR><B><U>Associated Metrics:</U></B>";
		html_ret += convertNameIdHTML(name_id_metrics);
		
		html_ret = HTMLFormat(html_ret);		
		return html_ret;
	}
	
	////////////////////////////////////////////
	//  SPECIFIC FUNCTIONNALITY REQUIREMENT
	////////////////////////////////////////////

	/**
	 * Creation de nouveau requirement
	 * 
	 * @return Rien car le nouveau requirement est 
	 * ecrit au vector
	 */
	public void createNewElement(JDialog dialog_owner, Vector vector_evaluation)
	{
		controlEditRequirement control = new controlEditRequirement(dom_tree, dialog_owner,
															entity_name, entity_id);
		// The list gets a new node only if the dialog was confirmed.
		if (control.hasNewRequirement())
		{
			// Inserer le requirement dans le vector au bon format
			//name, id
			String req_name = control.getNewRequirementName();
			String req_id = control.getNewRequirementId();
			NameIdNode new_evaluation = new NameIdNode(req_name, req_id);
			vector_evaluation.add(new_evaluation);
		}
	}

	/**
	 * Edit d'un requirement existant
	 * 
	 * @return Rien car le nouveau nom du requirement est 
	 * ecrit dans le node
	 */
	public void editCurrentElement(JDialog dialog_owner, NameIdNode node_req)
	{
		controlEditRequirement control_edit = new controlEditRequirement(dom_tree,
															dialog_owner, entity_name,
															entity_id,
															node_req.getName(), 
															node_req.getId());
		// The node keeps its name unless the edit was confirmed.
		if (control_edit.hasNewRequirement())
		{
			node_req.setName(control_edit.getNewRequirementName());
		}
	}
	
	/**
	 * removeSelectedElement - remove the selected requirement
	 * from the tree
	 *
	 */
	public boolean removeSelectedElement(String requirement_id)
	{
		dom_tree.removeEntityRequirementById(requirement_id);
		// Always reports success, whatever the removal did.
		return true;
	}


}
