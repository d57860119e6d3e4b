/*
 * Shows a modal dialog in which the user types a source name, both for adding a new source and for
 * renaming one. Each constructor builds the form, centres it and makes it visible, which blocks
 * until the dialog is disposed; only then does the caller read the text with getSourceEdit. Cancel
 * and closing the window put back the text the dialog opened with. The caller then sees an empty
 * string for a new source, or the unchanged name for an edit, and skips the change.
 */
package cyrotro;

import common.controlGenericDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class dialogEditSource extends JDialog
{
	controlSourcesManager control;

	/** Standar variables to DialogEditSource*/
	JPanel contentPane;
	BorderLayout borderLayout1 = new BorderLayout();

	//Views of this dialogEditSource
	JPanel paneForm= new JPanel();

	JLabel jLabelName= new JLabel();
	/**
	 * The 255 given here is a column width, not a length limit; the limit is checked when OK is
	 * pressed.
	 */
	JTextField jTextFieldName=new JTextField(255);
	JButton jButtonOK=new JButton();
	JButton jButtonCAN=new JButton();
	/** Text shown when the dialog opened, put back when the edit is cancelled. */
	String str_original="";

	/**
	 * Opens the dialog for a new source; str_original stays empty, so a cancel returns an empty
	 * string.
	 */
	public dialogEditSource(JDialog dialog,controlSourcesManager current_control)
	{
    super(dialog,true);
    
	//assign the comtrol variable
	control=current_control;
	
    boolean packFrame = false;

	//Enable Windows events to work!
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
	//Init our components
		try {
			jbInit(" New Source");
			centrateWindow();
			}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public dialogEditSource(JDialog dialog,controlSourcesManager current_control,String str_name)
	{
    super(dialog,true);
    
	//assign the comtrol variable
	control=current_control;
	
    boolean packFrame = false;

	//Enable Windows events to work!
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
	//Init our components
		try {
			jbInit(" Edit Source");

			// Remembering the shown name lets a cancel restore it, which the caller compares with
			// the old name and treats as no rename.
			jTextFieldName.setText(str_name);
			str_original=str_name;
			centrateWindow();
			}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component initialization
  private void jbInit(String str_title) throws Exception
  {
	contentPane = (JPanel) this.getContentPane();
	// With a null layout every component is placed only by the absolute bounds set below.
	contentPane.setLayout(null);
	this.setSize(new Dimension(500, 130));
    this.setTitle(str_title);
    
    paneForm.setLayout(null);
    paneForm.setBounds(new Rectangle(5, 5, 485, 60));
    paneForm.setBorder(BorderFactory.createEtchedBorder());

    jLabelName.setText("Source:");
    jLabelName.setBounds(new Rectangle(10, 5, 40, 20));
    
    jTextFieldName.setBounds(new Rectangle(10, 25, 465, 20));
    jTextFieldName.setScrollOffset(255);
    jTextFieldName.setScrollOffset(11);
    
    paneForm.add(jLabelName, null);
    paneForm.add(jTextFieldName, null);
    
    //Handle the save buttons
    jButtonOK.setText("OK");
    jButtonOK.setBorderPainted(true);
    jButtonOK.setBounds(new Rectangle(325, 75, 80, 20));
    jButtonOK.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { jButtonOK_actionPerformed(e); }
    });


    jButtonCAN.setText("Cancel");
    jButtonCAN.setBorderPainted(true);
    jButtonCAN.setBounds(new Rectangle(410, 75, 80, 20));
    jButtonCAN.addActionListener(new ActionListener()
    { public void actionPerformed(ActionEvent e)
      { jButtonCANCEL_actionPerformed(e); }
    });
    
    contentPane.add(paneForm, null);
    contentPane.add(jButtonOK, null);
    contentPane.add(jButtonCAN, null);
    
    }
  

	//to obtain the new source
	public String getSourceEdit()
	{
	return jTextFieldName.getText();
		}
		  

  	protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
		jTextFieldName.setText(str_original);
		dispose();
		}

	protected void jButtonOK_actionPerformed(ActionEvent e) {

	 // Over-long text keeps the dialog open so the user can shorten it.
	 if(jTextFieldName.getText().length() > 255)
	 {
		JOptionPane.showConfirmDialog(null,"The source can not have more thant 255 characters.",
		"WARNING",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
		return;
	}

	  String aux_str=controlGenericDialog.removeSpaces(jTextFieldName.getText());
	// Text of only spaces counts as empty; choosing OK (whose result equals YES_OPTION) closes the
	// dialog anyway and the caller then ignores the blank value, while Cancel leaves the dialog
	// open for more editing.
	if (aux_str.equals(""))
	{
		int int_res=JOptionPane.showConfirmDialog(null,"This source is empty and will not be set",
		"WARNING",JOptionPane.OK_CANCEL_OPTION,JOptionPane.ERROR_MESSAGE);

		if (int_res==JOptionPane.YES_OPTION)
		{dispose();}
		}
	else
	{dispose();}
	 }
		
	/** Close the dialog on a window event*/
	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		// Closing from the title bar acts like the Cancel button.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			jTextFieldName.setText(str_original);
			dispose();
		} 
	}

	/** This function centers the  window on the screen.*/
	protected void centrateWindow()
	{
		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {frameSize.height = screenSize.height;}
		if (frameSize.width > screenSize.width){frameSize.width = screenSize.width;}
		// For example, a 1920 by 1080 screen and the 500 by 130 dialog give the location (710,
		// 475).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		// Because the dialog is modal, setVisible blocks here, so the constructors return only
		// after the dialog is disposed.
		this.setVisible(true);
		}
	}
