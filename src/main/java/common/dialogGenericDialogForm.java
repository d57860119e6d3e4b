/*
 * Shows a modal two-tab dialog for editing one named element. The "Documentation" tab holds the
 * name and explanation, and the "Information" tab holds a sources list and comments. The
 * controller passed to the constructor supplies new sources and checks whether a name is already
 * taken. initializeCommonFields loads the values before the dialog is shown. After it closes,
 * callers read getDialogOK and the getters; the flag is true only if OK passed its checks.
 */
package common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// To show the form that represents the data of one attribute or rule.
public class dialogGenericDialogForm extends JDialog {

	/**
	 * The Add and OK handlers call this without a null check, so it must be set whenever those
	 * buttons can be pressed.
	 */
	public controlGenericDialogForm control_dialog;

	// COMPONENTS OF THE DIALOG
	protected JPanel contentPane = new JPanel();
	protected JTabbedPane jTabbedPane1 = new JTabbedPane();

	// Tabs of the form
	protected JPanel paneForm = new JPanel();
	protected JPanel paneDocu= new JPanel();
	protected JPanel paneAtt = new JPanel();

	// Two of the panels are shown inside other panel.
	protected FlowLayout	flowLayout1_panel1 = new FlowLayout();
	protected FlowLayout	flowLayout1_panel2 = new FlowLayout();
	protected FlowLayout	flowLayout1_panel3 = new FlowLayout();
	/**
	 * These initial panels are replaced in jbInit. Only the new panel1 and panel3 become tabs.
	 */
	protected JPanel		panel1	= new JPanel(flowLayout1_panel1);
	protected JPanel		panel2	= new JPanel(flowLayout1_panel2);
	protected JPanel		panel3	= new JPanel();   // See jbInit() function about this.

	// COMPONENTS OF THE PANEL 1: 'Attribute or rule data'
	// Name of the attribute or rule
	protected JLabel jLabelName = new JLabel();
	/**
	 * The 255 here is a column-width hint, not a length limit; the 255-character limit is checked
	 * in jButtonOK_actionPerformed.
	 */
	protected JTextField jTextFieldName = new JTextField(255);

	// Explanation (free description) of the attribute or rule
	protected JLabel jLabelExplanation = new JLabel();
	protected JTextArea jTextAreaExplanation = new JTextArea();
	protected JScrollPane scrollPaneExplanation = new JScrollPane();

 	// Attribute : Data type. Column for relational file
	protected int table_index = -1;

	// PANEL 3: 'Sources'
	protected JLabel jLabelSources = new JLabel();

	// Sources of the data
	protected Vector vector_index = new Vector(0);
	/**
	 * List row i shows element i of this vector, because setListData is called again after every
	 * change to it.
	 */
	protected Vector vector_sources = new Vector(0);
	protected JList jListSources = new JList();
	protected JScrollPane scrollPaneSources = new JScrollPane(jListSources);
	protected JButton jButtonAdd = new JButton();
	protected JButton jButtonRemove = new JButton();

