/*
 * Builds a modal dialog in which the user picks one requirement pattern from a tree that the
 * control object fills, and shows the picked node's attributes as HTML beside the tree. Selecting
 * a tree node stores its NameIdNode in current_node and copies the node's name into the text
 * field. OK asks the control whether that id may be chosen and sets selected_OK before disposing.
 * Both constructors end in centrateWindow, which shows the dialog; because the dialog is modal,
 * the constructor returns only after it is disposed. After that, the caller reads isItemSelected,
 * getItemSelectedName and getItemSelectedId.
 */
package norvefen;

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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import xml.common.NameIdNode;

public class dialogReqPatternChoose extends JDialog {

    controlReqPatternChoose control;

    /**
     * Holds the user object of the last visible tree selection. It stays null until the user
     * selects a node, and the OK handler refuses to close with success while it is null.
     */
    NameIdNode current_node = null;     //current node selected.

    JPanel contentPane = new JPanel();
    JPanel paneGroup = new JPanel();


    /*
      Module sets
     */
    //String images
    String str_img_opened_folder = "images/openFolder.gif";
    String str_img_closed_folder = "images/closeFolder.gif";
    String str_img_leave_folder = "images/leaveFolder.gif";

    //Module trees data and parameters
    DefaultMutableTreeNode top = new DefaultMutableTreeNode(); //The Root
    /**
     * The root stays hidden (setRootVisible(false)), so only the nodes that the control adds under
     * top are shown, each with a root handle.
     */
    JTree jTree1 = new JTree(top);  //The Tree
    JScrollPane treeView = new JScrollPane(jTree1);  //The Tree Scroll
    DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer(); //The Tree Renderer of the items.

    //Editor to show the node attributes.
    JEditorPane jEditorPane1 = new JEditorPane();
    JScrollPane itemView = new JScrollPane(jEditorPane1);

    //Name of the node choosed
    JLabel jLabelChoosed = new JLabel();
    /**
     * The user can edit this field, but OK only checks that it is non-empty; the returned name and
     * id come from current_node, not from this text.
     */
    JTextField jTextFieldChoosed = new JTextField(255);

    //New & Edit buttons
    JButton jButtonNew = new JButton();
    JButton jButtonEdit = new JButton();

    //Flag indicating if a value has been selected.
    boolean selected_OK = false;

    //OK & Cancel buttons
    JButton jButtonOK = new JButton();
    JButton jButtonCAN = new JButton();

    //Class used to load the images, resolved once on first use.
    static java.lang.Class mainFrameClass;

    /**
     * Takes a dialog as owner and is modal (true). enableEvents lets processWindowEvent see the
     * close request. Any exception from building or showing the dialog is printed and swallowed,
     * so the constructor always returns.
     */
    public dialogReqPatternChoose(String dialog_title, controlReqPatternChoose current_control, JDialog dialog) {
        super(dialog, true);
        control = current_control;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit(dialog_title);
            centrateWindow();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the dialog-owner constructor, but the owner is a frame.
     */
    public dialogReqPatternChoose(String dialog_title, controlReqPatternChoose current_control, JFrame frame) {
        super(frame, true);
        control = current_control;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit(dialog_title);
            centrateWindow();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit(String dialog_title) throws Exception {
        // The content pane uses a null layout, so every component appears only where its setBounds
        // call places it.
        contentPane = (JPanel) this.getContentPane();
        contentPane.setLayout(null);
        this.setSize(new Dimension(450, 290));
        this.setTitle(dialog_title);

        /*
        Panel to group the tree node view and others
         */
        paneGroup.setLayout(null);
        paneGroup.setBounds(new Rectangle(5, 5, 430, 220));
        paneGroup.setBorder(BorderFactory.createEtchedBorder());

        //Tree node.
        treeRenderer.setOpenIcon(new ImageIcon(((mainFrameClass == null) ? (mainFrameClass =
                lookupClass("mainframe.mainFrame")) : mainFrameClass).getResource(str_img_opened_folder)));
        // Each icon path is resolved as a resource relative to mainframe.mainFrame. The first of
        // these three calls loads that class through lookupClass and caches it in the static
        // mainFrameClass; the later calls reuse it.
        treeRenderer.setClosedIcon(new ImageIcon(((mainFrameClass == null) ? (mainFrameClass =
                lookupClass("mainframe.mainFrame")) : mainFrameClass).getResource(str_img_closed_folder)));
        treeRenderer.setLeafIcon(new ImageIcon(((mainFrameClass == null) ? (mainFrameClass =
                lookupClass("mainframe.mainFrame")) : mainFrameClass).getResource(str_img_leave_folder)));

        jTree1.setBackground(Color.white);
        jTree1.setBorder(BorderFactory.createEtchedBorder());
        jTree1.setBounds(new Rectangle(10, 10, 240, 160));
        jTree1.setCellRenderer(treeRenderer);
        jTree1.setEditable(false);
        jTree1.setRootVisible(false);
        // Single selection means getLastSelectedPathComponent in the listener always refers to
        // exactly one node.
        jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTree1.setShowsRootHandles(true);
        jTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                jTree1_valueChanged(e);
            }
        });
        // The control adds the pattern nodes under top. This must run before updateUI and
        // expandPath, or the tree would be drawn and expanded before it has any children.
        control.initializeReqPatternNodes(top);
        jTree1.updateUI();
        // Expanding the hidden root makes its first level of children visible as soon as the
        // dialog opens.
        jTree1.expandPath(new TreePath(top));

