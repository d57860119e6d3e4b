/*
 * Shows a modal dialog for choosing one entity from a tree that controlEntityChoose fills, with
 * the selected node's attributes shown as HTML and its name copied into a text field. The
 * constructor builds the layout in jbInit, then centrateWindow makes the dialog visible; because
 * the dialog is modal, the constructor does not return until the dialog is disposed. Selecting a
 * tree node updates current_node, and Find asks the control for a path and selects it, which goes
 * through the same selection handler. OK asks the control whether the node may be chosen before it
 * sets selected_OK, and callers read isItemSelected and the two getters once the constructor has
 * returned.
 */
package belrono;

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

/**
 * This class is the dialog used to select an Entity, from the existing Entities 
 * defined in a Project.
 */
 
 
public class dialogEntityChoose extends JDialog {

	//Presentation-Control association object	
	controlEntityChoose control;
	
   //Current object node 
	NameIdNode current_node=null;
	
   //Swing object declarations
	JPanel contentPane  = new JPanel();
	/**
	 * Groups the search field, the tree, the details pane and the chosen-name row inside one
	 * etched border, each placed with absolute bounds.
	 */
	JPanel paneGroup = new JPanel();
	
	/**
	 * Resource paths that jbInit resolves against the mainframe.mainFrame class to get the tree's
	 * folder and leaf icons.
	 */
	String str_img_opened_folder = "images/openFolder.gif";
	String str_img_closed_folder = "images/closeFolder.gif";
	String str_img_leave_folder = "images/leaveFolder.gif";
	
	JTextField jTextFieldFind = new JTextField(255);
	JButton jButtonFIND = new JButton();

	/**
	 * Hidden root of the tree: control.initializeEntityNodes fills it with child nodes, and Find
	 * searches from it.
	 */
	DefaultMutableTreeNode top = new DefaultMutableTreeNode();
	JTree jTree1 = new JTree(top);
	JScrollPane treeView = new JScrollPane(jTree1);
	DefaultTreeCellRenderer treeRenderer = new DefaultTreeCellRenderer();
		
	JEditorPane jEditorPane1 = new JEditorPane();
	JScrollPane itemView = new JScrollPane(jEditorPane1);
	/**
	 * jTextFieldChoosed is editable, so OK checks its text and current_node separately.
	 */
	JLabel jLabelChoosed = new JLabel();
	JTextField jTextFieldChoosed = new JTextField(255);		

	JButton jButtonNew = new JButton();
	JButton jButtonEdit = new JButton();  
	
	/**
	 * Becomes true only when OK passes both checks; cancelling or closing the window leaves it
	 * false.
	 */
	boolean selected_OK = false;
	JButton jButtonOK = new JButton();
	JButton jButtonCAN = new JButton();    


