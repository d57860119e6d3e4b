/*
 * Stand-in for the program's servlet server (the real one can't be had): the user servlets.
 * Users are kept in memory in a user_data document, starting from stubs/data/users.xml.
 */
package qmserver;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserServlets implements QMServer.Servlets {
	private Document users;

	public UserServlets() throws Exception {
		users = QMServer.seed("users.xml");
	}

	public String serve(String servlet, String xml) throws Exception {
		if (servlet.equals("userServletCheckUserPass")) return checkUserPass(new Wire(xml));
		if (servlet.equals("userServletGetUserData")) return getUserData(new Wire(xml));
		if (servlet.equals("userServletModifyUser")) return modifyUser(xml);
		return null;
	}

	private Element find(String username) {
		Vector v = Wire.children(users.getDocumentElement(), "user");
		for (int i = 0; i < v.size(); i++)
			if (Wire.text((Element) v.get(i), "username").equals(username)) return (Element) v.get(i);
		return null;
	}

	/** USERNAME, PASSWORD: KIND, USERNAME and one scope per scope the user is expert in */
	private String checkUserPass(Wire req) {
		Element user = find(req.str("USERNAME"));
		if (user == null) return Wire.refuse("USERNAME");
		if (!Wire.text(user, "password").equals(req.str("PASSWORD"))) return Wire.refuse("PASSWORD");
		if (!Wire.text(user, "is_active").equalsIgnoreCase("true")) return Wire.refuse("DELETED");
		Wire reply = Wire.ok().add("KIND", Wire.text(user, "kinds/kind")).add("USERNAME", Wire.text(user, "username"));
		Vector domains = Wire.children(Wire.path(user, "domains"), "domain");
		for (int i = 0; i < domains.size(); i++) reply.add("scope", ((Element) domains.get(i)).getTextContent());
		return reply.toXML();
	}

	/** USERNAME: the user document holding that user */
	private String getUserData(Wire req) throws Exception {
		Element user = find(req.str("USERNAME"));
		if (user == null) return Wire.refuse("USERNAME");
		Document doc = Wire.parse("<user_data/>");
		doc.getDocumentElement().appendChild(doc.importNode(user, true));
		return Wire.write(doc);
	}

	/** The XML field is a user document: its user replaces the stored one of that username. */
	private String modifyUser(String xml) throws Exception {
		Element user = Wire.child(Wire.parse(xml).getDocumentElement(), "user");
		Element old = user == null ? null : find(Wire.text(user, "username"));
		if (old == null) return Wire.refuse("USERNAME");
		users.getDocumentElement().replaceChild(users.importNode(user, true), old);
		return Wire.ok().toXML();
	}
}
