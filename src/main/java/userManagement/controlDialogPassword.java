package userManagement;

import alsadex.userAdministration.getUserData;

import java.util.Vector;

import javax.swing.JFrame;

import startsession.stringStartSession;

/**
 * Login: shows the modal password dialog, which asks until the server accepts a user (its Exit
 * ends the program), and keeps the accepted user's name, password, kind and scopes.
 */
public class controlDialogPassword
{
	private String username = "";
	private String password = "";
	private String kind = "";
	private Vector expert_scopes = new Vector(0);
	private dialogPassword dialog;

	public controlDialogPassword(JFrame owner)
	{
		dialog = new dialogPassword(this, owner);
		// Modal: this returns once a user has been accepted
		dialog.setVisible(true);
	}

	/**
	 * Asks the server about the pair. Returns "" when it accepts it, or the message telling why
	 * not: an empty field, an unknown user, a wrong password, a dismissed user, no server.
	 */
	public String checkUserPassword(String in_username, String in_password)
	{
		if (in_username.equals("") || in_password.equals(""))
			return stringStartSession.error_set_name_psw;
		getUserData access = new getUserData(getUserData.OP_AUTHENTICATE_USER,
				getUserData.prepareParamAuthenticateUser(in_username, in_password));
		if (!access.success())
		{
			String reason = access.getErrorReason();
			if (getUserData.STR_ERR_USERNAME_INEXISTENT.equals(reason))
				return stringStartSession.error_unknown_user;
			if (getUserData.STR_ERR_PASSWORD_INCORRECT.equals(reason))
				return stringStartSession.error_invalid_psw;
			if (getUserData.STR_ERR_USER_DISMISSED.equals(reason))
				return stringStartSession.error_dismissed_user;
			return stringStartSession.error_server_unreachable;
		}
		username = in_username;
		password = in_password;
		kind = access.getUserPrivileges();
		expert_scopes = access.getExpertScopes();
		return "";
	}

	public void exitProgram()
	{
		System.exit(0);
	}

	public boolean isGessiUser() { return "GESSI".equalsIgnoreCase(kind); }
	public boolean isExpertUser() { return "EXPERT".equalsIgnoreCase(kind); }
	public String getUsername() { return username; }
	public String getPassword() { return password; }
	/** The ids of the scopes the user is expert in */
	public Vector getExpertScopes() { return expert_scopes; }
}
