/*
 * Modal Swing form for a quality pattern's name, description, sources and comments, laid out with
 * absolute bounds. A controller builds it, may fill it with initializeDialogField and shows it;
 * Add asks the controller for sources, Remove drops selected rows, and OK validates the name
 * before marking the dialog accepted. Once it is disposed, the controller reads the result through
 * getDialogOK and the getters. Cancel and closing the window both dispose it with the OK flag left
 * false.
 */
package valrerel;

import common.controlGenericDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 *
 * Dialog used to create or edit a Quality Pattern.
 *
 */
public class valreRel extends JDialog 
{	
	/**
	 * Controller that supplies the source chooser and the duplicate-name check.
	 */
	controlValreRel control_dialog;
	
	JPanel contentPane = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
		
	//-- PANE FORM BEGIN --------------------------------------------------------------------
	JPanel paneForm = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	
	// Name
	JLabel jLabelName = new JLabel();
	/**
	 * The 255 sets the column count only and does not cap the text, so the length limit is
	 * enforced when OK is pressed.
	 */
	JTextField jTextFieldName = new JTextField(255);
	
	// Description
	JLabel jLabelDescription = new JLabel();
	JTextArea jTextAreaDescription = new JTextArea();
	JScrollPane scrollPaneDescription = new JScrollPane();
	
	/**
	 * Last clicked list row; locationToIndex gives -1 on an empty list.
	 */
	int table_index = -1;
	
	// Sources
	JLabel jLabelSources = new JLabel();
	/**
	 * Indexes of the rows clicked, each recorded once in click order.
	 */
	Vector vector_index = new Vector(0);
	/**
	 * Sources shown in the list; replaced by the caller's vector in initializeDialogField and
	 * changed in place by Add and Remove.
	 */
	Vector vector_sources = new Vector(0);
	JList jListSources = new JList();
	JScrollPane scrollPaneSources = new JScrollPane(jListSources) ;
	JButton jButtonAdd = new JButton();
	JButton jButtonRemove = new JButton();
	
	// Comments
	JLabel jLabelComments = new JLabel();
	JTextArea jTextAreaComments = new JTextArea();
	JScrollPane scrollPaneComments = new JScrollPane(jTextAreaComments);
	
	/**
	 * Becomes true only when OK passes all checks.
	 */
	boolean bool_dialogOK = false;	
	
