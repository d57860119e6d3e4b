/*
 * Shows a modal form filled from a user, lets the user edit everything except the username, and
 * hands the edited values to the control when OK is pressed. The constructor lays out the widgets
 * with jbInit, copies the user's data into them, and only then centers the window, because
 * centering needs the size jbInit sets. OK closes the dialog only when the control's saveUserData
 * answers an empty string; any other answer is shown as an error and the edits stay in place.
 * Cancel closes the dialog without calling the control.
 */
package userManagement;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import startsession.stringStartSession;

/**
 * Modal dialog with the data a user changes about himself. OK closes it only once the control
 * has stored them; otherwise the reason is shown.
 */
public class dialogModifyUser extends JDialog
{
	controlDialogModifyUser control;
	JPanel contentPane = new JPanel();
	JPanel panelFields = new JPanel();
	JTextField jTextFieldUsername = new JTextField();
	JPasswordField jPasswordField = new JPasswordField();
	JPasswordField jPasswordFieldConfirm = new JPasswordField();
	JTextField jTextFieldName = new JTextField();
	JTextField jTextFieldSurname = new JTextField();
	JTextField jTextFieldEmail = new JTextField();
	JTextField jTextFieldPhone = new JTextField();
	JTextArea jTextAreaComments = new JTextArea();
	JButton jButtonOK = new JButton();
	JButton jButtonCancel = new JButton();

	public dialogModifyUser(controlDialogModifyUser current_control, JFrame owner, user usr)
	{
		// Passing true makes the dialog modal, so showing it blocks the caller until dispose runs.
		super(owner, true);
		control = current_control;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		jbInit();
		jTextFieldUsername.setText(usr.getUsername());
		// Both password fields start with the stored password, so the two match until the user
		// edits one of them.
		jPasswordField.setText(usr.getPassword());
		jPasswordFieldConfirm.setText(usr.getPassword());
		jTextFieldName.setText(usr.getName());
		jTextFieldSurname.setText(usr.getSurname());
		jTextFieldEmail.setText(usr.getEmail());
		jTextFieldPhone.setText(usr.getPhone());
		jTextAreaComments.setText(usr.getComments());
		// This must follow jbInit, because getSize would be 0x0 before setSize(420, 380).
		centrateWindow();
	}

	private void jbInit()
	{
		contentPane = (JPanel) this.getContentPane();
		// With a null layout, only the setBounds calls place components; a component added without
		// bounds has zero size and does not show.
		contentPane.setLayout(null);
		this.setSize(new Dimension(420, 380));
		this.setTitle(stringStartSession.title_modify_user);
		panelFields.setLayout(null);
		panelFields.setBorder(BorderFactory.createEtchedBorder());
		panelFields.setBounds(new Rectangle(10, 10, 395, 295));
		// The username is shown but cannot be changed, and it is not among the values passed to
		// saveUserData.
		jTextFieldUsername.setEditable(false);
		addField("Username:", jTextFieldUsername, 10, 20);
		addField("Password:", jPasswordField, 40, 20);
		addField("Confirm password:", jPasswordFieldConfirm, 70, 20);
		addField("Name:", jTextFieldName, 100, 20);
		addField("Surname:", jTextFieldSurname, 130, 20);
		addField("E-mail:", jTextFieldEmail, 160, 20);
		addField("Phone:", jTextFieldPhone, 190, 20);
		jTextAreaComments.setLineWrap(true);
		jTextAreaComments.setWrapStyleWord(true);
		// The 65-pixel scroll pane spans y 220 to 285 inside the 295-pixel-high panel, so long
		// comments scroll instead of growing.
		addField("Comments:", new JScrollPane(jTextAreaComments), 220, 65);
		jButtonOK.setText("OK");
		jButtonOK.setBounds(new Rectangle(225, 315, 85, 25));
		jButtonOK.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { jButtonOK_actionPerformed(e); } });
		jButtonCancel.setText("Cancel");
		jButtonCancel.setBounds(new Rectangle(320, 315, 85, 25));
		jButtonCancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { dispose(); } });
		contentPane.add(panelFields, null);
		contentPane.add(jButtonOK, null);
		contentPane.add(jButtonCancel, null);
	}

	/**
	 * Each row puts its label at x 10 (150 wide) and its field at x 165 (215 wide), both at y. For
	 * example, y 40 places the password field at (165, 40, 215, 20), and 165 + 215 = 380 stays
	 * within the 395-wide panel.
	 */
	private void addField(String label, JComponent field, int y, int height)
	{
		JLabel jLabel = new JLabel(label);
		jLabel.setBounds(new Rectangle(10, y, 150, 20));
		field.setBounds(new Rectangle(165, y, 215, height));
		panelFields.add(jLabel, null);
		panelFields.add(field, null);
	}

	protected void jButtonOK_actionPerformed(ActionEvent e)
	{
		// getPassword returns a char array, so each one is turned into a String. The argument
		// order must match saveUserData's parameters.
		String message = control.saveUserData(new String(jPasswordField.getPassword()), new String(jPasswordFieldConfirm.getPassword()),
				jTextFieldName.getText(), jTextFieldSurname.getText(), jTextFieldEmail.getText(),
				jTextFieldPhone.getText(), jTextAreaComments.getText());
		// An empty answer means the data were stored; any other text is the reason they were not.
		if (message.equals(""))
			this.dispose();
		else
			JOptionPane.showMessageDialog(this, message, "ERROR", JOptionPane.ERROR_MESSAGE);
	}

	protected void centrateWindow()
	{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
}
