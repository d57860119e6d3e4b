package xml.common;

/**
 * Writes an AttributeValueList as the attribute-value document that requestDomTree reads:
 * <attval_list><item><attribute>NAME</attribute><value>VALUE</value></item>...</attval_list>,
 * on one line. Names are element text, so they may repeat or be numbers. A value that already
 * starts with "<![CDATA[" is written as it is; every other name and value is escaped.
 */
public class attValListXMLEncoder
{
	private static final String CDATA_START = "<![CDATA[";

	public static String encodeAttVal(AttributeValueList att_val_list)
	{
		StringBuffer buffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><attval_list>");
		att_val_list.prepareListIterator();
		while(att_val_list.iteratorHasNext())
		{
			String value = att_val_list.getCurrentValue();
			if(value == null)
				value = "";
			if(!value.startsWith(CDATA_START))
				value = escape(value);
			buffer.append("<item><attribute>")
				.append(escape(att_val_list.getCurrentAttribute()))
				.append("</attribute><value>")
				.append(value)
				.append("</value></item>");
			att_val_list.prepareIteratorNext();
		}
		buffer.append("</attval_list>");
		return buffer.toString();
	}

	/**
	 * Escapes the markup characters and the line breaks, so the text stays on one line.
	 */
	private static String escape(String text)
	{
		StringBuffer buffer = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': buffer.append("&amp;"); break;
				case '<': buffer.append("&lt;"); break;
				case '>': buffer.append("&gt;"); break;
				case '"': buffer.append("&quot;"); break;
				case '\r': buffer.append("&#13;"); break;
				case '\n': buffer.append("&#10;"); break;
				default: buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
