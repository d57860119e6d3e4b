/*
 * Drives the quality-pattern manager window. On initialize it loads the pattern list through
 * getValviRa, builds a JTree whose hidden root holds a user branch and a global branch, and hands
 * the tree to FrameQualPatManager. Frame actions come back here. Create, edit and export open a
 * controlDialogPattern, whose OK or cancel returns through patternDialogOk, which picks the
 * follow-up from the mode stored in dialogModes for that pattern id. Each follow-up sends the
 * pattern through getValviRa and changes the in-memory list or tree nodes only on success.
 * copiedPatternId and copiedPatternKind hold the copied pattern, and the main-frame mediator is
 * told when that copy appears or is cleared.
 */
package valviRa;

import common.DateFormat;
import common.controlGenericUseMetrics;

import alsadex.qualityModel.getValviRa;

import ralrarex.NodeObject;
import ralrarex.mediatorQMTree;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import mainframe.mediatorMainFrame;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeConsult;
import xml.qualitymodel.QMDomTreeModif;

public class MediatorQualPatManager {

	// General graphic components
	private JTree qualityPatTree;
	/**
	 * Patterns loaded in setupPatternTree. Pattern nodes hold only an id that is looked up here,
	 * so every add or delete here must be matched by a tree change.
	 */
	private ValviRaData qualityPats;
	private static final String titlePart = "Quality Patterns Manager : ";
	private static final String rootNodeName = "Quality Patterns";
	private FrameQualPatManager frameQualPat;
	private mediatorMainFrame mediator_frame_main;
	/**
	 * Stays null until initialize; isPatternEditable compares pattern owners against it.
	 */
	private String username = null;

	/**
	 * Fixed branch nodes: patternCreateOk appends new user patterns under user_node, and
	 * exportPatternOk appends exports under global_node.
	 */
	private DefaultMutableTreeNode user_node;
	private DefaultMutableTreeNode global_node;
	
	public MediatorQualPatManager(mediatorMainFrame med_main_frame) {
		mediator_frame_main = med_main_frame;
	}
	
	/**
	 * The frame UI must exist before setupPatternTree, because it ends by calling
	 * frameQualPat.initializePatternTree.
	 */
	public void initialize(String user) {
		 username = user;
		 frameQualPat = new FrameQualPatManager(this);
		 frameQualPat.initializeUI();
		 setupPatternTree( username );
	}
		
	private void setupPatternTree( String username ) {
		mediator_frame_main.getMainFrame().showProgressDialog("Retriveing Quality Patterns from Database...");
		
		int op = 1;
		String xmlParam = getValviRa.prepareParamGetQPatterns( username );
		getValviRa gqp = new getValviRa( op, xmlParam );
		
		// The progress dialog is closed before any error message is shown, so the error is not
		// hidden behind it.
		mediator_frame_main.getMainFrame().closeProgressDialog();
		
		// On failure the method returns before building anything, so qualityPats and
		// qualityPatTree stay null and the frame gets no tree; refreshQualityPatTree checks for
		// that null.
		if (! gqp.success() ) {
			String message = gqp.getErrorReason();
			JOptionPane.showMessageDialog( null, message, "ERROR", JOptionPane.ERROR_MESSAGE );
			return;
		}

		qualityPats = gqp.getQPatternTree().buildData();
		
		DefaultMutableTreeNode root, pattNode, parentNode;
		root = new DefaultMutableTreeNode();
		// The hidden root uses type -1, which matches none of the NODE_TYPE constants. The branch
		// nodes use 0 and 1, the values of NODE_TYPE_USERPAT and NODE_TYPE_GLOBALPAT that
		// qualPatTreeSelection tests. Their id "0" is never looked up there.
		QPatNodeObject rootObject = new QPatNodeObject( -1, "Invisible Root", "0");
		root.setUserObject( rootObject );
		QPatNodeObject nodeObject, nodePatObject;
		nodeObject = new QPatNodeObject( 0, "User Quality Patterns", "0");
		nodePatObject = new QPatNodeObject( 1, "Global Quality Patterns", "0");

		user_node = new DefaultMutableTreeNode( nodeObject );
		global_node = new DefaultMutableTreeNode( nodePatObject );
		Vector ids = qualityPats.getQualityPatternIds();
		String patId;
		QualityPattern pattern;
		// Each pattern goes under the global or user branch by its isGlobal flag, in the order
		// getQualityPatternIds returns.
		for (int i=0; i<ids.size(); i++) {
			patId = (String) ids.get(i);
			pattern = qualityPats.getQualityPattern( patId );
			pattNode = createPatternNode( pattern );
			parentNode = pattern.isGlobal() ? global_node : user_node;
			parentNode.add( pattNode );
		}

		root.add( user_node );
		root.add( global_node );
		qualityPatTree = new JTree( root );
		// Expanding both branches shows every pattern at start. With the root hidden and root
		// handles shown, the two branches appear as expandable top-level entries.
		qualityPatTree.expandPath( new TreePath( user_node.getPath() ) );
		qualityPatTree.expandPath( new TreePath( global_node.getPath() ) );
		qualityPatTree.setShowsRootHandles( true );
		qualityPatTree.setRootVisible( false );
		qualityPatTree.setCellRenderer( new QualityPatternTreeCellRenderer() );

		//Register the tree so tooltips are active.
		ToolTipManager.sharedInstance().registerComponent(qualityPatTree);
		
		frameQualPat.initializePatternTree( qualityPatTree );
	}
	
