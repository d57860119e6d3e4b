package qmserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alsadex.qualityModel.consultQualityModel;
import alsadex.qualityModel.getGlobalMetrics;
import alsadex.qualityModel.getValviRa;
import alsadex.qualityModel.glossaryAccess;
import alsadex.qualityModel.updateQualityModel;
import alsadex.userAdministration.getUserData;
import valviRa.QualityPattern;
import valviRa.ValviRaData;
import xml.common.AttributeValueList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * The stand-in servlet server (stubs/) through the program's own communicators; each test gets
 * a fresh server started from the seed data.
 */
public class StandInServerTest {

	@Before
	public void startServer() {
		System.setProperty("servlet.host", "http://localhost:" + QMServer.start(0) + "/app/servlet/");
	}

	@After
	public void stopServer() {
		QMServer.stop();
	}

	@Test
	public void loginRightAndWithWrongPassword() {
		getUserData ok = new getUserData(getUserData.OP_AUTHENTICATE_USER, getUserData.prepareParamAuthenticateUser("expert1", "expert1pw"));
		assertTrue(ok.success());
		assertEquals("EXPERT", ok.getUserPrivileges());
		assertEquals("[3, 4, 5]", ok.getExpertScopes().toString());
		getUserData wrong = new getUserData(getUserData.OP_AUTHENTICATE_USER, getUserData.prepareParamAuthenticateUser("expert1", "nope"));
		assertFalse(wrong.success());
		assertEquals(getUserData.STR_ERR_PASSWORD_INCORRECT, wrong.getErrorReason());
	}

	@Test
	public void directoryFilteredByScope() {
		Vector scopes = new Vector();
		scopes.add("3");
		consultQualityModel dir = new consultQualityModel(consultQualityModel.OP_GET_QM_DIRECTORY,
				consultQualityModel.prepareParamGetQMDirectory(null, scopes));
		assertTrue(dir.success());
		assertEquals("[2]", dir.getQMDirectoryTree().getAllQMCodes().toString());
	}

	private QMDomTreeModif getModel(String qm, String version) {
		consultQualityModel c = new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,
				consultQualityModel.prepareParamGetQualityModel(qm, version, "expert1"));
		assertTrue(c.success());
		return c.getQualityModelTree();
	}

	@Test
	public void savedModelIsReadBack() {
		QMDomTreeModif tree = getModel("1", "2");
		assertEquals("1", tree.getQmCode());
		String id = tree.addNewEntityByName("Satisfaction", "1");
		updateQualityModel save = new updateQualityModel(updateQualityModel.OP_SAVE_QM_VERSION,
				updateQualityModel.prepareParamSaveQM("1", "2", tree.getXMLToSave()));
		assertTrue(save.success());
		assertEquals(id, getModel("1", "2").getEntityIdByName("Satisfaction"));
	}

	private updateQualityModel newVersion(String version) {
		AttributeValueList atts = new AttributeValueList(0);
		atts.addAttributeValue("name", "Mail server reliability");
		atts.addAttributeValue("version", version);
		atts.addAttributeValue("date", "01/04/2024");
		atts.addAttributeValue("description", "");
		atts.addAttributeValue("comments", "");
		atts.addAttributeValue("qm_code", "2");
		atts.addAttributeValue("version_code", "3");
		return new updateQualityModel(updateQualityModel.OP_NEW_VERSION, updateQualityModel.prepareParamNewVersion(atts));
	}

	@Test
	public void newVersionGetsCodesAndItsNameOnce() {
		updateQualityModel first = newVersion("2.0");
		assertTrue(first.success());
		assertEquals("2", first.getNewQualityModelCode());
		assertEquals("4", first.getNewVersionCode());
		updateQualityModel again = newVersion("2.0");
		assertFalse(again.success());
		assertEquals(updateQualityModel.STR_ERR_VERSION_NAME_EXISTS, again.getErrorReason());
	}

	@Test
	public void requestValidationChangesTheState() {
		String param = updateQualityModel.prepareParamRequestValidation("1", "2");
		assertTrue(new updateQualityModel(updateQualityModel.OP_REQUEST_QM_VALIDATION, param).success());
		consultQualityModel dir = new consultQualityModel(consultQualityModel.OP_GET_QM_DIRECTORY,
				consultQualityModel.prepareParamGetQMDirectory(null, null));
		assertEquals("WAITING_VALIDATION", dir.getState("1", "2"));
		assertFalse(new updateQualityModel(updateQualityModel.OP_REQUEST_QM_VALIDATION, param).success());
	}

	@Test
	public void glossaryTermAddedIsReadBack() {
		glossaryAccess g = new glossaryAccess(glossaryAccess.OP_GET_GLOSSARY, glossaryAccess.prepareParamGetQMDirectory());
		assertTrue(g.addNewTerm("gessi1", "Qualit\u00e9", "<b>Fitness</b> & use", "01/04/2024"));
		g = new glossaryAccess(glossaryAccess.OP_GET_GLOSSARY, glossaryAccess.prepareParamGetQMDirectory());
		assertEquals("<b>Fitness</b> & use", g.getDefinition("Qualit\u00e9", "gessi1"));
	}

	@Test
	public void metricCopiedToGlobalGetsItsNewId() {
		Vector ids = new Vector();
		ids.add("3");
		String param = getGlobalMetrics.prepareParamCopyToGlobal(getModel("1", "2"), ids, "expert1").getPrettyPrintedVersion();
		getGlobalMetrics copy = new getGlobalMetrics(getGlobalMetrics.OP_COPY_TO_GLOBAL_METRICS, param);
		assertTrue(copy.success());
		assertEquals("7", copy.getCopiedMetricIdForLocalId("3"));
		getGlobalMetrics global = new getGlobalMetrics(getGlobalMetrics.OP_GET_GLOBAL_METRICS, getGlobalMetrics.prepareParamGetGlobalMetrics());
		assertEquals("Seconds per reply", global.getGlobalMetricsTree().getMetricsNameById("7"));
		assertFalse(new getGlobalMetrics(getGlobalMetrics.OP_COPY_TO_GLOBAL_METRICS, param).success());
	}

	private ValviRaData patterns() {
		getValviRa g = new getValviRa(getValviRa.OP_GET_QPATTERNS, getValviRa.prepareParamGetQPatterns("gessi1"));
		assertTrue(g.success());
		return g.getQPatternTree().buildData();
	}

	@Test
	public void qualityPatternCreatedAndDeleted() {
		QualityPattern seed = patterns().getQualityPattern("1");
		QualityPattern mine = new QualityPattern("", "gessi1", "Mine", "", "", "01/04/2024", new Vector(), seed.getStructure(), false);
		getValviRa created = new getValviRa(getValviRa.OP_NEW_QPATTERN, getValviRa.prepareParamNewEditDeleteQPattern(mine));
		assertTrue(created.success());
		mine.setId(created.getNewQPatternId());
		assertNotEquals("1", mine.getId());
		assertEquals("Mine", patterns().getQualityPattern(mine.getId()).getName());
		assertTrue(new getValviRa(getValviRa.OP_DELETE_QPATTERN, getValviRa.prepareParamNewEditDeleteQPattern(mine)).success());
		assertEquals("[1]", patterns().getQualityPatternIds().toString());
	}
}
