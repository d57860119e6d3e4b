package pelvoVo;

import common.DateFormat;
import common.controlGenericMenu;
import common.globalValues;

import alsadex.qualityModel.consultQualityModel;
import alsadex.qualityModel.updateQualityModel;

import draneren.controlQualityModel;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import mainframe.mainFrame;

import ralrarex.ralraRex;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.treenode.QMDirectoryHelper;
import xml.qualitymodel.treenode.qmDirHelpers.QMDirEntry;
import xml.qualitymodel.treenode.qmDirHelpers.QMVersionDirEntry;
import xml.taxonomy.taxonomyDomTree;
import xml.taxonomy.treeNode.TaxonomyNodeBuilder;

import zalridex.stringZalriDex;

/**
 * Mediator of the taxonomy window: the tree of scopes (generic, categories, domains,
 * organizations), under each scope its quality model and the versions of the model, and the
 * actions on them: consult, edit, new version, validation request, unvalidation, deletion, new
 * quality model, the consultor and creator wizards and the consult and edit choosers.
 */
public class mediatorTaxonomy extends controlGenericMenu
{
	//---------------------------------------------------------------------
	//	Constructors
	//---------------------------------------------------------------------

	/**
	 * Loads the taxonomy and the quality model directory and builds the window. A failed load is
	 * shown and leaves the tree without the part that failed.
	 */
	public mediatorTaxonomy(mainFrame main, String in_username, String in_password, Vector userExpertScopes, int w, int h)
	{
		main_frame = main;
		username = in_username;
		expert_scopes = userExpertScopes;
		// Editable versions still open in the frame stay known after Refresh Taxonomy
		if (main.getMediatorTaxonomy() != null)
		{
			Vector old_open_qms = main.getMediatorTaxonomy().open_qms;
			for (int i = 0; i < old_open_qms.size(); i++)
			{
				String[] codes = ((String)old_open_qms.get(i)).split("/", 2);
				if (main.findWindow(ralraRex.buildId(codes[0], codes[1])) != null)
					open_qms.add(old_open_qms.get(i));
			}
		}

		main.showProgressDialog("Retrieving Taxonomy from Database...");
		try
		{
			taxonomyDomTree dom_tree = new taxonomyDomTree();
			taxonomy_builder = new TaxonomyNodeBuilder();
			taxonomy_builder.initializeStructures(dom_tree, expert_scopes);
			// throws when no generic scope was read
			taxonomy_builder.getGenericUserObject().getId();
		}
		catch (Exception e)
		{
			taxonomy_builder = null;
			e.printStackTrace();
		}
		boolean directory_ok = loadQMDirectory();
		main.closeProgressDialog();

		if (taxonomy_builder == null)
			showError("At this moment it is impossible to get the taxonomy from the database, try it later.");
		else if (!directory_ok)
			showError(stringZalriDex.error_getting_qmodels);

		internal_frame = new internalFrameTaxonomy(this, w, h);
	}

	//-------------------------------------------------------------------------
	// Tree
	//-------------------------------------------------------------------------

	/** The generic scope, or an empty node when the taxonomy could not be loaded */
	DefaultMutableTreeNode createTreeRoot()
	{
		if (taxonomy_builder == null)
			return new DefaultMutableTreeNode(new NodeObjectTaxonomy("Taxonomy", "", -1, false));
		return new DefaultMutableTreeNode(taxonomy_builder.getGenericUserObject());
	}

	/** Adds under a scope node its quality model with the versions, then its successor scopes */
	void addTreeSuccessors(DefaultMutableTreeNode scope_node)
	{
		if (taxonomy_builder == null)
			return;
		NodeObjectTaxonomy scope = (NodeObjectTaxonomy)scope_node.getUserObject();
		QMDirEntry entry = null;
		if (directory_helper != null)
			entry = directory_helper.getQMByScope(scope.getId());
		if (entry != null)
		{
			NodeObjectTaxonomy qm = new NodeObjectTaxonomy(entry.getQMName(), entry.getQMCode(), globalValues.INT_QM_SCOPE, scope.isUserExpert());
			DefaultMutableTreeNode qm_node = new DefaultMutableTreeNode(qm);
			// previous versions first, the last version at the end
			Vector versions = entry.getAllVersionsVector();
			for (int i = 0; i < versions.size(); i++)
			{
				QMVersionDirEntry version = (QMVersionDirEntry)versions.get(i);
				NodeObjectTaxonomy ver = new NodeObjectTaxonomy(version.getVersionName(), version.getVersionCode(), globalValues.INT_QM_VERSION, scope.isUserExpert());
				ver.setState(entry.getVersionState(version.getVersionCode()));
				qm_node.add(new DefaultMutableTreeNode(ver));
			}
			scope_node.add(qm_node);
		}
		Vector successors = taxonomy_builder.getNodeSuccessorsById(scope.getId());
		for (int i = 0; i < successors.size(); i++)
		{
			NodeObjectTaxonomy successor = taxonomy_builder.getNodeObjectById((String)successors.get(i));
			if (successor != null)
			{
				DefaultMutableTreeNode child = new DefaultMutableTreeNode(successor);
				scope_node.add(child);
				addTreeSuccessors(child);
			}
		}
	}