	public JInternalFrame getInternalFrame() {
		return frameQualPat;
	}
	
	public void showFrame() {
		frameQualPat.toFront();
		frameQualPat.setVisible(true);
		frameQualPat.validate();
		frameQualPat.repaint();
	}
	
	public void updateTitle( String title ) {
		// For example, a title of "abc" gives "Quality Patterns Manager : abc".
		frameQualPat.setTitle( new StringBuffer( titlePart ).append( title ).toString() );
	}
	
	public void exitActions() {
		frameQualPat.dispose(); 
	}
		
	/**
	 * Nodes here are added, removed or renamed directly on DefaultMutableTreeNode rather than
	 * through DefaultTreeModel, which fires no model events. These calls force the tree to
	 * re-layout and repaint.
	 */
	public void refreshQualityPatTree() {
		if ( qualityPatTree != null ) { 
			qualityPatTree.treeDidChange();
			qualityPatTree.revalidate();
			qualityPatTree.repaint();
			qualityPatTree.updateUI();
		}
	}

	private void removeNodeFromParent( DefaultMutableTreeNode node ) {
		// Removing through DefaultTreeModel fires a nodes-removed event, so the JTree updates
		// without refreshQualityPatTree.
		DefaultTreeModel dtm = ( DefaultTreeModel ) qualityPatTree.getModel();
		dtm.removeNodeFromParent( node );
	}
	
	/**
	 * Holds the id of the pattern last copied. It is cleared when that pattern is
	 * deleted. The kind stays -1 until a pattern is copied.
	 */
	private String copiedPatternId = null;
	private int copiedPatternKind = -1; // use integer values in NodeObject
	/** Selection of an object in qualitypat tree */
	public void qualPatTreeSelection( DefaultMutableTreeNode node ) {
		if ( node==null )
			return;
		String description = "";
		Object userObject = node.getUserObject();
		if (userObject == null)
			return;
		
		if ( userObject instanceof QPatNodeObject ) {
			QPatNodeObject nodeObj = (QPatNodeObject) userObject;
			if ( nodeObj.getNodeType() == QPatNodeObject.NODE_TYPE_USERPAT )
				description = "User-Defined Quality Patterns";
			else if ( nodeObj.getNodeType() == QPatNodeObject.NODE_TYPE_GLOBALPAT )
				description = "Global Quality Patterns";
			else if ( nodeObj.getNodeType() == QPatNodeObject.NODE_TYPE_QPATTERN ) {
				String id = nodeObj.getId();
				QualityPattern pattern = qualityPats.getQualityPattern(id);
				if ( pattern == null )
					description = "Pattern is NULL?";
				else {
					AttributeValueList avl = new AttributeValueList( 0 );
					avl.addAttributeValue("name",pattern.getName());
					avl.addAttributeValue("explanation",pattern.getExplanation());
					avl.addAttributeValue("comments",pattern.getComments());
					avl.addAttributeValue("user",pattern.getUsername());
					avl.addAttributeValue("date",pattern.getDate());

					NameIdList source_list = new NameIdList( pattern.getSources() );
					//Preparing description
					description = controlGenericUseMetrics.convertHTML( avl, source_list );
				}
			}
			// Applied to every QPatNodeObject text, including the fixed strings, and to the empty
			// text of a type -1 node; the structure-node branch below skips it.
			description = controlGenericUseMetrics.HTMLFormat(description);
		}
		else {
			// Anything that is not a QPatNodeObject is taken to be a NodeObject, as built by
			// mediatorQMTree.createTreeFromQM in createPatternNode.
			NodeObject nodeObj = (NodeObject) userObject;
			boolean found = false;
			DefaultMutableTreeNode parentNode = node;
			QPatNodeObject parentObj = null;
			Object obj;
			// The loop moves to the parent before testing, so the clicked node itself is never
			// checked. For pattern node, root entity, child entity: starting at the child it
			// passes the root entity (a NodeObject) and stops at the pattern node.
			while (!found && parentNode != null) {
				parentNode = (DefaultMutableTreeNode) parentNode.getParent();
				obj = parentNode.getUserObject();
				if ( obj instanceof QPatNodeObject ) {
					parentObj = (QPatNodeObject) obj;
					found = ( parentObj.getNodeType() == QPatNodeObject.NODE_TYPE_QPATTERN );
				}				
			}
			if (! found ) 
				description = "Found No Parent Pattern !";
			else {
				QualityPattern qpatt = qualityPats.getQualityPattern( parentObj.getId() );
				if ( qpatt == null ) 
					description = "QPattern not found!";
				else {
					// A new controlGenericUseMetrics is built on each selection, and the entity is
					// found by the NodeObject id.
					controlGenericUseMetrics cgum = new controlGenericUseMetrics( qpatt.getStructure() );
					String entityId = nodeObj.getId();
					description = cgum.getHtmlEntityAttributes( entityId );
				}
			}
		}
		frameQualPat.updatePatternDesription( description );
	}


