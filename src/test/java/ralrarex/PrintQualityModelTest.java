/*
 * Builds a model from XML strings, with three entities, one metric, one evaluation, one
 * requirement and one relation, plus a directory that names the model and its version. Each print
 * method of controlPrintQualityModel is called with a file from a temporary folder, and the text
 * written is checked. The hierarchy is checked as XML, HTML and tab-separated text, while the
 * tabulated tests check only the end of each file. The whole-model file is read back through
 * consultQualityModel, as Open from file does.
 */
package ralrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alsadex.qualityModel.consultQualityModel;
import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Each choice of the print dialog writes, into the file given, content taken from the model.
 */
public class PrintQualityModelTest {

	/** Usability (characteristic) over Learnability, an evaluation, a requirement and a relation */
	static final String MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml_model>"
		+ "<roots><root_item id=\"1\">Usability</root_item><root_item id=\"3\">Security</root_item></roots><qmodel_classes><quality_entity_list>"
		+ entity("1", "characteristic", "Usability", "How easy\nit is", "<successor_id id=\"2\">Learnability</successor_id>",
			"<relation_ref id=\"1\">Usability--Security</relation_ref>", "<requirement_ref id=\"1\">Usability--Response time</requirement_ref>")
		+ entity("2", "subcharacteristic", "Learnability", "Learning & <effort>", "", "", "")
		+ entity("3", "characteristic", "Security", "", "", "<relation_ref id=\"1\">Usability--Security</relation_ref>", "")
		+ "</quality_entity_list><sources_list/><metrics_list><metric id=\"1\" kind=\"integer\"><metric_id>Time to learn</metric_id>"
		+ "<kind><integer><integer_attributes><name>Time to learn</name><explanation/><n>0</n><m>100</m></integer_attributes><comments/><sources/></integer></kind></metric></metrics_list>"
		+ "<evaluation_list><evaluation id=\"1\"><evaluation_id>Learnability--Usability--Time to learn</evaluation_id><evaluation_context>"
		+ "<eval_entity id=\"2\">Learnability</eval_entity><eval_predecessor id=\"1\">Usability</eval_predecessor><eval_metric id=\"1\">Time to learn</eval_metric></evaluation_context>"
		+ "<evaluation_attributes><explanation>Hours</explanation><universal_property>yes</universal_property></evaluation_attributes><comments/><sources/></evaluation></evaluation_list>"
		+ "<requirement_list><requirement id=\"1\"><requirement_id>Usability--Response time</requirement_id><requirement_context>"
		+ "<entity_ref id=\"1\">Usability</entity_ref><requirement_pattern_ref id=\"1\">Response time</requirement_pattern_ref></requirement_context>"
		+ "<requirement_metrics><metric_ref id=\"1\">Time to learn</metric_ref></requirement_metrics><comments/><sources/></requirement></requirement_list>"
		+ "<requirement_pattern_roots><requirement_root id=\"1\">Response time</requirement_root></requirement_pattern_roots><requirement_pattern_list>"
		+ "<requirement_pattern id=\"1\"><requirement_pattern_id>Response time</requirement_pattern_id><requirement_pattern_attributes><name>Response time</name>"
		+ "<explanation>Under a second</explanation></requirement_pattern_attributes><comments/><sources/><requirement_pattern_successors/></requirement_pattern></requirement_pattern_list>"
		+ "<relation_scale_list/><relation_kind_list/><relation_list><relation id=\"1\"><relation_id>Usability--Security</relation_id><relation_context>"
		+ "<entity_name id=\"1\">Usability</entity_name><entity_name id=\"3\">Security</entity_name><relation_value id=\"1\">High (Influence)</relation_value></relation_context>"
		+ "<relation_attributes><degree_value>2</degree_value></relation_attributes><refinement><relation_refines id=\"\"/></refinement><comments/><sources/></relation></relation_list>"
		+ "</qmodel_classes><key_classes><source_counter>1</source_counter><entity_counter>4</entity_counter><metric_counter>2</metric_counter>"
		+ "<evaluation_counter>2</evaluation_counter><entity_req_counter>2</entity_req_counter><pattern_counter>2</pattern_counter>"
		+ "<relation_scale_counter>1</relation_scale_counter><relation_kind_counter>1</relation_kind_counter><relation_counter>2</relation_counter></key_classes></xml_model>";

	/**
	 * Gives the model name and version 2.0 that the hierarchy outputs print in their titles.
	 */
	static final String DIRECTORY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><qmodel_directory><quality_model qm_code=\"1\" scope_id=\"3\">"
		+ "<qmodel_attributes><name>ISO for ERP</name><user>expert1</user></qmodel_attributes><last_version_state>UNDER_CONSTRUCTION</last_version_state>"
		+ "<last_qm_version><qm_version version_code=\"2\"><version_attributes><version>2.0</version><date>01/02/2006</date><description/><comments/></version_attributes>"
		+ "<sources/></qm_version></last_qm_version><previous_versions/></quality_model></qmodel_directory>";