	/** HTML description of a node: the scope; the model with its author and state; the version */
	public String buildHTMLNodeDescription(DefaultMutableTreeNode node)
	{
		NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
		AttributeValueList att_val_list = new AttributeValueList(0);
		String html_ret;
		if (node_object.getKind() == globalValues.INT_QM_VERSION)
		{
			NameIdList sources = new NameIdList(0);
			qm_directory.getAllQmDetailsByCodeAndVersion(getQMCode(node), node_object.getId(), att_val_list, sources);
			html_ret = convertAttValHTML(att_val_list) + "<BR><B>state: </B>" + node_object.getState()
					+ html_sources + convertNameIdHTML(sources);
		}
		else if (node_object.getKind() == globalValues.INT_QM_SCOPE)
		{
			AttributeValueList att_val_qm = new AttributeValueList(0);
			qm_directory.getQMAttributesByQMCode(node_object.getId(), att_val_qm);
			att_val_list.addAttributeValue("quality model", att_val_qm.getValueByAttribute("name"));
			att_val_list.addAttributeValue("author", att_val_qm.getValueByAttribute("user"));
			att_val_list.addAttributeValue("state", att_val_qm.getValueByAttribute("last_version_state"));
			html_ret = convertAttValHTML(att_val_list);
		}
		else
		{
			att_val_list.addAttributeValue("scope", node_object.getName());
			att_val_list.addAttributeValue("kind", getScopeKindName(node_object.getKind()));
			att_val_list.addAttributeValue("expert", node_object.isUserExpert() ? "yes" : "no");
			html_ret = convertAttValHTML(att_val_list);
		}
		return HTMLFormat(html_ret);
	}

	/** Reloads the quality model directory from the server and rebuilds the tree */
	public void refreshTaxonomy()
	{
		main_frame.showProgressDialog("Retrieving Quality Models from Database...");
		boolean ok = loadQMDirectory();
		main_frame.closeProgressDialog();
		if (!ok)
			showError(stringZalriDex.error_getting_qmodels);
		internal_frame.rebuildTree();
	}

	/** Relabels and redescribes a version after its properties were saved */
	public void updateQMVersionDescription(String qm_code, String version_code, AttributeValueList att_val_list, NameIdList sources)
	{
		qm_directory.updateVersionData(qm_code, version_code, att_val_list, sources);
		DefaultMutableTreeNode node = findVersionNode(qm_code, version_code);
		if (node != null)
		{
			DefaultMutableTreeNode qm_node = (DefaultMutableTreeNode)node.getParent();
			((NodeObjectTaxonomy)node.getUserObject()).setName(att_val_list.getValueByAttribute("version"));
			((NodeObjectTaxonomy)qm_node.getUserObject()).setName(att_val_list.getValueByAttribute("name"));
			internal_frame.notifyNodeChanged(node);
			internal_frame.notifyNodeChanged(qm_node);
			internal_frame.updateSelectedNodeDescription();
		}
	}

	/** An editable window of this version was closed */
	public void deleteNodeFromOpenQMsVector(String qm_code, String version_code)
	{
		open_qms.remove(qm_code + "/" + version_code);
	}

	public JInternalFrame getWindow()
	{
		return internal_frame;
	}

	//-------------------------------------------------------------------------
	// What can be done on a node
	//-------------------------------------------------------------------------

