package xml.common;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Base of the classes that read and change one XML document (dom4j). Every query takes an
 * XPath; the list filling queries append to the list they are given and answer whether the
 * path matched anything.
 */
public class XMLTreeParser
{
	/** The document the queries work on. */
	protected Document document;

	/**
	 * Builds the document from its text.
	 * @param sourceXML String : the whole XML document
	 * @throws Exception when the text is not well-formed XML
	 */
	public void initializeDocument(String sourceXML) throws Exception
	{
		SAXReader reader = new SAXReader();
		document = reader.read(new StringReader(sourceXML));
	}

	/** Starts with a document that has no root element yet. */
	public void initializeEmptyDocument()
	{
		document = DocumentHelper.createDocument();
	}

	public Document getDocument()
	{
		return document;
	}

	/**
	 * The document as text on one line, with its XML declaration; initializeDocument reads it
	 * back. Line breaks inside texts and attributes are written as character references and
	 * CDATA sections as escaped text, so the text can be put in a CDATA section of its own and
	 * survives a file read back line by line and joined.
	 */
	public String documentToString()
	{
		StringWriter out = new StringWriter();
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		try
		{
			OutputFormat format = new OutputFormat();
			format.setSuppressDeclaration(true);
			XMLWriter writer = new OneLineWriter(out, format);
			writer.write(document);
			writer.flush();
		}
		catch(java.io.IOException e)
		{
			e.printStackTrace();
		}
		return out.toString();
	}

	/** The document as indented text, with its XML declaration. */
	public String getPrettyPrintedVersion()
	{
		StringWriter out = new StringWriter();
		try
		{
			XMLWriter writer = new XMLWriter(out, new OutputFormat("  ", true, "UTF-8"));
			writer.write(document);
			writer.flush();
		}
		catch(java.io.IOException e)
		{
			e.printStackTrace();
		}
		return out.toString();
	}

	/**
	 * Text of the first node the path matches, or null when it matches nothing.
	 */
	public String getTextElement(String xpath)
	{
		Node node = document.selectSingleNode(xpath);
		if(node == null)
			return null;
		return node.getText();
	}

