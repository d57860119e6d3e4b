/*
 * Drives the add and edit dialogs for one methodology and keeps the MethodologiesDomTree in line
 * with what the user accepts or cancels. Each constructor shows a dialogEditMethodology and, once
 * setVisible returns, either writes the dialog's values into the tree or undoes its own change. A
 * new methodology is created up front and removed on cancel, while an edit snapshots the
 * methodology and restores it. While open, the dialog calls back into this object to add sources,
 * view the methodology, check name clashes and open controlEditStep for steps, whose navigation
 * codes are chained through codeStepTreatment.
 */
package brisatra;

import common.controlGenericDialog;

import zenmetia.dialogNewSource;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import mainframe.mainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.MethodologiesDomTree;

public class controlEditMethodology extends controlGenericDialog
{
	//Data variables
	MethodologiesDomTree method_tree;
	String method_id = "";
	String method_name = "";
	/**
	 * Holds the step list last passed to getNewStep or read in initializeDialogFields;
	 * returnedParametresTreatment reads the steps from the dialog instead.
	 */
	Vector vector_steps = new Vector();
	/**
	 * Set to true whenever the dialog ends with OK, in the edit constructor as well as the new
	 * one, so callers can tell whether the tree was changed.
	 */
	boolean new_method = false;

	dialogEditMethodology method_dialog;

	//Construct the dialog for new methodology
	public controlEditMethodology(MethodologiesDomTree current_method_tree, JDialog dialog_owner, mainFrame main_frame)
	{
		//Create the new methodology in the tree
		method_tree = current_method_tree;
		// The methodology is created before the dialog opens so that step and view callbacks
		// already have a method_id to work on; the cancel branch below deletes it again.
		method_id = method_tree.createNewMethodology();

		//Show new Methodology dialog
		method_dialog = new dialogEditMethodology(" New Methodology", dialog_owner, main_frame, this);
		method_dialog.setVisible(true);

		//Methodology to be modified
		if (method_dialog.getDialogOK()) { returnedParametresTreatment(); new_method = true; }
		//Remove methodology
		else { method_tree.removeMethodology(method_id); }
	}

	//Construct the dialog for edit methodology
	public controlEditMethodology(MethodologiesDomTree current_method_tree, JDialog dialog_owner, mainFrame main_frame, String current_method_id)
	{
		//Save current data into MethodologiesDomTree
		method_tree = current_method_tree;
		method_id = current_method_id;
		// The snapshot is taken before any callback can touch the tree, so cancelling also rolls
		// back step edits and deletions made while the dialog was open.
		method_tree.saveCurrentMethodologyState(method_id);

		//Show Methodology dialog
		method_dialog = new dialogEditMethodology(" Edit Methodology", dialog_owner, main_frame, this);
		// Fields must be filled before setVisible, since the result is read right after setVisible
		// returns.
		initializeDialogFields();
		method_dialog.setVisible(true);

		//Methodology to be modified
		if (method_dialog.getDialogOK()) { returnedParametresTreatment(); new_method = true; }
		//Recover xml data
		else { method_tree.recoverLastSavedMethodologyState(); }
	}

	private void initializeDialogFields()
	{
		Vector vector_sources = new Vector(0);
		NameIdList name_id_steps = new NameIdList(0);
		AttributeValueList	att_val_list = new AttributeValueList(0);

		// Fills the three out-parameters in place; when the lookup fails the dialog keeps its
		// empty fields and method_name stays empty.
		boolean bool_ret = method_tree.getMethodologyDetailsById(method_id, att_val_list, vector_sources, name_id_steps);
		if (bool_ret) {
			method_name = att_val_list.getValueByAttribute("name");
			String method_descr = att_val_list.getValueByAttribute("description");
			vector_steps = name_id_steps.toNameIdNodeVector();

			method_dialog.initializeDialogFields(method_name, method_descr, vector_sources, vector_steps );
		}
	}

	private void returnedParametresTreatment()
	{
		// Name and description pass through removeSpaces before being stored, so the tree and
		// getNewMethodologyName see the cleaned text.
		method_name = method_dialog.getName();
		method_name = controlGenericDialog.removeSpaces(method_name);
		String method_descr = method_dialog.getDescription();
		method_descr = controlGenericDialog.removeSpaces(method_descr);
		Vector vector_steps = method_dialog.getVectorSteps();
		Vector vector_sources = method_dialog.getVectorSources();

		// Overwrites name, description, sources and steps together, taking the steps and sources
		// as the dialog currently holds them.
		method_tree.modifyMethodologyById(method_id, method_name, method_descr, vector_sources, vector_steps);
	}	

	public boolean hasNewMethodology()
	{
		return new_method;
	}

	public String getNewMethodologyName()
	{
		return method_name;
	}

	public String getNewMethodologyId()
	{
		return method_id;
	}

	/**
	 * Answers whether a different methodology already uses the given name.
	 */
	public boolean checkMethodologyExists(String str_method_name)
	{
		boolean bool_ret = false;

		str_method_name = removeSpaces(str_method_name);
		// A name equal to this methodology's own current name is not a clash, so keeping an
		// unchanged name passes; for a new methodology method_name is still empty while its dialog
		// is open.
		if (stringEquals(method_name, str_method_name)) { bool_ret = false; }
		else { bool_ret = method_tree.hasMethodologByName(str_method_name); }

		return bool_ret;
	}