	/** The last version of a model in a scope the user is expert in, in one of the states */
	private boolean isLastVersionIn(DefaultMutableTreeNode node, String state1, String state2)
	{
		NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
		return node_object.getKind() == globalValues.INT_QM_VERSION && node_object.isUserExpert()
				&& node.getParent().getChildAt(node.getParent().getChildCount() - 1) == node
				&& (node_object.getState().equals(state1) || node_object.getState().equals(state2));
	}

	/** Edit and Request Validation */
	public boolean canEdit(DefaultMutableTreeNode node)
	{
		return isLastVersionIn(node, globalValues.QM_VERSION_STATE_UNDER_CONSTRUCTION, "");
	}

	/** A new version starts from a validated last version */
	public boolean canCreateVersion(DefaultMutableTreeNode node)
	{
		return isLastVersionIn(node, globalValues.QM_VERSION_STATE_VALIDATED, "");
	}

	/** Back to UNDER_CONSTRUCTION */
	public boolean canUnvalidate(DefaultMutableTreeNode node)
	{
		return isLastVersionIn(node, globalValues.QM_VERSION_STATE_WAITING_VALIDATION, globalValues.QM_VERSION_STATE_VALIDATED);
	}

	/** A version not validated */
	public boolean canDelete(DefaultMutableTreeNode node)
	{
		return isLastVersionIn(node, globalValues.QM_VERSION_STATE_UNDER_CONSTRUCTION, globalValues.QM_VERSION_STATE_WAITING_VALIDATION);
	}

	/** A scope the user is expert in and that has no quality model yet */
	public boolean canCreateQM(DefaultMutableTreeNode node)
	{
		NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
		return isScope(node) && node_object.isUserExpert() && directory_helper != null
				&& directory_helper.getQMByScope(node_object.getId()) == null;
	}

	//-------------------------------------------------------------------------
	// Actions on a version
	//-------------------------------------------------------------------------

	public void consultVersion(DefaultMutableTreeNode node)
	{
		NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
		main_frame.openQualityModel(getQMCode(node), node_object.getId(), getQMName(node), false);
	}

	public void editVersion(DefaultMutableTreeNode node)
	{
		NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
		openForEdit(getQMCode(node), node_object.getId(), getQMName(node));
	}

	public void newVersion(DefaultMutableTreeNode node)
	{
		String qm_code = getQMCode(node);
		String version_code = ((NodeObjectTaxonomy)node.getUserObject()).getId();
		AttributeValueList att_val_list = new AttributeValueList(0);
		NameIdList sources = new NameIdList(0);
		qm_directory.getAllQmDetailsByCodeAndVersion(qm_code, version_code, att_val_list, sources);
		controlQualityModel control = new controlQualityModel(
				prepareFormAttributes(att_val_list.getValueByAttribute("name"), att_val_list.getValueByAttribute("description"), att_val_list.getValueByAttribute("comments")),
				sources, main_frame, stringZalriDex.title_enter_qmodel_properties, false);
		if (!control.dialogOk())
			return;
		AttributeValueList att_val_new = control.getNewQMAttributes();
		// the version the new one starts from
		att_val_new.addAttributeValue("qm_code", qm_code);
		att_val_new.addAttributeValue("version_code", version_code);
		updateQualityModel uqm = sendNewVersion(att_val_new, control.getNewQMSources());
		if (uqm != null)
			refreshAndSelect(qm_code, uqm.getNewVersionCode());
	}

