package talriLor;

import alsadex.qualityModel.consultQualityModel;
import alsadex.qualityModel.updateQualityModel;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import mainframe.mainFrame;

import metricsManager.MediatorGenericMetricsManager;
import metricsManager.treeUI.NodeObjectDictionary;

import talriLor.structures.ReqPatFamily;
import talriLor.structures.ReqPattern;

import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;

/**
 *
 * Description: This class acts as a mediator for the
 *	requirement patterns manager
 *  <BR>
 */
public class MediatorReqPatManager extends MediatorGenericMetricsManager
{
	/** Tree containing the patterns and families */
	private JTree reqPatTree = null;
	/** Main window of the application */
	private mainFrame frame_main;

	/** Quality Model code */
	private String qmCode;
	/** Quality Model version code */
	private String qmVerCode;
	/** data model (patterns and families) being edited*/
	private TalriLorData reqPats;

	//labels and text used in views
	/** Window title */
	private static final String titlePart = "Requirement Patterns Manager : ";
	private static final String rootNodeName = "Requirement Patterns";

	/** Main frame of this dialog */
	private FrameReqPatManager frameReqPat;

	/** Collection of Dialogs for creating new requirement patterns */
	private Vector newReqPatDialogs = new Vector(0);

	/** Collection of Dialogs for editing requirement patterns */
	private TreeMap editReqPatDialogs = new TreeMap();

	/** Collection of Dialogs for creating new families of requirement patterns */
	private Vector newFamilyDialogs = new Vector( 0 );
	/** Collection of Dialogs for editing families of requirement patterns */
	private TreeMap editFamilyDialogs = new TreeMap();

	/** Access to family nodes **/
	private TreeMap familyNodes = new TreeMap();
	/** Access to req pat nodes **/
	private TreeMap reqPatNodes = new TreeMap();

	/** Id current operation (copy or cut) **/
	private int currentOperation;
	/**	Constant for current operation CUT **/
	private static final int opCut = 1;
	/**	Constant for current operation COPY **/
	private static final int opCopy = 2;

	/**
	 * Class constructor
	 *
	 * @param dom_tree Document which stores the quality model definition
	 * @param nodeDicc Table storing extra data associated to nodes
	 * @param main_frame Main window of the application
	 */
	public MediatorReqPatManager(QMDomTreeModif dom_tree,
		NodeObjectDictionary nodeDicc,
		mainFrame main_frame,
		boolean readOnly,
		String aQmCode,
		String aQmVerCode)
	{
		// The readOnly flag is kept by the superclass.
		super(dom_tree, nodeDicc, main_frame, readOnly);
		frame_main = main_frame;
		qmCode = aQmCode;
		qmVerCode = aQmVerCode;
	}

	/**
	 * Method which allows to build the manager
	 */

	public void initialize()
	{
		// The frame UI is built first because setupPatternTree hands the finished tree to
		// frameReqPat.
		frameReqPat = new FrameReqPatManager(this);
		frameReqPat.initializeUI();
		setupPatternTree();

	}


