package xml.common;

import java.util.Iterator;

import org.dom4j.Element;

/**
 * Reads an attribute-value document, as attValListXMLEncoder writes it and the servlets
 * answer it.
 */
public class requestDomTree extends XMLTreeParser
{
	/**
	 * @param sourceXML String : the attribute-value document
	 * @throws Exception when the text is not well-formed XML
	 */
	public requestDomTree(String sourceXML) throws Exception
	{
		super.initializeDocument(sourceXML);
	}

	/**
	 * The pairs of the document, in order.
	 */
	public AttributeValueList getAttValList()
	{
		AttributeValueList att_val_list = new AttributeValueList(0);
		Iterator iter = document.selectNodes("/attval_list/item").iterator();
		while(iter.hasNext())
		{
			Element item = (Element)iter.next();
			att_val_list.addAttributeValue(item.elementText("attribute"), item.elementText("value"));
		}
		return att_val_list;
	}
}