	private int lastId = 1;
	/** Creates new dialog and sends to it a pattern composed of the copied pattern information. */
	public void createNewPattern( QMDomTreeModif qm_tree, String entity_id, boolean withMetrics ) {
		
		// The selected subtree of qm_tree, with or without metrics as the flag says, is written to
		// an XML string and parsed into a new QMDomTreeModif for the pattern.
		QMDomTreeConsult patternDomTree = QMDomTreeModif.buildCopiedQMTree( qm_tree, entity_id, withMetrics );
		String patternXML = patternDomTree.documentToString();
				
		QMDomTreeModif pattern_tree = null;
		try {
			pattern_tree = new QMDomTreeModif( patternXML, null, "" );
		} catch (Exception e) { 
			System.out.println("ERROR"); 
			e.printStackTrace(); 
		}

		String today = DateFormat.getCurrentDate();
		// The empty id stays until the server assigns one. No dialogModes entry is made, so
		// patternDialogOk treats this dialog's OK as a creation.
		QualityPattern pattern = new QualityPattern( "",					// id,
													 username,				// username,
													 "",					// name,
													 "",					// explanation,
													 "",					// comments,
													 today,					// date -- today by default !
													 new Vector(0),			// sources,
													 pattern_tree,	// the tree of the copied pattern -- CAUTION !
													 false );				// global? -> no, user patter by default !
		String title = "New Quality Pattern";
		// The dialog reports back through patternDialogOk.
		controlDialogPattern control =
			new controlDialogPattern( this, pattern, mediator_frame_main.getMainFrame(), title );
	}

	/** Pattern properties dialog -> OK (after creating a pattern) */
	private void patternCreateOk( controlDialogPattern control ) {
		// On success the new pattern is added to the user list and selected, expanded and scrolled
		// into view in the tree.
		QualityPattern pattern = control.getPattern();
		mediator_frame_main.getMainFrame().showProgressDialog("Creating Quality Pattern...");
		
		String xmlParam = getValviRa.prepareParamNewEditDeleteQPattern( pattern );
		int op = 2;
		getValviRa gqp = new getValviRa( op, xmlParam );
		
		mediator_frame_main.getMainFrame().closeProgressDialog();
		if (! gqp.success() ) {
			String message = gqp.getErrorReason();
			String tit = "ERROR";
			int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog( null, message, tit, type );
		}
		else {
			String pattId = gqp.getNewQPatternId();
			// The server id must be set before addUserPattern and createPatternNode, because
			// lookups go by id and the node object keeps the id it was built with.
			pattern.setId( pattId );
			qualityPats.addUserPattern( pattern );
			DefaultMutableTreeNode pattNode = createPatternNode( pattern );
			user_node.add( pattNode );
			qualityPatTree.setSelectionPath( new TreePath(pattNode.getPath()) );
			qualityPatTree.expandPath( new TreePath(pattNode.getPath()) );
			qualityPatTree.scrollPathToVisible( new TreePath(pattNode.getPath()) );
			refreshQualityPatTree();
		}
	}

