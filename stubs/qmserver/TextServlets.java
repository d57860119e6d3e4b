/*
 * Stand-in for the program's servlet server (the real one can't be had): the glossary, the
 * methodologies and the taxonomy, kept in memory from stubs/data/glossary.xml,
 * methodologies.xml and taxonomy.xml.
 */
package qmserver;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TextServlets implements QMServer.Servlets {
	private Document glossary, methodologies, taxonomy;

	public TextServlets() throws Exception {
		glossary = QMServer.seed("glossary.xml");
		methodologies = QMServer.seed("methodologies.xml");
		taxonomy = QMServer.seed("taxonomy.xml");
	}

	public String serve(String servlet, String xml) throws Exception {
		if (servlet.equals("servletGetGlossary")) return Wire.write(glossary);
		if (servlet.equals("servletUpdateGlossary")) return updateGlossary(new Wire(xml));
		if (servlet.equals("servletGetMethodologies")) return Wire.write(methodologies);
		if (servlet.equals("servletSaveMethodologies")) return saveMethodologies(new Wire(xml));
		if (servlet.equals("servletGetTaxonomy")) return Wire.write(taxonomy);
		return null;
	}

	/** The user's term of that name (exact, or ignoring case), or null */
	private Element term(String user, String name, boolean ignoreCase) {
		Vector terms = Wire.children(glossary.getDocumentElement(), "term");
		for (int i = 0; i < terms.size(); i++) {
			Element t = (Element) terms.get(i);
			String n = Wire.text(t, "term_name");
			if (Wire.text(t, "term_user").equals(user) && (ignoreCase ? n.equalsIgnoreCase(name) : n.equals(name)))
				return t;
		}
		return null;
	}

	private void remove(Element e) {
		if (e != null) e.getParentNode().removeChild(e);
	}

	/** OPERATION (NEW_TERM, MODIFY_TERM, DELETE_TERM), USER, OLD_TERM_NAME, TERM_NAME, TERM_DATE, TERM_DEFINITION */
	private String updateGlossary(Wire req) {
		String op = req.str("OPERATION"), user = req.str("USER"), name = req.str("TERM_NAME");
		if (op.equals("DELETE_TERM")) {
			Element t = term(user, name, false);
			if (t == null) return Wire.refuse("NO_TERM");
			remove(t);
			return Wire.ok().toXML();
		}
		if (op.equals("MODIFY_TERM")) remove(term(user, req.str("OLD_TERM_NAME"), false));
		else if (!op.equals("NEW_TERM")) return Wire.refuse("OPERATION");
		remove(term(user, name, true));
		Element t = (Element) glossary.getDocumentElement().appendChild(glossary.createElement("term"));
		Wire.setText(t, "term_name", name);
		Wire.setText(t, "term_user", user);
		Wire.setText(t, "term_date", req.str("TERM_DATE"));
		Wire.path(t, "term_definition").appendChild(glossary.createCDATASection(req.str("TERM_DEFINITION")));
		return Wire.ok().toXML();
	}

	/** DOM_METHODOLOGIES replaces the methodologies document. */
	private String saveMethodologies(Wire req) {
		try {
			Document doc = Wire.parse(req.str("DOM_METHODOLOGIES"));
			if (!doc.getDocumentElement().getNodeName().equals("methodologies")) return Wire.refuse("XML");
			methodologies = doc;
			return Wire.ok().toXML();
		} catch (Exception e) {
			return Wire.refuse("XML");
		}
	}
}
