/*
 * Round-trips attribute-value lists through attValListXMLEncoder and back through requestDomTree.
 * It checks that the encoded text has no line breaks and that the pairs, their order and their raw
 * text come back. roundTrip does the encode and parse, and pairs flattens a list into name=value|
 * text.
 */
package xml.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The attribute-value wire format: what attValListXMLEncoder writes, requestDomTree reads back.
 */
public class AttValWireTest
{
	private static AttributeValueList roundTrip(AttributeValueList list) throws Exception
	{
		String xml = attValListXMLEncoder.encodeAttVal(list);
		// The value with CR and LF still comes back intact, so line breaks inside values must
		// travel in some escaped form.
		assertFalse("one line", xml.indexOf('\n') >= 0 || xml.indexOf('\r') >= 0);
		return new requestDomTree(xml).getAttValList();
	}

	private static String pairs(AttributeValueList list)
	{
		StringBuffer buffer = new StringBuffer();
		// prepareListIterator starts the cursor, and prepareIteratorNext moves it after each pair
		// is read, so both QM_CODE entries show in place.
		list.prepareListIterator();
		while(list.iteratorHasNext())
		{
			buffer.append(list.getCurrentAttribute()).append('=').append(list.getCurrentValue()).append('|');
			list.prepareIteratorNext();
		}
		return buffer.toString();
	}

	@Test
	public void pairsComeBackInOrder() throws Exception
	{
		AttributeValueList list = new AttributeValueList(0);
		list.addAttributeValue("QM_CODE", "3");
		list.addAttributeValue("5", "12");
		list.addAttributeValue("-1", "13");
		list.addAttributeValue("QM_CODE", "7");
		list.addAttributeValue("TEXT", "a & b < c > d \"e\"\r\nnext line");
		list.addAttributeValue("EMPTY", "");
		list.addAttributeValue("CD", "<![CDATA[<x>kept & raw</x>]]>");

		AttributeValueList back = roundTrip(list);

		// The value wrapped in CDATA comes back as its bare content, and the empty value stays
		// empty rather than missing.
		assertEquals("QM_CODE=3|5=12|-1=13|QM_CODE=7|TEXT=a & b < c > d \"e\"\r\nnext line|EMPTY=|CD=<x>kept & raw</x>|",
			pairs(back));
		// With QM_CODE present twice, getValueByAttribute answers the first entry, 3.
		assertEquals("3", back.getValueByAttribute("QM_CODE"));
	}

	@Test
	public void wholeDocumentValueReadsBack() throws Exception
	{
		XMLTreeParser tree = new XMLTreeParser();
		tree.initializeDocument("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<m><t a=\"1\">two\nlines &amp; <![CDATA[<b>]]></t></m>");
		String doc = tree.documentToString();

		AttributeValueList list = new AttributeValueList(0);
		list.addAttributeValue("DOM_QM", doc);
		list.addAttributeValue("QUALITYMODEL", "<![CDATA[" + doc + "]]>");
		AttributeValueList back = roundTrip(list);

		assertEquals(doc, back.getValueByAttribute("DOM_QM"));
		XMLTreeParser reread = new XMLTreeParser();
		reread.initializeDocument(back.getValueByAttribute("QUALITYMODEL"));
		// The CDATA copy still parses as a document, and its text keeps the newline while the
		// entity and the inner CDATA are resolved.
		assertEquals("two\nlines & <b>", reread.getTextElement("/m/t"));
	}
}
