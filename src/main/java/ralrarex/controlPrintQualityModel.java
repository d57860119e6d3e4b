package ralrarex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.common.attValListXMLEncoder;
import xml.qualitymodel.QMDomTreeModif;

/*
-----------------------------------------------------------------
Control of the dialog to print a quality model.

Each choice of dialogPrintQualityModel asks the user for a file and
writes into it a part of the model: the entity hierarchy in XML, HTML
or tabulated text; the evaluations, the requirements or the
relationships in tabulated text; or the whole model in the .qm format
that "Open from file" reads back. Every choice has a method that
writes a given file, which the choice calls once the file is chosen.
----------------------------------------------------------------
*/

public class controlPrintQualityModel {

	private JFrame frame_owner;
	private QMDomTreeModif dom_tree;

	/**
	 * Shows the dialog. It is modal: the constructor returns when the user closes it.
	 */
	public controlPrintQualityModel(JFrame frame, QMDomTreeModif qm_tree) {
		this(qm_tree);
		frame_owner = frame;
		new dialogPrintQualityModel(this, frame);
	}

	/**
	 * Without the dialog: the choices are run through the methods that take a File.
	 */
	controlPrintQualityModel(QMDomTreeModif qm_tree) {
		dom_tree = qm_tree;
	}

	//	------------------------- The choices of the dialog -------------------------

	public void printXMLQMHierarchy() {
		File file = chooseFile("xml", "XML File");
		if (file != null) printXMLQMHierarchy(file);
	}

	public void printHTMLQMHierarchy() {
		File file = chooseFile("html", "HTML File");
		if (file != null) printHTMLQMHierarchy(file);
	}

	public void printTXTQMHierarchy() {
		File file = chooseFile("txt", "Text File");
		if (file != null) printTXTQMHierarchy(file);
	}

	public void printTXTEvaluations() {
		File file = chooseFile("txt", "Text File");
		if (file != null) printTXTEvaluations(file);
	}

	public void printTXTRequirements() {
		File file = chooseFile("txt", "Text File");
		if (file != null) printTXTRequirements(file);
	}

	public void printTXTRelationships() {
		File file = chooseFile("txt", "Text File");
		if (file != null) printTXTRelationships(file);
	}

	public void printXMLQualityModel() {
		File file = chooseFile("qm", "Quality Model Definition XML File");
		if (file != null) printXMLQualityModel(file);
	}

	//	------------------------- Writing each choice to a file -------------------------

	/**
	 * The hierarchy in XML: an entity element (name, kind, explanation) for each entity, holding
	 * the elements of its successors.
	 */
	void printXMLQMHierarchy(File file) {
		AttributeValueList att_val_qm = getModelAttributes();
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("quality_model");
		root.addAttribute("name", att_val_qm.getValueByAttribute("name"));
		root.addAttribute("version", att_val_qm.getValueByAttribute("version"));
		NameIdList roots = new NameIdList(0);
		dom_tree.getQualityModelRoots(roots);
		addXMLEntities(root, roots);
		writeFile(file, document.asXML());
	}

	/**
	 * The hierarchy in HTML: nested lists, an item for each entity with its name, kind and
	 * explanation.
	 */
	void printHTMLQMHierarchy(File file) {
		String title = getModelTitle();
		Element html = DocumentHelper.createElement("html");
		Element head = html.addElement("head");
		head.addElement("meta").addAttribute("http-equiv", "Content-Type")
			.addAttribute("content", "text/html; charset=UTF-8");
		head.addElement("title").setText(title);
		Element body = html.addElement("body");
		body.addElement("h1").setText(title);
		NameIdList roots = new NameIdList(0);
		dom_tree.getQualityModelRoots(roots);
		addHTMLEntities(body, roots);
		writeFile(file, html.asXML());
	}

	/**
	 * The hierarchy in text: the model on the first line, then a line for each entity, its name
	 * moved right by a tab for each level, followed by its kind and explanation.
	 */
	void printTXTQMHierarchy(File file) {
		StringBuffer text = new StringBuffer(cell(getModelTitle())).append("\n");
		NameIdList roots = new NameIdList(0);
		dom_tree.getQualityModelRoots(roots);
		addTXTEntities(text, roots, "\t");
		writeFile(file, text.toString());
	}

