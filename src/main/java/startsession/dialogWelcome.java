/*
 * Builds a modal welcome dialog with five mutually exclusive start options, each a radio button
 * with an icon, next to a side picture, plus OK and Cancel buttons, all placed by absolute
 * coordinates. The constructor builds and centres it, then controlDialogWelcome shows it. Because
 * the dialog is modal, that call returns only after OK, Cancel or closing the window disposes it.
 * The controller then reads isDialogOk, which only OK sets, and getChoosedOption, which maps the
 * selected button to a number from 1 to 5.
 */
package startsession;

public class dialogWelcome extends javax.swing.JDialog
{//Welcome dialog where the user chooses how to start working with a quality model
	controlDialogWelcome control;
	/**
	 * Stays false unless OK is pressed, so Cancel and closing the window both count as a refusal.
	 */
	boolean dialog_ok = false;
	javax.swing.JPanel contentPane = new javax.swing.JPanel();
	javax.swing.JPanel panelButtons = new javax.swing.JPanel();
	javax.swing.JPanel panelText = new javax.swing.JPanel();
	java.awt.BorderLayout borderLayout1 = new java.awt.BorderLayout();
	java.awt.FlowLayout flowLayout1_panel1 = new java.awt.FlowLayout();
	javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
	javax.swing.JRadioButton jRadioButton1 = new javax.swing.JRadioButton();
	javax.swing.JRadioButton jRadioButton2 = new javax.swing.JRadioButton();
	javax.swing.JRadioButton jRadioButton3 = new javax.swing.JRadioButton();
	javax.swing.JRadioButton jRadioButton4 = new javax.swing.JRadioButton();
	javax.swing.JRadioButton jRadioButton5 = new javax.swing.JRadioButton();
	javax.swing.ButtonGroup buttonGroup1 = new javax.swing.ButtonGroup();
	javax.swing.JLabel imageLabelMain = new javax.swing.JLabel();   
    javax.swing.ImageIcon imageMain = new javax.swing.ImageIcon();   
	/**
	 * Each image path is resolved by getResource relative to the package of mainframe.mainFrame,
	 * not of this class.
	 */
	java.lang.String str_image_main = "images/ciutat.jpg";
	javax.swing.JLabel imageLabelOpen = new javax.swing.JLabel();   
    javax.swing.ImageIcon imageOpen = new javax.swing.ImageIcon(); 
	java.lang.String str_image_open = "images/open_model.gif";
	javax.swing.JLabel imageLabelOWiz = new javax.swing.JLabel();   
    javax.swing.ImageIcon imageOWiz = new javax.swing.ImageIcon(); 
	java.lang.String str_image_owiz = "images/open_wizard.gif";
	javax.swing.JLabel imageLabelEdit = new javax.swing.JLabel();   
    javax.swing.ImageIcon imageEdit = new javax.swing.ImageIcon();
	java.lang.String str_image_edit = "images/edit_model.gif";
	javax.swing.JLabel imageLabelNew = new javax.swing.JLabel();   
    javax.swing.ImageIcon imageNew = new javax.swing.ImageIcon();   
	java.lang.String str_image_new = "images/new.gif";
	javax.swing.JLabel imageLabelNWiz = new javax.swing.JLabel();   
    javax.swing.ImageIcon imageNWiz = new javax.swing.ImageIcon();
	java.lang.String str_image_nwiz = "images/new_wizard.gif";
	javax.swing.JButton jButton1 = new javax.swing.JButton();
	javax.swing.JButton jButton2 = new javax.swing.JButton();

