/*
 * Reads and edits per-user quality patterns held in one document. getPatternPath finds a pattern
 * by its group's user attribute and its own id, and getEntityPath finds an entity under that
 * pattern's qmodel_classes. Readers fill vectors and lists that the caller supplies. Removing,
 * inserting and modifying act only on the patterns of the user given to the constructor.
 * insertNewUserQualityPattern creates the empty description, comments and sources children that
 * modifyQPatternDescriptionById later fills.
 */
package xml.qualitymodel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

import common.controlGenericMenu;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.XMLTreeParser;

/**
 * Patrones de calidad por usuario:
 * //xml_patterns/user_patterns[@user]/quality_pattern[@id] con name, description, comments,
 * sources/source, roots/root_item y qmodel_classes (las entidades del patron).
 */
public class QualityPatternDomTree extends XMLTreeParser
{
	/**
	 * Owner of every pattern removed, inserted or modified here; the read methods take the user as
	 * an argument instead.
	 */
	private String current_user;

	public QualityPatternDomTree(String sourceXML, String current_user) throws Exception
	{
		super.initializeDocument(sourceXML);
		this.current_user = current_user;
	}

	private String getPatternPath(String user, String pattern_id)
	{
		// The user is quoted but the id is not, so the id is compared as an XPath number: user
		// expert1 and id 3 give
		// //xml_patterns/user_patterns[@user="expert1"]/quality_pattern[@id=3].
		return "//xml_patterns/user_patterns[@user=\"" + user + "\"]/quality_pattern[@id=" + pattern_id + "]";
	}

	private String getEntityPath(String user, String pattern_id, String entity_id)
	{
		return getPatternPath(user, pattern_id) +
				"/qmodel_classes/quality_entity_list/quality_entity[@id=" + entity_id + "]";
	}

	public void getAllUsersWithPatterns(Vector vector_users)
	{
		// The [quality_pattern] predicate skips user groups that hold no pattern, such as one
		// emptied by removeUserPattern.
		vector_users.addAll(getAttributeByPath("//xml_patterns/user_patterns[quality_pattern]", "user"));
	}

	/** Adds a PatternNode for each pattern of the user. */
	public void getUserPatters(String user, Vector vector_patterns)
	{
		Iterator iter = document.selectNodes("//xml_patterns/user_patterns[@user=\"" + user + "\"]/quality_pattern").iterator();
		while (iter.hasNext())
		{
			Element pattern = (Element)iter.next();
			vector_patterns.add(new PatternNode(pattern.elementText("name"), pattern.attributeValue("id"), user));
		}
	}

	/** name, description and comments; the source names in vector_sources. */
	public boolean getQualityPatternAttributesById(String pattern_id, String user,
			AttributeValueList att_val_list, Vector vector_sources)
	{
		Element pattern = (Element)document.selectSingleNode(getPatternPath(user, pattern_id));
		// An unknown user or id returns false before att_val_list or vector_sources is touched.
		if (pattern == null)
			return false;
		att_val_list.addAttributeValue("name", pattern.elementText("name"));
		att_val_list.addAttributeValue("description", pattern.elementText("description"));
		att_val_list.addAttributeValue("comments", pattern.elementText("comments"));
		getStringDataList(getPatternPath(user, pattern_id) + "/sources/source", vector_sources);
		return true;
	}

	public boolean getQualityPatternRoots(String user, String pattern_id, NameIdList name_id_list)
	{
		return getNameIdList(getPatternPath(user, pattern_id) + "/roots/root_item", name_id_list);
	}

	public boolean getQualityPatternEntitySuccessors(String user, String pattern_id, String parent_id,
			NameIdList name_id_list)
	{
		return getNameIdList(getEntityPath(user, pattern_id, parent_id) + "/entity_successors/successor_id",
				name_id_list);
	}

	public String getEntityKind(String user, String pattern_id, String entity_id)
	{
		Vector kinds = getAttributeByPath(getEntityPath(user, pattern_id, entity_id), "kind");
		// An empty result gives "" rather than an index error.
		if (kinds.size() == 0)
			return "";
		return (String)kinds.get(0);
	}

	public String getQualityPatternEntityHTML(String user, String pattern_id, String entity_id)
	{
		String path = getEntityPath(user, pattern_id, entity_id);
		AttributeValueList att_val_list = new AttributeValueList(0);
		// Entity attributes are listed before the comments entry; each entry becomes a bold name,
		// a colon and its value, closed by <BR>, so size=5 gives <B>size:</B> 5<BR>.
		getDataAndAttlist(path + "/quality_entity_attributes", att_val_list);
		addAttributeToList(path + "/comments", att_val_list);
		StringBuffer html = new StringBuffer("<HTML>");
		att_val_list.prepareListIterator();
		while (att_val_list.iteratorHasNext())
		{
			html.append("<B>").append(controlGenericMenu.filterTextForHTML(att_val_list.getCurrentAttribute())).append(":</B> ")
				.append(controlGenericMenu.filterTextForHTML(att_val_list.getCurrentValue())).append("<BR>");
			// The cursor advances only after both reads of the current entry.
			att_val_list.prepareIteratorNext();
		}
		return html.append("</HTML>").toString();
	}

