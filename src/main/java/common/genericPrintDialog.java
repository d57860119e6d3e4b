package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Generic dialog for printing or exporting to file. Its aim is to provide a common structure for all of them.
 * 
 */
public abstract class genericPrintDialog
    extends JDialog
    implements ActionListener
{
    private String COMMAND_OK = "OK";
    private String COMMAND_PRINT = "PRINT";

    JPanel contentPane;
    JPanel panelButtons;
    JPanel panelText;
	BorderLayout borderLayout1;
	FlowLayout flowLayout1_panel1;
    JLabel jLabelTitle;
    /**
     * The radio button fields are never created in this class; a subclass must assign them before
     * the matching handler below runs.
     */
    JRadioButton jRadioButtonQMxml;
    JRadioButton jRadioButtonQMhtml;
    JRadioButton jRadioButtonQMtxt;
    JRadioButton jRadioButtonREQtxt;
    JRadioButton jRadioButtonRELtxt;
    JRadioButton jRadioButtonEVALtxt;
    JRadioButton jRadioButtonALLxml;
    ButtonGroup buttonGroup1;
    protected JEditorPane jEditorPane1;
    JScrollPane printView;
    JButton jButtonPRINT;
    JButton jButtonOK;

	/**
	 * Constructor of the dialog.
	 * 
	 * @param frame the parent frame.
	 */
    public genericPrintDialog(JFrame frame)
    {
        // Modal dialog: showing it blocks the caller until dispose() runs from OK, window close or
        // a subclass.
        super(frame, true);
        // Default initializations to avoid the null pointer exceptions
        contentPane = new JPanel();
        panelButtons = new JPanel();
        panelText = new JPanel();
    	borderLayout1 = new BorderLayout();
    	flowLayout1_panel1 = new FlowLayout();
        jLabelTitle = new JLabel();
        buttonGroup1 = new ButtonGroup();
        jEditorPane1 = new JEditorPane();
        printView = new JScrollPane(jEditorPane1);
        jButtonPRINT = new JButton();
        jButtonOK = new JButton();
        
        // If jbInit throws, the trace is printed and the dialog is still built, but centrateWindow
        // is skipped and the layout may be incomplete.
        try
        {
            jbInit();
            // Must run after jbInit, because centring reads the 450x340 size set there.
            centrateWindow();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

	/**
	 * Initialization of the visual components and their listeners.
	 * 
	 * @throws Exception
	 */
    private void jbInit()
            throws Exception
    {
		// Replaces the placeholder panel from the constructor with the dialog's own content pane,
		// so the children added at the end of this method actually appear in the dialog.
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(borderLayout1);
		// The null layout set last is the one in effect, so every child is placed only by its
		// setBounds rectangle.
		contentPane.setLayout(null);
		this.setSize(new Dimension(450, 340));
		this.setTitle(" Print Quality Model");
    
        JPanel contentPane1 = new JPanel(flowLayout1_panel1);
        
        jLabelTitle.setFont(new java.awt.Font("arial", Font.BOLD, 12));
        jLabelTitle.setBounds(new Rectangle(10, 10, 235, 18));
        jLabelTitle.setText("Choose the format you want to print:");

		panelButtons.setLayout(null);
		panelButtons.setBorder(BorderFactory.createEtchedBorder());
		panelButtons.setBounds(new Rectangle(10, 10, 420, 260));

        jEditorPane1.setBackground(globalValues.COLOR);
        jEditorPane1.setBorder(BorderFactory.createEtchedBorder());
        jEditorPane1.setFont(new java.awt.Font("Arial", Font.PLAIN, 10));
        jEditorPane1.setBounds(new Rectangle(250, 10, 160, 220));
        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");
        // Same text as the QMxml handler, so the help box starts out describing that option.
        jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
        
        printView.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        printView.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        printView.setBounds(new Rectangle(250, 10, 160, 200));
        
        jButtonPRINT.setText("Print...");
        jButtonPRINT.setBorderPainted(true);
        jButtonPRINT.setBounds(new Rectangle(270, 220, 120, 30));
        jButtonPRINT.addActionListener(this);
        jButtonPRINT.setActionCommand(COMMAND_PRINT);
        
        jButtonOK.setText("OK");
        jButtonOK.setBorderPainted(true);
        jButtonOK.setBounds(new Rectangle(185, 280, 80, 25));
        jButtonOK.addActionListener(this);
        jButtonOK.setActionCommand(COMMAND_OK);
                                
        // jPanelOptions and flowLayout1 are declared at the bottom, but field initializers run
        // right after super() and before the constructor body, so they already exist here.
        jPanelOptions.setBounds(new Rectangle(9, 32, 234, 201));
        jPanelOptions.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
                                
        panelButtons.add(jLabelTitle, null);
        panelButtons.add(printView, null);
        panelButtons.add(jButtonPRINT, null);
        panelButtons.add(jPanelOptions, null);
        contentPane.add(panelButtons, null);
        contentPane.add(jButtonOK, null);
    }
    
    /**
     * Action associated to the xml option for the quality model. Shows the appropriate info text in the
     * help box.
     */
    protected void jRadioButtonQMxml_actionPerformed(ActionEvent e)
    {
    	// Forces the selection even when the call does not come from a click, and then swaps in
    	// this option's help text.
    	jRadioButtonQMxml.setSelected(true);
    	jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser supporting XML and print it from there if desired");
    }
    
    /**
     * Action associated to the html option for the quality model. Shows the appropriate info text in the
     * help box.
     */
    protected void jRadioButtonQMhtml_actionPerformed(ActionEvent e)
    {
    	jRadioButtonQMhtml.setSelected(true);
    	jEditorPane1.setText("Prints the hierarchy of the quality model in a xml format into the file you say. <BR>This format is suitable for consulting the quality model from a web browser and print it from there if desired");
    }
    
    /**
     * Action associated to the txt option for the quality model. Shows the appropriate info text in the
     * help box.
     */
    protected void jRadioButtonQMtxt_actionPerformed(ActionEvent e)
    {
    	jRadioButtonQMtxt.setSelected(true);
    	jEditorPane1.setText("Prints the hierarchy of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the quality model in the EXCEL format and manipualated and print it from there if desired");
    }

    /**
     * Action associated to the txt option for the evaluation results. Shows the appropriate info text in 
     * the help box.
     */
    protected void jRadioButtonEVALtxt_actionPerformed(ActionEvent e)
    {
    	jRadioButtonEVALtxt.setSelected(true);
    	jEditorPane1.setText("Prints the evaluations of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the evaluations in the EXCEL format and manipualated and print it from there if desired");
    }

    /**
     * Action associated to the txt option for the requirements patterns. Shows the appropriate info text in 
     * the help box.
     */
    protected void jRadioButtonREQtxt_actionPerformed(ActionEvent e)
    {
    	jRadioButtonREQtxt.setSelected(true);
    	jEditorPane1.setText("Prints the requirements patterns of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the requirements in the EXCEL format and manipualated and print it from there if desired");
    }
	
    /**
     * Action associated to the txt option for the entity relationships. Shows the appropriate info text in 
     * the help box.
     */
    protected void jRadioButtonRELtxt_actionPerformed(ActionEvent e)
    {
    	jRadioButtonRELtxt.setSelected(true);
    	jEditorPane1.setText("Prints the entity relationships of the quality model in a tabulated .txt file. <BR>This format is suitable for importing the relationships in the EXCEL format and manipualated and print it from there if desired");
    }

    /**
     * Action associated to the xml option for the whole database. Shows the appropriate info text in the
     * help box.
     */
    protected void jRadioButtonALLxml_actionPerformed(ActionEvent e)
    {
    	jRadioButtonALLxml.setSelected(true);
    	jEditorPane1.setText("Prints the whole quality model in the database format into the file you say. <BR>This format is suitable for having a security copy of the quality model in the local disc");
    }
    
    /**
     * Dynamically adds an item to the options panel, including its listener and group
     * @param radioButton Button to be added
     */
    protected void addOption(JRadioButton radioButton)
    {
        // The button joins the shared group, so selecting it deselects the others. Calling this
        // twice with the same button registers this listener twice, and each click is then handled
        // twice.
        jPanelOptions.add(radioButton);
        buttonGroup1.add(radioButton);
        radioButton.addActionListener(this);
    }
    
    protected void processWindowEvent(WindowEvent e)
    {
        // Let the base class handle the event first; on closing, the dialog is also disposed, as
        // the OK button does.
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
            dispose();
    }
    
    protected void centrateWindow()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if(frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if(frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        // Dialog sizes are clamped to the screen so the offsets never go negative. On a 1024x768
        // screen, a 450x340 dialog goes to (287, 214).
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }
    
    protected abstract void additionalCommands(String command);
    protected abstract void print(String command);
    
    /**
     * Action performed on this dialog
     */
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();
        if(command.equals(COMMAND_OK))
            dispose();
        else if(command.equals(COMMAND_PRINT))
            print(buttonGroup1.getSelection().getActionCommand());
        else
            additionalCommands(command);
    }
    
    JPanel jPanelOptions = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
}
