/*
 * Shows a modal login dialog that asks for a username and password and hands them to the control
 * for checking. OK, which Enter also triggers, closes the dialog only when checkUserPassword
 * answers an empty string. Otherwise it shows the answer as an error, clears the password and puts
 * the cursor back in that field. The Exit button and the window's close box both call the
 * control's exitProgram, so the dialog cannot be dismissed without logging in or exiting.
 */
package userManagement;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import startsession.stringStartSession;

/**
 * Modal login dialog: OK gives the fields to the control and closes only when the server
 * accepted them, otherwise the reason is shown and the password asked again. Exit and the close
 * box end the program.
 */
public class dialogPassword extends JDialog
{
	controlDialogPassword control;
	JPanel contentPane = new JPanel();
	JPanel panelFields = new JPanel();
	JLabel jLabelUsername = new JLabel();
	JLabel jLabelPassword = new JLabel();
	JTextField jTextFieldUsername = new JTextField();
	JPasswordField jPasswordField = new JPasswordField();
	JButton jButtonOK = new JButton();
	JButton jButtonExit = new JButton();

	public dialogPassword(controlDialogPassword current_control, JFrame owner)
	{
		super(owner, true);
		control = current_control;
		// Enabling window events makes processWindowEvent receive WINDOW_CLOSING even though no
		// window listener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// The close box leaves the dialog open; processWindowEvent decides what happens instead.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		jbInit();
		centrateWindow();
	}

	private void jbInit()
	{
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(null);
		this.setSize(new Dimension(380, 190));
		this.setTitle(stringStartSession.title_psw_validation);
		this.setResizable(false);
		panelFields.setLayout(null);
		panelFields.setBorder(BorderFactory.createTitledBorder(stringStartSession.border_enter_user_psw));
		panelFields.setBounds(new Rectangle(10, 10, 355, 100));
		jLabelUsername.setText(stringStartSession.label_username);
		jLabelUsername.setBounds(new Rectangle(15, 30, 90, 20));
		jTextFieldUsername.setBounds(new Rectangle(110, 30, 225, 20));
		jLabelPassword.setText(stringStartSession.label_password);
		jLabelPassword.setBounds(new Rectangle(15, 60, 90, 20));
		jPasswordField.setBounds(new Rectangle(110, 60, 225, 20));
		jButtonOK.setText("OK");
		jButtonOK.setBounds(new Rectangle(190, 120, 80, 25));
		jButtonOK.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { jButtonOK_actionPerformed(e); } });
		jButtonExit.setText(stringStartSession.button_exit);
		jButtonExit.setBounds(new Rectangle(280, 120, 80, 25));
		jButtonExit.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { control.exitProgram(); } });
		panelFields.add(jLabelUsername, null);
		panelFields.add(jTextFieldUsername, null);
		panelFields.add(jLabelPassword, null);
		panelFields.add(jPasswordField, null);
		contentPane.add(panelFields, null);
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonExit, null);
		// Enter in the fields means OK
		getRootPane().setDefaultButton(jButtonOK);
	}

	protected void jButtonOK_actionPerformed(ActionEvent e)
	{
		// Only the username is trimmed, so " bob " is sent as "bob" while the password goes as
		// typed.
		String message = control.checkUserPassword(jTextFieldUsername.getText().trim(), new String(jPasswordField.getPassword()));
		if (message.equals(""))
		{
			this.dispose();
			return;
		}
		JOptionPane.showMessageDialog(this, message, "ERROR", JOptionPane.ERROR_MESSAGE);
		// The username stays filled in, and only the password must be typed again.
		jPasswordField.setText("");
		jPasswordField.requestFocus();
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// The standard processing, including delivery to any listeners, runs before the program is
		// asked to exit.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			control.exitProgram();
	}

	protected void centrateWindow()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Centering computes the top-left corner as half the leftover screen space. For example,
		// 380x190 on a 1280x1024 screen lands at (450, 417).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