	/** Removes a pattern of the current user. */
	public void removeUserPattern(String pattern_id)
	{
		removePathElement(getPatternPath(current_user, pattern_id));
	}

	/**
	 * Adds a PatternNode for each pattern (of the user, or of every user when user is "")
	 * holding an entity with this name.
	 */
	public void findQualityPatternEntity(String user, String entity_name, Vector vector_patterns)
	{
		String path = "//xml_patterns/user_patterns";
		// An empty user searches the patterns of every user; any other value searches only that
		// user's group.
		if (!user.equals(""))
			path += "[@user=\"" + user + "\"]";
		Iterator iter = document.selectNodes(path + "/quality_pattern").iterator();
		while (iter.hasNext())
		{
			Element pattern = (Element)iter.next();
			List names = pattern.selectNodes("qmodel_classes/quality_entity_list/quality_entity/quality_entity_id");
			for (int i = 0; i < names.size(); i++)
			{
				if (((Element)names.get(i)).getText().equals(entity_name))
				{
					vector_patterns.add(new PatternNode(pattern.elementText("name"), pattern.attributeValue("id"),
							pattern.getParent().attributeValue("user")));
					// Stopping at the first match lists a pattern once, even when several of its
					// entities share the name.
					break;
				}
			}
		}
	}

	public boolean hasCurrentUserPatternByName(String pattern_name)
	{
		List names = document.selectNodes("//xml_patterns/user_patterns[@user=\"" + current_user + "\"]/quality_pattern/name");
		for (int i = 0; i < names.size(); i++)
		{
			// Exact, case-sensitive match within the current user's patterns only.
			if (((Element)names.get(i)).getText().equals(pattern_name))
				return true;
		}
		return false;
	}

	/**
	 * New pattern of the current user, from copies of roots and qmodel_classes; its id is one
	 * more than the highest id in the document.
	 */
	public String insertNewUserQualityPattern(String pattern_name, Element roots, Element qmodel_classes)
	{
		int max_id = 0;
		// Ids of every user's patterns are scanned, so the new id is unique in the whole document:
		// existing ids 2 and 7 give "8", and no ids give "1". A non-numeric id makes parseInt
		// throw NumberFormatException.
		Vector ids = getAttributeByPath("//xml_patterns/user_patterns/quality_pattern", "id");
		for (int i = 0; i < ids.size(); i++)
			max_id = Math.max(max_id, Integer.parseInt((String)ids.get(i)));
		String pattern_id = Integer.toString(max_id + 1);

		Element user_patterns = (Element)document.selectSingleNode("//xml_patterns/user_patterns[@user=\"" + current_user + "\"]");
		if (user_patterns == null)
		{
			// For this user's first pattern, a new user_patterns group is appended to the document
			// root.
			user_patterns = document.getRootElement().addElement("user_patterns");
			user_patterns.addAttribute("user", current_user);
		}
		Element pattern = user_patterns.addElement("quality_pattern");
		pattern.addAttribute("id", pattern_id);
		pattern.addElement("name").setText(pattern_name);
		// These empty children are created so that modifyQPatternDescriptionById finds all three
		// paths.
		pattern.addElement("description");
		pattern.addElement("comments");
		pattern.addElement("sources");
		// Copies are added because dom4j refuses a node that already has a parent, and this leaves
		// the caller's elements where they are.
		pattern.add(roots.createCopy());
		pattern.add(qmodel_classes.createCopy());
		return pattern_id;
	}

	public void modifyQPatternDescriptionById(String pattern_id, String name, String description,
			String comments, Vector vector_sources)
	{
		String path = getPatternPath(current_user, pattern_id);
		setNodeData(path + "/name", name);
		setNodeData(path + "/description", description);
		setNodeData(path + "/comments", comments);
		Element sources = (Element)document.selectSingleNode(path + "/sources");
		// With no sources element the sources stay as they are; otherwise they are replaced in
		// full, so an empty vector clears them.
		if (sources != null)
		{
			sources.clearContent();
			for (int i = 0; i < vector_sources.size(); i++)
				sources.addElement("source").setText((String)vector_sources.get(i));
		}
	}
}