	/**
	 * Adds one pair per element matched: its text is the name, its id attribute the id.
	 */
	public boolean getNameIdList(String xpath, NameIdList name_id_list)
	{
		List list = document.selectNodes(xpath);
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			Element element = (Element)iter.next();
			name_id_list.addNameId(element.getText(), element.attributeValue("id"));
		}
		return list.size() != 0;
	}

	/**
	 * Adds one pair per element matched, for paths that end in a *_id element: its text is the
	 * name and the id attribute of its parent the id.
	 */
	public boolean getAllElementsNameIdList(String xpath, NameIdList name_id_list)
	{
		List list = document.selectNodes(xpath);
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			Element element = (Element)iter.next();
			name_id_list.addNameId(element.getText(), element.getParent().attributeValue("id"));
		}
		return list.size() != 0;
	}

	/**
	 * Adds one pair per child element of the first element matched: the child's name and its
	 * text.
	 */
	public boolean getAttValList(String xpath, AttributeValueList att_val_list)
	{
		Element element = (Element)document.selectSingleNode(xpath);
		if(element == null)
			return false;
		addChildren(element, att_val_list);
		return true;
	}

	/**
	 * As getAttValList, then one pair per attribute of the parent of the first element matched
	 * (e.g. kind and level of a quality entity).
	 */
	public boolean getDataAndAttlist(String xpath, AttributeValueList att_val_list)
	{
		Element element = (Element)document.selectSingleNode(xpath);
		if(element == null)
			return false;
		addChildren(element, att_val_list);
		if(element.getParent() != null)
			addAttributes(element.getParent(), att_val_list);
		return true;
	}

	/**
	 * Adds one pair per attribute of the first element matched: its name and value.
	 */
	public boolean getDataList(String xpath, AttributeValueList att_val_list)
	{
		Element element = (Element)document.selectSingleNode(xpath);
		if(element == null)
			return false;
		addAttributes(element, att_val_list);
		return true;
	}

	/**
	 * Adds the text of each element matched to list.
	 */
	public boolean getStringDataList(String xpath, List list)
	{
		List nodes = document.selectNodes(xpath);
		Iterator iter = nodes.iterator();
		while(iter.hasNext())
			list.add(((Element)iter.next()).getText());
		return nodes.size() != 0;
	}

	/**
	 * For each element matched, the text of its children named in child_names: entry i of the
	 * result holds the texts of the children called child_names[i], in document order (an
	 * element without such a child adds nothing to that entry).
	 */
	public Vector[] getSelectiveChildrenText(String xpath, String[] child_names)
	{
		Vector[] result = new Vector[child_names.length];
		for(int i = 0; i < child_names.length; i++)
			result[i] = new Vector(0);

		Iterator iter = document.selectNodes(xpath).iterator();
		while(iter.hasNext())
		{
			Element element = (Element)iter.next();
			for(int i = 0; i < child_names.length; i++)
			{
				Element child = element.element(child_names[i]);
				if(child != null)
					result[i].add(child.getText());
			}
		}
		return result;
	}

	/**
	 * Values of the attribute attribute_name of the elements matched that have it.
	 */
	public Vector getAttributeByPath(String xpath, String attribute_name)
	{
		Vector result = new Vector(0);
		Iterator iter = document.selectNodes(xpath).iterator();
		while(iter.hasNext())
		{
			String value = ((Element)iter.next()).attributeValue(attribute_name);
			if(value != null)
				result.add(value);
		}
		return result;
	}

	/**
	 * Adds the name and the text of the first element matched, if any.
	 */
	public void addAttributeToList(String xpath, AttributeValueList att_val_list)
	{
		Element element = (Element)document.selectSingleNode(xpath);
		if(element != null)
			att_val_list.addAttributeValue(element.getName(), element.getText());
	}

	/**
	 * Sets the text of every element matched.
	 */
	public void setNodeData(String xpath, String data)
	{
		Iterator iter = document.selectNodes(xpath).iterator();
		while(iter.hasNext())
			((Element)iter.next()).setText(data);
	}

	/**
	 * Removes every element matched from the document.
	 */
	public void removePathElement(String xpath)
	{
		Iterator iter = document.selectNodes(xpath).iterator();
		while(iter.hasNext())
			((Element)iter.next()).detach();
	}

	/**
	 * Adds to element a copy of the root element of other's document.
	 */
	public void mergeDocuments(Element element, XMLTreeParser other)
	{
		element.add(other.getDocument().getRootElement().createCopy());
	}

	/**
	 * XMLWriter that writes line breaks as character references and CDATA as escaped text.
	 */
	private static class OneLineWriter extends XMLWriter
	{
		OneLineWriter(Writer out, OutputFormat format)
		{
			super(out, format);
		}

		protected String escapeElementEntities(String text)
		{
			return breaksToReferences(super.escapeElementEntities(text));
		}

		protected String escapeAttributeEntities(String text)
		{
			return breaksToReferences(super.escapeAttributeEntities(text));
		}

		protected void writeCDATA(String text) throws java.io.IOException
		{
			writer.write(escapeElementEntities(text));
		}

		private static String breaksToReferences(String text)
		{
			StringBuffer buffer = new StringBuffer(text.length());
			for(int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if(c == '\n')
					buffer.append("&#10;");
				else if(c == '\r')
					buffer.append("&#13;");
				else
					buffer.append(c);
			}
			return buffer.toString();
		}
	}

	private void addChildren(Element element, AttributeValueList att_val_list)
	{
		Iterator iter = element.elements().iterator();
		while(iter.hasNext())
		{
			Element child = (Element)iter.next();
			att_val_list.addAttributeValue(child.getName(), child.getText());
		}
	}

	private void addAttributes(Element element, AttributeValueList att_val_list)
	{
		Iterator iter = element.attributes().iterator();
		while(iter.hasNext())
		{
			Attribute attribute = (Attribute)iter.next();
			att_val_list.addAttributeValue(attribute.getName(), attribute.getValue());
		}
	}
}