        treeView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        treeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        treeView.setBounds(new Rectangle(10, 10, 230, 160));
        treeView.setFont(new java.awt.Font("Arial", 0, 10));

        //Attributes of the tree item.
        jEditorPane1.setBackground(globalValues.COLOR);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setFont(new java.awt.Font("Arial", 0, 10));
        jEditorPane1.setBounds(new Rectangle(250, 10, 170, 160));
        jEditorPane1.setEditable(false);
        // HTML content type, so the attribute text returned by control.getAttributes is rendered
        // as markup.
        jEditorPane1.setContentType("text/html");

        itemView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        itemView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        itemView.setBounds(new Rectangle(250, 10, 170, 160));

        //add the new elements
        jLabelChoosed.setText("Element choosed:");
        jLabelChoosed.setBounds(new Rectangle(10, 185, 100, 20));
        jTextFieldChoosed.setBounds(new Rectangle(110, 185, 310, 20));
        jTextFieldChoosed.setEditable(true);
        //Buttons
        jButtonOK.setText("OK");
        jButtonOK.setBorderPainted(true);
        jButtonOK.setBounds(new Rectangle(270, 235, 80, 20));
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOK_actionPerformed(e);
            }
        });

        jButtonCAN.setText("Cancel");
        jButtonCAN.setBorderPainted(true);
        jButtonCAN.setBounds(new Rectangle(355, 235, 80, 20));
        jButtonCAN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCANCEL_actionPerformed(e);
            }
        });

        // The tree and the editor are added through their scroll panes, not directly.
        paneGroup.add(treeView, null);
        paneGroup.add(itemView, null);
        paneGroup.add(jLabelChoosed, null);
        paneGroup.add(jTextFieldChoosed, null);
        contentPane.add(paneGroup, null);
        contentPane.add(jButtonNew, null);
        contentPane.add(jButtonEdit, null);
        contentPane.add(jButtonOK, null);
        contentPane.add(jButtonCAN, null);
    }

    /**
     * Event associated with the selection of a node of the tree.
     * It shows the attributes of the node on the right part.
     * @param e TreeSelectionEvent
     */
    void jTree1_valueChanged(TreeSelectionEvent e) {
        String str_text = "";
        DefaultMutableTreeNode node;
        TreePath pathnode;

        // Reads both the selected node and the lead path; the path is used only to decide whether
        // the editor and the field should be updated.
        node = (DefaultMutableTreeNode) jTree1.getLastSelectedPathComponent();
        pathnode = jTree1.getLeadSelectionPath();

        // Only a visible selection path updates current_node, the editor and the field; otherwise
        // the earlier values stay as they were.
        if (jTree1.isVisible(pathnode)) {
            // The cast requires every node that the control placed in the tree to carry a
            // NameIdNode as its user object.
            current_node = (NameIdNode) node.getUserObject();
            try {
                // An exception from getAttributes is swallowed, and str_text stays "", so the
                // editor is cleared while the name field is still updated.
                str_text = control.getAttributes(current_node);
            }
            catch(Exception ex) {
            }

            jEditorPane1.setText(str_text);
            jEditorPane1.updateUI();

            jTextFieldChoosed.setText(current_node.getName());
        }

    }

    /**
     * True only after the OK handler has passed both of its checks; cancel and window close leave
     * it false.
     */
    public boolean isItemSelected() {
        return selected_OK;
    }

    /**
     * Reads current_node directly. It is meaningful after isItemSelected returns true, because OK
     * succeeds only with a non-null current_node.
     */
    public String getItemSelectedName() {
        return current_node.getName();

    }

    public String getItemSelectedId() {
        return current_node.getId();

    }

    protected void jButtonOK_actionPerformed(ActionEvent e) {
        // Either an empty text field or no selection shows an error, and the dialog stays open.
        if (jTextFieldChoosed.getText().equals("") || current_node == null) {
            JOptionPane.showConfirmDialog(null,"You should select an element or cancel the operation", "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        else {
            //verify that the value choosed is not in conflict with the parents.
            if (!control.isItemSelectionPossible(current_node.getId())) {
                // The control rejects ids that would create a cycle in the pattern composition.
                // The dialog stays open so that another node can be chosen.
                JOptionPane.showConfirmDialog(null, "This Requirement Pattern can not be choosed because generates cicles in the Requirement Pattern composition", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
            else {
                // The flag is set before dispose, so it is already true when the blocked caller
                // resumes.
                selected_OK = true;
                this.dispose();
            }
        }
    }

    protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
        // Disposing without touching selected_OK reports no selection to the caller.
        this.dispose();
    }

    /** Overridden so the dialog is disposed when the window is closed */
    protected void processWindowEvent(WindowEvent e) {
        // The superclass handles the event first; on WINDOW_CLOSING the dialog is then disposed
        // with selected_OK still false.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            this.dispose();
        }

    }

    /**
     * Method to centrate the form in the computer desktop
     */
    protected void centrateWindow() {
        //Centrate the window in the screen.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The size is the 450x290 set in jbInit, clamped to the screen. For example, on a
        // 1280x1024 screen the location becomes ((1280-450)/2, (1024-290)/2) = (415, 367).
        Dimension frameSize = this.getSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        this.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        // For this modal dialog, setVisible(true) blocks until dispose, which is why the
        // constructors return only after the user finishes.
        this.setVisible(true);
    }

    /** Loads a class by name, failing with NoClassDefFoundError if it is missing */
    static java.lang.Class lookupClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException classNotFoundException) {
            // Turns the checked ClassNotFoundException into an unchecked error, which lets the
            // inline expressions in jbInit use this method without a try block.
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

}