	/**
	 * Method that builds the pattern tree
	 * This method retrieves the patterns from the server
	 * and creates the gui objects (nodes of type nodeObjectReqPat)
	 */
	private void setupPatternTree()
	{
		int op=3;
		String xmlParam;

		//prepare query parameter (the qm version id)
		xmlParam=consultQualityModel.prepareParamGetQMReqPat(qmCode,qmVerCode);

		consultQualityModel cqm;
		frame_main.showProgressDialog("Retriveing Quality Patterns from Database...");

		cqm=new consultQualityModel(op,xmlParam);

		// The progress dialog is closed before any error message is shown.
		frame_main.closeProgressDialog();
		if(!cqm.success())
		{
			String message=cqm.getErrorReason();
			JOptionPane.showMessageDialog(null,message,"ERROR",JOptionPane.ERROR_MESSAGE);
		}

		reqPats = cqm.getQMReqPatTree().buildData();

		// node kinds: 0 = root, 1 = pattern, 2 = family
		nodeObjectReqPat nodeObject = new nodeObjectReqPat("", rootNodeName, 0 );
		DefaultMutableTreeNode root_node= new DefaultMutableTreeNode(nodeObject);

		// create families nodes
		Iterator familyIterator = reqPats.getAllReqPatFamilies().iterator();
		while ( familyIterator.hasNext() ) {
			ReqPatFamily family = ( ReqPatFamily ) familyIterator.next();
			nodeObjectReqPat familyObject = new nodeObjectReqPat( family.getId(),
																   family.getName(), 2 );
			DefaultMutableTreeNode family_node= new DefaultMutableTreeNode( familyObject );
			root_node.add( family_node );
			familyNodes.put( family.getId(), family_node );
		}

		// create pattern nodes
		Iterator patternIterator = reqPats.getAllReqPatterns().iterator();
		while ( patternIterator.hasNext() ) {
			ReqPattern pattern = ( ReqPattern ) patternIterator.next();
			nodeObjectReqPat patternObject = new nodeObjectReqPat( pattern.getId(),
																   pattern.getName(), 1 );
			DefaultMutableTreeNode pattern_node= new DefaultMutableTreeNode(patternObject);
			DefaultMutableTreeNode parent = root_node;
			String familyId = pattern.getFamilyId();
			// A pattern with a null or unknown family id is placed directly under the root.
			if ( familyId != null && familyNodes.containsKey( familyId ) )
				parent = ( DefaultMutableTreeNode )familyNodes.get( familyId );
			parent.add( pattern_node );
			reqPatNodes.put( pattern.getId(), pattern_node );

		}

		// JTree(TreeNode) wraps the root in a DefaultTreeModel. The casts to DefaultTreeModel
		// elsewhere depend on this.
		reqPatTree=new JTree(root_node);
		reqPatTree.setShowsRootHandles(true);
		reqPatTree.setCellRenderer( new ReqPatTreeCellRenderer() );

		frameReqPat.initializePatternTree( reqPatTree );
	}

	/**
	 * Method to create a new family
	 */
	public void newFamily()
	{
		controlDialogFamily family = new controlDialogFamily(frame_main, this);
		this.newFamilyDialogs.add( family );
	}

	/**
	 * Method to create a new requirement pattern outside any family
	 */
	public void newReqPat()
	{
		// An empty family id means no family, so the new node goes under the root.
		newReqPat( "" );
	}

	/**
	 * Method to create a new requirement pattern in the currently selected family
	 */
	public void newReqPatInFamily()
	{
		// Requires a selection. Without one, getLeadSelectionPath returns null and this throws.
		// The selected node's id is taken as the family id.
		DefaultMutableTreeNode node = ( DefaultMutableTreeNode )reqPatTree.
			getLeadSelectionPath().getLastPathComponent();
		nodeObjectReqPat nodeObj =(nodeObjectReqPat)node.getUserObject();
		String familyId = nodeObj.getNodeId();
		newReqPat( familyId );
	}

	/**
	 * Method to create a new requirement pattern
	 */
	private void newReqPat( String familyId )
	{

		controlDialogReqPat reqpat = new controlDialogReqPat( dom_tree, frame_main, this, familyId );
		this.newReqPatDialogs.add( reqpat );
		// The new dialog receives the currently selected pattern name, which is null when no
		// pattern node is selected.
		reqpat.notifyPatternSelected( this.selectedPatternName  );

	}


	/**
	 * Method to this internal Frame
	 *
	 * @return Internal frame associated to this manager
	 */
	public JInternalFrame getInternalFrame(){return frameReqPat;}

	/**
	 * Method which shows the associated internal frame
	 */

	public void showFrame(){
		frameReqPat.toFront();
		frameReqPat.setVisible(true);
		frameReqPat.validate();
		frameReqPat.repaint();

	}

	/**
	 * Method which changes the title of the frame
	 *
	 * @param title Part of the new title
	 */
	public void updateTitle(String title)
	{
		// For example, "Quality" gives "Requirement Patterns Manager : Quality".
		frameReqPat.setTitle(new StringBuffer(titlePart).
			append(title).toString());
	}
	/**
	 * Method which is called on application exit
	 */
	public void exitActions()
	{
		frameReqPat.dispose();

		Vector mergedFamilyDialogs = new Vector();
		mergedFamilyDialogs.addAll( this.editFamilyDialogs.values() );
		mergedFamilyDialogs.addAll( this.newFamilyDialogs );

		// The loop runs over a merged copy, so it is unaffected if a dialog's exitActions removes
		// that dialog from newFamilyDialogs or editFamilyDialogs.
		for (int i=mergedFamilyDialogs.size()-1; i>=0;i--)
		{
			controlDialogFamily family = (controlDialogFamily)mergedFamilyDialogs.get(i);
			family.exitActions();
		}
		// The lists are cleared only after every dialog has run exitActions.
		this.newFamilyDialogs.clear();
		this.editFamilyDialogs.clear();

		Vector mergedReqPatDialogs = new Vector();
		mergedReqPatDialogs.addAll( this.editReqPatDialogs.values() );
		mergedReqPatDialogs.addAll( this.newReqPatDialogs );

		for (int i=mergedReqPatDialogs.size()-1; i>=0;i--)
		{
			controlDialogReqPat reqpat = (controlDialogReqPat)mergedReqPatDialogs.get(i);
			reqpat.exitActions();
		}
		this.newReqPatDialogs.clear();
		this.editReqPatDialogs.clear();

	}



