package common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import xml.common.NameIdNode;

// This dialog shows a list of selectable elements (edition dialogs) and allows editing or creating new ones.
public class dialogGenericViewElements extends JDialog {

	controlGenericViewElements control_dialog;
	// COMPONENTS OF THE DIALOG
	protected JPanel contentPane = new JPanel();

	// Selection of the element
	protected JPanel paneElement = new JPanel();
	/**
	 * The caller's vector is kept as given. Add and Delete change it in place, so the caller sees
	 * the result after the modal dialog closes.
	 */
	protected Vector vector_elements = new Vector(0);
	protected JList jListElement = new JList();
	protected JScrollPane scrollPaneElement = new JScrollPane(jListElement);
	protected NameIdNode current_node = new NameIdNode();
	protected JEditorPane jEditorPane1 = new JEditorPane();
	protected JScrollPane evalView  = new JScrollPane(jEditorPane1);

	// ADD, EDIT, DELETE, FINISH buttons
	protected JButton jButtonAdd = new JButton();
	protected JButton jButtonEdit = new JButton();
	protected JButton jButtonDel = new JButton();
	protected JButton jButtonOK = new JButton();
	protected JButton jButtonCAN = new JButton();

	// IT IS CREATED TO SHOW ONLY THE RESULTS
	protected boolean readOnly;

	/** Creates new form Dialog. */
	public dialogGenericViewElements(String str_title, controlGenericViewElements current_control_dialog, JFrame frame_owner, Vector current_vector_elements, boolean isReadOnly) {
	super(frame_owner,true);
	control_dialog = current_control_dialog;
	vector_elements = current_vector_elements;
	readOnly = isReadOnly;

	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try{
		jbInit(str_title);
		// This runs after jbInit so that disableAdditionalFields overrides can reach the
		// components already built.
		if(readOnly){
		// Disable modifications
		disableModifications();
		}
		centrateWindow();
	}
	catch(Exception e){e.printStackTrace();}
	}


	// DISABLE FUNCTIONS IN THE CASE OF READ_ONLY MODE.
	private void disableModifications(){
	jButtonAdd.setEnabled(false);
	jButtonDel.setEnabled(false);
	jButtonEdit.setText("View...");
	disableAdditionalFields();
	}

	/**
	 * This is a hook for subclasses to disable their own extra fields in read-only mode. It does
	 * nothing here.
	 */
	protected void disableAdditionalFields(){
	}


