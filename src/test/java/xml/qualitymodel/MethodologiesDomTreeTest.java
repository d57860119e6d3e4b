/*
 * Drives MethodologiesDomTree against a server started before each test and stopped after it. The
 * test creates a methodology, adds two empty steps and names them, then sets the step order
 * through modifyMethodologyById. It then saves the state, edits the methodology and recovers the
 * saved state, checking that the edit is gone.
 */
package xml.qualitymodel;

import static driver.GuiDriver.startServer;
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
 * The methodology manager's work on the tree: a new methodology's steps in the order the
 * dialog gives, and an edit cancelled.
 */
public class MethodologiesDomTreeTest {

	@Before
	public void start() {
		startServer();
	}

	@After
	public void stop() {
		QMServer.stop();
	}

	@Test
	public void stepsKeepTheDialogsOrderAndACancelledEditIsUndone() throws Exception {
		MethodologiesDomTree tree = new MethodologiesDomTree("expert1", "expert1pw");
		String id = tree.createNewMethodology();
		// A step is created blank under the methodology's id and is only named by the
		// modifyMethodologyStepById call that follows.
		String first = tree.createNewMethodologyStepById(id);
		tree.modifyMethodologyStepById(id, first, "First", "Do it", new Vector());
		String second = tree.createNewMethodologyStepById(id);
		tree.modifyMethodologyStepById(id, second, "Second", "Then this", new Vector());
		// The list gives Second before First, the reverse of creation, so the final assertion
		// shows the given order is the one kept.
		Vector steps = new Vector();
		steps.add(new NameIdNode("Second", second));
		steps.add(new NameIdNode("First", first));
		tree.modifyMethodologyById(id, "Mine", "Mine too", new Vector(), steps);

		// an edit cancelled leaves the methodology as it was
		tree.saveCurrentMethodologyState(id);
		// Between the save and the recovery, a step is removed and the name and steps are
		// replaced. recoverLastSavedMethodologyState must undo all of it.
		tree.removeMethodologyStepById(id, first);
		tree.modifyMethodologyById(id, "Changed", "", new Vector(), new Vector());
		tree.recoverLastSavedMethodologyState();

		AttributeValueList atts = new AttributeValueList(0);
		NameIdList stepsAgain = new NameIdList(0);
		assertTrue(tree.getMethodologyDetailsById(id, atts, new Vector(), stepsAgain));
		assertEquals("Mine", atts.getValueByAttribute("name"));
		// The name Mine and both steps are back, still in the order Second, First.
		assertEquals("[Second, First]", stepsAgain.getAllNames().toString());
	}
}