	public void requestValidation(DefaultMutableTreeNode node)
	{
		String qm_code = getQMCode(node);
		String version_code = ((NodeObjectTaxonomy)node.getUserObject()).getId();
		int value = JOptionPane.showConfirmDialog(main_frame, stringZalriDex.warning_confirm_val_request, "CONFIRMATION", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (value != JOptionPane.YES_OPTION)
			return;
		// An open editable window must be saved first
		if (open_qms.contains(qm_code + "/" + version_code))
		{
			ralraRex window = main_frame.getMediatorMainFrame().getMediatorQMTreeById(qm_code, version_code);
			if (window != null && !window.askSaveBeforeValidate())
				return;
		}
		if (sendVersionOperation(updateQualityModel.OP_REQUEST_QM_VALIDATION, qm_code, version_code))
		{
			main_frame.getMediatorMainFrame().validationRequest(qm_code, version_code);
			open_qms.remove(qm_code + "/" + version_code);
		}
		refreshAndSelect(qm_code, version_code);
	}

	public void unvalidateVersion(DefaultMutableTreeNode node)
	{
		String qm_code = getQMCode(node);
		String version_code = ((NodeObjectTaxonomy)node.getUserObject()).getId();
		sendVersionOperation(updateQualityModel.OP_QM_UNVALIDATION, qm_code, version_code);
		refreshAndSelect(qm_code, version_code);
	}

	public void deleteVersion(DefaultMutableTreeNode node)
	{
		String qm_code = getQMCode(node);
		String version_code = ((NodeObjectTaxonomy)node.getUserObject()).getId();
		if (main_frame.findWindow(ralraRex.buildId(qm_code, version_code)) != null)
		{
			JOptionPane.showMessageDialog(main_frame, "This Quality Model is open: close it before deleting it.", "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int value = JOptionPane.showConfirmDialog(main_frame, stringZalriDex.warning_confirm_deletion, "CONFIRMATION", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (value != JOptionPane.YES_OPTION)
			return;
		sendVersionOperation(updateQualityModel.OP_DELETE_QM_VERSION, qm_code, version_code);
		refreshAndSelect(qm_code, version_code);
	}

	//-------------------------------------------------------------------------
	// Actions on a scope
	//-------------------------------------------------------------------------

	/** Creates a quality model in the scope and opens it for edit */
	public void newQualityModel(DefaultMutableTreeNode node)
	{
		String scope_id = ((NodeObjectTaxonomy)node.getUserObject()).getId();
		controlQualityModel control = new controlQualityModel(prepareFormAttributes("", "", ""), new NameIdList(0), main_frame, stringZalriDex.title_enter_qmodel_properties, false);
		if (!control.dialogOk())
			return;
		AttributeValueList att_val_new = control.getNewQMAttributes();
		att_val_new.addAttributeValue("scope_id", scope_id);
		att_val_new.addAttributeValue("user", username);
		updateQualityModel uqm = sendNewVersion(att_val_new, control.getNewQMSources());
		if (uqm != null)
		{
			refreshAndSelect(uqm.getNewQualityModelCode(), uqm.getNewVersionCode());
			openForEdit(uqm.getNewQualityModelCode(), uqm.getNewVersionCode(), control.getQualityModelName());
		}
	}

	//-------------------------------------------------------------------------
	// Wizards and choosers
	//-------------------------------------------------------------------------

	/**
	 * Consultor wizard: from the generic scope the user goes down one scope at each step, or
	 * takes the quality model of the scope, then its version, which opens read-only.
	 */
	public void startTaxonomyWizard()
	{
		DefaultMutableTreeNode current = internal_frame.getTreeRoot();
		while (((NodeObjectTaxonomy)current.getUserObject()).getKind() != globalValues.INT_QM_VERSION)
		{
			Vector nodes = new Vector(0);
			for (int i = 0; i < current.getChildCount(); i++)
				nodes.add(current.getChildAt(i));
			if (nodes.size() == 0)
			{
				JOptionPane.showMessageDialog(main_frame, "There is no Quality Model in this scope.", "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			String title = " Consultor Wizard: choose a scope or its Quality Model";
			if (((NodeObjectTaxonomy)current.getUserObject()).getKind() == globalValues.INT_QM_SCOPE)
				title = " Consultor Wizard: choose a version";
			current = chooseNode(title, nodes, buildLabels(nodes, false));
			if (current == null)
				return;
		}
		consultVersion(current);
	}

	/**
	 * Creator wizard: from the generic scope the user goes down one scope at each step until he
	 * takes the current one, where the new quality model is created.
	 */
	public void startCreatorWizard()
	{
		DefaultMutableTreeNode current = internal_frame.getTreeRoot();
		while (current != null)
		{
			Vector nodes = new Vector(0);
			Vector labels = new Vector(0);
			nodes.add(current);
			labels.add("Create it here: " + current.toString());
			for (int i = 0; i < current.getChildCount(); i++)
			{
				DefaultMutableTreeNode child = (DefaultMutableTreeNode)current.getChildAt(i);
				if (isScope(child))
				{
					nodes.add(child);
					labels.add(child.toString());
				}
			}
			DefaultMutableTreeNode chosen = chooseNode(" Creator Wizard: choose the scope of the Quality Model", nodes, labels);
			if (chosen == current)
			{
				if (canCreateQM(current))
				{
					newQualityModel(current);
					return;
				}
				JOptionPane.showMessageDialog(main_frame, "A new Quality Model can be created only in a scope you are expert in and that has none yet.", "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
			}
			else
				current = chosen;
		}
	}

	/** Lists the versions (only the editable ones when editable) and opens the chosen one */
	public void chooseQualityModel(boolean editable)
	{
		Vector nodes = new Vector(0);
		Enumeration all_nodes = internal_frame.getTreeRoot().preorderEnumeration();
		while (all_nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)all_nodes.nextElement();
			NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
			if (node_object.getKind() == globalValues.INT_QM_VERSION && (!editable || canEdit(node)))
				nodes.add(node);
		}
		if (nodes.size() == 0)
		{
			JOptionPane.showMessageDialog(main_frame, "There is no Quality Model you can " + (editable ? "edit." : "consult."), "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		DefaultMutableTreeNode chosen = chooseNode(editable ? " Edit a Quality Model" : " Consult a Quality Model", nodes, buildLabels(nodes, true));
		if (chosen == null)
			return;
		if (editable)
			editVersion(chosen);
		else
			consultVersion(chosen);
	}

	/** Lists the scopes where the user can create a quality model and creates one in the chosen */
	public void chooseScopeForNewQM()
	{
		Vector nodes = new Vector(0);
		Enumeration all_nodes = internal_frame.getTreeRoot().preorderEnumeration();
		while (all_nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)all_nodes.nextElement();
			if (canCreateQM(node))
				nodes.add(node);
		}
		if (nodes.size() == 0)
		{
			JOptionPane.showMessageDialog(main_frame, "There is no scope where you can create a new Quality Model.", "INFORMATION", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		DefaultMutableTreeNode chosen = chooseNode(" Choose the scope of the new Quality Model", nodes, buildLabels(nodes, false));
		if (chosen != null)
			newQualityModel(chosen);
	}

	//-------------------------------------------------------------------------
	// Private methods
	//-------------------------------------------------------------------------

	private boolean loadQMDirectory()
	{
		String param = consultQualityModel.prepareParamGetQMDirectory(null, null);
		consultQualityModel access = new consultQualityModel(consultQualityModel.OP_GET_QM_DIRECTORY, param);
		if (!access.success())
			return false;
		QMDirectoryHelper helper = new QMDirectoryHelper();
		helper.initializeStructures(access.getQMDirectoryTree());
		qm_directory = access;
		directory_helper = helper;
		return true;
	}

	private void openForEdit(String qm_code, String version_code, String qm_name)
	{
		boolean was_open = main_frame.findWindow(ralraRex.buildId(qm_code, version_code)) != null;
		main_frame.openQualityModel(qm_code, version_code, qm_name, true);
		if (!was_open && main_frame.findWindow(ralraRex.buildId(qm_code, version_code)) != null)
			open_qms.add(qm_code + "/" + version_code);
	}

	/** The five fields of the quality model form: the version starts empty, dated today */
	private AttributeValueList prepareFormAttributes(String name, String description, String comments)
	{
		AttributeValueList att_val_list = new AttributeValueList(0);
		att_val_list.addAttributeValue("name", name);
		att_val_list.addAttributeValue("version", "");
		att_val_list.addAttributeValue("date", DateFormat.getCurrentDate());
		att_val_list.addAttributeValue("description", description);
		att_val_list.addAttributeValue("comments", comments);
		return att_val_list;
	}

	/** Sends a new version (or model); the result, or null once the failure is shown */
	private updateQualityModel sendNewVersion(AttributeValueList att_val_list, NameIdList sources)
	{
		updateQualityModel.addSourcesParam(att_val_list, sources);
		main_frame.showProgressDialog("Creating Quality Model Version...");
		updateQualityModel uqm = new updateQualityModel(updateQualityModel.OP_NEW_VERSION, updateQualityModel.prepareParamNewVersion(att_val_list));
		main_frame.closeProgressDialog();
		if (uqm.success())
			return uqm;
		String reason = uqm.getErrorReason();
		if (updateQualityModel.STR_ERR_QM_NAME_EXISTS.equals(reason) || updateQualityModel.STR_ERR_VERSION_NAME_EXISTS.equals(reason))
			showError(stringZalriDex.error_exists_qmodel);
		else
			showError(stringZalriDex.error_saving_qmodel);
		return null;
	}

	/** Sends an operation on a version; shows the failure */
	private boolean sendVersionOperation(int op, String qm_code, String version_code)
	{
		main_frame.showProgressDialog("Updating Quality Model Version...");
		updateQualityModel uqm = new updateQualityModel(op, updateQualityModel.prepareParamRequestValidation(qm_code, version_code));
		main_frame.closeProgressDialog();
		if (!uqm.success())
			showError(stringZalriDex.error_saving_qmodel);
		return uqm.success();
	}

	private void refreshAndSelect(String qm_code, String version_code)
	{
		refreshTaxonomy();
		DefaultMutableTreeNode node = findVersionNode(qm_code, version_code);
		// a version gone: its model, if it's still there
		Enumeration all_nodes = internal_frame.getTreeRoot().preorderEnumeration();
		while (node == null && all_nodes.hasMoreElements())
		{
			DefaultMutableTreeNode qm_node = (DefaultMutableTreeNode)all_nodes.nextElement();
			NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)qm_node.getUserObject();
			if (node_object.getKind() == globalValues.INT_QM_SCOPE && node_object.getId().equals(qm_code))
				node = qm_node;
		}
		if (node != null)
			internal_frame.selectNodeInTree(node);
	}

	private DefaultMutableTreeNode findVersionNode(String qm_code, String version_code)
	{
		Enumeration all_nodes = internal_frame.getTreeRoot().preorderEnumeration();
		while (all_nodes.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)all_nodes.nextElement();
			NodeObjectTaxonomy node_object = (NodeObjectTaxonomy)node.getUserObject();
			if (node_object.getKind() == globalValues.INT_QM_VERSION && node_object.getId().equals(version_code)
					&& getQMCode(node).equals(qm_code))
				return node;
		}
		return null;
	}

	/** Shows the nodes in a selection dialog; the chosen node, or null */
	private DefaultMutableTreeNode chooseNode(String title, Vector nodes, Vector labels)
	{
		controlTaxonomyChoose control = new controlTaxonomyChoose(this, main_frame, title, nodes, labels);
		return control.getChosenNode();
	}

	/** The tree labels of the nodes, versions after the name of their model when with_qm_name */
	private Vector buildLabels(Vector nodes, boolean with_qm_name)
	{
		Vector labels = new Vector(0);
		for (int i = 0; i < nodes.size(); i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.get(i);
			if (with_qm_name)
				labels.add(getQMName(node) + " - " + node.toString());
			else
				labels.add(node.toString());
		}
		return labels;
	}

	private boolean isScope(DefaultMutableTreeNode node)
	{
		int kind = ((NodeObjectTaxonomy)node.getUserObject()).getKind();
		return kind >= globalValues.INT_GENERIC && kind <= globalValues.INT_ORGANIZATION;
	}

	private String getScopeKindName(int kind)
	{
		switch (kind)
		{
			case globalValues.INT_GENERIC:		return "generic";
			case globalValues.INT_CATEGORY:		return "category";
			case globalValues.INT_DOMAIN:		return "domain";
			case globalValues.INT_ORGANIZATION:	return "organization";
		}
		return "unknown";
	}

	/** The code of the model a version node belongs to */
	private String getQMCode(DefaultMutableTreeNode version_node)
	{
		return ((NodeObjectTaxonomy)((DefaultMutableTreeNode)version_node.getParent()).getUserObject()).getId();
	}

	private String getQMName(DefaultMutableTreeNode version_node)
	{
		return ((NodeObjectTaxonomy)((DefaultMutableTreeNode)version_node.getParent()).getUserObject()).getName();
	}

	private void showError(String message)
	{
		JOptionPane.showMessageDialog(main_frame, message, "ERROR", JOptionPane.ERROR_MESSAGE);
	}

	//-------------------------------------------------------------------------
	// State attributes
	//-------------------------------------------------------------------------

	private mainFrame main_frame;
	private String username;
	private Vector expert_scopes;
	private TaxonomyNodeBuilder taxonomy_builder = null;
	private consultQualityModel qm_directory = null;	// the directory of quality models
	private QMDirectoryHelper directory_helper = null;
	private Vector open_qms = new Vector(0);	// "qm_code/version_code" of the versions open for edit
	internalFrameTaxonomy internal_frame;
}
