/*
 * Shows the new or edit dialog for one methodology step and writes the accepted title, explanation
 * and chosen resources into the MethodologiesDomTree. The dialog's return code is kept so
 * controlEditMethodology can tell cancel (0) from accept and follow next or previous requests.
 * Title and id are read back after construction to update the caller's step list. A new step gets
 * its id only after the dialog is accepted, so a cancelled new step leaves the tree unchanged.
 */
package brisatra;

import common.controlGenericDialog;

import java.util.Vector;

import javax.swing.JDialog;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.MethodologiesDomTree;

public class controlEditStep extends controlGenericDialog
{
	//Data variables
	MethodologiesDomTree method_tree;
	String method_id = "";
	String step_id = "";
	String step_title = "";
	Vector vector_steps = new Vector();
	Vector vector_sources;
	/**
	 * 0 means cancelled; any other value comes from the dialog and is read through getCodeStep.
	 */
	int code_step = 0;

	dialogEditStep step_dialog;

	//Construct the dialog for new step
	public controlEditStep(MethodologiesDomTree current_method_tree, String in_method_id, int step_num, JDialog dialog_owner)
	{
		method_tree = current_method_tree;
		method_id = in_method_id;

		Vector vector_ressources = initializeRessourcesVector();

		//Show new Step dialog
		step_dialog = new dialogEditStep(" New Methodology Step", (step_num+1), dialog_owner, vector_ressources, this);
		step_dialog.setVisible(true);
		code_step = step_dialog.getIntCodeRet(); 

		//Not cancelled -> create the step and store its data
		if (code_step != 0)
		{
			// The step is created only once the user accepts, so cancel needs no cleanup; on
			// cancel step_id and step_title stay empty.
			step_id = method_tree.createNewMethodologyStepById(method_id);
			returnedParametresTreatment();
		}
	}

	//Construct the dialog for edit step
	public controlEditStep(MethodologiesDomTree current_method_tree, String in_method_id, String current_step_id, int step_num, JDialog dialog_owner)
	{
		method_tree = current_method_tree;
		method_id = in_method_id;
		step_id = current_step_id;

		Vector vector_ressources = initializeRessourcesVector();

		//Show Step dialog
		step_dialog = new dialogEditStep(" Edit Methodology Step", (step_num+1), dialog_owner, vector_ressources, this);

		initializeDialogFields();
		step_dialog.setVisible(true);
		code_step = step_dialog.getIntCodeRet();

		//Not cancelled -> store the step data
		if (code_step != 0)	{ returnedParametresTreatment(); }
	}

	private Vector initializeRessourcesVector()
	{
		Vector vector_ret = new Vector();

		// Each assistant name becomes a node whose id is its array index as text, so assistants[2]
		// gets id "2".
		for (int i=0; i<interfaceMethodology.assistants.length; i++)
		{
			String str_id = String.valueOf(i);
			String str_name = interfaceMethodology.assistants[i];
			NameIdNode node = new NameIdNode(str_name, str_id);
			vector_ret.addElement(node);
		}

		return vector_ret;
	}

	private void initializeDialogFields()
	{
		NameIdList name_id_ressources = new NameIdList(0);
		AttributeValueList	att_val_list = new AttributeValueList(0);

		boolean bool_ret = method_tree.getMethodologyStepAttributesById(method_id, step_id, att_val_list, name_id_ressources);
		if (bool_ret) {
			step_title = att_val_list.getValueByAttribute("title");
			String step_descr = att_val_list.getValueByAttribute("explanation");
			Vector vector_choosed = name_id_ressources.toNameIdNodeVector();

			step_dialog.initializeDialogField(step_title, step_descr, vector_choosed );
		}
	}

	private void returnedParametresTreatment()
	{
		step_title = step_dialog.getStepTitle();
		step_title = controlGenericDialog.removeSpaces(step_title);
		String step_descr = step_dialog.getStepDescription();
		step_descr = controlGenericDialog.removeSpaces(step_descr);
		Vector vector_steps = step_dialog.getStepRessources();

		method_tree.modifyMethodologyStepById(method_id, step_id, step_title, step_descr, vector_steps);
	}	

	public int getCodeStep()
	{
		return code_step;
	}

	public String getNewStepTitle()
	{
		return step_title;
	}

	public String getNewStepId()
	{
		return step_id;
	}

	public boolean checkStepExists(String str_step_title)
	{
		boolean bool_ret = false;

		str_step_title = removeSpaces(str_step_title);
		// Keeping the step's own current title is not reported as a clash; any other title is
		// checked against the steps of this methodology only.
		if (stringEquals(step_title, str_step_title)) { bool_ret = false; }
		else { bool_ret = method_tree.hasMethodologyStepByName(method_id, str_step_title); }

		return bool_ret;
	}
}
