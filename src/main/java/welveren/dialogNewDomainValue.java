/*
 * Modal dialog that asks for one new domain value and checks it with a controlDomainMetric before
 * closing. The constructor builds the layout and shows the dialog, so it returns only after the
 * dialog is disposed; the caller then reads getDialogOK and getDomainValue. OK accepts a value
 * only when the control reports no such value already and the text is at most 255 characters. An
 * empty value closes the dialog with dialogOK false.
 */
package welveren;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class dialogNewDomainValue extends JDialog
{
	controlDomainMetric control;
	/**
	 * True only after OK with a non-empty new value of at most 255 characters.
	 */
	boolean dialogOK = false;
	JPanel contentPane = new JPanel();
	JPanel paneMetric = new JPanel();
	JLabel jLabelValue = new JLabel();
	/**
	 * The 255 sets the column width, not a length limit, so longer text can be typed; the OK
	 * handler rejects it.
	 */
	JTextField jTextFieldValue = new JTextField(255);
	JButton jButtonOK = new JButton();
	JButton jButtonCANCEL= new JButton();
	JButton jButton1 = new JButton();

	public dialogNewDomainValue( String str_title, JDialog owner, controlDomainMetric current_control_dialog)
	{
		// Modal with no title; jbInit sets the title.
		super(owner, true);
		
		control = current_control_dialog;
			
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit(str_title);
			centrateWindow();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit(String str_title) throws Exception
	{
		contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(null);
		this.setSize(new Dimension(360, 110));
		this.setTitle(str_title);

		paneMetric.setLayout(null);
		paneMetric.setBounds(new Rectangle(5, 5, 340, 40));
		paneMetric.setBorder(BorderFactory.createEtchedBorder());

		jLabelValue.setText("Domain Value:");
		jLabelValue.setBounds(new Rectangle(10, 10, 90, 20));

		jTextFieldValue.setBounds(new Rectangle(80, 10, 250, 20));
		
		paneMetric.add(jLabelValue, null);
		paneMetric.add(jTextFieldValue, null);

		jButtonOK.setText("OK");
		jButtonOK.setBorderPainted(true);
		jButtonOK.setBounds(new Rectangle(95, 55, 80, 20));
		jButtonOK.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The OK button's handler, which validates the value before closing.
				jButtonNew_actionPerformed(e);
			}
		});
		jButtonCANCEL.setText("Cancel");
		jButtonCANCEL.setBorderPainted(true);
		jButtonCANCEL.setBounds(new Rectangle(185, 55, 80, 20));
		jButtonCANCEL.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButtonCANCEL_actionPerformed(e);
			}
		});

		contentPane.add(paneMetric, null);
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCANCEL, null);
	}

	public boolean getDialogOK()
	{
		return dialogOK;
	}

	public String getDomainValue()
	{
		// Read after dispose; the text field still holds what was typed.
		return jTextFieldValue.getText();
	}

	protected void jButtonNew_actionPerformed(ActionEvent e)
	{
		// Duplicates are checked first, so an existing name is reported even if it is also too
		// long; after either error message the dialog stays open.
		if(control.hasDomainValue(jTextFieldValue.getText()) )
		{
			// The choice made in the message box is ignored; both buttons return to the input
			// dialog.
			JOptionPane.showConfirmDialog(null,"A value with this name already exists in this domain","ERROR" ,JOptionPane.OK_CANCEL_OPTION  ,JOptionPane.ERROR_MESSAGE );
		} else if( jTextFieldValue.getText().length() > 255)
		{
			JOptionPane.showConfirmDialog(null,"The name of an element can not have more than 255 characters.","ERROR" ,JOptionPane.OK_CANCEL_OPTION  ,JOptionPane.ERROR_MESSAGE );
		}
		else
		{
		  // Empty text is not an error: the dialog closes with dialogOK false, the same result as
		  // Cancel.
		  if(jTextFieldValue.getText().length() == 0)
			dialogOK = false;
		  else
			dialogOK = true;
		  this.dispose();
		}
	}

	protected void jButtonCANCEL_actionPerformed(ActionEvent e)
	{
		// Leaves dialogOK false.
		this.dispose();
	}

	protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			this.dispose();
		}
	}

	protected void centrateWindow()
	{
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = this.getSize();

		// Clamped so the centred location is never negative; a 360 by 110 dialog on a 1024 by 768
		// screen lands at (332, 329).
		if (dlgSize.height > scrSize.height){ dlgSize.height = scrSize.height; }
		if (dlgSize.width > scrSize.width) { dlgSize.width = scrSize.width; }
		this.setLocation((scrSize.width - dlgSize.width) / 2, (scrSize.height - dlgSize.height) / 2);

		// Blocks until dispose because the dialog is modal.
		this.setVisible(true);
	}

	public dialogNewDomainValue()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		jButton1.setText("jButton1");
		jButton1.setVerticalAlignment(SwingConstants.BOTTOM);
		jButton1.setVerticalTextPosition(SwingConstants.CENTER);
		this.getContentPane().add(jButton1, BorderLayout.CENTER);
	}
}
