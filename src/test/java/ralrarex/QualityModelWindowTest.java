package ralrarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.find;
import static driver.GuiDriver.startServer;
import static driver.GuiDriver.user;

import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import alsadex.qualityModel.consultQualityModel;
import belrono.controlEditEntityRelation;
import belrono.controlEditRelationScale;
import cyrotro.controlSourcesManager;
import mainframe.mainFrameBasic;
import qmserver.QMServer;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;
import xml.qualitymodel.QMDomTreeModif;

/**
 * The quality model window, from the program's start against the stand-in server:
 * expert1 logs in and opens model 1 version 2 (Usability > Learnability, Operability; Efficiency)
 * for edit. The modal dialogs are answered from another thread, as a user would.
 */
public class QualityModelWindowTest {

	mainFrameBasic frame;
	ralraRex window;
	mediatorQMTree mediator;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void openModel() {
		startServer();
		frame = new mainFrameBasic();
		user(new String[][] { { "expert1", "expert1pw", "@OK" }, { "@Cancel" } });
		frame.initSession();
		frame.openQualityModel("1", "2", "Usability of ERP for SMEs", true);
		window = frame.getMediatorMainFrame().getMediatorQMTreeById("1", "2");
		mediator = window.getMediator();
	}

	@After
	public void close() {
		frame.dispose();
		QMServer.stop();
	}

	/** a model printed to a .qm file opens from the toolbar, read-only, titled by the file name */
	@Test
	public void modelOpensFromFile() throws Exception {
		File file = new File(folder.getRoot(), "erp.qm");
		new controlPrintQualityModel(mediator.getDomTree()).printXMLQualityModel(file);
		user(new String[][] { { file.getPath(), "@Open" } });
		frame.qualityModelOpenFile();
		ralraRex opened = (ralraRex) frame.findWindow(ralraRex.buildId("FILE", file.getPath()));
		assertEquals("erp", opened.getTitle().trim());
		assertEquals("Usability of ERP for SMEs 2.0", opened.getTreeRoot().toString());
		assertEquals("Usability", opened.getTreeRoot().getFirstChild().toString());
	}

