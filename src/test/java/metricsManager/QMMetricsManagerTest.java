/*
 * Builds a small model from XML strings, with three entities, seven metrics and four evaluations,
 * and opens its metrics manager on the event thread before each test. The manager is closed again
 * after each test. Tests drive the manager's methods on the event thread through run or edt and
 * answer the metric dialogs those methods open with the GUI driver. They then check both the model
 * tree and the manager's metrics tree. The static model and METRICS builders and DIRECTORY are
 * also used by GlobalMetricsManagerTest.
 */
package metricsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.answer;
import static driver.GuiDriver.click;
import static driver.GuiDriver.dialog;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.first;
import static driver.GuiDriver.gone;
import static driver.GuiDriver.later;
import static driver.GuiDriver.showing;
import static driver.GuiDriver.type;

import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mainframe.mainFrameBasic;
import metricsManager.treeUI.metricsTreeObject;
import ralrarex.mediatorQMTree;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * The metrics manager of a model, through its mediator and the metric dialogs it opens.
 */
public class QMMetricsManagerTest {

	/**
	 * Holds one model, code 1 in scope 3, whose last version, code 2, is under construction; the
	 * manager is opened with these codes.
	 */
	public static final String DIRECTORY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><qmodel_directory><quality_model qm_code=\"1\" scope_id=\"3\">"
		+ "<qmodel_attributes><name>ERP</name><user>expert1</user></qmodel_attributes><last_version_state>UNDER_CONSTRUCTION</last_version_state>"
		+ "<last_qm_version><qm_version version_code=\"2\"><version_attributes><version>2.0</version><date>01/02/2006</date><description/><comments/></version_attributes>"
		+ "<sources/></qm_version></last_qm_version><previous_versions/></quality_model></qmodel_directory>";

	/**
	 * Wraps a kind-specific body in a metric element, putting the id in the attribute and the name
	 * in metric_id without escaping, so names must hold no XML special characters.
	 */
	static String metric(String id, String kind, String name, String body) {
		return "<metric id=\"" + id + "\" kind=\"" + kind + "\"><metric_id>" + name + "</metric_id><kind>" + body + "</kind></metric>";
	}

	/** Speed measured when decomposing Usability, with the metric of that id */
	static String evaluation(String id, String name) {
		// Links Speed (entity 3) under Usability (entity 1) to the metric; the evaluation id
		// equals the metric id, which model relies on for ids 3 to 6.
		return "<evaluation id=\"" + id + "\"><evaluation_id>Speed--Usability--" + name + "</evaluation_id><evaluation_context><eval_entity id=\"3\">Speed</eval_entity>"
			+ "<eval_predecessor id=\"1\">Usability</eval_predecessor><eval_metric id=\"" + id + "\">" + name + "</eval_metric></evaluation_context>"
			+ "<evaluation_attributes><explanation/><universal_property/></evaluation_attributes><comments/><sources/></evaluation>";
	}