	//-- PANE FORM END	-----------------------------------------------------------------------

	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	
	public valreRel(String str_title, JFrame owner, controlValreRel current_control_dialog) 
	{
		// The true argument makes the dialog modal.
		super(owner, true);
		control_dialog = current_control_dialog;
	
		// Needed for processWindowEvent to receive window events.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try 
		{
			jbInit(str_title);
			// Runs after jbInit because centring uses the size set there; if jbInit throws, the
			// trace is printed and the dialog is still built, uncentred.
			centrateWindow();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	protected void jbInit(String str_title) throws Exception 
	{
		contentPane = (JPanel) this.getContentPane();
		// Null layout: every component is placed by the setBounds calls below.
		contentPane.setLayout(null);
		this.setSize(new Dimension(400, 390));
		this.setTitle(str_title);
	
		//****************************************************
		//************************ PANE1 ********************* 
		//****************************************************
			
		paneForm.setLayout(null);
		paneForm.setBounds(new Rectangle(5, 5, 380, 325));
		paneForm.setBorder(BorderFactory.createEtchedBorder());
		
		jLabelName.setText("Name* :");
		jLabelName.setBounds(new Rectangle(10, 10, 40, 20));
		
		jTextFieldName.setBounds(new Rectangle(50, 10, 320, 20));
		
		paneForm.add(jLabelName, null);
		paneForm.add(jTextFieldName, null);
		
		jLabelDescription.setText("Description :");
		jLabelDescription.setBounds(new Rectangle(10, 40, 100, 20));
		
		jTextAreaDescription.setLineWrap(true);
		jTextAreaDescription.setWrapStyleWord(true);
		jTextAreaDescription.setBounds(new Rectangle(25, 65, 330, 60));
		
		scrollPaneDescription.setBounds(new Rectangle(20, 65, 350, 60));
		scrollPaneDescription.getViewport().add(jTextAreaDescription, null);
		scrollPaneDescription.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		paneForm.add(jLabelDescription, null);
		paneForm.add(scrollPaneDescription, null);
		
		jLabelSources.setText("Sources:");
		jLabelSources.setBounds(new Rectangle(10, 130, 100, 20));
		
		jListSources.setBorder(BorderFactory.createEtchedBorder());
		jListSources.setBounds(new Rectangle(20, 155, 260, 70));
		
		// Remember every clicked row index once
		MouseListener mouseListener = new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent e) 
			{
				table_index = jListSources.locationToIndex(e.getPoint());
				// Wrapping the index in Integer lets Vector.contains compare by value.
				if (vector_index.contains(new Integer(table_index)) == false){vector_index.addElement(new Integer(table_index));}
			}
		};
		jListSources.addMouseListener(mouseListener);		
		
		scrollPaneSources.setBounds(new Rectangle(20, 155, 260, 70));
		scrollPaneSources.getViewport().add(jListSources, null);
		scrollPaneSources.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		jButtonAdd.setText("Add...");
		jButtonAdd.setBorderPainted(true);
		jButtonAdd.setBounds(new Rectangle(290, 160, 80, 20));
		jButtonAdd.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					jButtonAdd_actionPerformed(e);
				}
			}
		);
		
		jButtonRemove.setText("Remove");
		jButtonRemove.setBorderPainted(true);
		jButtonRemove.setBounds(new Rectangle(290, 190, 80, 20));
		jButtonRemove.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					jButtonRemove_actionPerformed(e);
				}
			}
		);
		
		paneForm.add(jLabelSources, null);
		paneForm.add(scrollPaneSources, null);
		paneForm.add(jButtonAdd, null);
		paneForm.add(jButtonRemove, null);
		
		jLabelComments.setText("Personal Comments (only used for traceability):");
		jLabelComments.setBounds(new Rectangle(10, 230, 300, 20));

		jTextAreaComments.setLineWrap(true);
		jTextAreaComments.setWrapStyleWord(true);
		jTextAreaComments.setBounds(new Rectangle(25, 255, 330, 60));
		
		scrollPaneComments.setBounds(new Rectangle(20, 255, 350, 60));
		scrollPaneComments.getViewport().add(jTextAreaComments, null);
		scrollPaneComments.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		paneForm.add(jLabelComments, null);
		paneForm.add(scrollPaneComments, null);

		jButton1.setText("OK");
		jButton1.setBorderPainted(true);
		jButton1.setBounds(new Rectangle(210, 340, 80, 20));
		jButton1.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					jButtonOK_actionPerformed(e);
				}
			}
		);

		jButton2.setText("Cancel");
		jButton2.setBorderPainted(true);
		jButton2.setBounds(new Rectangle(300, 340, 80, 20));
		jButton2.addActionListener(
			new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					jButtonCANCEL_actionPerformed(e);
				}
			}
		);		
		
		contentPane.add(paneForm, null);
		contentPane.add(jButton1, null);
		contentPane.add(jButton2, null);
	}

	protected void initializeDialogField(String pattern_name, String pattern_description, Vector in_vector_sources,String pattern_comments) 
	{
		jTextFieldName.setText(pattern_name);
		jTextFieldName.updateUI();
		
		jTextAreaDescription.setText(pattern_description);
		jTextAreaDescription.updateUI();

		// Keeps the caller's vector itself, so Add and Remove change that same object and
		// getPatternSources returns it.
		vector_sources = in_vector_sources;
		jListSources.setListData(vector_sources);
		jListSources.updateUI();
	
		jTextAreaComments.setText(pattern_comments);
		jTextAreaComments.updateUI();
			
	}
	
	//**************************************************************************************************
	//******************************************* DIALOG METHODS ***************************************
	//**************************************************************************************************

	/** Returns if the dialog was ok or cancelled.*/
	boolean getDialogOK(){return bool_dialogOK;}
	
	/** Returns the pattern name set t the dialog.*/
	String getPatternName(){return jTextFieldName.getText();}

	/** Return the pattern description set to the dialog.*/
	String getPatternDescription(){return jTextAreaDescription.getText();}

	/** Return the pattern added sources.*/
	Vector getPatternSources(){return vector_sources;}
	
	/** Return the pattern comments.*/
	String getPatternComments(){return jTextAreaComments.getText();}

	protected void jButtonAdd_actionPerformed(ActionEvent e) 
	{
		// The controller adds the chosen sources to vector_sources, and the list is then reloaded
		// from it.
		control_dialog.getAddedSources(vector_sources);
		jListSources.setListData(vector_sources);
		jListSources.updateUI();
	}
	
	protected void jButtonRemove_actionPerformed(ActionEvent e) 
	{
		// Walks from the last index down so a removal doesn't shift indexes still to be checked.
		// Example: with rows 1 and 3 of five selected, row 3 goes first and row 1 stays at index
		// 1.
		for (int i=vector_sources.size()-1; i>=0; i--)
		{
			if (jListSources.isSelectedIndex(i))
			{vector_sources.remove(i);}
		}
		jListSources.setListData(vector_sources);
	}

	protected void jButtonCANCEL_actionPerformed(ActionEvent e) 
	{
		dispose();
	}
	
	/**
	 * Checks run in order, and the first failure shows a message and keeps the dialog open: more
	 * than 255 characters, then a name that removeSpaces reduces to empty, then a name the
	 * controller reports as existing. A 256-character name triggers only the first message.
	 */
	protected void jButtonOK_actionPerformed(ActionEvent e) 
	{
		if (jTextFieldName.getText().length() > 255) 
		{
			JOptionPane.showConfirmDialog(null, stringQPatterns.error_long_qpattern, "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);		
			return;
		}				
		
		if (controlGenericDialog.removeSpaces(jTextFieldName.getText()).equals(""))
		{
			JOptionPane.showConfirmDialog(null, stringQPatterns.warning_empty_fields, "WARNING", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);			
			return;
		}
		if (control_dialog.checkPatternExists(jTextFieldName.getText()))
		{
			JOptionPane.showConfirmDialog(null, stringQPatterns.error_exists_qpattern, "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);		
			return;
		}
		
		bool_dialogOK = true;
		dispose();
	}

	/**
	 * Closing from the window frame disposes without setting the OK flag, the same outcome as
	 * Cancel.
	 */
	protected void processWindowEvent(WindowEvent e) 
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
		   dispose();
		}
	}


	//Display dialog centrated
	/** Display the window centered on the screen.*/
	protected void centrateWindow()
	{
		// Centres the dialog: on a 1280x1024 screen with the 400x390 size from jbInit, the
		// location is ((1280-400)/2, (1024-390)/2) = (440, 317). Sizes larger than the screen are
		// clamped only for this calculation; no setSize follows.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		
		if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