   //-----Constructor-----
  public dialogEntityChoose(String dialog_title,controlEntityChoose current_control,JDialog dialog) {
    //---JDialog section---
    super(dialog, true);
	 // The control must be set before jbInit runs, because jbInit calls
	 // control.initializeEntityNodes.
	 control=current_control;
    // Lets processWindowEvent receive window events without a registered listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit(dialog_title);
	   //Set the position of the Dialog
		centrateWindow();
    }
	 catch(Exception e) {
      // If jbInit throws, centrateWindow is skipped, so the dialog is never shown and the
      // constructor returns at once.
      e.printStackTrace();
    }
  }

	//Same as above, for a JFrame owner.
	public dialogEntityChoose(String dialog_title,controlEntityChoose current_control,JFrame frame) {
		
		//---JFrame section---
		super(frame, true);		
		control=current_control;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit(dialog_title);
			//Set the position of the Dialog
			centrateWindow();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

   //---Inicialize all the presentation components---
   private void jbInit(String dialog_title) throws Exception  {
		contentPane = (JPanel) this.getContentPane();
		// With a null layout, every component keeps exactly the size and position it gets from
		// setBounds.
		contentPane.setLayout(null);
		// centrateWindow centres the dialog using this 450x290 size.
		this.setSize(new Dimension(450,290));
		this.setTitle(dialog_title);
		
		paneGroup.setLayout(null);
		paneGroup.setBounds(new Rectangle(5,5,430,220));
		paneGroup.setBorder(BorderFactory.createEtchedBorder());

		jTextFieldFind.setBounds(new Rectangle(10,10,150,20));
		jTextFieldFind.setEditable(true);
		
		jButtonFIND.setText(stringRelations.button_find);
		jButtonFIND.setBorderPainted(true);
		jButtonFIND.setBounds(new Rectangle(165,10,75,20));
		jButtonFIND.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				jButtonFIND_actionPerformed(e); 
			} 
		});

		//Folder icons are loaded relative to the main frame class
		treeRenderer.setOpenIcon(new ImageIcon(mainframe.mainFrame.class.getResource(str_img_opened_folder)));
		treeRenderer.setClosedIcon(new ImageIcon(mainframe.mainFrame.class.getResource(str_img_closed_folder)));
		treeRenderer.setLeafIcon(new ImageIcon(mainframe.mainFrame.class.getResource(str_img_leave_folder)));
		
		jTree1.setBackground(Color.white);
		jTree1.setBorder(BorderFactory.createEtchedBorder());
		jTree1.setBounds(new Rectangle(10,40,240,130));
		jTree1.setCellRenderer(treeRenderer);
		jTree1.setEditable(false);
		jTree1.setRootVisible(false);
		// Single selection means getLastSelectedPathComponent refers to exactly one node in
		// jTree1_valueChanged.
		jTree1.getSelectionModel().setSelectionMode(
				 TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTree1.setShowsRootHandles(true);
		jTree1.addTreeSelectionListener(new TreeSelectionListener() { 
			public void valueChanged(TreeSelectionEvent e) { 
				jTree1_valueChanged(e); 
			} 
		}); 
                  
		// The control adds nodes directly under top; updateUI redraws the tree from them, and
		// expanding the root path shows the first level, since the root itself is hidden.
		control.initializeEntityNodes(top);
		jTree1.updateUI();
		jTree1.expandPath(new TreePath(top));
		
		treeView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		treeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeView.setBounds(new Rectangle(10,40,230,130));
		treeView.setFont(new Font("Arial",Font.PLAIN,10));

		jEditorPane1.setBackground(globalValues.COLOR);
		jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
		jEditorPane1.setFont(new Font("Arial",Font.PLAIN,10));
		jEditorPane1.setBounds(new Rectangle(250,10,170,160));
		jEditorPane1.setEditable(false);
		// HTML content type makes the text from control.getAttributes render as formatted HTML.
		jEditorPane1.setContentType("text/html");
		
		itemView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		itemView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		itemView.setBounds(new Rectangle(250,10,170,160));
		
		jLabelChoosed.setText("Element choosed:");
		jLabelChoosed.setBounds(new Rectangle(10,185,100,20));
		
		jTextFieldChoosed.setBounds(new Rectangle(110,185,310,20));
		jTextFieldChoosed.setEditable(true);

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
		
		// Everything except the four buttons goes into paneGroup, and the buttons sit in the
		// content pane below it.
		paneGroup.add(jTextFieldFind, null);
		paneGroup.add(jButtonFIND, null);	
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

	void jTree1_valueChanged(TreeSelectionEvent e) {
		String str_text="";
		// The cast requires every node in the tree to be a DefaultMutableTreeNode whose user
		// object is a NameIdNode, as set up by the control.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                           jTree1.getLastSelectedPathComponent();
		
		TreePath pathnode = jTree1.getLeadSelectionPath();
		//pathnode is null when the selection was cleared
		if(jTree1.isVisible(pathnode)) {
			// JTree.isVisible returns false for a null path, so a cleared selection leaves
			// current_node, the details pane and the name field unchanged.
			current_node=(NameIdNode)node.getUserObject();			
			try{
				// If getAttributes throws, str_text stays empty, so the details pane is cleared
				// instead of keeping the previous node's text.
				str_text=control.getAttributes(current_node);
			}
			catch(Exception ex){ }
			jEditorPane1.setText(str_text);
			jEditorPane1.updateUI();
			// The field shows the node's name, but the getters always read current_node, so edits
			// to the field never change the returned name or id.
			jTextFieldChoosed.setText(current_node.getName());
		}
	} 

	public boolean isItemSelected() {
		return selected_OK;
	}
	
	/**
	 * Reads current_node, which is still null if nothing was selected, so call this only after
	 * isItemSelected returns true; the same holds for getItemSelectedId.
	 */
	public String getItemSelectedName() {
		return current_node.getName();
	}

	public String getItemSelectedId() {
		return current_node.getId();
	}
	
	/*-----Here starts the action events on each component-----*/
	protected void jButtonFIND_actionPerformed(ActionEvent e) {
		
		String current_entity = jTextFieldFind.getText();
		
		// An empty search text does nothing.
		if (!current_entity.equals("")) {
		
			TreePath pathnode = control.findEntityInTree(top,current_entity);
			
			if (pathnode != null) {
				// Selecting the path fires jTree1_valueChanged, which updates current_node, the
				// details pane and the name field just as a mouse click does.
				jTree1.setSelectionPath(pathnode);
				jTree1.scrollPathToVisible(pathnode);
			} else {
			
				// Builds, for example, "Entity 'Stock' not found" from the prefix, the typed text
				// and the suffix.
				String str_entity_not_found = new StringBuffer(stringRelations.msn_entity).append(current_entity).append(stringRelations.msn_not_found).toString();
			
				JOptionPane.showConfirmDialog(null, 
								str_entity_not_found,
								stringRelations.info_search_entity,
								JOptionPane.DEFAULT_OPTION, 
								JOptionPane.INFORMATION_MESSAGE);
			}
		}

	}			

	protected void jButtonOK_actionPerformed(ActionEvent e) {
		// OK needs both a non-empty name field and a selected node; clearing the field blocks OK
		// even when a node is selected.
		if (jTextFieldChoosed.getText().equals("") || current_node == null) {
			JOptionPane.showConfirmDialog(null, 
							"You should select an element or cancel the operation",
							"WARNING", 
							JOptionPane.DEFAULT_OPTION, 
							JOptionPane.ERROR_MESSAGE);
		} else if (!control.isItemSelectionPossible(current_node.getId())) {
			// The control can reject the chosen id, and the dialog then stays open with the
			// reflexive-relationship message.
			JOptionPane.showConfirmDialog(null, 
					        			   stringRelations.str_error_reflective,
						        	      "ERROR",
							             JOptionPane.DEFAULT_OPTION,
							             JOptionPane.ERROR_MESSAGE);
		} else {
			selected_OK=true;
			// selected_OK is set before dispose so the caller, which resumes once the modal dialog
			// closes, sees the result.
			dispose();
		}
	}

	protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
		dispose();
	}		

  //Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass handles the event first, then a close request disposes the dialog without
		// setting selected_OK.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}

	//Centrate the window that calls the constructor
	protected void centrateWindow () {
    //Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
    
		// Clamping to the screen keeps the computed position from being negative; for a 1024x768
		// screen the 450x290 dialog is placed at (287,239).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
    }
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
    }
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		// Showing the modal dialog blocks here until dispose, so the setup code must run before
		// this call.
		this.setVisible(true);
  }

}
