package xml.useradmin;

import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Writes the user document ("user_data/user") that userServletModifyUser stores and userTree
 * reads.
 */
public class userXMLEncoder
{
	/**
	 * @param kinds Vector of Strings (GESSI, EXPERT)
	 * @param domains Vector of Strings (scope ids)
	 * @return The user document, on one line
	 */
	public static String encodeSingleUser(String username, String password, String date,
			String name, String surname, String email, String phone, String comments,
			Vector kinds, boolean isActive, String unregDate, Vector domains)
	{
		Document document = DocumentHelper.createDocument();
		Element usr = document.addElement("user_data").addElement("user");
		usr.addElement("username").setText(username);
		usr.addElement("password").setText(password);
		usr.addElement("date").setText(date);
		usr.addElement("name").setText(name);
		usr.addElement("surname").setText(surname);
		usr.addElement("email").setText(email);
		usr.addElement("phone").setText(phone);
		usr.addElement("comments").setText(comments);
		Element kindsElem = usr.addElement("kinds");
		for (int i = 0; i < kinds.size(); i++) kindsElem.addElement("kind").setText(kinds.get(i).toString());
		usr.addElement("is_active").setText(String.valueOf(isActive));
		usr.addElement("unreg_date").setText(unregDate);
		Element domainsElem = usr.addElement("domains");
		for (int i = 0; i < domains.size(); i++) domainsElem.addElement("domain").setText(domains.get(i).toString());
		return document.asXML();
	}
}
