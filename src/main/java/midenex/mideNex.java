/*
 * Shows quality patterns in an internal frame: a user combo and find field on top, the pattern
 * list and the chosen pattern's attributes on the left, its entity tree in the middle and the
 * selected entity's attributes on the right. Every data request goes through mediatorQMPattern;
 * the combo, the Find button and the public refresh method refill vector_patterns and clear the
 * views, a left click on the list sets current_pattern and rebuilds the tree under the hidden root
 * top, and tree selection fills the entity pane. Right-click popups offer Edit and Delete on the
 * list, enabled only for the logged-in user's own patterns, and Copy on the tree. The nested
 * listeners read and change the same fields directly.
 */
package midenex;

import common.globalValues;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import mainframe.mainFrame;

import xml.qualitymodel.PatternNode;

public class mideNex extends JInternalFrame
{

    //Construction and Initialitzation Members
    private mainFrame				main_frame;
    mediatorQMPattern       		mediator_pattern;
    /**
     * Logged-in user name, compared with a pattern's owner to enable the list popup's Edit and
     * Delete items.
     */
    private String              current_user;
    //Panels
    private JPanel contentPane;
    //Strings
    private String str_img_opened_folder = "images/openFolder.gif";
    private String str_img_closed_folder = "images/closeFolder.gif";
    private String str_img_leave_folder = "images/leaveFolder.gif";

    //Combo User
    private JLabel jLabelUser = new JLabel();
    private JComboBox jComboBox = new JComboBox();
    /**
     * Starts as All to match the combo's first item; updated by the combo handler and
     * actualizeListPatternInserted, and read by the Edit action.
     */
    private String  str_combo_user = "All";
    //find entity
    private JLabel jLabelFind = new JLabel();
    private JTextField jTextFind = new JTextField();
    private JButton jButtonFind = new JButton();
    //Patterns List
    Vector          vector_patterns = new Vector();
    JList           jListPatterns = new JList();
    private JScrollPane scrollPanePatterns = new JScrollPane(jListPatterns);
    //Pattern Atts
    PatternNode     current_pattern = new PatternNode();
    JEditorPane     jEditorPane1Pattern = new JEditorPane( );
    private JScrollPane patternView = new JScrollPane(jEditorPane1Pattern);
    //Tree
    private PatternTreeCellRenderer   renderer = new PatternTreeCellRenderer();
    /**
     * Hidden root, since the root is not shown; the mediator replaces its children with the chosen
     * pattern's first root entity and that entity's subtree.
     */
    DefaultMutableTreeNode      top = new DefaultMutableTreeNode();
    JTree                       jTree1 = new JTree(top);
    private JScrollPane treeView = new JScrollPane(jTree1);
    /**
     * Path selected after a pattern is loaded; recursiveExpandTree moves it to the first entity
     * under top.
     */
    TreePath 			            selection_path = new TreePath(top);
    //Attributes
    private JEditorPane jEditorPane1 = new JEditorPane();
    private JScrollPane attributesView = new JScrollPane(jEditorPane1);
    //Popup
	private JPopupMenu 		jPopupMenuCopy = new JPopupMenu();
	private JMenuItem 		jMenuItemCopy = new JMenuItem("Copy");
    private JPopupMenu 		jPopupPatternList = new JPopupMenu();
	private JMenuItem 		jMenuPatternEdit = new JMenuItem("Edit...");
	private JMenuItem 		jMenuPatternDel = new JMenuItem("Delete");

