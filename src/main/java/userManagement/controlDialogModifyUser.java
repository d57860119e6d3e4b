package userManagement;

import alsadex.userAdministration.getUserData;
import alsadex.userAdministration.updateUsers;

import javax.swing.JOptionPane;

import mainframe.mainFrame;

import startsession.stringStartSession;

/**
 * Modify user data: loads the user from the server, shows the fields a user changes about
 * himself in a modal dialog and sends them back.
 */
public class controlDialogModifyUser
{
	private mainFrame main_frame;
	private user usr;
	private String stored_password;	// the password the server holds
	private boolean logged_user;
	private dialogModifyUser dialog;

	/**
	 * @param is_logged_user true when the user is the one logged in: a changed password is then
	 * handed to the main frame
	 */
	public controlDialogModifyUser(mainFrame main, String username, boolean is_logged_user)
	{
		main_frame = main;
		logged_user = is_logged_user;
		getUserData access = new getUserData(getUserData.OP_GET_USER_DATA, getUserData.prepareParamGetUserData(username));
		if (!access.success())
		{
			JOptionPane.showMessageDialog(main, stringStartSession.error_getting_user_list, "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
		usr = access.getUserInstance();
		stored_password = usr.getPassword();
		dialog = new dialogModifyUser(this, main, usr);
		dialog.setVisible(true);
	}

	/**
	 * Sends the data. Returns "" when the server stored them, or the message telling why not.
	 */
	public String saveUserData(String password, String confirmation, String name, String surname, String email, String phone, String comments)
	{
		if (password.equals(""))
			return stringStartSession.error_set_name_psw;
		if (!password.equals(confirmation))
			return stringStartSession.error_passwords_differ;
		usr.setPassword(password);
		usr.setName(name);
		usr.setSurname(surname);
		usr.setEmail(email);
		usr.setPhone(phone);
		usr.setComments(comments);
		updateUsers access = new updateUsers(updateUsers.OP_UPDATE_USER, updateUsers.prepareParamNewOrUpdateUser(usr));
		if (!access.success())
			return stringStartSession.error_saving_user;
		if (logged_user && !password.equals(stored_password))
			main_frame.setUserPassword(usr.getUsername(), password);
		stored_password = password;
		return "";
	}
}