	/*
	********* JBINIT FUNCTION  *********
	*/
	private void jbInit(String str_title) throws Exception{
	contentPane = (JPanel)this.getContentPane();
	contentPane.setLayout(null);
	this.setSize(new Dimension(400,305));
	this.setTitle(str_title);

	// SELECTION OF ELEMENTS
	paneElement.setBorder(BorderFactory.createEtchedBorder());
	paneElement.setBounds(new Rectangle(5, 5, 380, 240));
	paneElement.setLayout(null);

	jListElement.setBackground(Color.white);
	jListElement.setBorder(BorderFactory.createEtchedBorder());
	jListElement.setBounds(new Rectangle(10, 10, 250, 120));
	jListElement.setListData(vector_elements);
	MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		String str_aux;

		// Delete stays enabled for any non-empty selection, including several rows, unless the
		// dialog is read-only. Edit and the details view need exactly one row.
		jButtonDel.setEnabled(!readOnly);

		int index[] = jListElement.getSelectedIndices();
		if (index.length == 1){
			// Get the selection
			current_node = (NameIdNode) vector_elements.get(index[0]);
			// Show more details
			str_aux = control_dialog.getAttributes(current_node);
			jButtonEdit.setEnabled(!readOnly);
		}
		else {
			if(index.length == 0){
			jButtonDel.setEnabled(false);
			}
			str_aux = "";
			jButtonEdit.setEnabled(false);
		}
		jEditorPane1.setText(str_aux);
		// Forces the editor to repaint after its HTML text changes.
		jEditorPane1.updateUI();
		}
	};

	// ADD MOUSE LISTENER
	jListElement.addMouseListener(mouseListener);

	scrollPaneElement.setBounds(new Rectangle(10, 10, 270, 130));
	scrollPaneElement.getViewport().add(jListElement, null);
	scrollPaneElement.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	paneElement.add(scrollPaneElement, null);

	// DESCRIPTION
	jEditorPane1.setBackground(globalValues.COLOR);
	jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
	jEditorPane1.setFont(new Font("Arial", 0, 10));
	jEditorPane1.setBounds(new Rectangle(10, 150, 360, 80));
	jEditorPane1.setEditable(false);
	// The text from getAttributes is rendered as HTML.
	jEditorPane1.setContentType("text/html");
	evalView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
	evalView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	evalView.setBounds(new Rectangle(10, 150, 360, 80));
	paneElement.add(evalView, null);

	// NEW BUTTON
	jButtonAdd.setText("Add...");
	jButtonAdd.setBorderPainted(true);
	jButtonAdd.setBounds(new Rectangle(290, 10, 80, 20));
	jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonNew_actionPerformed(e);
		}
	});

	// EDIT BUTTON
	jButtonEdit.setText("Edit...");
	jButtonEdit.setEnabled(false);
	jButtonEdit.setBorderPainted(true);
	jButtonEdit.setBounds(new Rectangle(290, 40, 80, 20));
	jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonEdit_actionPerformed(e);
		}
	});

	// DELETE BUTTON
	jButtonDel.setText("Delete");
	jButtonDel.setEnabled(false);
	jButtonDel.setBorderPainted(true);
	jButtonDel.setBounds(new Rectangle(290, 120, 80, 20));
	jButtonDel.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonDel_actionPerformed(e);
		}
	});

	paneElement.add(jButtonAdd, null);
	paneElement.add(jButtonEdit, null);
	paneElement.add(jButtonDel, null);

	// FINISH BUTTON
	jButtonOK.setText("Finish");
	jButtonOK.setBorderPainted(true);
	jButtonOK.setBounds(new Rectangle(160, 250, 80, 25));
	jButtonOK.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonOK_actionPerformed(e);
		}
	});

	// ADD COMPONENTS
	contentPane.add(paneElement, null);
	contentPane.add(jButtonOK, null);
	contentPane.add(jButtonCAN, null);
	}

	// ADD A NEW ELEMENT
	protected void jButtonNew_actionPerformed(ActionEvent e) {

	// Execute the corresponding dialog of add a new element.
	String str_aux;
	int old_size;

	// A new element is detected only when the vector grows, and it is assumed to be appended at
	// the end.
	old_size = vector_elements.size();

	// Add a new element
	control_dialog.createNewElement(this, vector_elements);


	// Update list of elements
	jListElement.setListData(vector_elements);

	// Repaint the list
	jListElement.repaint();

	// If nothing was added, setListData has already cleared the selection, so the details and
	// buttons are reset to match.
	if(old_size < vector_elements.size()) {
		// Change selected element
		jListElement.setSelectedIndex(vector_elements.size()-1);
		jListElement.ensureIndexIsVisible(vector_elements.size() - 1);

		// Show attributes of the element just added, now the current node
		current_node = (NameIdNode) vector_elements.lastElement();
		str_aux = control_dialog.getAttributes(current_node);
		jEditorPane1.setText(str_aux);
		jEditorPane1.updateUI();

		// Enable edit & delete buttons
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


	// EDIT AN ELEMENT
	protected void jButtonEdit_actionPerformed(ActionEvent e) {
	String str_aux;
	// Edit is only enabled after exactly one row has been selected, so i is expected to be a valid
	// index. A value of -1 would make get throw.
	int i = jListElement.getSelectedIndex();

	// Get the current element
	current_node = (NameIdNode) vector_elements.get(i);

	// Execute the corresponding dialog for this type of element.
	control_dialog.editCurrentElement(this, current_node);

	// Update list of elements
	jListElement.setListData(vector_elements);

	// Repaint the list
	jListElement.repaint();

	// Change selected element
	jListElement.setSelectedIndex(i);
	jListElement.ensureIndexIsVisible(i);

	// Refresh the attributes of the node
	str_aux = control_dialog.getAttributes(current_node);
	jEditorPane1.setText(str_aux);
	jEditorPane1.updateUI();

	// Enable edit & delete buttons
	jButtonEdit.setEnabled(!readOnly);
	jButtonDel.setEnabled(!readOnly);
	}

	// DELETE AN ELEMENT
	protected void jButtonDel_actionPerformed(ActionEvent e) {
	// Execute the corresponding delete function. Update index & vector_elements.
	int index;

	// Going from the end keeps the remaining selected indices valid while removing. An element
	// leaves the list only when the control reports that removal succeeded; the others stay.
	for(index = vector_elements.size()-1; index >= 0; index--){
		if(jListElement.isSelectedIndex(index)){
		// Get selected element id
		String element_id = ((NameIdNode) vector_elements.get(index)).getId();

		if(control_dialog.removeSelectedElement(element_id)){
			// Depending on the type of element it will be necessary to refresh something.
			// Remove the element
			vector_elements.remove(index);
		}
		}
	}

	// Update vector of things
	jListElement.setListData(vector_elements);

	// Show no attributes.
	jEditorPane1.setText("");
	// After deleting, no row is selected, so the details are cleared and Edit and Delete are
	// disabled.
	jEditorPane1.updateUI();

	// Disable edit & delete buttons
	jButtonEdit.setEnabled(false);
	jButtonDel.setEnabled(false);
	}


	// OK
	protected void jButtonOK_actionPerformed(ActionEvent e) {

	// Method for all dialogs in this program
	this.dispose();
	}

	//CANCEL
	protected void jButtonCANCEL_actionPerformed(ActionEvent e) {

	// Method for all dialogs in this program
	this.dispose();
	}

	protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	// Closing the window disposes the dialog, the same as Finish.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		this.dispose();
	}
	}

	/**
	 * Same centring as the form dialog. For example, a 400x305 dialog on a 1024x768 screen is
	 * placed at (312, 231).
	 */
	protected void centrateWindow(){
	// To centralize window.
	Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension  frameSize = this.getSize();
	if(frameSize.height > screenSize.height){
		frameSize.height = screenSize.height;
	}
	if(frameSize.width > screenSize.width){
		frameSize.width = screenSize.width;
	}
	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}


}
