package xml.useradmin;

import java.util.Iterator;
import java.util.Vector;

import org.dom4j.Element;

import userManagement.user;

import xml.common.XMLTreeParser;

/**
 * The user document that userServletGetUserData returns ("user_data/user") and that
 * userXMLEncoder writes.
 */
public class userTree extends XMLTreeParser
{
	/**
	 * @param sourceXML The user document
	 * @throws Exception when the text is no user document
	 */
	public userTree(String sourceXML) throws Exception
	{
		super.initializeDocument(sourceXML);
		if (document.selectSingleNode("//user_data/user") == null) throw new Exception("No user in the document");
	}

	/**
	 * @return The user the document holds
	 */
	public user getUserData()
	{
		Element usr = (Element)document.selectSingleNode("//user_data/user");
		return new user(
				usr.elementText("username"),
				usr.elementText("password"),
				usr.elementText("date"),
				usr.elementText("name"),
				usr.elementText("surname"),
				usr.elementText("email"),
				usr.elementText("phone"),
				usr.elementText("comments"),
				childrenText(usr.element("kinds")),
				"true".equalsIgnoreCase(usr.elementTextTrim("is_active")),
				usr.elementText("unreg_date"),
				childrenText(usr.element("domains")));
	}

	/**
	 * The texts of the child elements, in order
	 */
	private Vector childrenText(Element parent)
	{
		Vector texts = new Vector(0);
		Iterator it = parent.elements().iterator();
		while (it.hasNext()) texts.add(((Element)it.next()).getTextTrim());
		return texts;
	}
}
