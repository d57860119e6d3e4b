package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A class to rename when conflict
 */

class dialogRename extends JDialog
{
    /** The label */
    private JLabel jLabelRename = new JLabel();
    /** The text field */
    private JTextField jTextFieldName = new JTextField();
    /** The ok button */
    private JButton jButtonOK = new JButton("OK");


    /**
     * Constructor for renaming
     *
     * @param owner the JFrame to create it
     * @param text the label text
     * @param name the name to be renamed
     */
    public dialogRename(JFrame owner, String text, String name)
    {
    	//calling swing constructor
    	 super(owner, " Name Conflict ", true);
    	 // init() sets the 300x125 size, which centrateWindow() needs to centre the dialog.
    	 this.init(text, name);
    	 this.centrateWindow();
    	 // Modal, so this blocks until OK disposes the dialog. Read getName() after the
    	 // constructor returns.
    	 this.setVisible(true);
    } //end dialogRename

    /**
     * Gets the name typed
     *
     * @return the name
     */
    public String getName()
    {
    	// This overrides Component.getName(). Any code asking this dialog for its component name
    	// gets the typed text instead.
    	return this.jTextFieldName.getText();
    } //end getName

    /**
     * Action ok button
     */
    private void buttonOk()
    {
    	// The close box is set to do nothing, so OK is the only way to close the dialog.
    	this.dispose();
    } //end buttonOk


    /**
     * Initialization of the parameters
     *
     * @param text the label text
     * @param name the name to be renamed
     */
    private void init(String text, String name)
    {
    	//not automatically closed
    	super.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    	//defining the JDialog Size
    	this.setSize(300,125);
    	//defining parameters
    	this.jLabelRename.setText("  " + text);
    	this.jTextFieldName.setText(name);
    	this.jButtonOK.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {buttonOk();}});
    	//defining the JDialog
    	JPanel contentPane = (JPanel)super.getContentPane();
    	contentPane.setLayout(new BorderLayout());
    	contentPane.setBorder(new TitledBorder(""));
	JPanel labelPane = new JPanel(new BorderLayout());
	// WEST keeps the label at its natural width, on the left.
	labelPane.add(this.jLabelRename, BorderLayout.WEST);
	JPanel buttonPane = new JPanel(new BorderLayout());
	buttonPane.add(this.jButtonOK, BorderLayout.EAST);
	JPanel centerPane = new JPanel(new BorderLayout());
	// The four empty panels pad the text field on every side.
	centerPane.add(new JPanel(), BorderLayout.NORTH);
	centerPane.add(new JPanel(), BorderLayout.SOUTH);
	centerPane.add(new JPanel(), BorderLayout.EAST);
	centerPane.add(new JPanel(), BorderLayout.WEST);
	centerPane.add(this.jTextFieldName, BorderLayout.CENTER);
	JPanel mainPanel = new JPanel(new BorderLayout());
	mainPanel.add(labelPane, BorderLayout.NORTH);
	mainPanel.add(centerPane, BorderLayout.CENTER);
	mainPanel.add(buttonPane, BorderLayout.SOUTH);
	contentPane.add(mainPanel, BorderLayout.CENTER);
    } //end init


    /**
     * To centrate the window in the view
     */
    protected void centrateWindow()
    {
	//Centrate window
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension frameSize = this.getSize();
	if (frameSize.height > screenSize.height){frameSize.height = screenSize.height;}
	if (frameSize.width > screenSize.width){frameSize.width = screenSize.width;}
	this.setLocation((screenSize.width - frameSize.width) / 2,
			 (screenSize.height - frameSize.height) / 2);
    } //end centrateWindow

}  //end class