	public void viewCurrentMethodology(JDialog dialog, mainFrame main_frame)
	{
		// Writes the dialog's current values into the tree first, so the viewer shows unsaved
		// edits; a later cancel still removes or restores them.
		returnedParametresTreatment();
		new controlViewMethodology(method_tree, method_id, dialog, main_frame);
	}

	/**
	 * Appends one source name to vector_ret in place; an empty entry adds nothing, and a name
	 * already in the vector only triggers an information message.
	 */
	public void getAddedSources(JDialog dialog_owner, Vector vector_ret)
	{
		//Show new Source dialog
		dialogNewSource dialog = new dialogNewSource(dialog_owner, this);

		//Get new Source's name
		String str_source = dialog.getSourceEdit();

		//Add Source's name to vector
		if (!str_source.equals(""))
		{
			// Vector.contains uses equals, so only an exact, case-sensitive match counts as a
			// duplicate.
			if (vector_ret.contains(str_source))
			{
				JOptionPane.showConfirmDialog(null, "This source already exist, for this reason it won't be added again", "INFORMATION", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
			}
			else { vector_ret.addElement(str_source); }
		}
	}

	/**
	 * Opens the new-step dialog numbered after the last existing step (size 2 shows step 3) and
	 * returns true when that step was created, even if later chained dialogs are cancelled.
	 */
	public boolean getNewStep(Vector current_vector_steps, JDialog dialog)
	{
		boolean bool_ret = false;
		// Keeps a reference to the caller's vector rather than a copy, so the appends below change
		// the caller's list.
		vector_steps = current_vector_steps;

		//New Step dialog
		controlEditStep new_step = new controlEditStep(method_tree, method_id, current_vector_steps.size(), dialog);

		int code_step = new_step.getCodeStep();
		// Code 0 means the step dialog was cancelled and no step was created in the tree.
		if (code_step != 0) //Was not cancelled
		{
			current_vector_steps.add(new NameIdNode( new_step.getNewStepTitle(), new_step.getNewStepId()));
			bool_ret = true;
			// Passes the index of the node just appended so that a next or previous request starts
			// from it.
			codeStepTreatment(code_step, current_vector_steps, current_vector_steps.size()-1);
		}
		return bool_ret;
	}

	/**
	 * Opens the edit dialog for the step at step_num, copies the returned title back into its
	 * node, then follows any navigation request; the returned value is false on every path.
	 */
	public boolean editCurrentStep(Vector current_vector_steps, int step_num, JDialog dialog)
	{
		boolean bool_ret = false;
		NameIdNode current_node = (NameIdNode)current_vector_steps.get(step_num);

		//Show Step dialog
		controlEditStep new_step = new controlEditStep(method_tree, method_id, current_node.getId(), step_num, dialog);
		// The title is copied even on cancel; it is then the stored title read when the dialog
		// opened, or empty if that lookup failed.
		current_node.setName(new_step.getNewStepTitle());

		int code_step = new_step.getCodeStep();
		codeStepTreatment(code_step, current_vector_steps, step_num);

		return bool_ret;
	}

	/**
	 * Chains step dialogs: code 2 edits the previous step, and code 3 edits the next one or starts
	 * a new step when step_num is the last index. With 3 steps, code 3 at index 2 calls
	 * getNewStep, while at index 1 it edits index 2. Each hop is a nested call, so a long walk
	 * through the steps deepens the stack.
	 */
	private void codeStepTreatment(int code_step, Vector current_vector_steps, int step_num)
	{
		switch(code_step)
		{
		//Edit previous step
		case 2:
			// With step_num 0 this passes -1, and Vector.get then throws
			// ArrayIndexOutOfBoundsException.
			editCurrentStep(current_vector_steps, (step_num-1), method_dialog); //previous step
			break;

			//Next step
		case 3:
			if (step_num == (current_vector_steps.size()-1)) { getNewStep(current_vector_steps, method_dialog); } //new step
			else { editCurrentStep(current_vector_steps, (step_num+1), method_dialog); } //next step
		break;

		default: //Nothing to do
		}
	}

	/**
	 * Builds the HTML shown for a step: its attributes, a bold ressources heading and its resource
	 * list; returns an empty string if the tree lookup fails.
	 */
	public String getStepAttributes(NameIdNode current_node)
	{
		String html_ret = "";
		NameIdList name_id_ressources = new NameIdList(0);
		AttributeValueList	att_val_list = new AttributeValueList(0);

		boolean bool_ret = method_tree.getMethodologyStepAttributesById(method_id, current_node.getId(), att_val_list, name_id_ressources);
		if (bool_ret)
		{
			html_ret = controlGenericDialog.convertAttValHTML(att_val_list);
			html_ret = html_ret + "<BR><B>ressources:</B>";
			html_ret = html_ret + controlGenericDialog.convertNameIdHTML(name_id_ressources);
		}

		return html_ret;
	}

	/**
	 * Removes the step from the tree only; the caller's step vector is not touched here, and the
	 * edit constructor's snapshot can still restore the step on cancel.
	 */
	public void deleteMethodologyStep(NameIdNode current_node)
	{
		method_tree.removeMethodologyStepById(method_id, current_node.getId());
	}
}
