package common;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Abstract class that creates a simple internal frame useful to introduce information within the tool
 * 
 */
public abstract class internalFrameGeneric extends JInternalFrame implements InternalFrameListener {

	/** Pane to write created Quality Elements, inside the frame **/

	protected JScrollPane treeView;

	protected DefaultTreeModel treeModel;

	public JTree jTree1;
	protected TreeCellRenderer treeRenderer;

	/** Scroller for attributes View **/
	protected JScrollPane attributesView;

	protected Color editorColor;

	/** Attribute View **/
	protected JEditorPane jEditorPane1;

	private JPanel contentPane;

	/** Heigh and Width of the frame **/
	private int width;

	private int height;

	/**
	 * Opens a node's pop-up menu when the right button is released over a row.
	 */
	static class PopupTrigger extends MouseAdapter {
		PopupTrigger(internalFrameGeneric frame) {
			owner = frame;
		}

		public void mouseReleased(MouseEvent ee) {
			// Clicks with Shift, Control or Alt held never open the menu.
			if (ee.isShiftDown() || ee.isControlDown() || ee.isAltDown())
				return;

			// For mouse events, isMetaDown is true for the right button.
			if (ee.isMetaDown()) {
				// Find path to clicked node
				int selRow = owner.jTree1.getRowForLocation(ee.getX(), ee.getY());
				// A row of -1 means the click hit no node.
				if (selRow != -1) {
					// Selecting first makes the clicked node the last selected path component; it
					// also fires the selection listener.
					owner.jTree1.setSelectionRow(selRow);
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) owner.jTree1
							.getLastSelectedPathComponent();
					owner.popUpNodeActionsOnRightClick(node, ee.getX(), ee.getY());
				}
			}
		}