	/** Usability over the basic attributes Time and Speed (Speed measured with metrics 3 to 6); a metric of each kind that has elements, values or sources */
	public static String model(String metrics) {
		// With an empty metrics string the evaluation list is left empty as well, so no evaluation
		// names a missing metric. The key counters sit above every id used in the data.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml_model><roots><root_item id=\"1\">Usability</root_item></roots><qmodel_classes><quality_entity_list>"
			+ "<quality_entity id=\"1\" kind=\"characteristic\" level=\"specific\"><quality_entity_id>Usability</quality_entity_id><quality_entity_attributes>"
			+ "<name>Usability</name><explanation/></quality_entity_attributes><user>expert1</user><comments/><sources/><entity_successors>"
			+ "<successor_id id=\"2\">Time</successor_id><successor_id id=\"3\">Speed</successor_id></entity_successors><entity_evaluations/><entity_relations/><entity_requirements/>"
			+ "<entity_composition><name/><description/></entity_composition></quality_entity>"
			+ "<quality_entity id=\"2\" kind=\"basic_attribute\" level=\"specific\"><quality_entity_id>Time</quality_entity_id><quality_entity_attributes>"
			+ "<name>Time</name><explanation/></quality_entity_attributes><user>expert1</user><comments/><sources/><entity_successors/>"
			+ "<entity_evaluations/><entity_relations/><entity_requirements/><entity_composition><name/><description/></entity_composition></quality_entity>"
			+ "<quality_entity id=\"3\" kind=\"basic_attribute\" level=\"specific\"><quality_entity_id>Speed</quality_entity_id><quality_entity_attributes>"
			+ "<name>Speed</name><explanation/></quality_entity_attributes><user>expert1</user><comments/><sources/><entity_successors/><entity_evaluations>"
			+ "<evaluation_ref id=\"3\">Speed--Usability--Grade</evaluation_ref><evaluation_ref id=\"4\">Speed--Usability--Clicks set</evaluation_ref>"
			+ "<evaluation_ref id=\"5\">Speed--Usability--Pair</evaluation_ref><evaluation_ref id=\"6\">Speed--Usability--Lookup</evaluation_ref>"
			+ "</entity_evaluations><entity_relations/><entity_requirements/><entity_composition><name/><description/></entity_composition></quality_entity>"
			+ "</quality_entity_list><sources_list><source id=\"1\">ISO</source><source id=\"2\">McCall</source></sources_list><metrics_list>" + metrics + "</metrics_list>"
			+ "<evaluation_list>" + (metrics.equals("") ? "" : evaluation("3", "Grade") + evaluation("4", "Clicks set") + evaluation("5", "Pair") + evaluation("6", "Lookup"))
			+ "</evaluation_list><requirement_list/><requirement_pattern_roots/><requirement_pattern_list/><relation_scale_list/><relation_kind_list/>"
			+ "<relation_list/></qmodel_classes><key_classes><source_counter>3</source_counter><entity_counter>4</entity_counter>"
			+ "<metric_counter>8</metric_counter><evaluation_counter>7</evaluation_counter><entity_req_counter>1</entity_req_counter>"
			+ "<pattern_counter>1</pattern_counter><relation_scale_counter>1</relation_scale_counter><relation_kind_counter>1</relation_kind_counter>"
			+ "<relation_counter>1</relation_counter></key_classes></xml_model>";
	}

	/**
	 * Holds one metric per kind. The set (4) and the tuple (5) refer to Clicks, the function (6)
	 * maps Clicks to Help, and only Help has a source.
	 */
	public static final String METRICS =
		metric("1", "integer", "Clicks", "<integer><integer_attributes><name>Clicks</name><explanation/><n>0</n><m>50</m></integer_attributes><comments/><sources/></integer>")
		+ metric("2", "boolean", "Help", "<boolean><boolean_attributes><name>Help</name><explanation/></boolean_attributes><comments/>"
			+ "<sources><source id=\"1\">ISO</source></sources></boolean>")
		+ metric("3", "domain", "Grade", "<domain ordered=\"true\"><domain_attributes><metric_name>Grade</metric_name><explanation/><domain_name>G</domain_name>"
			+ "</domain_attributes><domain_value_list><domain_value><name>low</name><name>high</name></domain_value></domain_value_list><comments/><sources/></domain>")
		+ metric("4", "set", "Clicks set", "<set><set_attributes><metric_name>Clicks set</metric_name><explanation/><set_name>S</set_name></set_attributes>"
			+ "<metric_element id=\"1\">Clicks</metric_element><comments/><sources/></set>")
		+ metric("5", "tupla", "Pair", "<tupla><tupla_attributes><metric_name>Pair</metric_name><explanation/><tupla_name>P</tupla_name></tupla_attributes>"
			+ "<tupla_elements><tupla_item><name>a</name><metric_element id=\"1\">1</metric_element></tupla_item></tupla_elements><comments/><sources/></tupla>")
		+ metric("6", "function", "Lookup", "<function><function_attributes><name>Lookup</name><explanation/><function_name>f</function_name></function_attributes>"
			+ "<default_value/><in_types><metric_element id=\"1\">Clicks</metric_element></in_types><out_types><metric_element id=\"2\">Help</metric_element></out_types>"
			+ "<comments/><sources/></function>")
		+ metric("7", "qualitative", "Ease", "<qualitative><qualitative_attributes><name>Ease</name><explanation/></qualitative_attributes><comments/><sources/></qualitative>");

