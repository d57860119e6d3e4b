/*
 * Presents quality patterns in an internal frame: a tree supplied from outside sits in a scroll
 * pane above a read-only HTML description pane, and each user action is passed on to a
 * MediatorQualPatManager. The constructor connects the four popup menu items to mediator calls.
 * initializeUI then builds the nested panels, and initializePatternTree puts the tree into the
 * prepared scroll pane and attaches selection and right-click handling. Selection changes reach
 * the mediator through patternTreeValueChanged. Right-clicks on pattern nodes open the popup, with
 * items enabled according to the mediator's answers, and the mediator pushes results back through
 * updatePatternDesription and refreshTreesUI.
 */
package valviRa;

import common.globalValues;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import mainframe.mainFrame;

public class FrameQualPatManager extends JInternalFrame
{

	// This is the main frame icon.
	private final ImageIcon icon_logo;

    // The mediator.
    private MediatorQualPatManager mediator_qualpat;

	// Popup menus for trees.
	protected JPopupMenu jPopupMenuPattern = new JPopupMenu();

	// popup menu items for patterns
	private JMenuItem jMenuCopyPattern = new JMenuItem("Copy Quality Pattern");

	private JMenuItem jMenuEditPattern = new JMenuItem("Edit Quality Pattern...");

	private JMenuItem jMenuExportPattern = new JMenuItem("Export to Global Quality Patterns...");

	private JMenuItem jMenuDeletePattern = new JMenuItem("Delete Quality Pattern");

    // The tree of quality patterns.
    private JTree jTreePat = null;

	// The seleted quality pattern.
	DefaultMutableTreeNode selectedPat = null;

	TitledBorder titledBorder1;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout14 = new BorderLayout();
	BorderLayout borderLayout15 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();
	BorderLayout borderLayout8 = new BorderLayout();
	JPanel fakePanel10 = new JPanel();
	JPanel fakePanel11 = new JPanel();
	JPanel fakePanel12 = new JPanel();
	JPanel fakePanel13 = new JPanel();
	JPanel fakePanel2 = new JPanel();
	JPanel fakePanel3 = new JPanel();
	JPanel fakePanel4 = new JPanel();
	JPanel fakePanel5 = new JPanel();
	JPanel fakePanel6 = new JPanel();
	JPanel fakePanel7 = new JPanel();
	JPanel fakePanel8 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JEditorPane jEditorPane1 = new JEditorPane();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanelFake4762 = new JPanel();
	JPanel jPanelFake9110 = new JPanel();
	JPanel jPanelFake917 = new JPanel();
	JPanel jPanelFake918 = new JPanel();
	JPanel jPanelFake919 = new JPanel();
	JPanel jPanelFake9810 = new JPanel();
	JPanel jPanelFake989 = new JPanel();
	JPanel jPanelPatternTree = new JPanel();
	JPanel jPanelPatternViewLabel = new JPanel();
	JScrollPane jScrollPanePatternDescription = new JScrollPane();
	JScrollPane jScrollPanePatternView = new JScrollPane();
	TitledBorder titledBorder2;
	TitledBorder titledBorder4;

	/**
	 * Constructor.
	 */
	public FrameQualPatManager(MediatorQualPatManager the_mediator_qualpat)
	{
	   	// Create the frame: resizable and closable.
		super("", true, true, false, false);

		// Sets the window icon
		icon_logo = new ImageIcon(mainFrame.class.getResource("images/logo_petit.gif"));
		super.setFrameIcon(icon_logo);
	    // Hiding on close keeps the frame and its tree, listeners and selection alive, so the same
	    // instance can be shown again instead of being rebuilt.
	    super.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);

        // Initializes attributes.
        mediator_qualpat = the_mediator_qualpat;

