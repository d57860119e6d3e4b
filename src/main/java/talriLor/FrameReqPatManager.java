/*
 * Shows requirement patterns as a tree inside an internal frame, with a read-only HTML description
 * pane under it and a right-click menu for each kind of node. The constructor wires the menu items
 * and fills the three popup menus. initializeUI builds the panel layout, and initializePatternTree
 * places the tree into that layout and hooks up selection and mouse listeners. Selection changes
 * go to the mediator through patternTreeValueChanged, and the mediator sends back text through
 * updatePatternDesription. Every menu action is passed to the same mediator, which decides which
 * family or pattern is affected.
 */
package talriLor;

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
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class FrameReqPatManager extends JInternalFrame
{
    /**
     * Set once in the constructor and used by every menu action, selection change and read-only
     * check.
     */
    private MediatorReqPatManager mediator_reqpat;

    // Root popup menu
    protected JPopupMenu jPopupMenuRoot = new JPopupMenu();
    // New Family
    private JMenuItem jMenuNewFamily = new JMenuItem();
    // New Req Pat
    private JMenuItem jMenuNewReqPat = new JMenuItem();
    // Paste Req Pat
    private JMenuItem jMenuPasteRoot = new JMenuItem();

    // Family popup menu
    protected JPopupMenu jPopupMenuFamily = new JPopupMenu();
    // New Req Pat in Family
    private JMenuItem jMenuNewReqPatInFamily = new JMenuItem();
    // Edit Family
    private JMenuItem jMenuEditFamily = new JMenuItem();
    // Delete Family
    private JMenu jMenuDeleteFamily = new JMenu("Delete Family");
    // Delete Family and Requirements
    private JMenuItem jMenuDeleteFamilyAll = new JMenuItem();
    // Delete Family only
    private JMenuItem jMenuDeleteFamilyKeep = new JMenuItem();
    // Paste Req Pat
    private JMenuItem jMenuPasteFamily = new JMenuItem();

    // Req Pat popup menu
    protected JPopupMenu jPopupMenuReqPat = new JPopupMenu();
    // Edit Req Pat
    private JMenuItem jMenuEditReqPat = new JMenuItem();
    // Delete Req Pat
    private JMenuItem jMenuDeleteReqPat = new JMenuItem();
    // Cut Req Pat
    private JMenuItem jMenuCutReqPat = new JMenuItem();
    // Copy Req Pat
    private JMenuItem jMenuCopyReqPat = new JMenuItem();

    /**
     * Stays null until initializePatternTree runs, so the methods that read it check for null
     * first.
     */
    private JTree jTreePat = null;
    /**
     * Holds the node last reported by a selection change, which is null when the selection was
     * cleared.
     */
    DefaultMutableTreeNode selectedPat = null;


    public FrameReqPatManager(MediatorReqPatManager the_mediator_reqpat)
    {
        // Takes an empty title, is resizable and closable, but can't be maximized or iconified.
        super("", true, true, false, false);
        // icon_logo is declared further down, but field initializers run right after super(), so
        // it is already loaded at this point.
        super.setFrameIcon(icon_logo);
        // Closing only hides the frame, so the same instance and its tree can be shown again.
        super.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);

        mediator_reqpat = the_mediator_reqpat;
        addListeners();
        initPopupMenus();
    }


    public void initializeUI()
    {
        JPanel mainPanel = initializeGenericFrameUI();
        this.getContentPane().add(mainPanel);
    }


    public void initializePatternTree(JTree patternTree)
    {
        jTreePat = patternTree;
        // The adapter gets this frame so that tree selection events can reach it.
        jTreePat.addTreeSelectionListener(new patternTreeSelectionAdapter(this));
        PatternTreePopupTrigger trigger = new PatternTreePopupTrigger(jTreePat, this);
        jTreePat.addMouseListener(trigger);
        // Adding to the viewport makes the tree the scroll pane's view and replaces any earlier
        // view.
        jScrollPanePatternView.getViewport().add(jTreePat);
        // Needed because the tree may be added after the panel has already been laid out.
        jScrollPanePatternView.revalidate();
    }



    /**
     * Passes the node's user object to the mediator, or null when nothing is selected, so the
     * mediator always sees the current selection.
     */
    public void patternTreeValueChanged(DefaultMutableTreeNode selectedNode)
    {
        selectedPat = selectedNode;
        Object userObject = null;

        if(selectedNode != null)
            userObject = selectedNode.getUserObject();

        mediator_reqpat.reqPatTreeSelection(userObject);
    }


    /**
     * Does nothing until a tree is installed. updateUI reinstalls the look-and-feel delegate,
     * which drops cached row sizes when node labels change length.
     */
    public void refreshTreesUI()
    {
        if(jTreePat != null)
        {
            jTreePat.treeDidChange();
            jTreePat.revalidate();
            jTreePat.repaint();
            jTreePat.updateUI();
        }
    }


    /**
     * The text is shown as HTML because of the content type set in initializeGenericFrameUI.
     */
    public void updatePatternDesription(String description)
    {
        jEditorPane1.setText(description);
        // Moving the caret to 0 scrolls a long description back to its top instead of keeping the
        // old scroll position.
        jEditorPane1.setCaretPosition(0);
    }


    /**
     * Reads the selection from the tree itself, not from selectedPat. Returns null when there is
     * no tree or no selection.
     */
    protected DefaultMutableTreeNode getSelectedPatternNode()
    {
        if(jTreePat == null)
            return null;

        return (DefaultMutableTreeNode)jTreePat.getLastSelectedPathComponent();
    }


    /***************************************************************************************
    *********  INTERFACE - for descendants UI methods and components *************************
    ****************************************************************************************/

    private final ImageIcon icon_logo = new ImageIcon(mainframe.mainFrame.class.getResource("images/logo_petit.gif"));

    /**
     * The layout objects and panels below are used only by initializeGenericFrameUI. The fakePanel
     * and jPanelFake panels are empty spacers that pad the border regions.
     */
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder4;



    BorderLayout borderLayout1     = new BorderLayout();
    BorderLayout borderLayout14    = new BorderLayout();
    BorderLayout borderLayout15    = new BorderLayout();

    BorderLayout borderLayout2     = new BorderLayout();
    BorderLayout borderLayout3     = new BorderLayout();
    BorderLayout borderLayout4     = new BorderLayout();
    BorderLayout borderLayout5     = new BorderLayout();
    BorderLayout borderLayout6     = new BorderLayout();
    BorderLayout borderLayout7     = new BorderLayout();
    BorderLayout borderLayout8     = new BorderLayout();

    JPanel fakePanel10             = new JPanel();
    JPanel fakePanel11             = new JPanel();
    JPanel fakePanel12             = new JPanel();
    JPanel fakePanel13             = new JPanel();
    JPanel fakePanel2              = new JPanel();
    JPanel fakePanel3              = new JPanel();
    JPanel fakePanel4              = new JPanel();
    JPanel fakePanel5              = new JPanel();
    JPanel fakePanel6              = new JPanel();
    JPanel fakePanel7              = new JPanel();
    JPanel fakePanel8              = new JPanel();
    FlowLayout flowLayout1         = new FlowLayout();

    JEditorPane jEditorPane1       = new JEditorPane();

    JPanel jPanel2                 = new JPanel();
    JPanel jPanel3                 = new JPanel();
    JPanel jPanel5                 = new JPanel();
    JPanel jPanel6                 = new JPanel();
    JPanel jPanel7                 = new JPanel();

    JPanel jPanelFake4762          = new JPanel();
    JPanel jPanelFake9110          = new JPanel();
    JPanel jPanelFake917           = new JPanel();
    JPanel jPanelFake918           = new JPanel();
    JPanel jPanelFake919           = new JPanel();
    JPanel jPanelFake9810          = new JPanel();
    JPanel jPanelFake989           = new JPanel();
    JPanel jPanelPatternTree       = new JPanel();
    JPanel jPanelPatternViewLabel  = new JPanel();

    JScrollPane jScrollPanePatternDescription = new JScrollPane();
    JScrollPane jScrollPanePatternView        = new JScrollPane();






    /**
     * Nests the panels like this: jPanelPatternTree has spacers on four sides and
     * jPanelPatternViewLabel in the centre. That panel carries the titled border and holds
     * jPanel3, then jPanel5, whose centre is the tree scroll pane and whose south is the
     * description scroll pane.
     */
    private JPanel initializeGenericFrameUI()
    {
        titledBorder2 = new TitledBorder("");
        titledBorder1 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");

        titledBorder2.setTitleJustification(TitledBorder.LEADING);
        titledBorder2.setTitlePosition(TitledBorder.TOP);
        titledBorder2.setTitle("Requirement Patterns");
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
        // BorderLayout.SOUTH stretches the width and keeps the preferred height, so the
        // description area starts about 75 pixels tall whatever width is given here.
        jScrollPanePatternDescription.setPreferredSize(new Dimension(4, 75));
        jEditorPane1.setBackground(globalValues.COLOR);
        // HTML content type plus no editing makes the pane a display area for formatted
        // descriptions.
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setEditable(false);
        flowLayout1.setAlignment(FlowLayout.CENTER);
        flowLayout1.setHgap(20);
        jPanel3.add(fakePanel5, BorderLayout.WEST);
        jPanel3.add(fakePanel6, BorderLayout.SOUTH);
        jPanel3.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(jPanel6, BorderLayout.CENTER);
        jPanel6.add(jScrollPanePatternView, BorderLayout.CENTER);
        jPanel6.add(jPanelFake4762, BorderLayout.EAST);
        jPanel5.add(jPanel7, BorderLayout.SOUTH);
        jPanel7.add(jScrollPanePatternDescription, BorderLayout.CENTER);
        jScrollPanePatternDescription.getViewport().add(jEditorPane1, null);
        jPanel7.add(jPanelFake989, BorderLayout.NORTH);
        jPanel7.add(jPanelFake9810, BorderLayout.EAST);
        jPanelPatternViewLabel.add(jPanel2, BorderLayout.NORTH);
        jPanelPatternViewLabel.add(jPanel3, BorderLayout.CENTER);
        jPanelPatternTree.add(fakePanel2, BorderLayout.WEST);
        jPanelPatternTree.add(fakePanel3, BorderLayout.SOUTH);
        jPanelPatternTree.add(fakePanel4, BorderLayout.EAST);
        jPanelPatternTree.add(fakePanel12, BorderLayout.NORTH);
        jPanelPatternTree.add(jPanelPatternViewLabel, BorderLayout.CENTER);

        // The caller adds this outer panel to the content pane.
        return jPanelPatternTree;
    }



    /**
     * Binds each menu item to exactly one action. Paste, cut and copy go straight to the mediator,
     * and the rest go through small methods that subclasses can override where they are protected.
     */
    private void addListeners()
    {
        ActionListener newFamilyListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                newFamily();
            }
        };

        jMenuNewFamily.addActionListener(newFamilyListener);

        ActionListener newReqPatListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                newReqPat();
            }
        };

        jMenuNewReqPat.addActionListener(newReqPatListener);

        ActionListener pasteRootListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mediator_reqpat.pasteInRoot();
            }
        };

        jMenuPasteRoot.addActionListener(pasteRootListener);

        ActionListener editFamilyListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editFamily();
            }
        };

        jMenuEditFamily.addActionListener(editFamilyListener);

        ActionListener deleteFamilyAllListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The item labelled "Delete Requirements" passes keepRequirements = false, so the
                // family's requirements are removed along with it.
                deleteFamily(false);
            }
        };

        jMenuDeleteFamilyAll.addActionListener(deleteFamilyAllListener);

        ActionListener deleteFamilyKeepListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The item labelled "Keep Requirements" deletes only the family and passes true.
                deleteFamily(true);
            }
        };

        jMenuDeleteFamilyKeep.addActionListener(deleteFamilyKeepListener);

        ActionListener pasteFamilyListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mediator_reqpat.pasteInSelectedFamily();
            }
        };

        jMenuPasteFamily.addActionListener(pasteFamilyListener);

        ActionListener newReqPatInFamilyListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                newReqPatInFamily();
            }
        };

        jMenuNewReqPatInFamily.addActionListener(newReqPatInFamilyListener);

        ActionListener editReqPatListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                editReqPat();
            }
        };

        jMenuEditReqPat.addActionListener(editReqPatListener);

        ActionListener deleteReqPatListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deleteReqPat();
            }
        };

        jMenuDeleteReqPat.addActionListener(deleteReqPatListener);

        ActionListener cutReqPatListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mediator_reqpat.cutSelectedReqPat();
            }
        };

        jMenuCutReqPat.addActionListener(cutReqPatListener);

        ActionListener copyReqPatListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                mediator_reqpat.copySelectedReqPat();
            }
        };

        jMenuCopyReqPat.addActionListener(copyReqPatListener);
    }


    /**
     * Acts on whatever family the mediator treats as selected, not on a node passed in.
     * patternTreeRightClick's trigger selects the clicked row first, so the two match.
     */
    protected void deleteFamily(boolean keepRequirements)
    {
        mediator_reqpat.deleteSelectedFamily(keepRequirements);
    }



    protected void deleteReqPat()
    {
        mediator_reqpat.deleteSelectedReqPat();
    }



    protected void editFamily()
    {
        mediator_reqpat.editSelectedFamily();
    }


    protected void editReqPat()
    {
        mediator_reqpat.editSelectedReqPat();
    }


    /**
     * Builds one popup per node kind. The root and family menus use separate items with the same
     * labels because a Swing component can belong to only one container at a time. Family deletion
     * is a submenu that offers keep before delete.
     */
    private void initPopupMenus()
    {
        jMenuNewReqPat.setText("New Requirement Pattern...");
        jMenuNewFamily.setText("New Family...");
        jMenuPasteRoot.setText("Paste Requirement Pattern");
        jMenuNewReqPatInFamily.setText("New Requirement Pattern...");
        jMenuEditFamily.setText("Edit Family...");
        jMenuDeleteFamilyAll.setText("Delete Requirements");
        jMenuDeleteFamilyKeep.setText("Keep Requirements");
        jMenuPasteFamily.setText("Paste Requirement Pattern");
        jMenuEditReqPat.setText("Edit Requirement Pattern...");
        jMenuDeleteReqPat.setText("Delete Requirement Pattern");
        jMenuCutReqPat.setText("Cut Requirement Pattern");
        jMenuCopyReqPat.setText("Copy Requirement Pattern");

        jPopupMenuRoot.add(jMenuNewReqPat);
        jPopupMenuRoot.addSeparator();
        jPopupMenuRoot.add(jMenuNewFamily);
        jPopupMenuRoot.addSeparator();
        jPopupMenuRoot.add(jMenuPasteRoot);

        jPopupMenuFamily.add(jMenuNewReqPatInFamily);
        jPopupMenuFamily.addSeparator();
        jPopupMenuFamily.add(jMenuEditFamily);
        jPopupMenuFamily.addSeparator();
        jPopupMenuFamily.add(jMenuPasteFamily);
        jPopupMenuFamily.addSeparator();
        jMenuDeleteFamily.add(jMenuDeleteFamilyKeep);
        jMenuDeleteFamily.addSeparator();
        jMenuDeleteFamily.add(jMenuDeleteFamilyAll);
        jPopupMenuFamily.add(jMenuDeleteFamily);

        jPopupMenuReqPat.add(jMenuEditReqPat);
        jPopupMenuReqPat.addSeparator();
        jPopupMenuReqPat.add(jMenuCutReqPat);
        jPopupMenuReqPat.add(jMenuCopyReqPat);
        jPopupMenuReqPat.addSeparator();
        jPopupMenuReqPat.add(jMenuDeleteReqPat);
    }


    /**
     * Chooses the popup by the node's kind and shows it at x, y in tree coordinates. Whether items
     * are enabled depends on the mediator's read-only flag. For example, in read-only mode enable
     * is false, so paste stays disabled even when canPaste() is true. A kind outside 0, 1 and 2
     * shows no menu. A user object that is not a nodeObjectReqPat makes the cast throw
     * ClassCastException.
     */
    public void patternTreeRightClick(DefaultMutableTreeNode node, int x, int y)
    {
        nodeObjectReqPat userObject = (nodeObjectReqPat)node.getUserObject();
        boolean enable = !mediator_reqpat.isReadOnly();

        // Node kinds: 0 = root, 2 = family, 1 = requirement pattern
        if(userObject.getNodeKind() == 0)
        {
            jMenuNewFamily.setEnabled(enable);
            jMenuNewReqPat.setEnabled(enable);
            jMenuPasteRoot.setEnabled(enable && mediator_reqpat.canPaste());
            jPopupMenuRoot.show(jTreePat, x, y);
        }
        else if(userObject.getNodeKind() == 2)
        {
            // Edit Family stays enabled when read-only and is relabelled so the family can still
            // be opened for viewing.
            if(!enable)
                jMenuEditFamily.setText("View Family...");

            jMenuNewReqPatInFamily.setEnabled(enable);
            jMenuDeleteFamily.setEnabled(enable);
            jMenuPasteFamily.setEnabled(enable && mediator_reqpat.canPaste());
            jPopupMenuFamily.show(jTreePat, x, y);
        }
        else if(userObject.getNodeKind() == 1)
        {
            jMenuCopyReqPat.setEnabled(enable);
            jMenuCutReqPat.setEnabled(enable);
            // Edit Requirement Pattern likewise stays enabled as a viewer when read-only, while
            // cut, copy and delete are disabled.
            if(!enable)
                jMenuEditReqPat.setText("View Requirement Pattern...");

            jMenuDeleteReqPat.setEnabled(enable);
            jPopupMenuReqPat.show(jTreePat, x, y);
        }
    }



    /**
     * Creates a family through the mediator, with no dependence on the current selection.
     */
    private void newFamily()
    {
        mediator_reqpat.newFamily();
    }



    private void newReqPat()
    {
        mediator_reqpat.newReqPat();
    }



    /**
     * Unlike newReqPat, this one is reached only from the family menu, so the mediator can use the
     * selected family.
     */
    private void newReqPatInFamily()
    {
        mediator_reqpat.newReqPatInFamily();
    }
}