	/** Create a pattern tree node */
	private DefaultMutableTreeNode createPatternNode( QualityPattern pattern ) {
		// The node label is the pattern name, and the metrics flag is worked out once, here. The
		// children are the top-level nodes of the tree that createTreeFromQM builds from the
		// pattern structure.
		QPatNodeObject nodeObj = 
			new QPatNodeObject( QPatNodeObject.NODE_TYPE_QPATTERN, pattern.getName(), pattern.getId() );
		DefaultMutableTreeNode pattNode = new DefaultMutableTreeNode( nodeObj );
		DefaultMutableTreeNode patternNode = new DefaultMutableTreeNode();
		patternNode = mediatorQMTree.createTreeFromQM( pattern.getStructure(),
				mediator_frame_main.getMainFrame() );
		nodeObj.setPatternWithMetrics( pattern.hasMetrics() );
		// add() takes each child out of patternNode, so the loop always moves the first remaining
		// child. Appending in that order keeps them: children A, B, C stay A, B, C.
		while (patternNode.getChildCount() > 0)
			pattNode.add( (MutableTreeNode)patternNode.getChildAt(0) );		
		return pattNode;
	}
	
	public void deleteSelectedPattern() {
		// Requires a lead selection whose node holds a QPatNodeObject for a pattern; the id lookup
		// and getName depend on it.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
			qualityPatTree.getLeadSelectionPath().getLastPathComponent();
		QPatNodeObject nodeObj = (QPatNodeObject) selectedNode.getUserObject();
		QualityPattern pattern = qualityPats.getQualityPattern( nodeObj.getId() );
		int response = JOptionPane.showConfirmDialog(null, new StringBuffer("Delete Quality Pattern \"").append( pattern.getName() ).append("\" ?").toString(),  
		        "CONFIRMATION", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if ( response == JOptionPane.YES_OPTION ) {
			mediator_frame_main.getMainFrame().showProgressDialog("Deleting Quality Pattern...");
			
			String xmlParam = getValviRa.prepareParamNewEditDeleteQPattern( pattern );
			int op = 4;
			getValviRa gqp = new getValviRa( op, xmlParam );
			
			mediator_frame_main.getMainFrame().closeProgressDialog();
			if (! gqp.success() ) {
				String message = gqp.getErrorReason();
				String tit = "ERROR";
				int type = JOptionPane.ERROR_MESSAGE;
				JOptionPane.showMessageDialog( null, message, tit, type );
			}
			else {
				// The pattern leaves the list and the tree together. The description is then
				// rebuilt from the removed node, which still carries its QPatNodeObject.
				qualityPats.deleteQualityPattern( pattern.getId() );				
				selectedNode.removeFromParent();
				refreshQualityPatTree();
				qualPatTreeSelection( selectedNode );
				
				// Clears the copy only when the copied pattern is the one deleted, and tells the
				// main frame; copiedPatternKind keeps its last value.
				if ( pattern.getId().equals(copiedPatternId) ) {
					copiedPatternId = null;
					mediator_frame_main.notifyPatternCopied( false );
				}
			}
		}
	}
	
	public void editSelectedPattern() {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
			qualityPatTree.getLeadSelectionPath().getLastPathComponent();
		QPatNodeObject nodeObj = (QPatNodeObject) selectedNode.getUserObject();
		QualityPattern pattern = qualityPats.getQualityPattern( nodeObj.getId() );

		// dialogModes acts as a per-id lock. A second edit or export of a pattern whose dialog is
		// still open is refused until patternDialogOk removes the entry.
		if ( dialogModes.containsKey( pattern.getId() ) ) {
			String message = 
				"This Quality Pattern is already being edited or exported.";
			String title = "ERROR";
			int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog( null, message, title, type );
		} 
		else {
			dialogModes.put( pattern.getId(), DIALOG_EDIT );
			String title = new StringBuffer("Edit Quality Pattern : ").append( pattern.getName() ).toString();
			controlDialogPattern control = 
				new controlDialogPattern( this, pattern, mediator_frame_main.getMainFrame(), title );
		}
	}
	
	/** Pattern properties dialog -> OK (after editing a pattern) */
	private void editPatternOk( controlDialogPattern control ) {
		QualityPattern pattern = control.getPattern();
		mediator_frame_main.getMainFrame().showProgressDialog("Updating Quality Pattern...");

		String xmlParam = getValviRa.prepareParamNewEditDeleteQPattern( pattern );
		int op = 3;
		getValviRa gqp = new getValviRa( op, xmlParam );
		
		mediator_frame_main.getMainFrame().closeProgressDialog();
		if (! gqp.success() ) {
			String message = gqp.getErrorReason();
			String tit = "ERROR";
			int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog( null, message, tit, type );
		}
		else {
			// The node renamed is the current lead selection, not one found by id, so the
			// selection must still be on the edited pattern when OK arrives.
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
				qualityPatTree.getLeadSelectionPath().getLastPathComponent();
			QPatNodeObject nodeObj = (QPatNodeObject) selectedNode.getUserObject();
			nodeObj.setName( pattern.getName() );
			refreshQualityPatTree();
			qualPatTreeSelection( selectedNode );
		}
	}


	/** This associates to each pattern dialog a mode (edit or export) */
	private static final Integer DIALOG_EDIT = new Integer(2);
	private static final Integer DIALOG_EXPORT = new Integer(3);
	/**
	 * Maps a pattern id to DIALOG_EDIT or DIALOG_EXPORT. A missing key means the dialog is
	 * creating a pattern. Modes are compared by intValue.
	 */
	private TreeMap dialogModes = new TreeMap();
	
	/** Pattern properties dialog -> OK */
	public void patternDialogOk(controlDialogPattern control ) {
		
		// The id is read before any follow-up runs. exportPatternOk replaces the pattern id with
		// the server one, so reading it afterwards would remove the wrong key and leave the
		// original pattern locked.
		String patternId = control.getPattern().getId();
		if ( control.dialogOk() ) {
			if ( dialogModes.containsKey( patternId ) ) {
				Integer mode = (Integer) dialogModes.get( patternId );
				if (mode.intValue() == DIALOG_EDIT.intValue() )
					editPatternOk( control );
				else if ( mode.intValue() == DIALOG_EXPORT.intValue() )
					exportPatternOk( control );
			}
			else 
				// Here initial pattern is empty and mode is not defined !!!
				patternCreateOk( control );
		} 
		// Runs whether the dialog ended with OK or not, which releases the lock taken by edit or
		// export.
		dialogModes.remove( patternId );
	}
	
	
	/** Export the selected pattern as a global pattern */
	public void exportSelectedPattern() {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
			qualityPatTree.getLeadSelectionPath().getLastPathComponent();
		QPatNodeObject nodeObj = (QPatNodeObject) selectedNode.getUserObject();
		String originalId = nodeObj.getId();
		QualityPattern originalPattern = qualityPats.getQualityPattern( originalId );

		if ( dialogModes.containsKey( originalPattern.getId() ) ) {
			String message = 
				"This Quality Pattern is already being edited or exported.";
			String title = "ERROR";
			int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog( null, message, title, type );
		} 
		else {
			dialogModes.put( originalPattern.getId(), DIALOG_EXPORT );
			String today = DateFormat.getCurrentDate();
			// The copy keeps the original id so it matches the dialogModes key until OK. Sources
			// and structure are passed as the same objects the original holds, so the export
			// shares them.
			QualityPattern pattern = new QualityPattern( originalPattern.getId(),	// id, replaced by the new one on OK
					originalPattern.getUsername(),		// PRESERVE username,
					originalPattern.getName(),			// PRESERVE name,
					originalPattern.getExplanation(),	// PRESERVE explanation,
					originalPattern.getComments(),		// PRESERVE comments,
					today,								// date -- today by default !
					originalPattern.getSources(),		// PRESERVE sources,
					originalPattern.getStructure(),		// PRESERVE the tree of the copied pattern -- CAUTION !
					true );								// export ==> GLOBAL !
			String title = new StringBuffer("Export Quality Pattern : ").append( pattern.getName() ).toString();
			controlDialogPattern control = 
				new controlDialogPattern( this, pattern, mediator_frame_main.getMainFrame(), title );
		}
		
	}

	/** Pattern properties dialog -> OK (after exporting a pattern) */
	private void exportPatternOk( controlDialogPattern control ) {
		// Sends the same op value as patternCreateOk, with the original id still in the pattern;
		// that id is replaced only after success. The result goes into the global list and under
		// global_node.
		QualityPattern pattern = control.getPattern();
		mediator_frame_main.getMainFrame().showProgressDialog("Creating Quality Pattern...");
	
		String xmlParam = getValviRa.prepareParamNewEditDeleteQPattern( pattern );
		int op = 2;
		getValviRa gqp = new getValviRa( op, xmlParam );
		
		mediator_frame_main.getMainFrame().closeProgressDialog();
		if (! gqp.success() ) {
			String message = gqp.getErrorReason();
			String tit = "ERROR";
			int type = JOptionPane.ERROR_MESSAGE;
			JOptionPane.showMessageDialog( null, message, tit, type );
		}
		else {
			String newId = gqp.getNewQPatternId();
			pattern.setId( newId );
			qualityPats.addGlobalPattern( pattern );
			DefaultMutableTreeNode exportedNode = createPatternNode( pattern );
			global_node.add( exportedNode );
			qualityPatTree.setSelectionPath( new TreePath(exportedNode.getPath()) );
			qualityPatTree.expandPath( new TreePath(exportedNode.getPath()) );
			qualityPatTree.scrollPathToVisible( new TreePath(exportedNode.getPath()) );
			refreshQualityPatTree();			
		}
	}


	/** Copy a pattern to mediator manager */
	public void copySelectedPattern() {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
			qualityPatTree.getLeadSelectionPath().getLastPathComponent();
		QPatNodeObject nodeObj = (QPatNodeObject) selectedNode.getUserObject();
		// The selected node must be a pattern node with at least one child, because getFirstChild
		// throws NoSuchElementException on a node with no children. Its first child is the root of
		// the pattern structure, whose kind is recorded.
		copiedPatternId = nodeObj.getId();
		mediator_frame_main.notifyPatternCopied( true );
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) selectedNode.getFirstChild();
		NodeObject nObj = (NodeObject) rootNode.getUserObject();
		copiedPatternKind = nObj.getKind();
	}

