/*
 * Tests QMDirectoryDomTree on a directory with one model. The model has a last version under
 * construction and one earlier, validated version with one source. The test checks which versions
 * the false flag lists, the scope's last validation date, and that a model rename done through one
 * version shows on the other.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import xml.common.AttributeValueList;
import xml.common.NameIdList;

/**
 * The directory rules no session test reaches: the versions a non-expert sees, the last
 * validation of a scope, and a model's new name on all its versions.
 */
public class QMDirectoryDomTreeTest
{
	/**
	 * Only previous version 7 has a validation_date and a source, while last version 9 is still
	 * UNDER_CONSTRUCTION.
	 */
	static final String DIRECTORY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><qmodel_directory>"
		+ "<quality_model qm_code=\"4\" scope_id=\"2\"><qmodel_attributes><name>ERP model</name><user>expert</user>"
		+ "</qmodel_attributes><last_version_state>UNDER_CONSTRUCTION</last_version_state><last_qm_version>"
		+ "<qm_version version_code=\"9\"><version_attributes><version>2.0</version><date>01/02/2006</date>"
		+ "<description/><comments/></version_attributes><sources/></qm_version></last_qm_version>"
		+ "<previous_versions><qm_version version_code=\"7\"><version_attributes><version>1.0</version>"
		+ "<date>01/01/2006</date><validation_date>15/01/2006</validation_date><description/><comments/>"
		+ "</version_attributes><sources><source id=\"1\">ISO</source></sources></qm_version></previous_versions>"
		+ "</quality_model></qmodel_directory>";

	@Test
	public void versionsSeenValidationDateAndModelName() throws Exception
	{
		QMDirectoryDomTree dir = new QMDirectoryDomTree(DIRECTORY);

		// With false, only version 7 is listed, and version 9, still under construction, is left
		// out.
		assertEquals("[7]", dir.getOrderedVersionCodesByQM("4", false).toString());
		// Scope 2 holds model 4, whose only validation date is version 7's.
		assertEquals("15/01/2006", dir.getLastValidationDateForScope("2"));

		AttributeValueList changes = new AttributeValueList(0);
		changes.addAttributeValue("name", "ERP");
		changes.addAttributeValue("version", "2.1");
		// The change is made on version 9 and carries both the model name and a new version label.
		dir.updateVersionData("4", "9", changes, null);

		AttributeValueList details = new AttributeValueList(0);
		NameIdList sources = new NameIdList(0);
		// Reading version 7 shows the new name, so the name belongs to the model, while version
		// 7's own source ISO keeps id 1.
		assertTrue(dir.getAllQmDetailsByCodeAndVersion("4", "7", details, sources));
		assertEquals("ERP", details.getValueByAttribute("name"));
		assertEquals("1", sources.getIdByName("ISO"));
	}
}