    /**
     * The mediator is created before jbInit because jbInit already fills the combo and the pattern
     * list through it. An exception from jbInit is only printed, leaving the frame partly built.
     */
    public mideNex(String username, String password, mainFrame owner)
    {
        super(" Quality Patterns");
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        main_frame = owner;
        mediator_pattern = new mediatorQMPattern(username, password, this, owner);
        current_user = username;
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uses a null layout on a fixed 600 by 360 frame, so each component is placed by the
     * rectangles below; the BorderLayout constraints passed to add at the end have no effect.
     */
    private void jbInit() throws Exception
    {
        //Principal
        contentPane = (JPanel) getContentPane();
        contentPane.setLayout(null);
        setSize(new Dimension(600, 360));
        //--Internal Rectangles
        Rectangle rectLabelUser = new Rectangle(	5,		10,		80,		20);
        Rectangle rectComboUser = new Rectangle(	90,		10,		200,	20);
        Rectangle rectLabelFind = new Rectangle(	300,	10,		80,		20);
        Rectangle rectTextFind = new Rectangle(		370,	10,		130,	20);
        Rectangle rectButtonFind = new Rectangle(	510,	10,		80,		20);
        Rectangle rectPatternList = new Rectangle(	5,		40,		195,	140);
        Rectangle rectPatternAtt = new Rectangle( 	5,		185, 	195,	140);
        Rectangle rectTree = new Rectangle(			205,	40,		190,	285);
        Rectangle rectAttributes = new Rectangle(	400,	40,		190,	285);
        //User Combo
        setResizable(false);
        setClosable(true);
        setIconifiable(true);
        setMaximizable(false);
        jLabelUser.setText("User Patterns:");
        jLabelUser.setBounds(rectLabelUser);
        jComboBox.setBounds(rectComboUser);
        // Filled before the action listener is attached, so the items added here do not run
        // jComboBox1_actionPerformed.
        initializeComboBox();
        jComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jComboBox1_actionPerformed(e);
            }
        }
                                   );
        contentPane.add(jLabelUser, null);
        contentPane.add(jComboBox, null);
        //Find
        jLabelFind.setText("Entity to Find: ");
        jLabelFind.setBounds(rectLabelFind);
        jTextFind.setBounds(rectTextFind);
        jTextFind.setEditable(true);
        contentPane.add(jLabelFind, null);
        contentPane.add(jTextFind, null);
        jButtonFind.setText("Find");
        jButtonFind.setBorderPainted(true);
        jButtonFind.setBounds(rectButtonFind);
        jButtonFind.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jButtonFind_actionPerformed(e);
            }
        }
                                     );
        contentPane.add(jButtonFind, null);
        //List of Patterns
        jListPatterns.setBorder(BorderFactory.createEtchedBorder());
        jListPatterns.setBounds(rectPatternList);
        MouseListener mouseListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // An empty list has no index to map the click to. Right-button clicks belong to
                // the popup and leave the current pattern as it is.
                if (vector_patterns.size() != 0 && !e.isMetaDown())
                {
                    int i = jListPatterns.locationToIndex(e.getPoint());
                    jListPatterns.setSelectedIndex(i);
                    // Reloads when a different pattern is clicked or the views were cleared.
                    // Clicking the shown one again keeps the tree's expansion and selection.
                    if (!current_pattern.equals((PatternNode) vector_patterns.get(i)) || top.getChildCount() == 0)
                    {
                        // Set before the calls below because they, and the later
                        // jTree1_valueChanged, all read current_pattern.
                        current_pattern = (PatternNode) vector_patterns.get(i);
                        //Get Pattern Attributes
                        String str_aux = mediator_pattern.getPatternAttributes(current_pattern);
                        jEditorPane1Pattern.setText(str_aux);
                        jEditorPane1Pattern.updateUI();
                        //Initialitze Treenodes
                        mediator_pattern.initializeQPatternNodes(current_pattern, top);
                        //Expand the Tree
                        TreePath tree_path = new TreePath(top);
                        // Starts at top and is moved to the first entity by recursiveExpandTree;
                        // selecting it afterwards fills the entity pane through
                        // jTree1_valueChanged.
                        selection_path = tree_path;
                        recursiveExpandTree(top, tree_path, false);
                        jTree1.setSelectionPath(selection_path);
                        //Actualitze view and selection
                        jTree1.updateUI();
                    }
                }
            }
        };
        jListPatterns.addMouseListener(mouseListener);
        // Fills the list for the combo's selected item, which is All after initializeComboBox.
        initilizeListPatterns();
        jPopupPatternList.add(jMenuPatternEdit);
        jMenuPatternEdit.addActionListener(editPattern);
        jMenuPatternEdit.setMnemonic('E');
        jPopupPatternList.add(jMenuPatternDel);
        jMenuPatternDel.addActionListener(deletePattern);
        // The list popup listens on both the frame and the list.
        PopupPatterns popupPatterns = new PopupPatterns(this);
        addMouseListener(popupPatterns);
        jListPatterns.addMouseListener(popupPatterns);
        //ScrollPanePatterns
        scrollPanePatterns.setBounds(rectPatternList);  //List is already on
        scrollPanePatterns.getViewport().add(jListPatterns, null);
        scrollPanePatterns.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        contentPane.add(scrollPanePatterns, null);
        //Pattern Attributes
        jEditorPane1Pattern.setBackground(globalValues.COLOR);
        jEditorPane1Pattern.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1Pattern.setBounds(rectPatternAtt);
        jEditorPane1Pattern.setEditable(false);
        jEditorPane1Pattern.setContentType("text/html");
        //Pattern Attributes view
        patternView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        patternView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        patternView.setBounds(rectPatternAtt);
        contentPane.add(patternView, null);
        //Tree
        jTree1.setCellRenderer(renderer);
        jTree1.setEditable(false);
        jTree1.setRootVisible(false);
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION );
        jTree1.setShowsRootHandles(true);
        jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                jTree1_valueChanged(e);
            }
        }
                                       );
        //Tree view
        treeView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        treeView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        treeView.setViewportBorder(BorderFactory.createEtchedBorder());
        treeView.setBounds(rectTree);
        treeView.setFont(new Font("Arial", Font.PLAIN, 10));

        //Attributes
        jEditorPane1.setBackground(globalValues.COLOR);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setBounds(rectAttributes);
        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");
        //Attributes view
        attributesView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        attributesView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        attributesView.setBounds(rectAttributes);
        //popup and listeners
        jPopupMenuCopy.add(jMenuItemCopy);
        jMenuItemCopy.addActionListener(copyTree);
        jMenuItemCopy.setMnemonic('C');
        // PopupTrigger selects the clicked row before showing the menu, so Copy acts on the node
        // under the pointer.
        PopupTrigger popupTrigger = new PopupTrigger(this);
        addMouseListener(popupTrigger);
        jTree1.addMouseListener(popupTrigger);
        contentPane.add(treeView, BorderLayout.CENTER);
        contentPane.add(attributesView, BorderLayout.CENTER);
    }//end jbInit

    /**
     * Walks the subtree depth-first and selects every leaf; JTree expands a selected path's
     * ancestors, so the whole tree ends up expanded. bool_selected is a local copy, so only the
     * first child reached while it is false, top's first child, is saved in selection_path.
     * Example: top, R, leaves A and B saves [top,R], then selects [top,R,A] and [top,R,B]; the
     * caller finally selects [top,R].
     */
    void recursiveExpandTree(DefaultMutableTreeNode node, TreePath tree_path, boolean bool_selected)
    {
        if (node.getChildCount() != 0)
        {
            for (int childIndex = 0 ; childIndex < node.getChildCount() ; childIndex++)
            {
                DefaultMutableTreeNode child_node = (DefaultMutableTreeNode) node.getChildAt(childIndex);
                TreePath new_tree_path = tree_path.pathByAddingChild(child_node);
                if (!bool_selected)
                {
                    bool_selected = true;
                    selection_path = new_tree_path;
                }
                recursiveExpandTree(child_node, new_tree_path, bool_selected);
            }
        }
        else
        {
            // Reached for each leaf, and for top itself when the pattern gave no entities.
            jTree1.setSelectionPath(tree_path);
        }
    }

    /**
     * Empty text does nothing, and the local str_combo_user leaves the field unchanged. With no
     * match the mediator has already shown a dialog and the list is kept; with a match the list is
     * replaced and all three views are cleared until a pattern is clicked.
     */
    protected void jButtonFind_actionPerformed(ActionEvent e)
    {
        if (!jTextFind.getText().equals(""))
        {
            String str_combo_user = (String) jComboBox.getSelectedItem();
            String entity_name = jTextFind.getText();
            Vector found_patterns = new Vector();
            if (mediator_pattern.findEntityInPatterns(entity_name, str_combo_user, found_patterns))
            {
                vector_patterns.clear();
                vector_patterns.addAll(found_patterns);
                jListPatterns.setListData(vector_patterns);
                jListPatterns.updateUI();
                actualitzeViews();
            }
        }
    }

    /**
     * Items are added in the mediator's order, so All comes first and is selected by default.
     */
    private void initializeComboBox()
    {
        Vector vector_users = new Vector(0);
        mediator_pattern.initializeUserList(vector_users);
        for (int i = 0; i < vector_users.size() ; i++)
        {
            jComboBox.addItem(vector_users.get(i));
        }
    }

    /**
     * Unlike the combo handler it leaves the field str_combo_user and the views untouched; it runs
     * only from jbInit.
     */
    private void initilizeListPatterns()
    {
        String str_combo_user = (String) jComboBox.getSelectedItem();
        vector_patterns.clear();
        mediator_pattern.getUserPatternsList(str_combo_user, vector_patterns);
        jListPatterns.setListData(vector_patterns);
        jListPatterns.updateUI();
    }

    /**
     * Emptying top also makes the next click on the still-selected pattern reload it, because the
     * list handler reloads whenever top has no children.
     */
    private void actualitzeViews()
    {
        //Tree
        top.removeAllChildren();
        jTree1.updateUI();
        //Attributes
        jEditorPane1.setText("");
        jEditorPane1.updateUI();
        //Pattern
        jEditorPane1Pattern.setText("");
        jEditorPane1Pattern.updateUI();
    }

    /**
     * Each user change rebuilds the list from scratch and clears the views, so no tree or
     * attributes from the previous list stay shown.
     */
    private void jComboBox1_actionPerformed(ActionEvent e)
    {
        str_combo_user = (String) jComboBox.getSelectedItem();
        vector_patterns.clear();
        mediator_pattern.getUserPatternsList(str_combo_user, vector_patterns);
        jListPatterns.setListData(vector_patterns);
        jListPatterns.updateUI();
        actualitzeViews();
    }

    /**
     * Public refresh that keeps the list's selection: the selected node is saved, the list
     * refilled, and the node reselected and scrolled to. Reselection uses equals, so it succeeds
     * only if the refilled vector holds an equal entry. The views are cleared afterwards.
     */
    public void actualizeListPatternInserted()
    {
        PatternNode node_aux = (PatternNode) jListPatterns.getSelectedValue();
        str_combo_user = (String) jComboBox.getSelectedItem();
        vector_patterns.clear();
        mediator_pattern.getUserPatternsList(str_combo_user, vector_patterns);
        jListPatterns.setListData(vector_patterns);
        jListPatterns.updateUI();
        jListPatterns.setSelectedValue(node_aux, true);
        actualitzeViews();
    }

    /**
     * Runs for every selection change, including those made by recursiveExpandTree.
     * getLeadSelectionPath is null when the selection is cleared and JTree.isVisible returns false
     * for null, so that case is skipped, as is a path under a collapsed node. If the mediator
     * throws, str_text stays empty and the pane is blanked.
     */
    void jTree1_valueChanged(TreeSelectionEvent e)
    {
        String str_id = "";
        String str_text = "";
        //Armamos el aquest entity
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        TreePath pathnode = jTree1.getLeadSelectionPath();
        if (jTree1.isVisible(pathnode))
        {
            NodePatternEntity node_object = (NodePatternEntity) node.getUserObject( );
            //inicializamos atributos
            try
            {
                str_text = mediator_pattern.getHtmlEntityAttributes(current_pattern, node_object);
            }
            catch (Exception e1)
            {
            }
            jEditorPane1.setText(str_text);
            jEditorPane1.updateUI();
        }//end if isVisible
    }//end jTree1_valueChanged

    /**
     * Acts on the last selected tree node; PopupTrigger shows this menu only after selecting a
     * visible path.
     */
    ActionListener copyTree =	new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent( );
            NodePatternEntity entity_object = (NodePatternEntity) node.getUserObject( );
            mediator_pattern.copyEntityNode(current_pattern, entity_object);
        }
    };

    /**
     * Re-feeding the same vector makes the list show the name the mediator wrote into the node.
     */
    ActionListener editPattern = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            mediator_pattern.editUserPattern(current_pattern, str_combo_user);
            jListPatterns.setListData(vector_patterns);
            jListPatterns.updateUI();
        }
    };

    /**
     * The vector is re-fed and the views cleared even when the user answers No in the mediator's
     * confirmation.
     */
    ActionListener deletePattern = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            mediator_pattern.deleteUserPattern(current_pattern, vector_patterns);
            jListPatterns.setListData(vector_patterns);
            jListPatterns.updateUI();
            actualitzeViews();
        }
    };


    /**
     * Opens the Edit and Delete popup on a right-button release with no Shift, Ctrl or Alt; the
     * empty branches swallow those modified clicks. The items act on current_pattern, which only a
     * left click sets, so the pattern last left-clicked, not the row under the pointer, is the one
     * edited or deleted.
     */
    static class PopupPatterns extends MouseAdapter
    {
        final mideNex frame_qm_pattern;

        PopupPatterns(mideNex in_frame_qm_pattern){ frame_qm_pattern = in_frame_qm_pattern; }

        public void mouseReleased(MouseEvent ee)
        {
            if (ee.isShiftDown())
                ;
            else if (ee.isControlDown())
                ;
            else if (ee.isAltDown())
                ;
            else if (ee.isMetaDown())
            {
                String pattern_user = frame_qm_pattern.current_pattern.getUser();
                frame_qm_pattern.jMenuPatternEdit.setEnabled(pattern_user.equals(frame_qm_pattern.current_user));
                frame_qm_pattern.jMenuPatternDel.setEnabled(pattern_user.equals(frame_qm_pattern.current_user));
                frame_qm_pattern.jPopupPatternList.show(frame_qm_pattern.jListPatterns, ee.getX(), ee.getY());
            }
        }
    }
    /**
     * Same modifier rules for the tree. getPathForLocation returns null away from any row and
     * isVisible(null) is false, so the menu appears only over a visible row, which is selected
     * first.
     */
    static class PopupTrigger extends MouseAdapter
    {
        final mideNex frame_qm_pattern;

        PopupTrigger(mideNex in_frame_qm_pattern){   frame_qm_pattern = in_frame_qm_pattern;    }

        public void mouseReleased(MouseEvent ee)
        {
            if (ee.isShiftDown())
                ;
            else if (ee.isControlDown())
                ;
            else if (ee.isAltDown())
                ;
            else if (ee.isMetaDown())
            {
                frame_qm_pattern.jTree1.getRowForLocation(ee.getX(), ee.getY());
                TreePath pathnode = frame_qm_pattern.jTree1.getPathForLocation(ee.getX(), ee.getY());
                if (frame_qm_pattern.jTree1.isVisible(pathnode))
                {
                    frame_qm_pattern.jTree1.setSelectionPath(pathnode);
                    frame_qm_pattern.jPopupMenuCopy.show(frame_qm_pattern.jTree1, ee.getX(), ee.getY());
                }
            }
        }
    }
}
