package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import qmserver.QMServer;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.common.NameIdNode;

/**
 * The methodology manager's work on the tree: a new methodology with steps in the order the
 * dialog gives, an edit cancelled, then saved to the stand-in server and loaded again.
 */
public class MethodologiesDomTreeTest {

	@Before
	public void startServer() {
		System.setProperty("servlet.host", "http://localhost:" + QMServer.start(0) + "/app/servlet/");
	}

	@After
	public void stopServer() {
		QMServer.stop();
	}

	@Test
	public void newMethodologySavedAndLoadedAgain() throws Exception {
		MethodologiesDomTree tree = new MethodologiesDomTree("expert1", "expert1pw");
		String id = tree.createNewMethodology();
		String first = tree.createNewMethodologyStepById(id);
		Vector ressources = new Vector();
		ressources.add(new NameIdNode("Quality Patterns", "2"));
		tree.modifyMethodologyStepById(id, first, "First", "Do it", ressources);
		String second = tree.createNewMethodologyStepById(id);
		tree.modifyMethodologyStepById(id, second, "Second", "Then this", new Vector());
		Vector steps = new Vector();
		steps.add(new NameIdNode("Second", second));
		steps.add(new NameIdNode("First", first));
		Vector sources = new Vector();
		sources.add("ISO 9126");
		tree.modifyMethodologyById(id, "Mine", "Mine too", sources, steps);

		// an edit cancelled leaves the methodology as it was
		tree.saveCurrentMethodologyState(id);
		tree.removeMethodologyStepById(id, first);
		tree.modifyMethodologyById(id, "Changed", "", new Vector(), new Vector());
		tree.recoverLastSavedMethodologyState();
		assertTrue(tree.saveMethodology());

		MethodologiesDomTree again = new MethodologiesDomTree("expert1", "expert1pw");
		AttributeValueList atts = new AttributeValueList(0);
		Vector sourcesAgain = new Vector();
		NameIdList stepsAgain = new NameIdList(0);
		assertTrue(again.getMethodologyDetailsById(id, atts, sourcesAgain, stepsAgain));
		assertEquals("Mine", atts.getValueByAttribute("name"));
		assertEquals("[ISO 9126]", sourcesAgain.toString());
		assertEquals("[Second, First]", stepsAgain.getAllNames().toString());
		atts.clear();
		NameIdList ressourcesAgain = new NameIdList(0);
		again.getMethodologyStepAttributesById(id, first, atts, ressourcesAgain);
		assertEquals("Do it", atts.getValueByAttribute("explanation"));
		assertEquals("[2]", ressourcesAgain.getAllIds().toString());
	}
}
