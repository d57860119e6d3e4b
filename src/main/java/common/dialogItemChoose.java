/*
 * Modal dialog that lists NameIdNode items, shows the clicked item's attributes as HTML in a side
 * pane and lets the user confirm a choice clicked or typed into a text field. Each constructor
 * builds the layout, then centers and shows the dialog. Because the dialog is modal, the
 * constructor returns only after the dialog is disposed, so callers read isItemSelected and the
 * selected name or id right after construction. OK validates the text through controlItemChoose
 * and may move current_node to the matching item. Cancel and closing the window only dispose the
 * dialog.
 */
package common;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import xml.common.NameIdNode;

public class dialogItemChoose extends JDialog {

    controlItemChoose control;
    NameIdNode current_node=null;
    JPanel contentPane = new JPanel();
    JPanel paneGroup = new JPanel();
    Vector vector_items = new Vector();
    JList jListItems = new JList();
    JScrollPane scrollPaneItems;
    JEditorPane jEditorPane1 = new JEditorPane();
    JScrollPane itemView;
    JLabel jLabelChoosed = new JLabel();
    JTextField jTextFieldChoosed = new JTextField(255);
    JButton jButtonNew = new JButton();
    JButton jButtonEdit = new JButton();

    /**
     * Set true only by the OK handler after validation; Cancel and window closing leave it false.
     */
    boolean selected_OK=false;
    JButton jButtonOK=new JButton();
    JButton jButtonCAN=new JButton();

