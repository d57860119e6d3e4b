/*
 * Shows a modal dialog that asks for one new value of a relation scale and accepts it only if
 * controlEditRelationScale reports that the value is new and has the right syntax. The constructor
 * stores the numeric flag and the control, builds the layout, and then centrateWindow shows the
 * dialog, blocking until it is disposed. OK checks for a duplicate first and for syntax second,
 * and only passing both sets dialogOK before disposing. Callers then read getDialogOK and, if it
 * is true, getRelationScaleValue.
 */
package belrono;

import java.awt.AWTEvent;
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

public class dialogNewRelationValue extends JDialog {

	// Set when the dialog was accepted with a valid value
	boolean dialogOK=false;

	/**
	 * Answers the duplicate check and the syntax check in the OK handler.
	 */
	controlEditRelationScale control;
	
	// Swing object declarations
	JPanel contentPane  = new JPanel();
	JPanel paneMetric = new JPanel();
	
	JLabel jLabelValue = new JLabel();
	JTextField jTextFieldValue = new JTextField(255);
	
	/**
	 * Chooses both the syntax rule passed to the control and which error text is shown.
	 */
	boolean isNumeric;
	
	JButton jButtonOK = new JButton();
	JButton jButtonCANCEL = new JButton(); 
	
	public dialogNewRelationValue(String str_title,boolean bool_isNumeric,JDialog owner,controlEditRelationScale current_control_dialog) {
		super(owner,true);
		// Both fields are set before jbInit, because centrateWindow shows the modal dialog and the
		// OK handler needs them while it is open.
		isNumeric=bool_isNumeric;
		control=current_control_dialog;
		// Makes window events reach processWindowEvent.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit(str_title);
			centrateWindow();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//Component initialization
	private void jbInit(String str_title) throws Exception {
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(null);
		// With the null layout, every component is placed with setBounds in pixels inside this
		// 360x110 dialog.
		this.setSize(new Dimension(360,110));
		this.setTitle(str_title);
		
		paneMetric.setLayout(null);
		paneMetric.setBounds(new Rectangle(5,5,340,40));
		paneMetric.setBorder(BorderFactory.createEtchedBorder());
	
		jLabelValue.setText(stringRelations.label_domain_value);
		jLabelValue.setBounds(new Rectangle(10,10,90,20));
	
		jTextFieldValue.setBounds(new Rectangle(80,10,250,20));
		
		paneMetric.add(jLabelValue, null);
		paneMetric.add(jTextFieldValue, null);

		jButtonOK.setText("OK");
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(95, 55, 80, 20));
		jButtonOK.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				jButtonOK_actionPerformed(e); 
			} 
		});  
				
		jButtonCANCEL.setText("Cancel");
		jButtonCANCEL.setBorderPainted(true);
		jButtonCANCEL.setBounds(new Rectangle(185, 55, 80, 20));
		jButtonCANCEL.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) { 
				jButtonCANCEL_actionPerformed(e); 
			}
		});
		
		contentPane.add(paneMetric, null);
		
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCANCEL, null);
	
	}

	//Return the answer
	public boolean getDialogOK () {
		return dialogOK;
	}

	//Return the scale value inserted
	public String getRelationScaleValue () {
		// Returns the raw field text whether or not OK succeeded, so check getDialogOK first.
		return jTextFieldValue.getText();
	}
	
	//-Here starts the action events on each component-
	protected void jButtonOK_actionPerformed(ActionEvent e) {
	
		String string_error="";

		// The duplicate check runs first, so a value that is both a duplicate and badly formed
		// only reports the duplicate error.
		if (control.hasRelationValue(jTextFieldValue.getText())) {
			JOptionPane.showConfirmDialog(null, 
							stringRelations.error_scale_existent_value,
							"ERROR", 
							JOptionPane.DEFAULT_OPTION, 
							JOptionPane.ERROR_MESSAGE);
		} else {
			if (!control.checkScaleSyntaxKind(jTextFieldValue.getText(),isNumeric)) {
				// The message matches the expected kind, for example error_not_numeric when a
				// numeric scale gets the text "abc".
				if (isNumeric) {
					string_error = stringRelations.error_not_numeric;
				} else {
					string_error = stringRelations.error_not_textual;
				}
			
				JOptionPane.showConfirmDialog(null, 
							string_error,
							"ERROR", 
							JOptionPane.DEFAULT_OPTION, 
							JOptionPane.ERROR_MESSAGE);			
			} else {
				// On any error the dialog stays open so the value can be corrected; only this
				// branch sets dialogOK.
				dialogOK = true;
				dispose();
			}
		}
		
	}	
	
	protected void jButtonCANCEL_actionPerformed(ActionEvent e) {
		// Cancelling leaves dialogOK false.
		dispose();
	}
	
	//Overridden so the dialog is disposed when the window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The superclass runs first, and a close request then disposes the dialog with dialogOK
		// still false.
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

		// Clamping keeps the position non-negative; on a 1280x1024 screen the 360x110 dialog lands
		// at (460,457).
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}

		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}

		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		// The modal dialog blocks here until it is disposed.
		this.setVisible(true);

	}
	
}