	public boolean getCopiedPatternHasMetrics() {
		// Returns false when nothing is copied. Otherwise hasMetrics scans the copied pattern
		// structure again on each call.
		if ( copiedPatternId == null )
			return false;
		QualityPattern qpatt = qualityPats.getQualityPattern( copiedPatternId );
		return qpatt.hasMetrics();
	}
	
	public int getCopiedPatternKind() {
		// Stays -1 until the first copy.
		return copiedPatternKind;
	}
	
	/** Return the structure of the currently copied pattern */
	public QMDomTreeModif getCopiedPattern() {
		if ( copiedPatternId == null )
			return null;
		QualityPattern qpatt = qualityPats.getQualityPattern( copiedPatternId );
		// Returns the QMDomTreeModif the pattern itself holds, not a copy.
		return qpatt.getStructure();
	}

	/** Returns true only if can be edited. Only the owner can edit its pattern. */
	public boolean isPatternEditable( String id ) {
		QualityPattern pat = qualityPats.getQualityPattern( id );
		// Ownership is matched ignoring case, so a pattern by "Ana" counts as owned when username
		// is "ana".
		boolean isOwner = username.equalsIgnoreCase( pat.getUsername() );
		return isOwner;  
	}
	
	/** Export can be used for any user pattern! */
	public boolean isPatternExportable( String id ) {
		QualityPattern pat = qualityPats.getQualityPattern( id );
		return ! pat.isGlobal();		
	}

	/** Check if current user can change this pattern's name */ 
	public boolean patternCanChangeName( QualityPattern pattern, String newName ) {
		boolean found = false;
		Vector ids = qualityPats.getQualityPatternIds();
		QualityPattern patt;
		String anId;
		for (int z=0; z<ids.size() && !found; z++) {
			anId = (String) ids.get(z);
			patt = qualityPats.getQualityPattern(anId);
			if ( 
				patt.getName().equalsIgnoreCase( newName ) &&			// check if has the same name
				patt.getUsername().equalsIgnoreCase( pattern.getUsername() ) &&
				patt.isGlobal() == pattern.isGlobal() &&
				! patt.getId().equalsIgnoreCase( pattern.getId() ) )
				found = true;
		}
		return ! found;
	}
}
