/*
 * Lays out a modal requirement-pattern manager with a tree of patterns, an HTML pane showing the
 * selected pattern's attributes, Add, Edit and Delete buttons, and Finish. All data work goes
 * through controlReqPatternManager, which fills the root node, creates, edits and removes elements
 * and renders attributes; this class only refreshes the view afterwards. Selecting a tree node
 * stores its NameIdNode in current_node, and the Edit and Delete handlers pass that node's id. The
 * constructor builds the components and shows the dialog, so it returns only after Finish or
 * closing disposes it.
 */
package cyrotro;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import mainframe.mainFrame;

import xml.common.NameIdNode;

public class dialogReqPatternManager extends JDialog {

	controlReqPatternManager control_dialog;

	//Data variables
	String str_img_opened_folder = "images/openFolder.gif";
	String str_img_closed_folder = "images/closeFolder.gif";
	String str_img_leave_folder = "images/leaveFolder.gif";

	//Others variables
	JPanel contentPane = new JPanel();
	JPanel paneElement = new JPanel();
	DefaultMutableTreeNode top = new DefaultMutableTreeNode();
	JTree jTree1 = new JTree(top);
	JScrollPane treeView = new JScrollPane(jTree1);
	DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer();
	/**
	 * Replaced by the user object of each visible node the tree selects; Edit and Delete act on
	 * whatever it holds.
	 */
	NameIdNode current_node = new NameIdNode();

	JEditorPane jEditorPane1 = new JEditorPane();
	JScrollPane evalView = new JScrollPane(jEditorPane1);
	JButton jButtonAdd = new JButton();
	JButton jButtonEdit = new JButton();
	JButton jButtonDel = new JButton();
	JButton jButtonOK = new JButton();
	JButton jButtonCAN = new JButton();

	/**
	 * When true, Add is disabled from the start and Edit and Delete are never enabled.
	 */
	private boolean readOnly;

	//Construct the dialog
	public dialogReqPatternManager(String str_title, controlReqPatternManager current_control_dialog, JFrame frame_owner, boolean isReadOnly) {
		super(frame_owner, true);
		control_dialog = current_control_dialog;
		readOnly = isReadOnly;
		// Needed so that processWindowEvent receives window events even though no WindowListener
		// is added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// An exception while building the components is only printed; centrateWindow is then
		// skipped and the dialog is not shown.
		try { jbInit(str_title); centrateWindow(); }
		catch(Exception e) { e.printStackTrace(); }
	}