	/** the model saved goes to the server */
	@Test
	public void modelIsSaved() {
		QMDomTreeModif dom_tree = mediator.getDomTree();
		String id = dom_tree.addNewEntityByName("Portability", "0");
		dom_tree.modifyAllEntityAttributesById(id, "characteristic", "specific", "Portability", "", "", new Vector(0));
		assertTrue(mediator.save_qmodel());
		assertTrue(new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,
				consultQualityModel.prepareParamGetQualityModel("1", "2", "expert1")).getQualityModelTree().hasEntityByName("Portability"));
	}

	/** the properties, with a source the user adds, reach the model and the server */
	@Test
	public void propertiesWithAnAddedSourceAreSaved() {
		user(new String[][] { { "@Add..." }, { "Boehm 1978", "@OK" }, { "@OK" }, { "@OK" } });
		mediator.edit_qmodel(null, false);
		NameIdList sources = new NameIdList(0);
		mediator.getDomTree().getAllQualityModelAttributes(new AttributeValueList(0), sources);
		assertEquals("[ISO/IEC 9126-1, McCall 1977, Boehm 1978]", sources.getAllNames().toString());

		consultQualityModel access = new consultQualityModel(consultQualityModel.OP_GET_QUALITY_MODEL,
				consultQualityModel.prepareParamGetQualityModel("1", "2", "expert1"));
		sources = new NameIdList(0);
		access.getQualityModelTree().getAllQualityModelAttributes(new AttributeValueList(0), sources);
		assertEquals("[ISO/IEC 9126-1, McCall 1977, Boehm 1978]", sources.getAllNames().toString());
		assertEquals("[1, 2, 3]", sources.getAllIds().toString());
	}

	/** an attribute cut from one subcharacteristic is pasted in another, where Find (toolbar) finds it */
	@Test
	public void cutAttributeIsPastedAndFound() {
		DefaultMutableTreeNode usability = child(window.getTreeRoot(), "Usability");
		user(new String[][] { { "@Yes" } });
		mediator.cutEntityNode(child(child(usability, "Operability"), "Help availability"));
		assertEquals(0, child(usability, "Operability").getChildCount());
		mediator.pasteEntityNode(child(usability, "Learnability"));
		assertEquals("Help availability", child(usability, "Learnability").getLastChild().toString());

		user(new String[][] { { "Help availability", "@Find", "@close" } });
		((AbstractButton) find(window.getContentPane(), AbstractButton.class, "Find an Entity", false)).doClick();
		assertEquals(child(usability, "Learnability").getLastChild(), window.getSelectedNode());
	}

	/** a deleted characteristic unlinks the nodes of all its subcharacteristics */
	@Test
	public void deletedEntityUnlinksEveryChild() {
		DefaultMutableTreeNode usability = child(window.getTreeRoot(), "Usability");
		NodeObject operability = (NodeObject) child(usability, "Operability").getUserObject();
		user(new String[][] { { "@Yes" } });
		mediator.deleteEntityNode(usability);
		assertEquals(0, operability.getEntityNodes().size());
	}

	/** a characteristic goes in no decomposition; a subcharacteristic is duplicated under a characteristic */
	@Test
	public void pasteFollowsTheLevels() {
		DefaultMutableTreeNode usability = child(window.getTreeRoot(), "Usability");
		DefaultMutableTreeNode efficiency = child(window.getTreeRoot(), "Efficiency");
		mediator.copyEntityNode(efficiency);
		Vector said = user(new String[][] { { "@OK" } });
		mediator.pasteEntityNode(child(usability, "Learnability"));
		assertEquals("[" + stringQMTree.error_paste_characteristic + "]", said.toString());

		mediator.copyEntityNode(child(usability, "Learnability"));
		user(new String[][] { { "@OK" }, { "@OK" } });
		mediator.pasteEntityNode(efficiency);
		assertEquals("Copy of Learnability", efficiency.getLastChild().toString());
	}

	/** a relation is added; one with an entity already related is refused */
	@Test
	public void relationIsAddedUnlessBothEntitiesAreRelated() {
		QMDomTreeModif dom_tree = mediator.getDomTree();
		Vector said = user(new String[][] { { "@Choose..." }, { "Efficiency", "@Find", "@OK" }, { "@OK" }, { "@OK" }, { "@Cancel" } });
		assertTrue(!new controlEditEntityRelation(dom_tree, frame, "Usability", "1").hasNewRelation());
		assertEquals("[It already exist a Relation between this two entities]", said.toString());

		user(new String[][] { { "@Choose..." }, { "Learnability", "@Find", "@OK" }, { "@OK" } });
		assertTrue(new controlEditEntityRelation(dom_tree, frame, "Usability", "1").hasNewRelation());
		assertTrue(dom_tree.hasEntityRelationByName("Usability", "Learnability"));
		// no kind chosen: none is written
		assertTrue(dom_tree.getPrettyPrintedVersion().indexOf(" ()") < 0);
	}

	/** a new relation scale keeps its kind and its values */
	@Test
	public void relationScaleKeepsKindAndValues() {
		user(new String[][] { { "Priority", "@New..." }, { "1", "@OK" }, { "@New..." }, { "2", "@OK" }, { "@OK" } });
		controlEditRelationScale control = new controlEditRelationScale(mediator.getDomTree(), (JDialog) null);
		AttributeValueList attributes = new AttributeValueList(0);
		NameIdList values = new NameIdList(0);
		mediator.getDomTree().getAllRelationScaleAttributesById(control.getNewRelationScaleId(), attributes, values, new NameIdList(0));
		assertEquals("numeric", attributes.getValueByAttribute("kind"));
		assertEquals("[1, 2]", values.getAllNames().toString());
	}

	/** a composition cleared and then closed with the close box is kept */
	@Test
	public void compositionIsKeptWhenItsDialogIsClosed() {
		QMDomTreeModif dom_tree = mediator.getDomTree();
		dom_tree.modifiyEntityCompositionById("1", "ISO 9126", "");
		user(new String[][] { { "@Clear", "@close" } });
		mediator.edit_composition(child(window.getTreeRoot(), "Usability"));
		AttributeValueList composition = new AttributeValueList(0);
		dom_tree.getEntityCompositionAttributesById("1", composition);
		assertEquals("ISO 9126", composition.getValueByAttribute("name"));
	}

	/** a requirement with a new requirement pattern is added to an entity */
	@Test
	public void requirementIsAdded() {
		user(new String[][] { { "@New..." }, { "Easy help", "@OK" }, { "@OK" } });
		mediator.new_requirement(child(child(window.getTreeRoot(), "Usability"), "Learnability"));
		NameIdList requirements = new NameIdList(0);
		mediator.getDomTree().getEntitySimpleRequirementsById("2", requirements);
		assertEquals("[Easy help]", requirements.getAllNames().toString());
	}

	/** a source deleted in the sources manager can be added again */
	@Test
	public void deletedSourceCanBeAddedAgain() {
		user(new String[][] { { "@Finish" } });
		controlSourcesManager control = new controlSourcesManager(mediator.getDomTree(), frame, false);
		Vector sources = new Vector();
		user(new String[][] { { "Boehm 1978", "@OK" } });
		control.createNewElement(null, sources);
		assertTrue(control.removeSelectedElement(((NameIdNode) sources.remove(0)).getId()));
		Vector said = user(new String[][] { { "Boehm 1978", "@OK" } });
		control.createNewElement(null, sources);
		assertEquals("[]", said.toString());
		assertEquals("[Boehm 1978]", sources.toString());
	}

	/** The close box goes through exitActions alone: Cancel keeps the window, No closes it */
	@Test
	public void closeBoxLeavesTheWindowOnCancel() {
		user(new String[][] { { "@Cancel" } });
		window.doDefaultCloseAction();
		assertTrue(!window.isClosed());
		user(new String[][] { { "@No" } });
		window.doDefaultCloseAction();
		assertTrue(window.isClosed());
	}

	private static DefaultMutableTreeNode child(DefaultMutableTreeNode parent, String name) {
		for (int i = 0; i < parent.getChildCount(); i++)
			if (parent.getChildAt(i).toString().equals(name))
				return (DefaultMutableTreeNode) parent.getChildAt(i);
		throw new AssertionError("no entity " + name + " under " + parent);
	}
}