	private QMDomTreeModif tree;
	private MediatorQMMetricsManager mediator;

	@Before
	public void openManager() throws Exception {
		// Each test gets a newly parsed tree, so edits made in one test never reach another.
		tree = new QMDomTreeModif(model(METRICS), DIRECTORY, "expert1");
		final mainFrameBasic frame = new mainFrameBasic();
		edt(new Runnable() { public void run() {
			// Opened for model code 1 and version code 2, with a QM tree mediator over the same
			// tree.
			mediator = new MediatorQMMetricsManager(tree, null, frame, false, "1", "2", new mediatorQMTree(tree, frame));
			mediator.initialize();
		} });
	}

	@After
	public void closeManager() throws Exception {
		edt(new Runnable() { public void run() { mediator.exitActions(); } });
	}

	private void run(final Runnable r) throws Exception {
		edt(r);
	}

	/**
	 * Waits for the dialog with that title, types into the first JTextField found in it, presses
	 * OK and returns the dialog.
	 */
	private JDialog okWithName(String title, String name) throws Exception {
		JDialog d = dialog(title);
		type((JTextComponent) first(d, JTextField.class), name);
		click(d, "OK");
		return d;
	}

	@Test
	public void metricIsCreatedEditedAndDeletedAndAUsedOneIsKept() throws Exception {
		// The category object for integer metrics, id -3, makes newMetrics open the New Integer
		// Metrics dialog.
		run(new Runnable() { public void run() { mediator.newMetrics(new metricsTreeObject("Integer Metrics", "-3", 8)); } });
		okWithName(" New Integer Metrics", "Errors");
		// The id is read back by name, because the manager assigns it.
		final String id = tree.getMetricIdByName("Errors");
		assertEquals("integer", tree.getMetricKindById(id));
		assertEquals("Errors", mediator.metrics_tree.getMetricsTreeObject(id).getNodeName());

		run(new Runnable() { public void run() { mediator.editMetrics(mediator.metrics_tree.getMetricsTreeObject(id)); } });
		okWithName(" Edit Integer Metrics", "Errors per task");
		assertEquals("Errors per task", tree.getMetricsNameById(id));
		assertEquals("Errors per task", mediator.metrics_tree.getMetricsTreeObject(id).getNodeName());

		// Clicks is an element of metrics 4, 5 and 6, so deleting it only shows a message that OK
		// closes, and the metric stays.
		later(new Runnable() { public void run() { mediator.deleteMetrics(mediator.metrics_tree.getMetricsTreeObject("1")); } });
		answer("OK");
		assertTrue(tree.hasMetricByName("Clicks"));
		// The new metric is used nowhere, so a confirmation is asked, and Yes deletes it.
		later(new Runnable() { public void run() { mediator.deleteMetrics(mediator.metrics_tree.getMetricsTreeObject(id)); } });
		answer("Yes");
		// Flushes the event queue so that the deletion has run before the check.
		edt(new Runnable() { public void run() {} });
		assertFalse(tree.hasMetricByName("Errors per task"));
	}

	@Test
	public void metricIsAssignedToAnEntityAndUnassigned() throws Exception {
		run(new Runnable() { public void run() {
			// Selecting entity 2 with predecessor 1 makes addEvalMetrics evaluate Time under
			// Usability with Clicks.
			mediator.notifyEntitySelected("2", "1");
			mediator.addEvalMetrics(mediator.metrics_tree.getMetricsTreeObject("1"));
		} });
		// The measurement protocol dialog is accepted as it is, and the test waits for it to close
		// before reading the model.
		click(dialog("Measurement Protocol :"), "OK");
		gone("Measurement Protocol :");
		assertTrue(tree.hasEvaluationByName("Time", "Usability", "Clicks"));
		assertTrue(tree.isUsedMetricById("1"));

		// An array is used because the anonymous class may only capture a final reference, and its
		// element can still be set.
		final boolean[] deleted = new boolean[1];
		later(new Runnable() { public void run() {
			deleted[0] = mediator.deleteEvaluation(new metricsTreeObject("Clicks", "1", 3), new metricsTreeObject("Usability", "1", 1));
		} });
		answer("Yes");
		edt(new Runnable() { public void run() {} });
		assertTrue(deleted[0]);
		// Time had only that evaluation, so it has none left.
		assertFalse(tree.hasEntityEvaluationsById("2"));
	}