	/**Construct the dialog*/
	public dialogWelcome(controlDialogWelcome current_control, javax.swing.JFrame jframe)
	{
		// true makes the dialog modal, which lets the controller's setVisible(true) block until
		// this dialog is disposed.
		super(jframe, true);
		control = current_control;
		// Enables window events on this component so processWindowEvent below receives
		// WINDOW_CLOSING even though no WindowListener is added.
		enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// If building fails, for example on a missing image resource, the exception is only
			// printed, the remaining components are never added and centring is skipped.
			jbInit();
			centrateWindow();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/** * Component initialization */
	private void jbInit() throws Exception
	{
		contentPane = (javax.swing.JPanel) this.getContentPane();
		contentPane.setLayout(borderLayout1);
		// With no layout manager each component is placed by its own setBounds rectangle, so every
		// position must fit inside the 450 by 350 size set next.
		contentPane.setLayout( null );
		this.setSize(new java.awt.Dimension(450, 350));
		this.setTitle(stringStartSession.title_dialog_welcome);
		//----------------------------------------------------------
		new javax.swing.JPanel(flowLayout1_panel1);
		//----------------------------------------------------------
		jLabel1.setFont(new java.awt.Font("arial", 1, 16));
		jLabel1.setBounds(new java.awt.Rectangle(140, 10, 290, 30));
		jLabel1.setText(stringStartSession.label_welcome_qmd);
		//--------------------------------------------------------------
		panelButtons.setLayout(null);
		panelButtons.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
		// The option panel spans x 130 to 420, just right of the 120-pixel-wide side picture;
		// child bounds below are relative to this panel.
		panelButtons.setBounds(new java.awt.Rectangle(130, 50, 290, 220));
		//--------------------------------------------------------------
		jRadioButton1.setText(stringStartSession.label_consult_qm);
		// Option rows step down by 40 pixels (y 20, 60, 100, 140, 180), and each 32-pixel icon
		// sits 10 pixels higher at x 10, roughly centred on its 18-pixel-high button.
		jRadioButton1.setBounds(new java.awt.Rectangle(50, 20, 230, 18));
		jRadioButton1.setMnemonic(stringStartSession.char_consult_qm);
		// Preselected so an option is already chosen when the dialog opens; the ButtonGroup then
		// keeps one selected as the user clicks.
		jRadioButton1.setSelected(true);
		//--------------------------------------------------------------
		Class cls = mainframe.mainFrame.class;
		// getResource returns null for a missing file, and this ImageIcon constructor then throws,
		// which ends jbInit here.
		imageOpen = new javax.swing.ImageIcon(cls.getResource(str_image_open));    
		imageLabelOpen.setIcon(imageOpen);
		imageLabelOpen.setBounds(new java.awt.Rectangle(10, 10, 32, 32));
		//--------------------------------------------------------------
		jRadioButton2.setText(stringStartSession.label_consult_wizard);
		jRadioButton2.setBounds(new java.awt.Rectangle(50, 60, 230, 18));
		jRadioButton2.setMnemonic(stringStartSession.char_consult_wizard);
		//--------------------------------------------------------------
		cls = mainframe.mainFrame.class;
		imageOWiz = new javax.swing.ImageIcon(cls.getResource(str_image_owiz));    
		imageLabelOWiz.setIcon(imageOWiz);
		imageLabelOWiz.setBounds(new java.awt.Rectangle(10, 50, 32, 32));
		//--------------------------------------------------------------
		jRadioButton3.setText(stringStartSession.label_edit_qm);
		jRadioButton3.setBounds(new java.awt.Rectangle(50, 100, 230, 18));
		jRadioButton3.setMnemonic(stringStartSession.char_edit_qm);
		//--------------------------------------------------------------
		cls = mainframe.mainFrame.class;
		imageEdit = new javax.swing.ImageIcon(cls.getResource(str_image_edit));    
		imageLabelEdit.setIcon(imageEdit);
		imageLabelEdit.setBounds(new java.awt.Rectangle(10, 90, 32, 32));
		//--------------------------------------------------------------
		jRadioButton4.setText(stringStartSession.label_new_qm);
		jRadioButton4.setBounds(new java.awt.Rectangle(50, 140, 230, 18));
		jRadioButton4.setMnemonic(stringStartSession.char_new_qm);
		//--------------------------------------------------------------
		cls = mainframe.mainFrame.class;
		imageNew = new javax.swing.ImageIcon(cls.getResource(str_image_new));    
		imageLabelNew.setIcon(imageNew);
		imageLabelNew.setBounds(new java.awt.Rectangle(10, 130, 32, 32));
		//--------------------------------------------------------------
		jRadioButton5.setText(stringStartSession.label_new_wizard);
		jRadioButton5.setBounds(new java.awt.Rectangle(50, 180, 230, 18));
		jRadioButton5.setMnemonic(stringStartSession.char_new_wizard);
		//--------------------------------------------------------------
		cls = mainframe.mainFrame.class;
		imageNWiz = new javax.swing.ImageIcon(cls.getResource(str_image_nwiz));    
		imageLabelNWiz.setIcon(imageNWiz);
		imageLabelNWiz.setBounds(new java.awt.Rectangle(10, 170, 32, 32));
		//--------------------------------------------------------------
		imageLabelMain.setBounds(new java.awt.Rectangle(0, 0, 120, 350));
		imageLabelMain.setBorder(javax.swing.BorderFactory.createRaisedBevelBorder());
		cls = mainframe.mainFrame.class;
		imageMain = new javax.swing.ImageIcon(cls.getResource(str_image_main));
		imageLabelMain.setIcon(imageMain);
		//--------------------------------------------------------------
		buttonGroup1.add(jRadioButton1);
		buttonGroup1.add(jRadioButton2);
		buttonGroup1.add(jRadioButton3);
		buttonGroup1.add(jRadioButton4);
		buttonGroup1.add(jRadioButton5);
		//--------------------------------------------------------------
		panelButtons.add(jRadioButton1, null);
		panelButtons.add(imageLabelOpen, null);
		panelButtons.add(jRadioButton3, null);
		panelButtons.add(imageLabelOWiz, null);		
		panelButtons.add(jRadioButton2, null);
		panelButtons.add(imageLabelEdit, null);
		panelButtons.add(jRadioButton4, null);
		panelButtons.add(imageLabelNew, null);
		panelButtons.add(jRadioButton5, null);
		panelButtons.add(imageLabelNWiz, null);
		//--------------------------------------------------------------
		jButton1.setText("OK");
		jButton1.setBorderPainted(true);
		// OK and Cancel sit at x 250 and 340, each 80 wide, so Cancel ends at 420, the same right
		// edge as the option panel.
		jButton1.setBounds(new java.awt.Rectangle(250, 290, 80, 25));
		jButton1.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(java.awt.event.ActionEvent e) { jButtonOK_actionPerformed(e); } });
		//--------------------------------------------------------------
		jButton2.setText("Cancel");
		jButton2.setBorderPainted(true);
		jButton2.setBounds(new java.awt.Rectangle(340, 290, 80, 25));
		jButton2.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(java.awt.event.ActionEvent e) { jButtonCANCEL_actionPerformed(e); } });
		//--------------------------------------------------------------
		//Add all components
		contentPane.add(jLabel1, null);
		contentPane.add(panelButtons, null);
		contentPane.add(imageLabelMain, null);
		contentPane.add(jButton1, null);
		contentPane.add(jButton2, null);
	}
	
	public boolean isDialogOk(){return dialog_ok;}
	public int getChoosedOption()
	{
		// Numbers follow the button fields and their labels: 1 consult, 2 consult wizard, 3 edit,
		// 4 new list, 5 new wizard; 0 is returned only when no button is selected.
		int option = 0;
		if (jRadioButton1.isSelected()) option = 1;
		else if (jRadioButton2.isSelected()) option = 2;
		else if (jRadioButton3.isSelected()) option = 3;
		else if (jRadioButton4.isSelected()) option = 4;
		else if (jRadioButton5.isSelected()) option = 5;
		return option;
	}

	protected void jButtonCANCEL_actionPerformed(java.awt.event.ActionEvent e)
	{
		this.dispose();
	}

	protected void jButtonOK_actionPerformed(java.awt.event.ActionEvent e)
	{
		// Set before dispose so the flag is already true when the controller's blocked setVisible
		// call returns.
		dialog_ok = true;
		this.dispose();
	}

	// Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(java.awt.event.WindowEvent e)
	{
		// The superclass call runs first so registered listeners still get the event; a closing
		// window is then disposed like Cancel, leaving dialog_ok false.
		super.processWindowEvent(e);
		if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING)
			this.dispose();
	}
	
	protected void centrateWindow()
	{	//Center the window
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension frameSize = this.getSize();
		// getSize returns a copy, so this clamp changes only the local value: the dialog keeps its
		// size, but its computed location is never negative.
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// Example: on a 1024 by 768 screen the 450 by 350 dialog is placed at (287, 209).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
