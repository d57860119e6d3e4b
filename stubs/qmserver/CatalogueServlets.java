/*
 * Stand-in for the program's servlet server (the real one can't be had): the global metrics and
 * the quality patterns, kept in memory from stubs/data/global_metrics.xml and qpatterns.xml.
 */
package qmserver;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CatalogueServlets implements QMServer.Servlets {
	private Document metrics, patterns;

	public CatalogueServlets() throws Exception {
		metrics = QMServer.seed("global_metrics.xml");
		patterns = QMServer.seed("qpatterns.xml");
	}

	public String serve(String servlet, String xml) throws Exception {
		if (servlet.equals("servletGetGlobalMetrics")) return Wire.write(metrics);
		if (servlet.equals("servletNewGlobalMetrics") || servlet.equals("servletCopyMetricsToGlobal"))
			return addMetrics(Wire.parse(xml));
		if (servlet.equals("servletGetQPatterns")) return getPatterns(new Wire(xml).str("PATTERN_USER"));
		if (servlet.equals("servletNewQPattern")) return savePattern(Wire.parse(xml), true);
		if (servlet.equals("servletModifyQPattern")) return savePattern(Wire.parse(xml), false);
		if (servlet.equals("servletDeleteQPattern")) return deletePattern(Wire.parse(xml));
		return null;
	}

	/**
	 * The metrics of the model document go to the global metrics under new ids (the element
	 * metrics they name are renumbered with them); reply: one pair per metric, local id to new id.
	 */
	private String addMetrics(Document req) {
		Vector news = Wire.children(Wire.path(req.getDocumentElement(), "qmodel_classes/metrics_list"), "metric");
		Element list = Wire.path(metrics.getDocumentElement(), "qmodel_classes/metrics_list");
		Vector olds = Wire.children(list, "metric");
		for (int i = 0; i < news.size(); i++)
			for (int j = 0; j < olds.size(); j++)
				if (Wire.text((Element) news.get(i), "metric_id").equalsIgnoreCase(Wire.text((Element) olds.get(j), "metric_id")))
					return Wire.refuse("name_exists");
		int next = Wire.maxId(olds, "id", -1) + 1;
		try {
			next = Math.max(next, Integer.parseInt(Wire.text(metrics.getDocumentElement(), "key_classes/metric_counter").trim()));
		} catch (NumberFormatException e) {
		}
		Hashtable ids = new Hashtable();
		Wire reply = Wire.ok();
		for (int i = 0; i < news.size(); i++) {
			String local = ((Element) news.get(i)).getAttribute("id");
			ids.put(local, "" + next);
			reply.add(local, "" + next++);
		}
		for (int i = 0; i < news.size(); i++) {
			Element m = (Element) list.appendChild(metrics.importNode((Element) news.get(i), true));
			m.setAttribute("id", (String) ids.get(m.getAttribute("id")));
			NodeList refs = m.getElementsByTagName("metric_element");
			for (int j = 0; j < refs.getLength(); j++) {
				Element ref = (Element) refs.item(j);
				if (ids.containsKey(ref.getAttribute("id"))) ref.setAttribute("id", (String) ids.get(ref.getAttribute("id")));
			}
		}
		Wire.setText(metrics.getDocumentElement(), "key_classes/metric_counter", "" + next);
		return reply.toXML();
	}

	/** The ValviRa document with the global patterns and those of the user (all when no user). */
	private String getPatterns(String user) throws Exception {
		Document doc = Wire.parse("<ValviRa/>");
		Vector all = Wire.children(patterns.getDocumentElement(), "QualityPattern");
		for (int i = 0; i < all.size(); i++) {
			Element p = (Element) all.get(i);
			if (user.equals("") || isGlobal(p) || Wire.text(p, "user").equals(user))
				doc.getDocumentElement().appendChild(doc.importNode(p, true));
		}
		return Wire.write(doc);
	}

	private static boolean isGlobal(Element p) {
		return "true".equalsIgnoreCase(p.getAttribute("global"));
	}

	private Element findPattern(String id) {
		Vector all = Wire.children(patterns.getDocumentElement(), "QualityPattern");
		for (int i = 0; i < all.size(); i++)
			if (((Element) all.get(i)).getAttribute("id").equals(id)) return (Element) all.get(i);
		return null;
	}

	/**
	 * The one pattern of the ValviRa document is stored: as a new one (NEW_ID in the reply) or in
	 * place of the one of its id. Its name must not be taken by another pattern of its group (the
	 * global ones, or the same user's).
	 */
	private String savePattern(Document req, boolean isNew) {
		Element p = Wire.child(req.getDocumentElement(), "QualityPattern");
		if (p == null) return Wire.refuse("XML");
		Element old = isNew ? null : findPattern(p.getAttribute("id"));
		if (!isNew && old == null) return Wire.refuse("NO_PATTERN");
		Vector all = Wire.children(patterns.getDocumentElement(), "QualityPattern");
		for (int i = 0; i < all.size(); i++) {
			Element q = (Element) all.get(i);
			if (q != old && isGlobal(q) == isGlobal(p) && (isGlobal(p) || Wire.text(q, "user").equals(Wire.text(p, "user")))
					&& Wire.text(q, "name").equalsIgnoreCase(Wire.text(p, "name")))
				return Wire.refuse("EXISTS_NAME");
		}
		Element stored = (Element) patterns.importNode(p, true);
		if (isNew) {
			stored.setAttribute("id", "" + (Wire.maxId(all, "id", 0) + 1));
			patterns.getDocumentElement().appendChild(stored);
			return Wire.ok().add("NEW_ID", stored.getAttribute("id")).toXML();
		}
		patterns.getDocumentElement().replaceChild(stored, old);
		return Wire.ok().toXML();
	}

	private String deletePattern(Document req) {
		Element p = Wire.child(req.getDocumentElement(), "QualityPattern");
		Element old = p == null ? null : findPattern(p.getAttribute("id"));
		if (old == null) return Wire.refuse("NO_PATTERN");
		old.getParentNode().removeChild(old);
		return Wire.ok().toXML();
	}
}