	/**
	 * Method that notifies an "edit dialog family" has been closed
	 */
	public void notifyEditFamilyClosed( String familyId )
	{
		// Edit-dialog maps are keyed by an Integer parsed from the id string, so the id must be a
		// decimal number or this throws NumberFormatException. The key must match the one put in
		// editSelectedFamily, or the entry is never removed.
		editFamilyDialogs.remove( new Integer( familyId ) );
	}

	/**
	 * Method that notifies an "edit dialog pattern" has been closed
	 */
	public void notifyEditPatternClosed( String patternId )
	{
	    editReqPatDialogs.remove( new Integer( patternId ) );
	}

	/**
	 * Method that is called when a family dialog is closed
	 *
	 * @param control Dialog that has been closed
	 */
	public void notifyNewFamilyClosed( controlDialogFamily control )
	{
		newFamilyDialogs.remove( control );
	}

	/**
	 * Method that notifies an "edit dialog requirement pattern" has been closed
	 * @param patternId id of the pattern whose dialog is being closed
	 */
	public void notifyEditReqPatClosed( String patternId )
	{

		editReqPatDialogs.remove( new Integer( patternId ) );

	}

	/**
	 * Method that is called when an "edit/create requirement pattern" dialog
	 * is closed using the OK button
	 *
	 * @param control Dialog being closed
	 * @param pattern Requirement pattern that has been created or edited
	 * @param isNewPattern TRUE if the requirement pattern is new,
	 *			FALSE otherwise (meaning it has been edited)
	 */
	public void notifyControlReqPatOK( controlDialogReqPat control,
									   ReqPattern pattern,
									   boolean isNewPattern )
	{
		// The dialog is dropped from tracking first, the model and tree are updated next, and the
		// dialog is closed last.
		if ( isNewPattern ) {
			this.notifyNewReqPatClosed( control );
			this.reqPats.addNewReqPat( pattern );
			createAndAddReqPatNode( pattern, pattern.getFamilyId() );
		} else {
			this.notifyEditPatternClosed( pattern.getId() );
			this.reqPats.patternUpdated( pattern );

			// The pattern id must already be in reqPatNodes, as edited patterns come from tree
			// nodes.
			DefaultMutableTreeNode node =
				( DefaultMutableTreeNode ) this.reqPatNodes.get( pattern.getId() );
			nodeObjectReqPat nodePattern =( nodeObjectReqPat ) node.getUserObject();
			nodePattern.setName( pattern.getName() );
			refreshReqPatTree();
		}
		control.exitActions();
	}