		final internalFrameGeneric owner;
	}// End Class

	// ///////////////////////////////////////////////////////////////////////////
	// TREE MANAGEMENT
	// ///////////////////////////////////////////////////////////////////////////

	public TreeNode[] getPathToRoot(TreeNode node) {
		return treeModel.getPathToRoot(node);
	}

	// Add a tree node as first (no alphabetical order)
	public void addNodeToTreeAsFirst(final DefaultMutableTreeNode nodeChild, final DefaultMutableTreeNode nodeParent) {
		Runnable run = new Runnable() {
			public void run() {
				int index = 0;
				// Removing through the model lets the tree see the child leave its old parent
				// before it is inserted again.
				if (nodeChild.getParent() != null)
					treeModel.removeNodeFromParent(nodeChild);
				treeModel.insertNodeInto(nodeChild, nodeParent, index);
			}
		};

		executeInEDT(run);
	}

	// Add a tree node as last child (no alphabetical order)
	public void addNodeToTreeAsLast(final DefaultMutableTreeNode nodeChild, final DefaultMutableTreeNode nodeParent) {
		Runnable run = new Runnable() {
			public void run() {
				if (nodeChild.getParent() != null)
					treeModel.removeNodeFromParent(nodeChild);
				// Counted after the removal: moving the last of 3 children within the same parent
				// gives index 2, whereas counting first would give 3, past the end.
				int index = nodeParent.getChildCount();
				treeModel.insertNodeInto(nodeChild, nodeParent, index);
			}
		};

		executeInEDT(run);
	}

	public void deleteNodeFromTree(final DefaultMutableTreeNode nodeToRemove) {
		Runnable run = new Runnable() {
			public void run() {
				// The model rejects a node without a parent, so the root or a detached node cannot
				// be deleted this way.
				treeModel.removeNodeFromParent(nodeToRemove);
			}
		};

		executeInEDT(run);
	}

	/**
	 * Collapse the selected node
	 */
	public void collapseSelectedNode() {
		TreePath path = jTree1.getSelectionPath();
		if (path == null)
			return;
		jTree1.collapsePath(path);
	}

	/**
	 * Expand the selected node
	 */
	public void expandSelectedNode() {
		TreePath path = jTree1.getSelectionPath();
		if (path == null)
			return;
		jTree1.expandPath(path);
	}

	/** Obtain the node's parent of the one selected */
	public DefaultMutableTreeNode getParentFromSelected() {
		// Get selected
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
		// Null when nothing is selected or when the root is selected, since the root has no
		// parent.
		if (selectedNode == null)
			return null;
		// Get parent
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) selectedNode.getParent();
		if (parent == null)
			return null;
		return parent;
	}

	/** Obtain the root of the tree **/
	public DefaultMutableTreeNode getTreeRoot() {
		return (DefaultMutableTreeNode) jTree1.getModel().getRoot();
	}

	/** Select the node in the tree **/
	public void selectNodeInTree(final DefaultMutableTreeNode node) {
		// Runs on the event dispatch thread and returns once the selection has been made.
		Runnable run = new Runnable() {
			public void run() {
				TreePath new_tree_path = new TreePath(getPathToRoot(node));
				jTree1.setSelectionPath(new_tree_path);
				jTree1.scrollPathToVisible(new_tree_path);
			}
		};
		executeInEDT(run);
	}

	/**
	 * Selects the parent of the selected node, and return true, or does nothing
	 * and returns false if nothing is selected or the selected node has no parent
	 * 
	 * @return true if the parent has been selected
	 */
	public boolean selectParentFromSelected() {
		DefaultMutableTreeNode parent = getParentFromSelected();
		if (parent == null)
			return false;
		selectNodeInTree(parent);
		return true;
	}

	public void setCustomTreeCellRenderer(TreeCellRenderer renderer) {
		jTree1.setCellRenderer(renderer);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// FRAME EVENT MANAGEMENT
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Internal frame actions
	 * 
	 * @param e
	 */
	public void internalFrameActivated(InternalFrameEvent e) {

	}

	/**
	 * Internal frame actions
	 * 
	 * @param e
	 */
	public void internalFrameClosed(InternalFrameEvent e) {
	}

	/**
	 * Internal frame actions
	 * 
	 * @param e
	 */
	public void internalFrameDeactivated(InternalFrameEvent e) {
	}

	/**
	 * Internal frame actions
	 * 
	 * @param e
	 */
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	/**
	 * Internal frame actions
	 * 
	 * @param e
	 */
	public void internalFrameIconified(InternalFrameEvent e) {
	}

	/**
	 * Internal frame actions
	 * 
	 * @param e
	 */
	public void internalFrameOpened(InternalFrameEvent e) {
	}

	// Function called to populate the tree when a node expands
	private void treeNodeExpansion(TreePath path) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		treeNodeWillExpand(node);
	}

	// Function called to populate the tree when a node expands
	protected void treeNodeWillExpand(DefaultMutableTreeNode node) {
	}

	// Implements the jtree selection listener
	public void jTree1SelectionListener() {
		TreePath pathnode = jTree1.getSelectionPath();
		// A cleared selection is passed on as null, so jTree1_valueChanged must accept null.
		if (pathnode != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathnode.getLastPathComponent();
			if (!jTree1.isVisible(pathnode))
				jTree1.scrollPathToVisible(pathnode);
			jTree1_valueChanged(node);
		} else
			jTree1_valueChanged(null);
	}

	/**
	 * Makes the tree redraw the node's row after its content has changed.
	 */
	public void notifyNodeChanged(final DefaultMutableTreeNode node) {
		Runnable run = new Runnable() {
			public void run() {
				((DefaultTreeModel) jTree1.getModel()).nodeChanged(node);
			}
		};

		executeInEDT(run);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// OTHER METHODS
	// ///////////////////////////////////////////////////////////////////////////

	public abstract boolean sameId(Object obj);

	// Should initialize the pop up menus
	protected abstract void initPopUpMenus();

	// Method create to add a tool bar in the tab
	protected void addToolBar(JToolBar jToolbar) {
		jToolbar.setFloatable(false);
		getContentPane().add(jToolbar, BorderLayout.NORTH);
	}

	protected void initializeEditorPane() {
		Runnable run = new Runnable() {
			public void run() {
				jEditorPane1 = new JEditorPane();
				jEditorPane1.setBackground(editorColor);
				jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
				jEditorPane1.setFont(globalValues.DEFAULT_FONT);
				jEditorPane1.setEditable(false);
				jEditorPane1.setContentType("text/html");
				// With no horizontal scroll bar, the HTML text wraps to the pane width.
				attributesView = new JScrollPane(jEditorPane1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				attributesView.setPreferredSize(rectAttributes.getSize());
				attributesView.setMinimumSize(rectAttributes.getSize());
			}
		};
		executeInEDT(run);
	}

	// Tree listeners: selection changes are handled on the event dispatch thread
	private TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
		// Each selection change is handled in order on the event dispatch thread, before this
		// listener returns.
		public void valueChanged(final TreeSelectionEvent e) {
			jTree1SelectionListener();
		}
	};

	private TreeWillExpandListener treeExpandListener = new TreeWillExpandListener() {
		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
			// Called before the node opens, so children added by treeNodeWillExpand are shown by
			// this same expansion.
			treeNodeExpansion(event.getPath());
		}

		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		}
	};

	private PopupTrigger popupTrigger = new PopupTrigger(this);

	/**
	 * Constructor of the class
	 * 
	 * @param tittle
	 * @param wide
	 * @param high
	 * @param editorPaneColor
	 */
	public internalFrameGeneric(String tittle, int wide, int high, Color editorPaneColor) {
		// The user can resize and iconify the frame but cannot close or maximize it.
		super(tittle, true, // resizable
				false, // closable
				false, // maximizable
				true);// iconifiable
		// Only stores sizes and colour; nothing is built until jbInit runs.
		width = wide;
		height = high;
		editorColor = editorPaneColor;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	protected void initializeTree() {
		// a) Get the tree model for the current quality model
		DefaultMutableTreeNode root = initializeTreeRoot();
		treeModel = new DefaultTreeModel(root);
		jTree1 = new JTree(treeModel);
		// Populated before any listener is attached, so building the initial nodes reaches neither
		// the selection nor the expansion handler.
		initializeRootSuccessors(root);

		Runnable run = new Runnable() {
			public void run() {
				// b) Setup the tree GUI.
				if (root != null) {
					jTree1.setEditable(false);
					jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
					jTree1.setShowsRootHandles(true);
					ToolTipManager.sharedInstance().registerComponent(jTree1);
					jTree1.addTreeSelectionListener(treeSelectionListener);
					jTree1.addTreeWillExpandListener(treeExpandListener);
					jTree1.addMouseListener(popupTrigger);
					treeView = new JScrollPane(jTree1);
					treeView.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
					treeView.setPreferredSize(rectTree.getSize());
					treeView.setMinimumSize(rectAttributes.getSize());
				}
			}
		};

		executeInEDT(run);
	}

	protected abstract DefaultMutableTreeNode initializeTreeRoot();

	protected abstract void initializeRootSuccessors(DefaultMutableTreeNode root);

	private Rectangle rectAttributes;

	private Rectangle rectTree;

	private JSplitPane splitPane;

	// Component initialization
	protected void jbInit() {

		// Tree View Panel
		rectAttributes = new Rectangle(1, height / 4 * 3, (width - 7), (height / 4) - 27);
		rectTree = new Rectangle(1, 2, width - 7, height / 4 * 3 - 2);

		// SplitPanel for attributes and tree
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());

		// JTree
		initializeTree();

		// Initialize editorpane
		internalFrameGeneric thisFrame = this;
		// The rectangles and initializeTree must come before this, because the editor pane sizes
		// itself from the rectangles and the split pane takes treeView.
		Runnable run = new Runnable() {
			public void run() {
				initPopUpMenus();
				initializeEditorPane();
				thisFrame.setPreferredSize(new Dimension(width, height));
				thisFrame.setMinimumSize(new Dimension((width / 3) + 20, (height / 3) + 20));
				thisFrame.addInternalFrameListener(thisFrame);

				// Split pane for tree and attributes view
				splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treeView, attributesView);
				splitPane.setContinuousLayout(true);
				// A weight of 1 gives all extra height to the tree when the frame grows.
				splitPane.setResizeWeight(1);

				contentPane.add(splitPane, BorderLayout.CENTER);
			}
		};

		executeInEDT(run);

	}

	// /
	// / Actions when jTree selection changes
	// /
	protected abstract void jTree1_valueChanged(DefaultMutableTreeNode node);

	// /
	// / Actions to rightClickOnAdd nodes
	// /
	protected abstract void popUpNodeActionsOnRightClick(DefaultMutableTreeNode node, int x, int y);

	protected void showHTreeScroll() {
		treeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

	}

	/**
	 * Runs the task directly when already on the event dispatch thread, because invokeAndWait
	 * throws an Error if called from it; otherwise the caller blocks until the task has run. An
	 * interruption or an exception from the task is only printed, so the caller cannot tell that
	 * the task failed.
	 */
	protected void executeInEDT(Runnable th) {
		if (SwingUtilities.isEventDispatchThread()) {
			th.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(th);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {			
				e.printStackTrace();
			}
		}
	}
}
