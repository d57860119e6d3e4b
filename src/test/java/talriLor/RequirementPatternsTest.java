/*
 * Tests the requirement pattern manager and its data. In the first test, a family made through the
 * manager's dialog is saved and then shown by a second, read-only manager. The second test checks
 * that new families and patterns take ids above those of items deleted before the save. The third
 * checks that sources survive writing the XML and reading it back. Each test starts a QMServer, a
 * main frame and model 1 version 2 as fetched for expert1, and the After method disposes the frame
 * and stops the server, though the last two tests use only TalriLorData and QMReqPatTree.
 */
package talriLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.click;
import static driver.GuiDriver.dialog;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.field;
import static driver.GuiDriver.find;
import static driver.GuiDriver.first;
import static driver.GuiDriver.later;
import static driver.GuiDriver.startServer;
import static driver.GuiDriver.type;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alsadex.qualityModel.consultQualityModel;
import mainframe.mainFrameBasic;
import qmserver.QMServer;
import talriLor.structures.ReqPatFamily;
import talriLor.structures.ReqPattern;
import xml.qualitymodel.QMDomTreeModif;
import xml.qualitymodel.QMReqPatTree;

/**
 * The requirement patterns of model 1 version 2; a new family saved with the model is
 * there when the patterns are opened again, read-only.
 */
public class RequirementPatternsTest {

	mainFrameBasic frame;
	/**
	 * Every manager made by open is built on this same tree object, both the editing one and the
	 * read-only one.
	 */
	QMDomTreeModif model;

	@Before
	public void start() {
		startServer();
		frame = new mainFrameBasic();
		model = new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,
				consultQualityModel.prepareParamGetQualityModel("1", "2", "expert1")).getQualityModelTree();
	}

	@After
	public void stop() {
		frame.dispose();
		QMServer.stop();
	}

	/**
	 * The manager gets null as its second argument and the given read-only flag, and initialize
	 * runs through edt so its components exist before the test reads them.
	 */
	MediatorReqPatManager open(boolean readOnly) throws Exception {
		final MediatorReqPatManager m = new MediatorReqPatManager(model, null, frame, readOnly, "1", "2");
		edt(new Runnable() { public void run() { m.initialize(); } });
		return m;
	}

	/**
	 * The manager's reqPatTree field is read by name through field, so renaming it in
	 * MediatorReqPatManager breaks these tests.
	 */
	static JTree tree(MediatorReqPatManager m) throws Exception {
		return (JTree) field(m, "reqPatTree");
	}

	@Test
	public void newFamilyIsSavedAndShownReadOnly() throws Exception {
		final MediatorReqPatManager m = open(false);
		// newFamily is started through later rather than edt, so the test can go on to find its
		// dialog by title and answer it.
		later(new Runnable() { public void run() { m.newFamily(); } });
		JDialog d = dialog("New Family of Patterns");
		type((JTextField) first(d, JTextField.class), "Efficiency requirements");
		click(d, "OK");
		// The empty task through edt lets the events queued by the OK click run before the save.
		edt(new Runnable() { public void run() {} });
		assertTrue(m.saveReqPats("1", "2"));

		// The family is expected as child 1 of the root, and row 2 reaches it only while the root
		// is shown as row 0 and child 0 is collapsed as row 1.
		final MediatorReqPatManager v = open(true);
		final JTree tree = tree(v);
		assertEquals("Efficiency requirements", tree.getModel().getChild(tree.getModel().getRoot(), 1).toString());
		edt(new Runnable() { public void run() { tree.setSelectionRow(2); } });
		later(new Runnable() { public void run() { v.editSelectedFamily(); } });
		d = dialog("Efficiency requirements");
		// In read-only mode the name field cannot be edited and OK is hidden, so Cancel is the way
		// out of the dialog.
		assertFalse(((JTextField) first(d, JTextField.class)).isEditable());
		assertFalse(find(d, "OK").isVisible());
		click(d, "Cancel");
	}

	@Test
	public void newItemsNeverTakeTheIdOfOneDeletedBeforeTheSave() {
		// Families 1 and 2 exist and pattern 1 is given family 2, so deleting family 2 also marks
		// pattern 1 as deleted, as the XML checks show.
		TalriLorData data = new TalriLorData();
		data.initializeFamily("1", "F1", "", "", "", "01/01/2024", new Vector());
		data.initializeFamily("2", "F2", "", "", "", "01/01/2024", new Vector());
		data.initializePattern("1", "P1", "", "", "", "01/01/2024", new Vector(), "2", "x", "", new TreeMap(), new TreeMap());
		data.deleteFamily("2", false);
		// Both new items start with a null id and get one from addNewFamily and addNewReqPat: 3
		// and 2, not the freed 2 and 1.
		ReqPatFamily family = new ReqPatFamily(null, "F3", "", "", "01/01/2024", new Vector());
		ReqPattern pattern = new ReqPattern(null, "P2", "", "", "01/01/2024", new Vector(), "y", new TreeMap(), new TreeMap(), "", "1");
		data.addNewFamily(family);
		data.addNewReqPat(pattern);
		assertEquals("3 2", family.getId() + " " + pattern.getId());
		String xml = data.getXMLToSave();
		// The deleted family and pattern are still written to the XML, each with state DELETE.
		assertTrue(xml.indexOf("<Family id=\"2\" state=\"DELETE\"") >= 0);
		assertTrue(xml.indexOf("<ReqPat id=\"1\" state=\"DELETE\"") >= 0);
	}

	@Test
	public void sourcesReadFromTheServerAreWrittenBackWithAChange() throws Exception {
		// One family and one pattern, each with a single source that has an id and a name.
		String src = "<QMTalriLor><ReqPatFamilies><Family id=\"1\" state=\"\"><name>F</name><explanation/><comments/><date/>"
			+ "<sources><source id=\"1\" name=\"ISO\"/></sources></Family></ReqPatFamilies><ReqPats><ReqPat id=\"1\" state=\"\">"
			+ "<name>P</name><explanation/><comments/><date/><sources><source id=\"1\" name=\"McCall\"/></sources><family>1</family>"
			+ "<formula>x</formula><informal/><entities/><variables/></ReqPat></ReqPats></QMTalriLor>";
		TalriLorData data = new QMReqPatTree(src).buildData();
		// Both items are marked as updated before the save, then the output is parsed by a new
		// QMReqPatTree and the source names are compared.
		data.familyUpdated(data.getFamilyById("1"));
		data.patternUpdated(data.getPatternById("1"));
		TalriLorData back = new QMReqPatTree(data.getXMLToSave()).buildData();
		assertEquals("[ISO]", back.getFamilyById("1").getSourceNames().toString());
		assertEquals("[McCall]", back.getPatternById("1").getSourceNames().toString());
	}
}