	/**
	 * Builds one entity element with the given parts inserted raw; only entity 2 gets the
	 * evaluation reference.
	 */
	static String entity(String id, String kind, String name, String explanation, String successors, String relations, String requirements) {
		// Only the explanation is escaped, and & goes first so the entities added for < and > are
		// not escaped a second time.
		String text = explanation.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<quality_entity id=\"" + id + "\" kind=\"" + kind + "\" level=\"specific\"><quality_entity_id>" + name + "</quality_entity_id>"
			+ "<quality_entity_attributes><name>" + name + "</name><explanation>" + text + "</explanation></quality_entity_attributes>"
			+ "<user>expert1</user><comments/><sources/><entity_successors>" + successors + "</entity_successors><entity_evaluations>"
			+ ("2".equals(id) ? "<evaluation_ref id=\"1\">Learnability--Usability--Time to learn</evaluation_ref>" : "")
			+ "</entity_evaluations><entity_relations>" + relations + "</entity_relations><entity_requirements>" + requirements
			+ "</entity_requirements><entity_composition><name/><description/></entity_composition></quality_entity>";
	}

	/**
	 * A fresh temporary folder for each test, removed afterwards, holds the output files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private controlPrintQualityModel control;

	@Before
	public void setUp() throws Exception {
		// A new control over a freshly parsed model before each test.
		control = new controlPrintQualityModel(new QMDomTreeModif(MODEL, DIRECTORY, "expert1"));
	}

	private String read(File file) throws Exception {
		// Reads the whole file as UTF-8 text.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void hierarchyChoicesWriteTheEntityTree() throws Exception {
		File xml = folder.newFile("h.xml");
		control.printXMLQMHierarchy(xml);
		Document document = DocumentHelper.parseText(read(xml));
		// The XML hierarchy carries the model name as an attribute of its root element.
		assertEquals("ISO for ERP", document.valueOf("/quality_model/@name"));
		// After parsing, the explanation comes back unescaped, and Learnability is nested under
		// Usability.
		assertEquals("Learning & <effort>", document.valueOf("/quality_model/entity[@name='Usability']/entity[@kind='subcharacteristic']/explanation"));
		// Only the two roots appear at the top level; Learnability is not repeated there.
		assertEquals(2, document.selectNodes("/quality_model/entity").size());

		File html = folder.newFile("h.html");
		control.printHTMLQMHierarchy(html);
		String text = read(html);
		// The HTML heading joins the model name and the version.
		assertTrue(text, text.contains("<h1>ISO for ERP 2.0</h1>"));
		// In HTML the explanation is escaped and its line break kept, and successors sit in a
		// nested list.
		assertTrue(text, text.contains("<li><b>Usability</b> (characteristic): How easy\nit is<ul><li><b>Learnability</b> (subcharacteristic): Learning &amp; &lt;effort&gt;</li></ul></li>"));

		File txt = folder.newFile("h.txt");
		control.printTXTQMHierarchy(txt);
		// The text form indents one tab per level and separates name, kind and explanation by
		// tabs. It turns the line break into a space and still ends Security's empty explanation
		// with a tab.
		assertEquals("ISO for ERP 2.0\n\tUsability\tcharacteristic\tHow easy it is\n\t\tLearnability\tsubcharacteristic\tLearning & <effort>\n"
			+ "\tSecurity\tcharacteristic\t\n", read(txt));
	}

	@Test
	public void tabulatedChoicesWriteEvaluationsRequirementsAndRelations() throws Exception {
		File file = folder.newFile("e.txt");
		// The three choices reuse one file, and each check reads only its last row: entity,
		// predecessor, metric, universal property and explanation.
		control.printTXTEvaluations(file);
		assertTrue(read(file).endsWith("\nLearnability\tUsability\tTime to learn\tyes\tHours\t\n"));
		control.printTXTRequirements(file);
		// A requirement row holds the entity, the pattern, the pattern's explanation and the
		// metric.
		assertTrue(read(file).endsWith("\nUsability\tResponse time\tUnder a second\tTime to learn\t\n"));
		control.printTXTRelationships(file);
		// Every field is followed by a tab, the last one included; a relation row has both
		// entities, the value, the degree and an empty fifth field.
		assertTrue(read(file).endsWith("\nUsability\tSecurity\tHigh (Influence)\t2\t\t\n"));
	}

	/** The .qm file is one line (readFile joins lines) and Open from file reads the model back, line breaks of texts included */
	@Test
	public void wholeModelFileIsReadBackByOpenFromFile() throws Exception {
		File file = folder.newFile("m.qm");
		control.printXMLQualityModel(file);
		// The file counts as one line even though an explanation holds a line break, so that break
		// is not written as a raw newline.
		assertEquals(1, Files.readAllLines(file.toPath()).size());

		// Built from the file path and a user, the access object parses the written file, and
		// success reports whether that worked.
		consultQualityModel access = new consultQualityModel(file.getPath(), "expert1");
		assertTrue(access.success());
		AttributeValueList att_val_list = new AttributeValueList(0);
		access.getQualityModelTree().getEntityAttributesById("1", att_val_list);
		// The line break in Usability's explanation is restored on reading.
		assertEquals("How easy\nit is", att_val_list.getValueByAttribute("explanation"));
		att_val_list = new AttributeValueList(0);
		access.getQualityModelTree().getAllQualityModelAttributes(att_val_list, new xml.common.NameIdList(0));
		// The model name from the directory is written into the file as well, since it is read
		// back here.
		assertEquals("ISO for ERP", att_val_list.getValueByAttribute("name"));
	}
}