	private void createAndAddReqPatNode( ReqPattern pattern, String familyId )
	{
		// The node object is built now, but the tree insertion runs later on the event dispatch
		// thread. Until that runs, reqPatNodes has no entry for this pattern.
		final nodeObjectReqPat nodePattern = new nodeObjectReqPat( pattern.getId(),
																   pattern.getName(),
																   1 );
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				DefaultMutableTreeNode newNode= new DefaultMutableTreeNode(nodePattern);

				reqPatNodes.put( pattern.getId(), newNode );

				// The parent comes from the pattern's own family id. A null, empty or unknown id
				// puts the node under the root.
				String familyId = pattern.getFamilyId();
				DefaultMutableTreeNode root=(DefaultMutableTreeNode)reqPatTree.getModel().getRoot();
				DefaultMutableTreeNode family_node = root;

				if ( familyId != null && familyNodes.containsKey( familyId ) )
					family_node = (DefaultMutableTreeNode)familyNodes.get( familyId );

				DefaultTreeModel dtm =(DefaultTreeModel)reqPatTree.getModel();
				// Inserting through DefaultTreeModel fires the events the JTree needs. The node is
				// appended as the last child.
				dtm.insertNodeInto(newNode,family_node,family_node.getChildCount());
				reqPatTree.expandPath(new TreePath(newNode.getPath()));
				reqPatTree.getSelectionModel().setSelectionPath(new TreePath(newNode.getPath()));
			}
		});
	}

	/**
	 * Method that is called when a "create requirement pattern" dialog
	 * is closed
	 *
	 * @param control Dialog being closed
	 */
	public void notifyNewReqPatClosed( controlDialogReqPat control )
	{
		this.newReqPatDialogs.remove( control );
	}

	/**
	 * Method that is called when an "edit/create family" dialog
	 * is closed using the OK button
	 *
	 * @param control the Dialog which has been closed
	 * @param family Family that has been updated
	 * @param isNewFamily TRUE if the family is new, FALSE otherwise (i.e. it
	 *		is being edited)
	 */
	public void notifyControlFamilyOK( controlDialogFamily control, ReqPatFamily family, boolean isNewFamily )
	{
		if ( isNewFamily ) {
			this.notifyNewFamilyClosed( control );
			this.reqPats.addNewFamily( family );

			final nodeObjectReqPat nodeFamily = new nodeObjectReqPat( family.getId(),
																	  family.getName(),
																	  2 );
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					DefaultMutableTreeNode newNode=new DefaultMutableTreeNode(nodeFamily);
					DefaultMutableTreeNode root=(DefaultMutableTreeNode)reqPatTree.getModel().getRoot();

					// familyNodes gets the tree node only when this runs on the event dispatch
					// thread.
					familyNodes.put( family.getId(), newNode );

					DefaultTreeModel dtm =(DefaultTreeModel)reqPatTree.getModel();
					dtm.insertNodeInto(newNode,root,root.getChildCount());
					reqPatTree.expandPath(new TreePath(newNode.getPath()));
					reqPatTree.getSelectionModel().setSelectionPath(new TreePath(newNode.getPath()));
				}
			});

			familyNodes.put( family.getId(), nodeFamily );
		} else {
			// The String id becomes an Integer key inside notifyEditFamilyClosed.
			this.notifyEditFamilyClosed( family.getId() );
			this.reqPats.familyUpdated( family );
			DefaultMutableTreeNode node =
				( DefaultMutableTreeNode ) this.familyNodes.get( family.getId() );
			nodeObjectReqPat nodeFamily =( nodeObjectReqPat ) node.getUserObject();
			nodeFamily.setName( family.getName() );
			refreshReqPatTree();
		}
		control.exitActions();
	}

	/**
	 * Method that refreshes the pattern tree after its nodes have changed
	 */
	public void refreshReqPatTree()
	{
		// reqPatTree stays null until setupPatternTree has run.
		if ( reqPatTree != null ) {
			reqPatTree.treeDidChange();
			this.reqPatTree.revalidate();
			this.reqPatTree.repaint();
			// Renaming a user object fires no model event, so the tree is forced to redraw.
			// updateUI rebuilds the UI delegate so row sizes are recomputed for the new name
			// length.
			this.reqPatTree.updateUI();
		}
	}

	/**
	 * Method that indicates if a family can change its name
	 *
	 * @param newName New name to assign to the family
	 * @param family Family that has to be tested for name changes
	 *
	 * @return TRUE if the family can change its name, FALSE otherwise
	 */
	public boolean familyCanChangeName( String newName, ReqPatFamily family )
	{
		return this.reqPats.familyCanChangeName( newName, family );
	}

	/**
	 * Method that indicates if a pattern can change its name
	 *
	 * @param newName the new name
	 * @param pattern the pattern in order to test the name
	 *
	 * @return TRUE if the pattern can change its name, FALSE otherwise
	 */
	public boolean reqPatCanChangeName( String newName, ReqPattern pattern )
	{
		return this.reqPats.reqPatCanChangeName( newName, pattern );
	}

	/**
	 * Method that deletes the family corresponding to the current node selection.
	 * This method also updates the gui both for the main frame and the existing
	 * views of the deleted family
	 *
	 * @param keepRequirements TRUE if requirements belonging to the family
	 *		should be kept (inside the project, but no more belonging to the deleted family),
	 *		FALSE if requirements should be deleted as well
	 */
	public void deleteSelectedFamily( boolean keepRequirements )
	{
		DefaultMutableTreeNode node =
			( DefaultMutableTreeNode )this.reqPatTree.getLeadSelectionPath().getLastPathComponent();
		nodeObjectReqPat nodeObj =( nodeObjectReqPat )node.getUserObject();
		String familyId = nodeObj.getNodeId();
		int option;

		String message = "";
		if ( keepRequirements )
			message += "Requirement Patterns will be moved out of the Family." +
				"\nDelete Family " + nodeObj.getNodeName() + "?";
		else
			message += "Delete Family " + nodeObj.getNodeName() + " and associated Requirement Patterns?";

		option = JOptionPane.showConfirmDialog(null, message, "CONFIRMATION",
											   JOptionPane.YES_NO_OPTION,
											   JOptionPane.QUESTION_MESSAGE);
		if (option == JOptionPane.YES_OPTION) {

			// Member ids are collected before deleteFamily so the list still holds the family's
			// patterns. Each entry is a pattern id string keyed in reqPatNodes.
			Vector reqs = this.reqPats.getPatternsByFamily( familyId );
			this.reqPats.deleteFamily( familyId, keepRequirements );

			for ( int i = 0; i < reqs.size(); i++ ) {
				String reqId = ( String )reqs.get( i );
				DefaultMutableTreeNode reqNode =
					( DefaultMutableTreeNode )this.reqPatNodes.get( reqId );
				if ( keepRequirements )
					this.moveNodeToNewParent( reqNode, null );
				else {
					this.removeNodeFromParent( reqNode );
					// if the pattern is being edited, close its dialog
					if ( editReqPatDialogs.containsKey( new Integer( reqId ) ) ) {
						controlDialogReqPat req =
							( controlDialogReqPat )editReqPatDialogs.get( new Integer( reqId ) );
						req.exitActions();
					}
				}
			}

			// if the family is being edited, close its dialog
			if ( editFamilyDialogs.containsKey(  new Integer( familyId ) ) ) {
				controlDialogFamily family =
					( controlDialogFamily )editFamilyDialogs.get( new Integer( familyId ) );
				family.exitActions();
			}

			// The family node is removed last. With keepRequirements its patterns have already
			// been moved to the root, so removing the family does not take them with it.
			this.removeNodeFromParent( node );

		}
	}

	/**
	 * Method that deletes the pattern corresponding to the current node selection
	 */
	public void deleteSelectedReqPat()
	{
		DefaultMutableTreeNode node =
			( DefaultMutableTreeNode )reqPatTree.getLeadSelectionPath().getLastPathComponent();
		nodeObjectReqPat nodeObj =( nodeObjectReqPat )node.getUserObject();
		String reqPatId = nodeObj.getNodeId();

		int option;
		String message = "Delete Requirement Pattern " + nodeObj.getNodeName() + "?";
		option = JOptionPane.showConfirmDialog(null,message,"CONFIRMATION",
											   JOptionPane.YES_NO_OPTION,
											   JOptionPane.QUESTION_MESSAGE);
		if (option == JOptionPane.YES_OPTION) {
			this.reqPats.deleteReqPat( reqPatId );
			DefaultTreeModel dtm =(DefaultTreeModel) reqPatTree.getModel();
			dtm.removeNodeFromParent(node);

			// if the pattern is being edited, close its dialog
			if ( editReqPatDialogs.containsKey( new Integer( reqPatId ) ) ) {
				controlDialogReqPat req =
					( controlDialogReqPat )editReqPatDialogs.get( new Integer( reqPatId ) );
				req.exitActions();
			}

			// Clears the clipboard if it held the deleted pattern, so a later paste never refers
			// to a removed id.
			if ( cuttedReqPatId != null && cuttedReqPatId.equals( reqPatId ) )
				cuttedReqPatId = null;
		}

	}

	/**
	 * Method that edits the family corresponding to the current node selection
	 */
	public void editSelectedFamily()
	{
		DefaultMutableTreeNode node =
			( DefaultMutableTreeNode )this.reqPatTree.getLeadSelectionPath().getLastPathComponent();
		nodeObjectReqPat nodeObj =( nodeObjectReqPat )node.getUserObject();
		String familyId = nodeObj.getNodeId();

		// Only one edit dialog per family is allowed. A second request just prints a message.
		if ( this.editFamilyDialogs.containsKey(  new Integer( familyId ) ) ) {
			System.out.println( "Family " + nodeObj.getNodeName() + " is already being edited !" );
			return;
		}

		ReqPatFamily family = this.reqPats.getFamilyById( familyId );
		controlDialogFamily control = new controlDialogFamily(frame_main, family, this);
		editFamilyDialogs.put( new Integer( familyId ), control );


	}

	/**
	 * Method that edits the pattern corresponding to the current node selection
	 */
	public void editSelectedReqPat()
	{
		DefaultMutableTreeNode node =
			( DefaultMutableTreeNode )this.reqPatTree.getLeadSelectionPath().getLastPathComponent();
		nodeObjectReqPat nodeObj =( nodeObjectReqPat )node.getUserObject();
		String patternId = nodeObj.getNodeId();

		// Only one edit dialog per pattern is allowed, using the same Integer key that
		// notifyEditPatternClosed removes.
		if ( this.editReqPatDialogs.containsKey(  new Integer( patternId ) ) ) {
			System.out.println( "Pattern " + nodeObj.getNodeName() + " is already being edited !" );
			return;
		}

		ReqPattern pattern = this.reqPats.getPatternById( patternId );
		controlDialogReqPat control = new controlDialogReqPat( dom_tree, frame_main, pattern, this );
		editReqPatDialogs.put( new Integer( patternId ), control );
		// The edit dialog also starts with the current pattern selection, possibly null.
		control.notifyPatternSelected( this.selectedPatternName );
	}

	/**
	 * Method which must be called when a node has been selected in the metrics tree
	 * this method generates the appropiate advices for the viewers to update their views
	 *
	 * @param metricId Id of the new selected node in the metrics tree
	 * (i.e. the new selected metric)
	 */
	public void notifyMetricsSelection(String metricId, String metricName)
	{
		// A null, "" or "-1" id counts as no selection. The dialogs then receive null for both id
		// and name.
		boolean validSelection = ( metricId == null ) ? false : true;

		if (validSelection)
			validSelection =! ( metricId.equals("") || metricId.equals("-1") );

		if (!validSelection)
		{
			metricId = null;
			metricName = null;
		}

		// New and edit pattern dialogs are both notified.
		Vector mergedDialogs = new Vector( 0 );
		mergedDialogs.addAll( this.newReqPatDialogs );
		mergedDialogs.addAll( this.editReqPatDialogs.values() );

		for( int i=0; i<mergedDialogs.size(); i++ )
		{
			controlDialogReqPat control = ( controlDialogReqPat )mergedDialogs.get( i );
			control.updateSelectedMetrics( metricId, metricName );
		}
	}

	/** Method that notifies the open pattern dialogs
	 * when an entity is selected
	 * @param entity_id Id of the selected entity in the quality model tree
	 */
	public void notifyEntitySelected(String entity_id)
	{
		String entityName = null;
		boolean validSelection = ( entity_id == null ) ? false : true;

		if (validSelection)
			validSelection =! ( entity_id.equals("") || entity_id.equals("-1"));

		if (!validSelection)
		{
			entity_id = null;
		}
		else
		{
			// The entity name is looked up only for a valid id, otherwise it stays null.
			entityName = super.dom_tree.getEntityNameById(entity_id);
		}

		Vector mergedDialogs = new Vector( 0 );
		mergedDialogs.addAll( this.newReqPatDialogs );
		mergedDialogs.addAll( this.editReqPatDialogs.values() );
		for (int i=0; i<mergedDialogs.size();i++)
		{
			controlDialogReqPat control = (controlDialogReqPat)mergedDialogs.get(i);
			control.notifyQMEntitySelected(entity_id, entityName);
		}
	}

	/**
	 * Method which indicates if an copied/cutted family/pattern can be pasted in the selected position
	 * So far it returns true if there is a cutted requirement pattern
	 * @return TRUE if the paste action can be hold, FALSE otherwise
	 */
	public boolean canPaste()
	{
		// This returns true after a copy as well as a cut, since both store the id in
		// cuttedReqPatId.
		if ( cuttedReqPatId != null ) {
			return true;
		} else
			return false;
	}

	/** Id of the requirement pattern which has been cutted for a future paste */
	private String cuttedReqPatId = null;

	/**
	 * Method that cuts the current selected requirement pattern
	 */
	public void cutSelectedReqPat()
	{
		DefaultMutableTreeNode node =
			( DefaultMutableTreeNode )this.reqPatTree.getLeadSelectionPath().getLastPathComponent();
		// cuttedReqPatId holds the id for both cut and copy. currentOperation decides which one a
		// paste performs.
		if ( node == null )
			this.cuttedReqPatId = null;
		else {
			nodeObjectReqPat nodeObj =( nodeObjectReqPat )node.getUserObject();
			this.cuttedReqPatId = nodeObj.getNodeId();
			this.currentOperation = this.opCut;
		}

	}

	/**
	 * Method that copies the current selected requirement pattern
	 */
	public void copySelectedReqPat()
	{
		DefaultMutableTreeNode node =
			( DefaultMutableTreeNode )this.reqPatTree.getLeadSelectionPath().getLastPathComponent();
		if ( node == null )
			this.cuttedReqPatId = null;
		else {
			nodeObjectReqPat nodeObj =( nodeObjectReqPat )node.getUserObject();
			this.cuttedReqPatId = nodeObj.getNodeId();
			this.currentOperation = this.opCopy;
		}
	}

	/**
	 * Method that removes a node from its Jtree parent in order to move it to a new place
	 * (e.g. drag and drop operations or cut/paste operations)
	 *
	 * @param node Node to remove from the Jtree
	 */
	private void removeNodeFromParent( DefaultMutableTreeNode node )
	{
		DefaultTreeModel dtm =(DefaultTreeModel) this.reqPatTree.getModel();
		dtm.removeNodeFromParent(node);
	}

	/**
	 * Method that copies the pattern corresponding to the selected pattern into a node
	 * representing the chosen family
	 * @param reqPatId Id of the pattern being copied
	 * @param familyId Id of the family in which the pattern will be copied
	 */
	private void copyPatternIntoNode( String reqPatId, String familyId )
	{
		// get original pattern
		ReqPattern originalPattern = this.reqPats.getPatternById( reqPatId );
		// create a copy of the original pattern
		ReqPattern copiedPattern = new ReqPattern( originalPattern );
		// set copied pattern name
		String name = new StringBuffer( "Copy of " ).append( originalPattern.getName() ).toString();
		// Names run "Copy of X", then "Copy (2) of X", "Copy (3) of X" and so on until
		// reqPatCanChangeName, called with a null pattern, accepts one. The loop ends only when a
		// name is accepted.
		int count = 1;
		while ( !reqPatCanChangeName( name, null ) ) {
			count++;
			name = new StringBuffer( "Copy (" ).append( count).append( ") of " ).
				append( originalPattern.getName() ).toString();
		}
		copiedPattern.setName( name );
		// set family id
		copiedPattern.setFamilyId( familyId );
		// add pattern to manager
		this.reqPats.addNewReqPat( copiedPattern );
		// create treenode and add it in the corresponding family
		createAndAddReqPatNode( copiedPattern, familyId );
	}

	/**
	 * Method that moves a node (child) in its parent node
	 *
	 * @param child Node to move
	 * @param parent Node to put the child in
	 */
	private void moveNodeToNewParent( DefaultMutableTreeNode child,
									  DefaultMutableTreeNode parent )
	{
		// The node is removed before inserting, because a node can have only one parent and the
		// old parent must get its removal event.
		this.removeNodeFromParent( child );

		DefaultTreeModel dtm =(DefaultTreeModel)reqPatTree.getModel();
		if ( parent == null )
			parent = ( DefaultMutableTreeNode )dtm.getRoot();
		dtm.insertNodeInto( child,parent, parent.getChildCount() );
		// The moved node is expanded and selected so it stays visible.
		reqPatTree.expandPath(new TreePath(child.getPath()));
		reqPatTree.getSelectionModel().setSelectionPath(new TreePath(child.getPath()));
	}

	/**
	 * Method that pastes (moves/cut or copy) the previously cutted element to the root node
	 */
	public void pasteInRoot()
	{
		if ( this.cuttedReqPatId != null ) {
			if ( this.currentOperation == this.opCut ) {
				// move the pattern out of its family
				this.reqPats.setReqPatFamily( this.cuttedReqPatId, null );
				DefaultMutableTreeNode reqPatNode = ( DefaultMutableTreeNode )
					this.reqPatNodes.get( this.cuttedReqPatId );
				this.moveNodeToNewParent( reqPatNode, null );
			} else {
				// A copy pasted in the root gets the empty family id, meaning no family.
				this.copyPatternIntoNode( this.cuttedReqPatId, "" );
			}
		}
		// The clipboard is cleared after every paste, cut or copy, so a copied pattern can be
		// pasted only once.
		this.cuttedReqPatId = null;
	}


	/**
	 * Method that pastes (moves/cut or copy) the element
	 * to the selected family in the pattern tree
	 */
	public void pasteInSelectedFamily()
	{
		// The selected node is taken as the target family and its id becomes the family id.
		DefaultMutableTreeNode familyNode =
			( DefaultMutableTreeNode )this.reqPatTree.getLeadSelectionPath().getLastPathComponent();
		nodeObjectReqPat familyNodeObj =( nodeObjectReqPat )familyNode.getUserObject();
		String familyId = familyNodeObj.getNodeId();
		if ( this.cuttedReqPatId != null ) {
			if ( this.currentOperation == this.opCut ) {
				// move the pattern into the selected family
				this.reqPats.setReqPatFamily( this.cuttedReqPatId, familyId );
				DefaultMutableTreeNode reqPatNode = ( DefaultMutableTreeNode )
					this.reqPatNodes.get( this.cuttedReqPatId );
				this.moveNodeToNewParent( reqPatNode, familyNode );
			} else {
				this.copyPatternIntoNode( this.cuttedReqPatId, familyId );
			}
		}
		this.cuttedReqPatId = null;
	}

	// PERFORMING DATABASE ACTIONS (SAVING)
	public boolean saveReqPats(String qmodel_code, String version_code)
	{
		int opCode=7;
		String xmlReqPats = this.reqPats.getXMLToSave();
		String params = updateQualityModel.prepareParamSaveReqPats( qmodel_code, version_code, xmlReqPats );

		updateQualityModel uqm2=new updateQualityModel(opCode,params);
		boolean ok = uqm2.success();
		// States are cleared only on success, so a failed save leaves the model as it was.
		if ( ok )
			this.reqPats.clearStatesAfterSave();
		return ok;
	}

	/** Id of the selected pattern in the pattern tree */
	private String selectedPatternId = null;
	/** Name of the selected pattern in the pattern tree */
	private String selectedPatternName = null;

	/**
	 * Method that shows the description of the selected requirement pattern
	 *
	 * @param userObject Element selected in the Jtree
	 */
	public void reqPatTreeSelection( Object userObject )
	{
		nodeObjectReqPat nodeObj = ( nodeObjectReqPat )userObject;
		// Both fields are reset first, so selecting a root or family node clears them.
		this.selectedPatternId = null;
		this.selectedPatternName = null;

		// Only kind 1 (pattern) nodes set the selection.
		if ( nodeObj != null && nodeObj.getNodeKind() == 1 ) {
			this.selectedPatternId = nodeObj.getNodeId();
			this.selectedPatternName = nodeObj.getNodeName();
		}

		String text = "";
		if ( nodeObj != null )
			text = this.getNodeDescription( nodeObj );

		// A null node shows an empty description.
		frameReqPat.updatePatternDesription( HTMLFormat( text ) );

		// Every open pattern dialog is told the new selected name, possibly null.
		Vector merged = new Vector( this.editReqPatDialogs.values() );
		merged.addAll( this.newReqPatDialogs );
		for ( int i = 0; i < merged.size(); i++ ) {
			controlDialogReqPat pat = ( controlDialogReqPat )merged.get( i );
			pat.notifyPatternSelected( this.selectedPatternName );
		}
	}

	/**
	 * Method that manage the information which is printed in the description label
	 *
	 * @param nodeObj Node object
	 * @return html text to display for the selected node
	 */
	private String getNodeDescription( nodeObjectReqPat nodeObj )
	{
		String text = "";
		// Text depends on the node kind. A family or pattern id missing from reqPats gives empty
		// text.
		switch ( nodeObj.getNodeKind() ) {

			case 0:
				text = ("Requirement Patterns in the Quality Model");
				break;
			case 2:
				// get family
				ReqPatFamily family = this.reqPats.getFamilyById( nodeObj.getNodeId() );
				if ( family != null ) {
					AttributeValueList avl = new AttributeValueList( 0 );
					avl.addAttributeValue( "name", family.getName() );
					avl.addAttributeValue( "explanation", family.getExplanation() );
					avl.addAttributeValue( "comments", family.getComments() );
					avl.addAttributeValue( "date", family.getDate() );
					text = convertAttValHTML( avl );
					text += html_sources;
					text += convertVectorHTML( family.getSourceNames() );
				}
				break;
			case 1:
				// get pattern
				ReqPattern pattern = this.reqPats.getPatternById( nodeObj.getNodeId() );
				if ( pattern != null ) {
					AttributeValueList avl = new AttributeValueList( 0 );
					avl.addAttributeValue( "name", pattern.getName() );
					avl.addAttributeValue( "definition", pattern.getPatternFormula() );
					avl.addAttributeValue( "informal definition", pattern.getTextualFormula() );
					avl.addAttributeValue( "explanation", pattern.getExplanation() );
					avl.addAttributeValue( "comments", pattern.getComments() );
					avl.addAttributeValue( "date", pattern.getDate() );
					text = convertAttValHTML( avl );
					text += html_sources;
					text += convertVectorHTML( pattern.getSourceNames() ) + "<BR>";
				}
				break;
		}
		return text;
	}

}
