package userManagement;

import java.util.Vector;

/**
 * The data of one user, as userServletGetUserData gives them and userServletModifyUser stores
 * them: kinds holds "GESSI" and/or "EXPERT", domains the ids of the scopes the user is expert in;
 * a user no longer active is dismissed since unregDate.
 */
public class user
{
	private String username;
	private String password;
	private String date;
	private String name;
	private String surname;
	private String email;
	private String phone;
	private String comments;
	private Vector kinds;
	private boolean isActive;
	private String unregDate;
	private Vector domains;

	public user(String username, String password, String date, String name, String surname,
			String email, String phone, String comments, Vector kinds, boolean isActive,
			String unregDate, Vector domains)
	{
		this.username = username;
		this.password = password;
		this.date = date;
		this.name = name;
		this.surname = surname;
		this.email = email;
		this.phone = phone;
		this.comments = comments;
		this.kinds = kinds;
		this.isActive = isActive;
		this.unregDate = unregDate;
		this.domains = domains;
	}

	public String getUsername() { return username; }
	public String getPassword() { return password; }
	/** Registration date */
	public String getDate() { return date; }
	public String getName() { return name; }
	public String getSurname() { return surname; }
	public String getEmail() { return email; }
	public String getPhone() { return phone; }
	public String getComments() { return comments; }
	/** Vector of Strings: GESSI, EXPERT */
	public Vector getKinds() { return kinds; }
	public boolean getIsActive() { return isActive; }
	/** Dismissal date, "" while active */
	public String getUnregDate() { return unregDate; }
	/** Vector of Strings: the scope ids the user is expert in */
	public Vector getDomains() { return domains; }

	// the fields users change about themselves
	public void setPassword(String password) { this.password = password; }
	public void setName(String name) { this.name = name; }
	public void setSurname(String surname) { this.surname = surname; }
	public void setEmail(String email) { this.email = email; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setComments(String comments) { this.comments = comments; }
}