	/**
	 * A line for each evaluation, grouped by entity.
	 */
	void printTXTEvaluations(File file) {
		StringBuffer text = new StringBuffer("Entity\tPredecessor\tMetric\tUniversal property\tExplanation\tComments\n");
		NameIdList entities = new NameIdList(0);
		dom_tree.getAllEntities(entities);
		entities.prepareListIterator();
		while (entities.iteratorHasNext()) {
			NameIdList evaluations = new NameIdList(0);
			dom_tree.getEntityEvaluationsById(entities.getCurrentId(), evaluations);
			evaluations.prepareListIterator();
			while (evaluations.iteratorHasNext()) {
				AttributeValueList att_val_list = new AttributeValueList(0);
				dom_tree.getAllEvaluationAttributesById(evaluations.getCurrentId(), att_val_list,
						new NameIdList(0), new NameIdList(0));
				text.append(line(att_val_list, new String[] {"eval_entity", "eval_predecessor",
						"eval_metric", "universal_property", "explanation", "comments"}));
				evaluations.prepareIteratorNext();
			}
			entities.prepareIteratorNext();
		}
		writeFile(file, text.toString());
	}

	/**
	 * A line for each requirement: its entity, its pattern and the pattern's explanation, its
	 * metrics and comments.
	 */
	void printTXTRequirements(File file) {
		StringBuffer text = new StringBuffer("Entity\tRequirement pattern\tPattern explanation\tMetrics\tComments\n");
		NameIdList requirements = new NameIdList(0);
		dom_tree.getAllRequirements(requirements);
		requirements.prepareListIterator();
		while (requirements.iteratorHasNext()) {
			AttributeValueList att_val_list = new AttributeValueList(0);
			AttributeValueList att_val_pattern = new AttributeValueList(0);
			NameIdList metrics = new NameIdList(0);
			dom_tree.getRequirementsContextAttributesById(requirements.getCurrentId(), att_val_list,
					new NameIdList(0), att_val_pattern, metrics);
			text.append(cell(att_val_list.getValueByAttribute("entity_ref"))).append("\t")
				.append(cell(att_val_list.getValueByAttribute("requirement_pattern_ref"))).append("\t")
				.append(cell(att_val_pattern.getValueByAttribute("explanation"))).append("\t")
				.append(cell(names(metrics))).append("\t")
				.append(cell(att_val_list.getValueByAttribute("comments"))).append("\n");
			requirements.prepareIteratorNext();
		}
		writeFile(file, text.toString());
	}

	/**
	 * A line for each relationship: its two entities, its value and degree, the relationship it
	 * refines and its comments.
	 */
	void printTXTRelationships(File file) {
		StringBuffer text = new StringBuffer("First entity\tSecond entity\tRelation\tDegree\tRefines\tComments\n");
		NameIdList relations = new NameIdList(0);
		dom_tree.getAllRelations(relations);
		relations.prepareListIterator();
		while (relations.iteratorHasNext()) {
			NameIdList entities = new NameIdList(0);
			NameIdNode relation = new NameIdNode("", "");
			NameIdNode refines = new NameIdNode("", "");
			AttributeValueList att_val_list = new AttributeValueList(0);
			dom_tree.getAllEntityRelationAttributes(relations.getCurrentId(), entities, relation,
					att_val_list, refines, new NameIdList(0));
			entities.prepareListIterator();
			for (int i = 0; i < 2; i++) {
				text.append(entities.iteratorHasNext() ? cell(entities.getCurrentName()) : "").append("\t");
				entities.prepareIteratorNext();
			}
			text.append(cell(relation.getName())).append("\t")
				.append(cell(att_val_list.getValueByAttribute("degree_value"))).append("\t")
				.append(cell(refines.getName())).append("\t")
				.append(cell(att_val_list.getValueByAttribute("comments"))).append("\n");
			relations.prepareIteratorNext();
		}
		writeFile(file, text.toString());
	}

	/**
	 * The whole model (model and directory documents) as Open from file reads it back with
	 * consultQualityModel(path, user). That reading joins the lines of the file, so the file is
	 * one line: the documents in the CDATA values keep their line breaks as character references,
	 * and the break after each xml declaration goes.
	 */
	void printXMLQualityModel(File file) {
		String text = attValListXMLEncoder.encodeAttVal(dom_tree.convertQMToFileAttVal());
		text = text.replaceAll("\\?>\r?\n", "?>").replace("\r", "&#13;").replace("\n", "&#10;");
		writeFile(file, text);
	}

	//	------------------------- Helpers -------------------------

