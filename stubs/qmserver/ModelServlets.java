/*
 * Stand-in for the program's servlet server (the real one can't be had): the quality model
 * servlets. Kept in memory: the qmodel_directory document (stubs/data/directory.xml), each
 * version's model document and requirement patterns (stubs/data/model_*.xml), the empty model a
 * new quality model starts from (stubs/data/empty_model.xml) and the saved states of each model.
 */
package qmserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ModelServlets implements QMServer.Servlets {
	public static final String UNDER_CONSTRUCTION = "UNDER_CONSTRUCTION";
	public static final String WAITING_VALIDATION = "WAITING_VALIDATION";
	public static final String VALIDATED = "VALIDATED";

	private Document dir, empty, histories;
	/** "qm_code/version_code" to the version's xml_model and QMTalriLor documents */
	private Hashtable models = new Hashtable(), reqpats = new Hashtable();

	public ModelServlets() throws Exception {
		dir = QMServer.seed("directory.xml");
		empty = QMServer.seed("empty_model.xml");
		histories = Wire.parse("<histories/>");
		String[] files = QMServer.seedFiles("model_");
		for (int i = 0; i < files.length; i++) {
			Element root = QMServer.seed(files[i]).getDocumentElement();
			String key = root.getAttribute("qm_code") + "/" + root.getAttribute("version_code");
			models.put(key, Wire.docOf(Wire.child(root, "xml_model")));
			reqpats.put(key, Wire.docOf(Wire.child(root, "QMTalriLor")));
		}
	}

	public String serve(String servlet, String xml) throws Exception {
		if (servlet.equals("servletGetQMDirectory")) return getDirectory(new Wire(xml));
		if (servlet.equals("servletGetQualityModel")) return getQualityModel(new Wire(xml));
		if (servlet.equals("servletNewQMVersion")) return newVersion(new Wire(xml));
		if (servlet.equals("servletUpdateQMProperties")) return updateProperties(new Wire(xml));
		if (servlet.equals("servletSaveQMVersion")) return saveVersion(new Wire(xml));
		if (servlet.equals("servletRequestQMValidation")) return changeState(new Wire(xml), UNDER_CONSTRUCTION, null, WAITING_VALIDATION);
		if (servlet.equals("servletUnvalidateQMVersion")) return changeState(new Wire(xml), WAITING_VALIDATION, VALIDATED, UNDER_CONSTRUCTION);
		if (servlet.equals("servletDeleteQMVersion")) return deleteVersion(new Wire(xml));
		if (servlet.equals("servletGetTalriLor")) return getReqPats(new Wire(xml));
		if (servlet.equals("servletSaveQMReqPat")) return saveReqPats(new Wire(xml));
		if (servlet.equals("servletGetQMHistory")) return Wire.write(Wire.docOf(history(new Wire(xml).str("QM_CODE"))));
		return null;
	}

	/*------------- the directory --------------*/

	private Vector allModels() {
		return Wire.children(dir.getDocumentElement(), "quality_model");
	}

	private Element model(String qmCode) {
		Vector v = allModels();
		for (int i = 0; i < v.size(); i++)
			if (((Element) v.get(i)).getAttribute("qm_code").equals(qmCode)) return (Element) v.get(i);
		return null;
	}

	private static Element last(Element model) {
		return Wire.path(model, "last_qm_version/qm_version");
	}

	/** The versions of the model, oldest first (the last one last). */
	private static Vector versions(Element model) {
		Vector v = Wire.children(Wire.path(model, "previous_versions"), "qm_version");
		v.add(last(model));
		return v;
	}

	private static Element version(Element model, String versionCode) {
		Vector v = versions(model);
		for (int i = 0; i < v.size(); i++)
			if (((Element) v.get(i)).getAttribute("version_code").equals(versionCode)) return (Element) v.get(i);
		return null;
	}

	/** Only the last version has a state of its own; the previous ones are validated. */
	private static String state(Element model, Element version) {
		return version == last(model) ? Wire.text(model, "last_version_state") : VALIDATED;
	}

	private static String key(Element model, Element version) {
		return model.getAttribute("qm_code") + "/" + version.getAttribute("version_code");
	}

	/** QM_CODE*, SCOPE_ID*: the models with those codes or in those scopes (none given: all) */
	private String getDirectory(Wire req) throws Exception {
		Vector codes = req.getAll("QM_CODE"), scopes = req.getAll("SCOPE_ID");
		Document doc = Wire.parse("<qmodel_directory/>");
		Vector v = allModels();
		for (int i = 0; i < v.size(); i++) {
			Element m = (Element) v.get(i);
			if ((codes.isEmpty() && scopes.isEmpty()) || codes.contains(m.getAttribute("qm_code"))
					|| scopes.contains(m.getAttribute("scope_id")))
				doc.getDocumentElement().appendChild(doc.importNode(m, true));
		}
		return Wire.write(doc);
	}

	/** QMODEL_ID, QMODEL_VERSION_ID: QUALITYMODEL and QUALITYMODEL_DESC (that model and version only) */
	private String getQualityModel(Wire req) throws Exception {
		Element m = model(req.str("QMODEL_ID"));
		Element v = m == null ? null : version(m, req.str("QMODEL_VERSION_ID"));
		if (v == null) return Wire.refuse("NO_VERSION");
		Document desc = Wire.parse("<qmodel_directory/>");
		Element dm = (Element) desc.getDocumentElement().appendChild(desc.createElement("quality_model"));
		dm.setAttribute("qm_code", m.getAttribute("qm_code"));
		dm.setAttribute("scope_id", m.getAttribute("scope_id"));
		dm.appendChild(desc.importNode(Wire.child(m, "qmodel_attributes"), true));
		Wire.setText(dm, "last_version_state", state(m, v));
		Wire.path(dm, "last_qm_version").appendChild(desc.importNode(v, true));
		Wire.path(dm, "previous_versions");
		return Wire.ok().add("QUALITYMODEL", Wire.cdata((Document) models.get(key(m, v))))
				.add("QUALITYMODEL_DESC", Wire.cdata(desc)).toXML();
	}

	/**
	 * name, version, date, description, comments, and qm_code + version_code of the version it
	 * starts from (a new version) or scope_id (a new model), the source pairs: NEW_QM_CODE, NEW_VERSION_CODE
	 */
	private String newVersion(Wire req) throws Exception {
		Element m, from = null;
		if (!req.str("qm_code").equals("")) {
			m = model(req.str("qm_code"));
			from = m == null ? null : version(m, req.str("version_code"));
			if (from == null) return Wire.refuse("NO_VERSION");
			if (versionNameTaken(m, null, req.str("version"))) return Wire.refuse("EXISTS_VERSION_NAME");
			if (!Wire.text(m, "last_version_state").equals(VALIDATED)) return Wire.refuse("NOT_VALIDATED");
			Wire.path(m, "previous_versions").appendChild(last(m));
		} else {
			String scope = req.str("scope_id");
			if (scope.equals("")) return Wire.refuse("NO_SCOPE");
			if (modelNameTaken(null, req.str("name"))) return Wire.refuse("EXISTS_QM_NAME");
			Vector all = allModels();
			for (int i = 0; i < all.size(); i++)
				if (((Element) all.get(i)).getAttribute("scope_id").equals(scope)) return Wire.refuse("EXISTS_SCOPE_QM");
			m = (Element) dir.getDocumentElement().appendChild(dir.createElement("quality_model"));
			m.setAttribute("qm_code", "" + (Wire.maxId(all, "qm_code", 0) + 1));
			m.setAttribute("scope_id", scope);
			Wire.setText(m, "qmodel_attributes/name", req.str("name"));
			Wire.setText(m, "qmodel_attributes/user", req.get("user") != null ? req.str("user") : req.str("USERNAME"));
			Wire.path(m, "last_version_state");
			Wire.path(m, "last_qm_version");
			Wire.path(m, "previous_versions");
		}
		NodeList codes = dir.getElementsByTagName("qm_version");
		Vector all = new Vector();
		for (int i = 0; i < codes.getLength(); i++) all.add(codes.item(i));
		Element v = (Element) Wire.path(m, "last_qm_version").appendChild(dir.createElement("qm_version"));
		v.setAttribute("version_code", "" + (Wire.maxId(all, "version_code", 0) + 1));
		setVersionAttributes(v, req);
		setSources(v, req);
		Wire.setText(m, "last_version_state", UNDER_CONSTRUCTION);
		if (from != null) {
			models.put(key(m, v), Wire.docOf(((Document) models.get(key(m, from))).getDocumentElement()));
			reqpats.put(key(m, v), Wire.docOf(((Document) reqpats.get(key(m, from))).getDocumentElement()));
		} else {
			models.put(key(m, v), Wire.docOf(empty.getDocumentElement()));
			reqpats.put(key(m, v), Wire.parse("<QMTalriLor><ReqPatFamilies/><ReqPats/></QMTalriLor>"));
		}
		return Wire.ok().add("NEW_QM_CODE", m.getAttribute("qm_code")).add("NEW_VERSION_CODE", v.getAttribute("version_code")).toXML();
	}

	private boolean modelNameTaken(Element except, String name) {
		Vector all = allModels();
		for (int i = 0; i < all.size(); i++)
			if (all.get(i) != except && Wire.text((Element) all.get(i), "qmodel_attributes/name").equalsIgnoreCase(name)) return true;
		return false;
	}

	private static boolean versionNameTaken(Element model, Element except, String name) {
		Vector v = versions(model);
		for (int i = 0; i < v.size(); i++)
			if (v.get(i) != except && Wire.text((Element) v.get(i), "version_attributes/version").equalsIgnoreCase(name)) return true;
		return false;
	}

	/** version, date, description, comments of the request (those it holds) */
	private static void setVersionAttributes(Element v, Wire req) {
		String[] names = { "version", "date", "description", "comments" };
		for (int i = 0; i < names.length; i++)
			if (req.get(names[i]) != null || Wire.child(Wire.path(v, "version_attributes"), names[i]) == null)
				Wire.setText(v, "version_attributes/" + names[i], req.str(names[i]));
	}

	/**
	 * name, version, date, description, comments, qm_code, version_code; the sources become the
	 * request's source pairs (one per source: its name; source_id pairs, in the same order, their ids).
	 */
	private String updateProperties(Wire req) {
		Element m = model(req.str("qm_code"));
		Element v = m == null ? null : version(m, req.str("version_code"));
		if (v == null) return Wire.refuse("NO_VERSION");
		if (req.get("name") != null && modelNameTaken(m, req.str("name"))) return Wire.refuse("EXISTS_QM_NAME");
		if (req.get("version") != null && versionNameTaken(m, v, req.str("version"))) return Wire.refuse("EXISTS_VERSION_NAME");
		if (req.get("name") != null) Wire.setText(m, "qmodel_attributes/name", req.str("name"));
		setVersionAttributes(v, req);
		setSources(v, req);
		return Wire.ok().toXML();
	}

	/** The version's sources become the request's source pairs */
	private void setSources(Element v, Wire req) {
		Vector names = req.getAll("source"), ids = req.getAll("source_id");
		Element sources = Wire.path(v, "sources");
		while (sources.getFirstChild() != null) sources.removeChild(sources.getFirstChild());
		for (int i = 0; i < names.size(); i++) {
			Element s = (Element) sources.appendChild(dir.createElement("source"));
			s.setAttribute("id", i < ids.size() ? (String) ids.get(i) : "" + i);
			s.setTextContent((String) names.get(i));
		}
	}

	/** The model and version of QM_CODE, VERSION_CODE when it is the last one and in the state, else null */
	private Element editable(Wire req, String state1, String state2) {
		Element m = model(req.str("QM_CODE"));
		Element v = m == null ? null : version(m, req.str("VERSION_CODE"));
		if (v == null || v != last(m)) return null;
		String state = Wire.text(m, "last_version_state");
		return state.equals(state1) || state.equals(state2) ? m : null;
	}

	/** QM_CODE, VERSION_CODE, DOM_QM: stores the model document and adds a saved state */
	private String saveVersion(Wire req) throws Exception {
		Element m = editable(req, UNDER_CONSTRUCTION, null);
		if (m == null) return Wire.refuse("STATE");
		Document doc = Wire.parse(req.str("DOM_QM"));
		if (!doc.getDocumentElement().getNodeName().equals("xml_model")) return Wire.refuse("XML");
		models.put(key(m, last(m)), doc);
		Element h = history(m.getAttribute("qm_code"));
		Element s = (Element) h.appendChild(histories.createElement("saved_state"));
		s.setAttribute("id", "" + (Wire.maxId(Wire.children(h, "saved_state"), "id", 0) + 1));
		s.setAttribute("version_code", req.str("VERSION_CODE"));
		Date now = new Date();
		Wire.setText(s, "date", new SimpleDateFormat("dd/MM/yyyy").format(now));
		Wire.setText(s, "hour", new SimpleDateFormat("HH:mm").format(now));
		return Wire.ok().toXML();
	}

	/** The qm_history element of the model (made empty when there is none). */
	private Element history(String qmCode) {
		Vector v = Wire.children(histories.getDocumentElement(), "qm_history");
		for (int i = 0; i < v.size(); i++)
			if (((Element) v.get(i)).getAttribute("qm_code").equals(qmCode)) return (Element) v.get(i);
		Element h = (Element) histories.getDocumentElement().appendChild(histories.createElement("qm_history"));
		h.setAttribute("qm_code", qmCode);
		return h;
	}

	/** QM_CODE, VERSION_CODE: the last version, in state from1 or from2, goes to state to. */
	private String changeState(Wire req, String from1, String from2, String to) {
		Element m = editable(req, from1, from2);
		if (m == null) return Wire.refuse("STATE");
		Wire.setText(m, "last_version_state", to);
		Element valDate = Wire.child(Wire.path(last(m), "version_attributes"), "validation_date");
		if (valDate != null && !to.equals(VALIDATED)) valDate.getParentNode().removeChild(valDate);
		return Wire.ok().toXML();
	}

	/**
	 * QM_CODE, VERSION_CODE: the last version, not validated, is gone; the newest previous version
	 * becomes the last (the model goes with its only version).
	 */
	private String deleteVersion(Wire req) {
		Element m = editable(req, UNDER_CONSTRUCTION, WAITING_VALIDATION);
		if (m == null) return Wire.refuse("STATE");
		Element v = last(m);
		models.remove(key(m, v));
		reqpats.remove(key(m, v));
		v.getParentNode().removeChild(v);
		Vector previous = Wire.children(Wire.path(m, "previous_versions"), "qm_version");
		if (previous.isEmpty()) {
			m.getParentNode().removeChild(m);
			Element h = history(m.getAttribute("qm_code"));
			h.getParentNode().removeChild(h);
		} else {
			Wire.path(m, "last_qm_version").appendChild((Element) previous.lastElement());
			Wire.setText(m, "last_version_state", VALIDATED);
		}
		return Wire.ok().toXML();
	}

	/*------------- requirement patterns --------------*/

	/** QM_CODE, QM_VER_CODE: that version's QMTalriLor document */
	private String getReqPats(Wire req) {
		Document doc = (Document) reqpats.get(req.str("QM_CODE") + "/" + req.str("QM_VER_CODE"));
		return doc == null ? Wire.refuse("NO_VERSION") : Wire.write(doc);
	}

	/** QM_CODE, VERSION_CODE, DOM_REQPAT: each Family and ReqPat applied by its state */
	private String saveReqPats(Wire req) throws Exception {
		Element m = editable(req, UNDER_CONSTRUCTION, null);
		if (m == null) return Wire.refuse("STATE");
		Document doc = (Document) reqpats.get(key(m, last(m)));
		Element changes = Wire.parse(req.str("DOM_REQPAT")).getDocumentElement();
		apply(Wire.path(doc.getDocumentElement(), "ReqPatFamilies"), Wire.children(Wire.path(changes, "ReqPatFamilies"), "Family"));
		apply(Wire.path(doc.getDocumentElement(), "ReqPats"), Wire.children(Wire.path(changes, "ReqPats"), "ReqPat"));
		return Wire.ok().toXML();
	}

	/** NEW and EDIT put the item in place of the one of its id (or add it); DELETE removes it. */
	private static void apply(Element list, Vector items) {
		for (int i = 0; i < items.size(); i++) {
			Element item = (Element) items.get(i);
			Element old = null;
			Vector olds = Wire.children(list, null);
			for (int j = 0; j < olds.size(); j++)
				if (((Element) olds.get(j)).getAttribute("id").equals(item.getAttribute("id"))) old = (Element) olds.get(j);
			if (old != null) list.removeChild(old);
			if (!item.getAttribute("state").equalsIgnoreCase("DELETE")) {
				Element stored = (Element) list.appendChild(list.getOwnerDocument().importNode(item, true));
				stored.setAttribute("state", "");
			}
		}
	}
}
