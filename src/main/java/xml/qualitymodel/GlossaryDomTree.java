package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.XMLTreeParser;

/**
 * The glossary document that servletGetGlossary returns: a "glossary" root with one "term" per
 * term, each holding term_name, term_user, term_date and term_definition (HTML text).
 * A term is identified by its user and its name. Rows given to the glossary window are
 * AttributeValueLists with TERM_NAME, TERM_USER and TERM_DATE, ordered by term name.
 */
public class GlossaryDomTree extends XMLTreeParser
{
	private static final String TERM_PATH = "//glossary/term";

	/**
	 * Builds the glossary from the XML text the server returned
	 * @param sourceXML The glossary document
	 */
	public GlossaryDomTree(String sourceXML) throws Exception
	{
		super.initializeDocument(sourceXML);
		if (document.selectSingleNode("//glossary") == null) throw new Exception("No glossary in the document");
	}

	/**
	 * @return The rows of every term of every user
	 */
	public Vector getEntireGlossary()
	{
		return termsToRows(document.selectNodes(TERM_PATH), null, null, false, false);
	}

	/**
	 * @return The rows of the terms defined by username
	 */
	public Vector getGlossaryByUser(String username)
	{
		return termsToRows(document.selectNodes(TERM_PATH), username, null, false, false);
	}

	/**
	 * @return The HTML definition of the term termName of username, "" when there is none
	 */
	public String getDefinition(String termName, String username)
	{
		Element term = findTerm(termName, username, false);
		if (term == null) return "";
		return term.elementText("term_definition");
	}

	/**
	 * @return The names of the users that defined terms, each once, in document order
	 */
	public Vector getUserList()
	{
		Vector users = new Vector(0);
		Iterator it = document.selectNodes(TERM_PATH).iterator();
		while (it.hasNext())
		{
			String user = ((Element)it.next()).elementText("term_user");
			if (!users.contains(user)) users.add(user);
		}
		return users;
	}

	/**
	 * Looks for a term of username whose name equals termName ignoring case
	 * @return The name the term is stored with, or null when username has no such term
	 */
	public String termExists(String termName, String username)
	{
		Element term = findTerm(termName, username, true);
		if (term == null) return null;
		return term.elementText("term_name");
	}

	/**
	 * Removes the term of user named termName (exact name). A null or unknown name does nothing.
	 */
	public void deleteTerm(String user, String termName)
	{
		if (termName == null) return;
		Element term = findTerm(termName, user, false);
		if (term != null) term.getParent().remove(term);
	}

	/**
	 * Sets the definition and date of the term of user named termName, adding the term when user
	 * has no term of that exact name.
	 */
	public void insertOrUpdateTerm(String user, String termName, String definition, String date)
	{
		Element term = findTerm(termName, user, false);
		if (term == null)
		{
			Element glossary = (Element)document.selectSingleNode("//glossary");
			term = glossary.addElement("term");
			term.addElement("term_name").setText(termName);
			term.addElement("term_user").setText(user);
			term.addElement("term_date");
			term.addElement("term_definition");
		}
		term.element("term_date").setText(date);
		term.element("term_definition").setText(definition);
	}

	/**
	 * @return The rows of the terms of user that hold word (ignoring case) in their name, when
	 * inTerms, or in their definition, when inDefinitions
	 */
	public Vector findTermsByWord(String user, String word, boolean inTerms, boolean inDefinitions)
	{
		return termsToRows(document.selectNodes(TERM_PATH), user, word, inTerms, inDefinitions);
	}

	/**
	 * findTermsByWord over the terms of every user
	 */
	public Vector findTermsByWordAllUsers(String word, boolean inTerms, boolean inDefinitions)
	{
		return termsToRows(document.selectNodes(TERM_PATH), null, word, inTerms, inDefinitions);
	}

	/**
	 * The term of user named name (ignoring case or not), or null
	 */
	private Element findTerm(String name, String user, boolean ignoreCase)
	{
		Iterator it = document.selectNodes(TERM_PATH).iterator();
		while (it.hasNext())
		{
			Element term = (Element)it.next();
			String termName = term.elementText("term_name");
			boolean sameName = ignoreCase ? termName.equalsIgnoreCase(name) : termName.equals(name);
			if (sameName && term.elementText("term_user").equals(user)) return term;
		}
		return null;
	}

	/**
	 * Rows of the terms of user (null: any user) that hold word (null: any term) in the name when
	 * inTerms or in the definition when inDefinitions, ordered by term name ignoring case.
	 */
	private Vector termsToRows(List terms, String user, String word, boolean inTerms, boolean inDefinitions)
	{
		Vector rows = new Vector(0);
		Vector names = new Vector(0);
		String lowerWord = (word == null) ? null : word.toLowerCase();
		Iterator it = terms.iterator();
		while (it.hasNext())
		{
			Element term = (Element)it.next();
			String termName = term.elementText("term_name");
			if (user != null && !term.elementText("term_user").equals(user)) continue;
			if (lowerWord != null)
			{
				boolean found = inTerms && termName.toLowerCase().indexOf(lowerWord) >= 0;
				found = found || (inDefinitions && term.elementText("term_definition").toLowerCase().indexOf(lowerWord) >= 0);
				if (!found) continue;
			}
			AttributeValueList row = new AttributeValueList(0);
			row.addAttributeValue("TERM_NAME", termName);
			row.addAttributeValue("TERM_USER", term.elementText("term_user"));
			row.addAttributeValue("TERM_DATE", term.elementText("term_date"));
			// insertion keeps the rows ordered by name
			int pos = 0;
			while (pos < names.size() && ((String)names.get(pos)).compareToIgnoreCase(termName) <= 0) pos++;
			names.insertElementAt(termName, pos);
			rows.insertElementAt(row, pos);
		}
		return rows;
	}
}