    public dialogItemChoose(String dialog_title,controlItemChoose current_control, JDialog dialog, Vector current_vector_items) {
	super(dialog, true);
	vector_items = current_vector_items;
	control = current_control;
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	try {
	    jbInit(dialog_title);
	    // centrateWindow also makes the dialog visible, so this call blocks until the dialog is
	    // disposed. If jbInit throws, the dialog is never shown and selected_OK stays false.
	    centrateWindow();
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
    }
    public dialogItemChoose(String dialog_title, controlItemChoose current_control, JFrame frame, Vector current_vector_items) {
	super(frame, true);
	vector_items = current_vector_items;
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

    private void jbInit(String dialog_title) throws Exception{
	contentPane = (JPanel) this.getContentPane();
	// A null layout means every component is placed by its setBounds call inside the fixed 450x290
	// window.
	contentPane.setLayout(null);
	this.setSize(new Dimension(450,290));
	this.setTitle(dialog_title);
	paneGroup.setLayout(null);
	paneGroup.setBounds(new Rectangle(5,5,430,220));
	paneGroup.setBorder(BorderFactory.createEtchedBorder());

	jListItems.setBackground(Color.white);
	jListItems.setBorder(BorderFactory.createEtchedBorder());
	jListItems.setBounds(new Rectangle(10,10,240,160));
	MouseListener mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
		    // On an empty list locationToIndex returns -1, which would make vector_items.get fail,
		    // so clicks are ignored.
		    if(vector_items.size() ==0 )
			return;
		    int i = jListItems.locationToIndex(e.getPoint());
		    jListItems.setSelectedIndex(i);
		    current_node = (NameIdNode)vector_items.get(i);

		    // The control's text is shown as HTML because the editor pane's content type is
		    // text/html.
		    String str_aux = control.getAttributes(current_node);
		    jEditorPane1.setText(str_aux);
		    jEditorPane1.updateUI();
		    // toString() is written here, and OK accepts a text equal to either getName() or
		    // toString().
		    jTextFieldChoosed.setText(current_node.toString());
		}
	    };
	jListItems.addMouseListener(mouseListener);

	// The list shows the caller's Vector directly, so list index i matches vector_items.get(i) in
	// the click handler.
	jListItems.setListData(vector_items);
	scrollPaneItems = new JScrollPane( jListItems );
	scrollPaneItems.setBounds(new Rectangle(10,10,230,160));
	scrollPaneItems.getViewport().add(jListItems, null);
	scrollPaneItems.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

	jEditorPane1.setBackground(globalValues.COLOR);
	jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
	jEditorPane1.setFont(new Font("Arial", 0, 10));
	jEditorPane1.setBounds(new Rectangle(250,10,170,160));
	jEditorPane1.setEditable(false);
	jEditorPane1.setContentType("text/html");
	itemView = new JScrollPane(jEditorPane1);

	itemView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	itemView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	itemView.setBounds(new Rectangle(250,10,170,160));

	jLabelChoosed.setText("Element choosed:");
	jLabelChoosed.setBounds(new Rectangle(10, 185, 100, 20));
	jTextFieldChoosed.setBounds(new Rectangle(110,185,310,20));
	// Left editable so a name can be typed by hand; OK then checks it against the items.
	jTextFieldChoosed.setEditable(true);

	jButtonOK.setText("OK");
	jButtonOK.setBorderPainted(true);
	jButtonOK.setBounds(new Rectangle(270, 235, 80, 20));
	jButtonOK.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    jButtonOK_actionPerformed(e);
		}
	    });
	jButtonCAN.setText("Cancel");
	jButtonCAN.setBorderPainted(true);
	jButtonCAN.setBounds(new Rectangle(355, 235, 80, 20));
	jButtonCAN.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    jButtonCANCEL_actionPerformed(e);
		}
	    });

	paneGroup.add(scrollPaneItems, null);
	paneGroup.add(itemView, null);
	paneGroup.add(jLabelChoosed, null);
	paneGroup.add(jTextFieldChoosed, null);
	contentPane.add(paneGroup, null);
	contentPane.add(jButtonNew, null);
	contentPane.add(jButtonEdit, null);
	contentPane.add(jButtonOK, null);
	contentPane.add(jButtonCAN, null);
    }

    public boolean isItemSelected() {
	return selected_OK;
    }

    /**
     * current_node is set by a list click or by OK, so this throws NullPointerException if no item
     * was chosen.
     */
    public String getItemSelectedName(){
	return current_node.getName();
    }

    public String getItemSelectedId() {
	return current_node.getId();
    }

    //ok button
    protected void jButtonOK_actionPerformed(ActionEvent e){
	if(jTextFieldChoosed.getText().equals(""))
	{
	    JOptionPane.showConfirmDialog(null, "You should select an element or cancel the operation", "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	    return;
	}
	// Typed text is accepted only if the control reports it as present in vector_items.
	if(! control.existNameInVector(vector_items, jTextFieldChoosed.getText()))
	{
	    JOptionPane.showConfirmDialog(null, "This cannot be a selected value", "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
	    return;
	}
	String text = jTextFieldChoosed.getText();
	// Keeps current_node in step with the text. For example, if item A was clicked and then "B"
	// typed, A no longer matches, so the loop picks the first item whose name or toString equals
	// "B".
	if(current_node == null || !(text.equals(current_node.getName()) || text.equals(current_node.toString())))
	{
	    for(int i=0; i<vector_items.size(); i++)
	    {
		NameIdNode node = (NameIdNode)vector_items.get(i);
		if(text.equals(node.getName()) || text.equals(node.toString()))
		{
		    current_node = node;
		    break;
		}
	    }
	}
	// Setting the flag before dispose means the flag is already set when the blocked constructor
	// returns.
	selected_OK=true;
	this.dispose();
    }

    //cancel button
    protected void jButtonCANCEL_actionPerformed(ActionEvent e){
	this.dispose();
    }

    protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	// Closing by the window frame takes the same path as Cancel: the dialog is disposed and no
	// selection is reported.
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    this.dispose();
	}
    }

    protected void centrateWindow(){
	//Centrate window -------------
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize = this.getSize();
	// The size is clamped to the screen before centering. For example, a 450x290 dialog on a
	// 1024x768 screen is placed at (287, 239).
	if (frameSize.height > screenSize.height) { frameSize.height = screenSize.height; }
	if (frameSize.width > screenSize.width) { frameSize.width = screenSize.width; }
	this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	// On a modal dialog this call blocks the caller until dispose runs.
	this.setVisible(true);
    }

}