        // Listeners go onto the menu items before the items go into the popup, so they work the
        // first time the menu appears; neither step needs the tree, which arrives later through
        // initializePatternTree.
        addListeners();
		initPopupMenus();
	}
	
   /**
     * Initializes the tree view-related components
     */
    public void initializeUI()
    {
        // Build the layout of the frame.
    	JPanel mainPanel = initializeGenericFrameUI();
    	// The tree becomes visible only once both this method and initializePatternTree have run,
    	// in either order, because the scroll pane that receives the tree belongs to the panel
    	// added here.
    	this.getContentPane().add(mainPanel);
    }
	
    /**
     * Sets quality pattern tree as current view to internal frame
     */
    public void initializePatternTree(JTree patternTree)
    {
		// Each call adds a new selection listener and mouse listener and removes none, so it is
		// meant to run once per tree; calling it again with the same tree would fire each handler
		// twice.
		this.jTreePat = patternTree;
		this.jTreePat.addTreeSelectionListener(new patternTreeSelectionAdapter(this));

        PatternTreePopupTrigger trigger = new PatternTreePopupTrigger(jTreePat,this);
        jTreePat.addMouseListener(trigger);

    	// Adding to the viewport replaces its current view, and revalidate makes Swing lay out the
    	// scroll pane again if the frame is already showing.
    	jScrollPanePatternView.getViewport().add(jTreePat);
	    jScrollPanePatternView.revalidate();
    }
    
	/**
	 * Tells mediator that user only selected quality pattern that is pointed
	 * from given tree node.
	 */
	public void patternTreeValueChanged(DefaultMutableTreeNode selectedNode)
	{
        // Get new selected node.
		selectedPat = selectedNode;
		Object userObject = (selectedNode != null)?selectedNode.getUserObject():null;

		// Tell the mediator the selection
		mediator_qualpat.qualPatTreeSelection( selectedNode );
	}

    /**
     * Called after the tree's content has been changed elsewhere; the null check covers calls made
     * before initializePatternTree has supplied a tree. updateUI reinstalls the look-and-feel
     * delegate, which also drops cached node sizes, so relabeled nodes get their new widths.
     */
    public void refreshTreesUI()
    {
        if (jTreePat != null)
        {
    		jTreePat.treeDidChange();
			jTreePat.revalidate();
			jTreePat.repaint();
			jTreePat.updateUI();
        }
    }

    /**
     * Sets given description text for quality pattern
     */
    public void updatePatternDesription(String description)
    {
		// The pane's content type is text/html, set in initializeGenericFrameUI, so the string is
		// parsed as HTML; moving the caret to 0 keeps the view at the top of the new text.
		jEditorPane1.setText(description);
		jEditorPane1.setCaretPosition(0);
    }
    
    /**
     * Returns selected node from pattern tree.
     * Returns null if either there is no tree at all or it has no selection.
     */
    protected DefaultMutableTreeNode getSelectedPatternNode()
    {
        if (jTreePat == null) return null;
        // getLastSelectedPathComponent yields null when nothing is selected; the cast assumes
        // every node in the supplied tree is a DefaultMutableTreeNode and throws
        // ClassCastException otherwise.
        return (DefaultMutableTreeNode)jTreePat.getLastSelectedPathComponent();
    }
    
    /**
     * Creates the quality pattern section of view
     * @return comonent containing patterns contents
     */
    private JPanel initializeGenericFrameUI()
    {
    	// Panels nest from the outside in: jPanelPatternTree with margin panels,
    	// jPanelPatternViewLabel with the titled etched border, jPanel3, jPanel5, then jPanel6
    	// with the tree scroll pane in its center and jPanel7 with the description pane along the
    	// bottom.
    	this.setTitle(" Quality Patterns Manager ");
		titledBorder2 = new TitledBorder("");
		titledBorder1 = new TitledBorder("");
		titledBorder4 = new TitledBorder("");
		titledBorder2.setTitleJustification(TitledBorder.LEADING);
		titledBorder2.setTitlePosition(TitledBorder.TOP);
		titledBorder2.setTitle("Quality Patterns");
		titledBorder2.setBorder(BorderFactory.createEtchedBorder());
		borderLayout5.setHgap(10);
		jPanel3.setLayout(borderLayout4);
		jPanelPatternTree.setLayout(borderLayout2);
		jPanelPatternViewLabel.setBorder(titledBorder2);
		jPanelPatternViewLabel.setLayout(borderLayout3);
		jPanel2.setLayout(borderLayout6);
		jPanel5.setLayout(borderLayout1);
		jPanel6.setLayout(borderLayout7);
		jPanel7.setLayout(borderLayout8);
		jScrollPanePatternDescription.setMinimumSize(new Dimension(24, 24));
		// Because jPanel7 sits in the SOUTH of jPanel5, this preferred height of 75 sets the
		// description strip's height. Its width of 4 has no effect, since BorderLayout stretches
		// the strip to full width, and the tree area in the CENTER takes the remaining space.
		jScrollPanePatternDescription.setPreferredSize(new Dimension(4, 75));
		jEditorPane1.setBackground(globalValues.COLOR);
		// Set before any text arrives so that updatePatternDesription's string is rendered as
		// HTML; setEditable(false) stops the user from changing the description.
		jEditorPane1.setContentType("text/html");
		jEditorPane1.setEditable(false);
		flowLayout1.setAlignment(FlowLayout.CENTER);
		flowLayout1.setHgap(20);
		// The fake panels are empty JPanels whose default FlowLayout gives a preferred size of 10
		// by 10 (two 5-pixel gaps each way), so in a BorderLayout edge slot each one acts as a
		// 10-pixel margin.
		jPanel3.add(fakePanel5, BorderLayout.WEST);
		jPanel3.add(fakePanel6, BorderLayout.SOUTH);
		jPanel3.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jPanel6, BorderLayout.CENTER);
		jPanel6.add(jScrollPanePatternView, BorderLayout.CENTER);
		jPanel6.add(jPanelFake4762, BorderLayout.EAST);
		jPanel5.add(jPanel7, BorderLayout.SOUTH);
		jPanel7.add(jScrollPanePatternDescription, BorderLayout.CENTER);
		// Adding to the viewport makes the editor pane the scrolled view, the same way the tree is
		// placed in initializePatternTree.
		jScrollPanePatternDescription.getViewport().add(jEditorPane1, null);
		jPanel7.add(jPanelFake989,  BorderLayout.NORTH);
		jPanel7.add(jPanelFake9810, BorderLayout.EAST);
		jPanelPatternViewLabel.add(jPanel2, BorderLayout.NORTH);
		jPanelPatternViewLabel.add(jPanel3, BorderLayout.CENTER);
		jPanelPatternTree.add(fakePanel2, BorderLayout.WEST);
		jPanelPatternTree.add(fakePanel3, BorderLayout.SOUTH);
		jPanelPatternTree.add(fakePanel4, BorderLayout.EAST);
		jPanelPatternTree.add(fakePanel12, BorderLayout.NORTH);
		jPanelPatternTree.add(jPanelPatternViewLabel, BorderLayout.CENTER);
		return jPanelPatternTree;
    }
    
	/**
	 * Each item's listener only calls the matching protected method, so a subclass can change what
	 * a menu action does by overriding that method, without touching this wiring.
	 */
	private void addListeners()
	{
		// Add listener for copy
		ActionListener copyPatternListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
		    	copyPattern();
			}
		};
		this.jMenuCopyPattern.addActionListener(copyPatternListener);

		// Add listener for edit
		ActionListener editPatternListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				editPattern();
			}
		};
		this.jMenuEditPattern.addActionListener(editPatternListener);

		// Add listener for export
		ActionListener exportPatternListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				exportPattern();
			}
		};
		this.jMenuExportPattern.addActionListener(exportPatternListener);

		// Add listener for delete
		ActionListener deletePatternListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			    deletePattern();
			}
		};
		this.jMenuDeletePattern.addActionListener(deletePatternListener);
	}

	/**
	 * No node is passed here; the only selection the frame hands to the mediator goes through
	 * qualPatTreeSelection in patternTreeValueChanged.
	 */
	protected void editPattern()
	{
		// Tell the mediator.
		mediator_qualpat.editSelectedPattern();
	}

	protected void deletePattern()
	{
		// Tell the mediator.
		mediator_qualpat.deleteSelectedPattern();
	}


	protected void copyPattern()
	{
		// Tell the mediator.
		mediator_qualpat.copySelectedPattern();
	}

	protected void exportPattern()
	{
		// Tell the mediator.
		mediator_qualpat.exportSelectedPattern();
	}

	/**
	 * Items appear as Edit and Copy, a separator, Delete, a separator, then Export;
	 * patternTreeRightClick toggles all of them except Copy, which it never disables.
	 */
	private void initPopupMenus()
	{
		// Popup menu for pattern tree.
		// This has copy, edit, export and delete items.
		this.jPopupMenuPattern.add(jMenuEditPattern);
		this.jPopupMenuPattern.add(jMenuCopyPattern);
		jPopupMenuPattern.addSeparator();
		this.jPopupMenuPattern.add(jMenuDeletePattern);
		jPopupMenuPattern.addSeparator();
		this.jPopupMenuPattern.add(jMenuExportPattern);
	}

	/**
	 * node must not be null, since its user object is read without a check. Nodes whose user
	 * object is not a QPatNodeObject, or whose type is not 2, get no menu. x and y are relative to
	 * the tree, where the menu is shown.
	 */
	public void patternTreeRightClick(DefaultMutableTreeNode node, int x, int y)
	{
		Object obj = node.getUserObject();
		if(  obj instanceof QPatNodeObject )
		{
			QPatNodeObject nodeObj = (QPatNodeObject)obj;
			// Only pattern nodes (type 2) get the popup menu
			if( nodeObj.getNodeType() == 2 )
			{
				jPopupMenuPattern.show( this.jTreePat, x, y );
				// Enabled states are asked from the mediator on every right-click, keyed by the
				// clicked node's id, so nothing carries over from the previous node.
				boolean isEditable = this.mediator_qualpat.isPatternEditable(nodeObj.getId());
				this.jMenuDeletePattern.setEnabled( isEditable );
				this.jMenuEditPattern.setEnabled( isEditable );
				// Export needs both answers. For a pattern that is editable but not exportable,
				// Edit and Delete are enabled while Export is disabled. For one that is not
				// editable, all three are disabled and isPatternExportable is not called at all.
				this.jMenuExportPattern.setEnabled( isEditable && this.mediator_qualpat.isPatternExportable(nodeObj.getId()) );
	    	}
	    }
	}
}