	// Comments about the sources
	protected JLabel jLabelComments = new JLabel();
	protected JTextArea jTextAreaComments = new JTextArea();
	protected JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);


	// Dialog output
	protected boolean bool_dialogOK = false;

	// OK & CANCEL JBuTTONS
	protected JButton jButtonOK = new JButton();
	protected JButton jButtonCANCEL = new JButton();



	/** Creates new form Dialog. */
	public dialogGenericDialogForm(String str_title, JDialog owner, controlGenericDialogForm current_control_dialog) {
	// The dialog is modal, so showing it blocks the caller until dispose is called.
	super(owner,true);
	control_dialog = current_control_dialog;

	// Without this mask, processWindowEvent would not receive the closing event it handles below.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	// If building the components fails, the stack trace is printed and the dialog is still
	// constructed.
	try{
		jbInit(str_title);

		// This must run after jbInit, because it centres using the size that jbInit sets.
		centrateWindow();
	}
	catch(Exception e){e.printStackTrace();}


	}

	/** Creates new form Dialog. */
	public dialogGenericDialogForm(String str_title, JFrame owner, controlGenericDialogForm current_control_dialog) {
	super(owner,true);
	control_dialog = current_control_dialog;

	enableEvents(AWTEvent.WINDOW_EVENT_MASK);

	try{
		jbInit(str_title);

		centrateWindow();
	}
	catch(Exception e){e.printStackTrace();}
	}



	private void jbInit(String str_title) throws Exception{
	contentPane = (JPanel)this.getContentPane();
	// With a null layout, every component is placed only by its setBounds call, and resizing the
	// dialog does not rearrange them.
	contentPane.setLayout(null);
	this.setSize(new Dimension(400,360));
	this.setTitle(str_title);

	// The tabs end at y=295 inside the 400x360 dialog, which leaves room for the OK and Cancel
	// buttons at y=305.
	jTabbedPane1.setBounds(new Rectangle(5, 5, 385, 290));

	// Form data tab
	panel1 = new JPanel(flowLayout1_panel1);
	panel2 = new JPanel(flowLayout1_panel2);
	panel3 = new JPanel(flowLayout1_panel3);

	// The null layout replaces the FlowLayout given in the constructor, so paneForm keeps its
	// fixed bounds.
	panel1.setLayout(null);
	panel1.add(paneForm, null);
	panel1.setBorder(BorderFactory.createEmptyBorder());

	paneForm.setLayout(null);
	paneForm.setBounds(new Rectangle(0, 0, 380, 210));

	jLabelName.setText("Name* :");
	jLabelName.setBounds(new Rectangle(10, 20, 40, 20));
	jTextFieldName.setBounds(new Rectangle(50, 20, 320, 20));
	paneForm.add(jLabelName, null);
	paneForm.add(jTextFieldName, null);

	jLabelExplanation.setText("Explanation :");
	jLabelExplanation.setBounds(new Rectangle(10, 50, 100, 20));
	jTextAreaExplanation.setLineWrap(true);
	jTextAreaExplanation.setWrapStyleWord(true);
	jTextAreaExplanation.setBounds(new Rectangle(20, 75, 330, 80));
	scrollPaneExplanation.setBounds(new Rectangle(20, 75, 350, 80));
	scrollPaneExplanation.getViewport().add(jTextAreaExplanation, null);
	scrollPaneExplanation.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	paneForm.add(jLabelExplanation, null);
	paneForm.add(scrollPaneExplanation, null);

	// SOURCES TAB
	panel3.setLayout(null);
	panel3.add(paneDocu, null);
	panel3.setBorder(BorderFactory.createEmptyBorder());

	paneDocu.setLayout(null);
	paneDocu.setBounds(new Rectangle(0, 10, 380, 210));
	paneDocu.setBorder(BorderFactory.createEmptyBorder());

	jLabelSources.setText("Sources:");
	jLabelSources.setBounds(new Rectangle(10, 10, 100, 20));

	jListSources.setBackground(Color.white);
	jListSources.setBorder(BorderFactory.createEtchedBorder());
	jListSources.setBounds(new Rectangle(20, 35, 260, 70));
	// A click that leaves row 0 among the selected rows clears the whole selection, so Remove then
	// removes nothing.
	MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		if(jListSources.isSelectedIndex(0)){
			// To select the first index is the same as to clear the list.
			jListSources.clearSelection();
		}
		}
	};
	jListSources.addMouseListener(mouseListener);

	scrollPaneSources.setBounds(new Rectangle(20, 35, 260, 70));
	// The list is already the view from the scroll pane constructor; this sets the same view
	// again.
	scrollPaneSources.getViewport().add(jListSources, null);
	scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

	jButtonAdd.setText("Add...");
	jButtonAdd.setBorderPainted(true);
	jButtonAdd.setBounds(new Rectangle(290, 40, 80, 20));
	jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonAdd_actionPerformed(e);
		}
	});

	jButtonRemove.setText("Remove");
	jButtonRemove.setBorderPainted(true);
	jButtonRemove.setBounds(new Rectangle(290, 70, 80, 20));
	jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonRemove_actionPerformed(e);
		}
	});

	paneDocu.add(jLabelSources, null);
	paneDocu.add(scrollPaneSources, null);
	paneDocu.add(jButtonAdd, null);
	paneDocu.add(jButtonRemove, null);

	jLabelComments.setText("Personal Comments (only used for traceability):");
	jLabelComments.setBounds(new Rectangle(10, 110, 300, 20));

	jTextAreaComments.setLineWrap(true);
	jTextAreaComments.setWrapStyleWord(true);
	jTextAreaComments.setBounds(new Rectangle(25, 135, 330, 80));

	scrollPaneComments.setBounds(new Rectangle(25, 135, 350, 75));
	scrollPaneComments.getViewport().add(jTextAreaComments, null);
	scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

	paneDocu.add(jLabelComments, null);
	paneDocu.add(scrollPaneComments, null);

	// OK & CANCEL buttons
	jButtonOK.setText("OK");
	jButtonOK.setBorderPainted(true);
	jButtonOK.setBounds(new Rectangle(210, 305, 80, 20));
	jButtonOK.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonOK_actionPerformed(e);
		}
	});

	jButtonCANCEL.setText("Cancel");
	jButtonCANCEL.setBorderPainted(true);
	jButtonCANCEL.setBounds(new Rectangle(300, 305, 80, 20));
	jButtonCANCEL.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		jButtonCANCEL_actionPerformed(e);
		}
	});

	contentPane.add(jTabbedPane1, null);
	// Tab order and titles are fixed here; panel2 is not added as a tab.
	jTabbedPane1.addTab("Documentation", panel1);
	jTabbedPane1.addTab("Information", panel3);

	contentPane.add(jButtonOK, null);
	contentPane.add(jButtonCANCEL, null);
	}


	////////////////////////////////////
	// ASSIGN VALUES TO THE FIELDS:

	// Assign values of the common fields in the two forms. It can be overridden to add more information.
	public void initializeCommonFields(String str_name, String str_explanation, Vector vec_sources, String str_comments){

	jTextFieldName.setText(str_name);
	jTextAreaExplanation.setText(str_explanation);
	// The field now refers to the caller's Vector itself, so Add and Remove change that same
	// vector.
	vector_sources = vec_sources;
	// The vector sends no change events of its own, so every later edit must call setListData
	// again to show up in the list.
	jListSources.setListData(vector_sources);
	jTextAreaComments.setText(str_comments);
	}

	/////////////////////////////////////
	// FUNCTIONS TO SHOW THE FORM VALUES

	public boolean getDialogOK(){
	return bool_dialogOK;
	}

	/////////////////////////////////////
	// FUNCTIONS OF THE BUTTONS

	// Button to add some sources.
	protected void jButtonAdd_actionPerformed(ActionEvent e) {

	// The controller receives the shown vector and appends to it. The refresh below then displays
	// whatever it added.
	control_dialog.getAddedSources(vector_sources);

	jListSources.setListData(vector_sources);
	}

	// Button to remove sources selected.
	protected void jButtonRemove_actionPerformed(ActionEvent e) {

	int index;

	// Walking backwards means removing an element never shifts the indices still to be checked.
	// For example, with size 5 and rows 1 and 3 selected, row 3 goes first and row 1 keeps its
	// position.
	for(index = vector_sources.size()-1; index >= 0; index--){
		if(jListSources.isSelectedIndex(index)){
		vector_sources.remove(index);	// Remove the element
		}
	}
	// This refresh also drops the selection, since the list model is rebuilt.
	jListSources.setListData(vector_sources);
	}

	protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
	// Cancel disposes without touching bool_dialogOK, so it stays false unless OK already set it.
	this.dispose();
	}

	protected void jButtonOK_actionPerformed(ActionEvent e) {
	// Check that the principal fields of the form have been filled in correctly and the name is not repeated.

	// First check the length of the name.
	if(jTextFieldName.getText().length() > 255){
		JOptionPane.showConfirmDialog(null,"Element's Name can not have more than 255 characters.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	}

	else if(controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals("")){
		JOptionPane.showConfirmDialog(null,"It is mandatory to set the Name of the element.", "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	}

	else if(control_dialog.checkElementExists(jTextFieldName.getText())) {
		JOptionPane.showConfirmDialog(null,"An element with this name already exists. Please type in a new one.", "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	}

	else {
		// This is the only place the flag becomes true, and disposal follows at once.
		bool_dialogOK = true;
		this.dispose();
	}
	}

	protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	// Closing the window behaves like Cancel: the dialog is disposed and the flag is unchanged.
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
		this.dispose();
	}
	}

	protected void centrateWindow(){
	// To centralize window.
	Dimension  screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension  frameSize = this.getSize();
	// Clamping to the screen keeps the offsets below from going negative. For example, 400x360 on
	// a 1024x768 screen gives the location (312, 204).
	if(frameSize.height > screenSize.height){
		frameSize.height = screenSize.height;
	}
	if(frameSize.width > screenSize.width){
		frameSize.width = screenSize.width;
	}
	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	// Get function for the name
	public String getElementName(){
	// Leading and trailing spaces are dropped from the returned name.
	return jTextFieldName.getText().trim();
	}

	// Get function for the explanation
	public String getElementExplanation(){
	return jTextAreaExplanation.getText().trim();
	}

	// Get function for the sources
	public Vector getElementSources(){
	// Returns the same vector the list shows. After initializeCommonFields, that is the caller's
	// own vector with all Add and Remove changes.
	return vector_sources;
	}

	// Get function for the personal comments.
	public String getElementComments(){
	// Unlike the name and explanation, the comments are returned untrimmed.
	return jTextAreaComments.getText();
	}

}
