/*
 * Stand-in for the program's servlet server (the real one can't be had): the wire format.
 * An attribute-value list as the client's xml.common classes write and read it, plus the few
 * DOM helpers the servlet groups share. JDK only.
 */
package qmserver;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Ordered (attribute, value) pairs; a name may repeat. Read from and written to
 * &lt;attval_list&gt;&lt;item&gt;&lt;attribute/&gt;&lt;value/&gt;&lt;/item&gt;...&lt;/attval_list&gt;.
 */
public class Wire {
	private Vector names = new Vector();
	private Vector values = new Vector();

	public Wire() {
	}

	/** Reads an attribute-value document (CDATA values come back without their markers). */
	public Wire(String xml) throws Exception {
		NodeList items = parse(xml).getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			add(text(item, "attribute"), text(item, "value"));
		}
	}

	public Wire add(String name, String value) {
		names.add(name);
		values.add(value == null ? "" : value);
		return this;
	}

	/** The first value of the name (compared ignoring case), or null. */
	public String get(String name) {
		for (int i = 0; i < names.size(); i++)
			if (name.equalsIgnoreCase((String) names.get(i))) return (String) values.get(i);
		return null;
	}

	/** The first value of the name, or "" */
	public String str(String name) {
		String v = get(name);
		return v == null ? "" : v;
	}

	/** Every value of the name, in order. */
	public Vector getAll(String name) {
		Vector v = new Vector();
		for (int i = 0; i < names.size(); i++)
			if (name.equalsIgnoreCase((String) names.get(i))) v.add(values.get(i));
		return v;
	}

	/** The document on one line; a value that starts with CDATA is written as it is. */
	public String toXML() {
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><attval_list>");
		for (int i = 0; i < names.size(); i++) {
			String v = (String) values.get(i);
			sb.append("<item><attribute>").append(escape((String) names.get(i))).append("</attribute><value>");
			sb.append(v.startsWith("<![CDATA[") ? v : escape(v)).append("</value></item>");
		}
		return sb.append("</attval_list>").toString();
	}

	/** A reply: RESPONSE=OK */
	public static Wire ok() {
		return new Wire().add("RESPONSE", "OK");
	}

	/** A refusal: RESPONSE=KO and its REASON */
	public static String refuse(String reason) {
		return new Wire().add("RESPONSE", "KO").add("REASON", reason).toXML();
	}

	/** A whole document as a value: in CDATA when it can be, else escaped by toXML. */
	public static String cdata(Document doc) {
		String s = write(doc);
		return s.indexOf("]]>") < 0 ? "<![CDATA[" + s + "]]>" : s;
	}

	public static String escape(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '&') sb.append("&amp;");
			else if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else if (c == '"') sb.append("&quot;");
			else if (c == '\r') sb.append("&#13;");
			else if (c == '\n') sb.append("&#10;");
			else sb.append(c);
		}
		return sb.toString();
	}

	/*------------- DOM helpers --------------*/

	/** Parses a document and drops comments and the blank text between elements (so it writes on one line). */
	public static Document parse(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setCoalescing(true);
		Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		dropBlanks(doc);
		return doc;
	}

	private static void dropBlanks(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() == 0
					&& (child.getPreviousSibling() != null || child.getNextSibling() != null))
				node.removeChild(child);
			else if (child.getNodeType() == Node.COMMENT_NODE) node.removeChild(child);
			else if (child.getNodeType() == Node.ELEMENT_NODE) dropBlanks(child);
			child = next;
		}
	}

	public static String write(Document doc) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			doc.setXmlStandalone(true);
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A new document holding a copy of the element as its root. */
	public static Document docOf(Element elem) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.importNode(elem, true));
		return doc;
	}

	/** The first child element with the name, or null. */
	public static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
		return null;
	}

	/** The child elements with the name (all child elements when name is null). */
	public static Vector children(Element parent, String name) {
		Vector v = new Vector();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || n.getNodeName().equals(name))) v.add(n);
		return v;
	}

	/** The child at the slash-separated path, created (empty) where it is missing. */
	public static Element path(Element parent, String path) {
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length; i++) {
			Element c = child(parent, steps[i]);
			if (c == null) c = (Element) parent.appendChild(parent.getOwnerDocument().createElement(steps[i]));
			parent = c;
		}
		return parent;
	}

	/** The text of the child at the path, or "" when it is missing. */
	public static String text(Element parent, String path) {
		String[] steps = path.split("/");
		for (int i = 0; i < steps.length && parent != null; i++) parent = child(parent, steps[i]);
		return parent == null ? "" : parent.getTextContent();
	}

	/** Sets the text of the child at the path, creating it where it is missing. */
	public static void setText(Element parent, String path, String value) {
		path(parent, path).setTextContent(value);
	}

	/** Largest integer value of the attribute over the elements (or start). */
	public static int maxId(Vector elems, String attribute, int start) {
		int max = start;
		for (int i = 0; i < elems.size(); i++) {
			try {
				max = Math.max(max, Integer.parseInt(((Element) elems.get(i)).getAttribute(attribute).trim()));
			} catch (NumberFormatException e) {
			}
		}
		return max;
	}
}