	private void addXMLEntities(Element parent, NameIdList entities) {
		entities.prepareListIterator();
		while (entities.iteratorHasNext()) {
			String entity_id = entities.getCurrentId();
			AttributeValueList att_val_list = getEntityAttributes(entity_id);
			Element entity = parent.addElement("entity");
			entity.addAttribute("name", att_val_list.getValueByAttribute("name"));
			entity.addAttribute("kind", att_val_list.getValueByAttribute("kind"));
			entity.addElement("explanation").setText(att_val_list.getValueByAttribute("explanation"));
			addXMLEntities(entity, getSuccessors(entity_id));
			entities.prepareIteratorNext();
		}
	}

	private void addHTMLEntities(Element parent, NameIdList entities) {
		entities.prepareListIterator();
		if (!entities.iteratorHasNext()) return;
		Element list = parent.addElement("ul");
		while (entities.iteratorHasNext()) {
			String entity_id = entities.getCurrentId();
			AttributeValueList att_val_list = getEntityAttributes(entity_id);
			Element item = list.addElement("li");
			item.addElement("b").setText(att_val_list.getValueByAttribute("name"));
			item.addText(" (" + att_val_list.getValueByAttribute("kind") + "): "
					+ att_val_list.getValueByAttribute("explanation"));
			addHTMLEntities(item, getSuccessors(entity_id));
			entities.prepareIteratorNext();
		}
	}

	private void addTXTEntities(StringBuffer text, NameIdList entities, String indent) {
		entities.prepareListIterator();
		while (entities.iteratorHasNext()) {
			String entity_id = entities.getCurrentId();
			AttributeValueList att_val_list = getEntityAttributes(entity_id);
			text.append(indent).append(line(att_val_list, new String[] {"name", "kind", "explanation"}));
			addTXTEntities(text, getSuccessors(entity_id), indent + "\t");
			entities.prepareIteratorNext();
		}
	}

	/**
	 * The name and explanation of an entity, and its kind (characteristic, subcharacteristic,
	 * attribute...).
	 */
	private AttributeValueList getEntityAttributes(String entity_id) {
		AttributeValueList att_val_list = new AttributeValueList(0);
		dom_tree.getEntityAttributesById(entity_id, att_val_list);
		return att_val_list;
	}

	private NameIdList getSuccessors(String entity_id) {
		NameIdList successors = new NameIdList(0);
		dom_tree.getEntitySuccessorsById(entity_id, successors);
		return successors;
	}

	private AttributeValueList getModelAttributes() {
		AttributeValueList att_val_qm = new AttributeValueList(0);
		dom_tree.getAllQualityModelAttributes(att_val_qm, new NameIdList(0));
		return att_val_qm;
	}

	/** The model's name and version, as "ISO 9126 1.0" */
	private String getModelTitle() {
		AttributeValueList att_val_qm = getModelAttributes();
		return att_val_qm.getValueByAttribute("name") + " " + att_val_qm.getValueByAttribute("version");
	}

	/** The names of the list, separated by commas */
	private String names(NameIdList name_id_list) {
		StringBuffer str_names = new StringBuffer();
		name_id_list.prepareListIterator();
		while (name_id_list.iteratorHasNext()) {
			if (str_names.length() > 0) str_names.append(", ");
			str_names.append(name_id_list.getCurrentName());
			name_id_list.prepareIteratorNext();
		}
		return str_names.toString();
	}

	/** A text line with the values of the given attributes, separated by tabs */
	private String line(AttributeValueList att_val_list, String[] attributes) {
		StringBuffer str_line = new StringBuffer();
		for (int i = 0; i < attributes.length; i++) {
			if (i > 0) str_line.append("\t");
			str_line.append(cell(att_val_list.getValueByAttribute(attributes[i])));
		}
		return str_line.append("\n").toString();
	}

	/** A value in a text column: its tabs and line breaks become blanks, so it keeps its column */
	private String cell(String value) {
		if (value == null) return "";
		return value.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ');
	}

	/**
	 * Asks for the file to write. A name typed without extension gets the choice's one.
	 * @return the file, or null when the user cancels
	 */
	private File chooseFile(String extension, String description) {
		JFileChooser choose = new JFileChooser();
		choose.setFileFilter(new ExampleFileFilter(extension, description));
		if (choose.showSaveDialog(frame_owner) != JFileChooser.APPROVE_OPTION)
			return null;
		File file = choose.getSelectedFile();
		if (file.getName().indexOf('.') < 0)
			file = new File(file.getPath() + "." + extension);
		return file;
	}

	/** Writes the text in UTF-8; a failure is shown to the user */
	private void writeFile(File file, String text) {
		try {
			Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try {
				out.write(text);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(frame_owner, "The file " + file.getPath()
					+ " could not be written: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}
}