	/** Domain, set, tuple and function controls each check the new name before taking it, so references follow */
	@Test
	public void renamingAMetricWithElementsReachesTheModel() throws Exception {
		// Pairs each metric id with the title of the edit dialog that id opens.
		String[][] edits = { {"3", " Edit Domain Metrics"}, {"4", " Edit Set Metrics"}, {"5", " Edit Tuple Metrics"}, {"6", " Edit Function Metrics"} };
		for (int i = 0; i < edits.length; i++) {
			final String id = edits[i][0];
			run(new Runnable() { public void run() { mediator.editMetrics(mediator.metrics_tree.getMetricsTreeObject(id)); } });
			okWithName(edits[i][1], "Renamed " + id);
			assertEquals("Renamed " + id, tree.getMetricsNameById(id));
			assertEquals("Renamed " + id, mediator.metrics_tree.getMetricsTreeObject(id).getNodeName());
			// The evaluation of Speed under Usability now names the renamed metric, so the rename
			// reached the model's references.
			assertTrue(tree.hasEvaluationByName("Speed", "Usability", "Renamed " + id));
		}
	}

	@Test
	public void closingTheManagerClosesEveryOpenMetricDialog() throws Exception {
		run(new Runnable() { public void run() {
			// Two edit and two new dialogs are opened in one event-thread task, so all four exist
			// before the checks.
			mediator.editMetrics(mediator.metrics_tree.getMetricsTreeObject("1"));
			mediator.editMetrics(mediator.metrics_tree.getMetricsTreeObject("7"));
			mediator.newMetrics(new metricsTreeObject("Boolean Metrics", "-2", 8));
			mediator.newMetrics(new metricsTreeObject("Real Metrics", "-4", 8));
		} });
		assertTrue(showing(" Edit Qualitative Metrics"));
		// Closing must empty both lists of open controls and hide the dialogs.
		run(new Runnable() { public void run() { mediator.closeAllMetricWindows(); } });
		assertTrue(mediator.currentEditMetricsControls.isEmpty());
		assertTrue(mediator.currentNewMetricsControls.isEmpty());
		assertFalse(showing(" Edit Qualitative Metrics"));
		assertFalse(showing(" New Real Metrics"));
	}

	/** Sources travel as names: an edited boolean metric and a copied one keep theirs */
	@Test
	public void sourcesStayNamesWhenABooleanMetricIsEditedAndCopied() throws Exception {
		run(new Runnable() { public void run() { mediator.editMetrics(mediator.metrics_tree.getMetricsTreeObject("2")); } });
		// Only the name changes; the metric's source must survive the edit.
		okWithName(" Edit Boolean Metrics", "Has help");
		NameIdList sources = new NameIdList(0);
		tree.getAllBooleanAttributesById("2", new AttributeValueList(0), sources);
		assertEquals("[ISO]", sources.toVector().toString());

		// An empty metrics string gives a target model with no metrics and no evaluations.
		QMDomTreeModif other = new QMDomTreeModif(model(""), DIRECTORY, "expert1");
		// Copied without a manager; the returned string is the metric's id in the target model,
		// used to read its sources.
		String copied = MediatorGenericMetricsManager.copyMetricsFromQMToQM("2", tree, other, null, new TreeMap(), false, true);
		sources = new NameIdList(0);
		other.getAllBooleanAttributesById(copied, new AttributeValueList(0), sources);
		assertEquals("[ISO]", sources.toVector().toString());
	}
}