	//Component initialization
	private void jbInit(String str_title) throws Exception  {
		contentPane = (JPanel) getContentPane();
		// Null layout, so every component is placed by the setBounds calls below.
		contentPane.setLayout(null);
		this.setSize(new Dimension(400, 305));
		this.setTitle(str_title);

		paneElement.setBorder(BorderFactory.createEtchedBorder());
		paneElement.setBounds(new Rectangle(5, 5, 380, 240));
		paneElement.setLayout(null);

		treeRenderer.setOpenIcon(new ImageIcon(mainFrame.class.getResource(str_img_opened_folder)));
		treeRenderer.setClosedIcon(new ImageIcon(mainFrame.class.getResource(str_img_closed_folder)));
		treeRenderer.setLeafIcon(new ImageIcon(mainFrame.class.getResource(str_img_leave_folder)));

		jTree1.setBackground(Color.white);
		jTree1.setBorder(BorderFactory.createEtchedBorder());
		jTree1.setBounds(new Rectangle(new Rectangle(10, 10, 250, 120)));
		jTree1.setCellRenderer(treeRenderer);
		jTree1.setEditable(false);
		jTree1.setRootVisible(false);
		jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTree1.setShowsRootHandles(true);

		jTree1.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) { jTree1_valueChanged(e); }
		});

		//Initialize the Nodes
		control_dialog.initializeReqPatternNodes(top);
		recursiveExpandTree(top, new TreePath(top), false);
		jTree1.updateUI();

		treeView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		treeView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeView.setBounds(new Rectangle(new Rectangle(10, 10, 270, 130)));
		treeView.setFont(new Font("Arial", 0, 10));

		jEditorPane1.setBackground(globalValues.COLOR);
		jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
		jEditorPane1.setFont(new Font("Arial", 0, 10));
		jEditorPane1.setBounds(new Rectangle(10, 150, 360, 80));
		jEditorPane1.setEditable(false);
		// HTML content type so that the markup returned by getAttributes is rendered.
		jEditorPane1.setContentType("text/html");
		evalView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		evalView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		evalView.setBounds(new Rectangle(10, 150, 360, 80));
		paneElement.add(evalView, null);

		// Add depends only on readOnly; Edit and Delete start disabled until a node is selected.
		jButtonAdd.setEnabled(!readOnly);
		jButtonAdd.setText("Add...");
		jButtonAdd.setBorderPainted(true);
		jButtonAdd.setBounds(new Rectangle(290, 10, 80, 20));
		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { jButtonNew_actionPerformed(e); }
		});

		jButtonEdit.setText("Edit...");
		jButtonEdit.setEnabled(false);
		jButtonEdit.setBorderPainted(true);
		jButtonEdit.setBounds(new Rectangle(290, 40, 80, 20));
		jButtonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { jButtonEdit_actionPerformed(e); }
		});

		jButtonDel.setText("Delete");
		jButtonDel.setEnabled(false);
		jButtonDel.setBorderPainted(true);
		jButtonDel.setBounds(new Rectangle(290, 120, 80, 20));
		jButtonDel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { jButtonDel_actionPerformed(e); }
		});

		paneElement.add(jButtonAdd, null);
		paneElement.add(jButtonEdit, null);
		paneElement.add(jButtonDel, null);

		jButtonOK.setText("Finish");
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(160, 250, 80, 25));
		jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { jButtonOK_actionPerformed(e); }
		});

		contentPane.add(treeView, null);
		contentPane.add(paneElement, null);
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCAN, null);
	}

	/**
	 * Runs on every selection change, including those made by setSelectionPath in
	 * recursiveExpandTree, and loads the attributes of the selected node.
	 */
	void jTree1_valueChanged(TreeSelectionEvent e) {
		String str_text = "";

		DefaultMutableTreeNode node = (DefaultMutableTreeNode)jTree1.getLastSelectedPathComponent();
		TreePath pathnode = jTree1.getLeadSelectionPath();
		// Acts only on a node whose parents are expanded; other selections leave current_node and
		// the pane as they were.
		if (jTree1.isVisible(pathnode)) {
			current_node = (NameIdNode) node.getUserObject();
			try { str_text = control_dialog.getAttributes(current_node); }
			catch (Exception ex) {}
			jEditorPane1.setText(str_text);
			jEditorPane1.updateUI();
			jButtonEdit.setEnabled(!readOnly);
			jButtonDel.setEnabled(!readOnly);
		}
	}

	//Button New clicked
	protected void jButtonNew_actionPerformed(ActionEvent e) {
		// The controller adds the element under top and reports whether one was created.
		boolean bool_new_elem = control_dialog.createNewElement(this, top);
		if (bool_new_elem) {
			// Re-expanding selects the last leaf, which fires the selection listener and sets
			// current_node before its attributes are fetched below.
			recursiveExpandTree(top, new TreePath(top), false);
			jTree1.updateUI();
			String str_aux = control_dialog.getAttributes(current_node);
			jEditorPane1.setText(str_aux);
			jEditorPane1.updateUI();
			jButtonEdit.setEnabled(!readOnly);
			jButtonDel.setEnabled(!readOnly);
		}
		else {
			jEditorPane1.setText("");
			jEditorPane1.updateUI();
			jButtonEdit.setEnabled(false);
			jButtonDel.setEnabled(false);
		}
	}

	/**
	 * Walks the tree depth first and calls setSelectionPath on each leaf. JTree by default expands
	 * the parents of a selected path, so every leaf ends up visible, and in single-selection mode
	 * the last leaf visited stays selected. A node without children, top included, is itself
	 * selected.
	 */
	void recursiveExpandTree(DefaultMutableTreeNode node, TreePath tree_path, boolean bool_selected) {
		if (node.getChildCount() == 0) { jTree1.setSelectionPath(tree_path); }
		else {
			for(int childIndex=0; childIndex < node.getChildCount(); childIndex++) {
				DefaultMutableTreeNode child_node = (DefaultMutableTreeNode) node.getChildAt(childIndex);
				TreePath new_tree_path = tree_path.pathByAddingChild(child_node);
				if (!bool_selected) bool_selected = true;
				recursiveExpandTree(child_node, new_tree_path, bool_selected);
			}
		}
	}

	//Button Edit clicked
	protected void jButtonEdit_actionPerformed(ActionEvent e) {
		// Saved before the edit because recursiveExpandTree moves the selection to the last leaf;
		// restoring it reselects the edited node.
		TreePath path = jTree1.getLeadSelectionPath();
		control_dialog.editCurrentElement(this, top, current_node.getId());
		recursiveExpandTree(top, new TreePath(top), false);
		jTree1.setSelectionPath(path);
		jTree1.updateUI();
		String str_aux = control_dialog.getAttributes(current_node);
		jEditorPane1.setText(str_aux);
		jEditorPane1.updateUI();
		jButtonEdit.setEnabled(!readOnly);
		jButtonDel.setEnabled(!readOnly);
	}

	//Button Del clicked
	protected void jButtonDel_actionPerformed(ActionEvent e) {
		// The controller decides the removal; the tree is refreshed only when it reports success.
		boolean bool_ret = control_dialog.removeSelectedElement(top, current_node.getId());
		if (bool_ret) {
			recursiveExpandTree(top, new TreePath(top), false);
			jTree1.updateUI();
		}
		// Done after the refresh because the leaf selection made there fires the listener, which
		// would otherwise leave the pane filled and Edit and Delete enabled.
		jEditorPane1.setText("");
		jEditorPane1.updateUI();
		jButtonEdit.setEnabled(false);
		jButtonDel.setEnabled(false);
	}

	/**
	 * Finish only disposes; every change was already made through the controller.
	 */
	protected void jButtonOK_actionPerformed(ActionEvent e) { dispose(); }

	//Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Disposing on close ends the modal wait begun by setVisible in centrateWindow.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) { dispose(); }
	}

	/**
	 * Centres the dialog after clamping its size to the screen; a 400x305 dialog on a 1024x768
	 * screen goes to (312, 231). Because setVisible(true) on this modal dialog waits until it is
	 * disposed, the constructor returns only after the dialog closes.
	 */
	protected void centrateWindow() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		this.setVisible(true);
	}

}
