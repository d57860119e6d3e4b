/*
 * Builds a small quality model in QMDomTreeModif from an empty model document and a one-model
 * directory. It then checks roots, usage checks before removal, id counters after saving and
 * reloading, promotion of an entity to root, removal of an entity that has relations, and renaming
 * a source. Each test calls buildModel for a fresh tree, so no state passes between tests.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

/**
 * Editing a new, empty model through QMDomTreeModif.
 */
public class QMDomTreeModifTest
{
	/**
	 * Every counter under key_classes starts at 1. This is why the first entity, metric, source
	 * and evaluation all get id 1, and Learnability gets 2.
	 */
	static final String EMPTY_MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml_model><roots/><qmodel_classes>"
		+ "<quality_entity_list/><sources_list/><metrics_list/><evaluation_list/><requirement_list/>"
		+ "<requirement_pattern_roots/><requirement_pattern_list/><relation_scale_list/><relation_kind_list/>"
		+ "<relation_list/></qmodel_classes><key_classes><source_counter>1</source_counter>"
		+ "<entity_counter>1</entity_counter><metric_counter>1</metric_counter><evaluation_counter>1</evaluation_counter>"
		+ "<entity_req_counter>1</entity_req_counter><pattern_counter>1</pattern_counter>"
		+ "<relation_scale_counter>1</relation_scale_counter><relation_kind_counter>1</relation_kind_counter>"
		+ "<relation_counter>1</relation_counter></key_classes></xml_model>";

	/**
	 * Model 4 has one version, code 9, under construction. The same directory and user name are
	 * given to both the built tree and the reloaded one.
	 */
	static final String DIRECTORY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><qmodel_directory>"
		+ "<quality_model qm_code=\"4\" scope_id=\"2\"><qmodel_attributes><name>ERP model</name><user>expert</user>"
		+ "</qmodel_attributes><last_version_state>UNDER_CONSTRUCTION</last_version_state><last_qm_version>"
		+ "<qm_version version_code=\"9\"><version_attributes><version>1.0</version><date>01/02/2006</date>"
		+ "<description>d</description><comments>c</comments></version_attributes><sources/></qm_version>"
		+ "</last_qm_version><previous_versions/></quality_model></qmodel_directory>";

	/** Usability (characteristic, 1) > Learnability (2), source ISO on it, metric Time evaluated on it. */
	private static QMDomTreeModif buildModel() throws Exception
	{
		QMDomTreeModif tree = new QMDomTreeModif(EMPTY_MODEL, DIRECTORY, "expert");
		// Parent 0 puts the entity at root level, and the id returned becomes Learnability's
		// parent.
		String usability = tree.addNewEntityByName("Usability", "0");
		tree.modifyAllEntityAttributesById(usability, "characteristic", "specific", "Usability", "", "", new Vector(0));
		String learnability = tree.addNewEntityByName("Learnability", usability);
		tree.addNewSourceByName("ISO");
		Vector sources = new Vector(0);
		sources.add("ISO");
		// ISO is listed among Learnability's sources, which is what makes source 1 count as used
		// later.
		tree.modifyAllEntityAttributesById(learnability, "subcharacteristic", "specific", "Learnability", "", "", sources);
		String metric = tree.createNewMetric("Time", "integer");
		// The evaluation links metric Time to Learnability as part of the decomposition of
		// Usability. The label read after reload is built from these names.
		String eval = tree.createNewEvaluation("Learnability", learnability, "Usability", usability, "Time", metric);
		tree.modifyAllEvaluationAttributesById(eval, "Time", metric, "", "", "", new Vector(0));
		return tree;
	}

	@Test
	public void editNewModelAndReload() throws Exception
	{
		QMDomTreeModif tree = buildModel();
		NameIdList roots = new NameIdList(0);
		tree.getQualityModelRoots(roots);
		assertEquals("1", roots.getIdByName("Usability"));
		assertEquals("Learnability", tree.getEntityNameById("2"));

		// what is used can't go; what is not can
		assertTrue(tree.isUsedMetricById("1"));
		assertTrue(tree.isUsedSourceById("1"));
		String unused = tree.createNewMetric("Unused", "boolean");
		assertFalse(tree.isUsedMetricById(unused));
		tree.removeMetricById(unused);
		assertFalse(tree.hasMetricByName("Unused"));

		// The reload keeps the counters. The next entity gets 3 and the next source 2. The next
		// metric gets 3 even though metric 2 was removed, so removed ids are not reused.
		QMDomTreeModif reloaded = new QMDomTreeModif(tree.getXMLToSave(), DIRECTORY, "expert");
		assertEquals("3", reloaded.addNewEntityByName("Operability", "1"));
		assertEquals("3", reloaded.createNewMetric("Size", "real"));
		assertEquals("2", reloaded.addNewSourceByName("IEEE"));
		NameIdList evals = new NameIdList(0);
		reloaded.getEntitySimpleEvaluationsById("2", evals);
		// Entity 2's evaluation is listed under its metric name followed by the parent it
		// decomposes.
		assertEquals("1", evals.getIdByName("Time (when decomposing Usability)"));
	}

	@Test
	public void promotedEntityBecomesRootAndKeepsItsEvaluation() throws Exception
	{
		QMDomTreeModif tree = buildModel();
		// Promoting Learnability (id 2) makes it a root, so Usability has no successors left.
		tree.promoteEntity("2", "Learnability");

		NameIdList roots = new NameIdList(0);
		tree.getQualityModelRoots(roots);
		assertEquals("2", roots.getIdByName("Learnability"));
		assertFalse(tree.hasEntitySuccessorsById("1"));
		// The promoted entity now has kind characteristic, as its former parent had.
		assertEquals("characteristic", tree.getEntityKindById("2"));
		NameIdList ids = new NameIdList(0);
		tree.getAllEvaluationAttributesById("1", new AttributeValueList(0), ids, new NameIdList(0));
		// Evaluation 1 survives the promotion, but its predecessor_id becomes 0, the same parent
		// value used for roots.
		assertEquals("0", ids.getIdByName("predecessor_id"));
	}

	@Test
	public void removingAnEntityRemovesItsRelationsFromTheOtherEntity() throws Exception
	{
		QMDomTreeModif tree = buildModel();
		String security = tree.addNewEntityByName("Security", "0");
		// The relation joins Learnability with Security, which is a separate root.
		tree.createNewEntityRelation("Learnability", "2", "Security", security);
		assertTrue(tree.hasEntityRelationsById(security));

		// Removing entity 2 from parent 1 also deletes the relation it was part of, so Security
		// has none left and the document holds no relation element.
		tree.removeEntityFromParent("2", "1");

		assertFalse(tree.hasEntityRelationsById(security));
		assertEquals(0, tree.getDocument().selectNodes("//relation").size());
	}

	@Test
	public void renamedSourceIsRenamedInMetrics() throws Exception
	{
		QMDomTreeModif tree = buildModel();
		Vector sources = new Vector(0);
		sources.add("ISO");
		// Metric 1 is given ISO as a source first, so the rename below has a metric reference to
		// carry over.
		tree.modifyIntegerMetricAttributesById("1", "Time", "", sources, "", "0", "10");

		tree.modifySourceByName("ISO", "ISO 9126");

		NameIdList names = new NameIdList(0);
		tree.getAllIntegerAttributesById("1", new AttributeValueList(0), names);
		// After the rename, the metric's source list holds the new name under the same id, 1.
		assertEquals("1", names.getIdByName("ISO 9126"));
	}
}
