/*
 * Tests quality patterns from the main frame after expert1 logs in. In the first test, entity 6 of
 * model 1 version 2 is exported as a pattern and that pattern is then exported to the global
 * patterns, with each step checked against the server's pattern list. A global pattern is then
 * copied and pasted with its metrics under Efficiency, and the test answers the rename dialogs for
 * the duplicates. The second test checks that a source added to a pattern read from the seed file
 * is kept in the XML made for the server. Modal dialogs are opened through later and answered by
 * title from the test thread.
 */
package valviRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.click;
import static driver.GuiDriver.dialog;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.field;
import static driver.GuiDriver.first;
import static driver.GuiDriver.later;
import static driver.GuiDriver.logIn;
import static driver.GuiDriver.startServer;
import static driver.GuiDriver.type;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alsadex.qualityModel.getValviRa;
import mainframe.mainFrameBasic;
import mainframe.mediatorMainFrame;
import qmserver.QMServer;
import ralrarex.mediatorQMTree;
import ralrarex.ralraRex;
import xml.common.NameIdNode;
import xml.qualitymodel.QualityPatTree;

/**
 * An entity of model 1 version 2 exported as a pattern, exported to the global patterns,
 * and a pattern pasted into the model with its metrics.
 */
public class QualityPatternsTest {

	mainFrameBasic frame;
	mediatorMainFrame main;

	@Before
	public void start() throws Exception {
		startServer();
		frame = new mainFrameBasic();
		// what the login does
		frame.setUserPassword("expert1", "expert1pw");
		main = logIn(frame);
	}

	@After
	public void stop() {
		frame.dispose();
		QMServer.stop();
	}

	/**
	 * Walks the tree in preorder and returns the first node whose parent's text, a slash and its
	 * own text equal path. For example, "Global Quality Patterns/Learnability" matches a
	 * Learnability node directly under that folder, at any depth. The root has no parent and is
	 * matched on its own text alone, and null comes back when nothing matches.
	 */
	static DefaultMutableTreeNode node(DefaultMutableTreeNode root, String path) {
		Enumeration all = root.preorderEnumeration();
		while (all.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) all.nextElement();
			String p = n.getParent() == null ? "" : n.getParent().toString() + "/";
			if ((p + n).equals(path)) return n;
		}
		return null;
	}

	/** "name global" of each pattern on the server */
	static String serverPatterns() {
		// Reads the patterns back from the server for expert1 rather than from the window, so the
		// assertions see what was stored, listed in the order of getQualityPatternIds.
		ValviRaData data = new getValviRa(getValviRa.OP_GET_QPATTERNS, getValviRa.prepareParamGetQPatterns("expert1")).getQPatternTree().buildData();
		Vector ids = data.getQualityPatternIds();
		Vector all = new Vector();
		for (int i = 0; i < ids.size(); i++) {
			QualityPattern p = data.getQualityPattern((String) ids.get(i));
			all.add(p.getName() + " " + p.isGlobal());
		}
		return all.toString();
	}

	@Test
	public void entityExportedToGlobalAndPatternPastedWithMetrics() throws Exception {
		frame.openQualityModel("1", "2", "Usability of ERP for SMEs", true);
		ralraRex window = main.getMediatorQMTreeById("1", "2");
		final mediatorQMTree qm = window.getMediator();
		// The export opens the modal "New Quality Pattern" dialog, so it is started through later
		// and answered here.
		later(new Runnable() { public void run() { main.exportAsPattern(qm.getDomTree(), "6", "Efficiency", false); } });
		JDialog d = dialog("New Quality Pattern");
		type((JTextField) first(d, JTextField.class), "Efficient ERP");
		click(d, "OK");
		// The pattern manager is reached through the main mediator's mediator_qpatterns field by
		// name, and exportSelectedPattern acts on whichever pattern it has selected.
		final MediatorQualPatManager patterns = (MediatorQualPatManager) field(main, "mediator_qpatterns");
		later(new Runnable() { public void run() { patterns.exportSelectedPattern(); } });
		click(dialog("Export Quality Pattern"), "OK");
		// Learnability was global already, and the export adds a global Efficient ERP next to the
		// local one. dialogModes is expected to be empty once both dialogs are closed.
		assertEquals("[Learnability true, Efficient ERP true, Efficient ERP false]", serverPatterns());
		assertTrue(((Map) field(patterns, "dialogModes")).isEmpty());

		final JTree tree = (JTree) field(patterns, "qualityPatTree");
		// Selection and copy run in one task on the event thread, so the copy acts on the
		// selection just set.
		edt(new Runnable() { public void run() {
			tree.setSelectionPath(new TreePath(node((DefaultMutableTreeNode) tree.getModel().getRoot(), "Global Quality Patterns/Learnability").getPath()));
			patterns.copySelectedPattern();
		} });
		assertTrue(main.getCopiedPatternHasMetrics());
		final DefaultMutableTreeNode efficiency = node(window.getTreeRoot(), "Usability of ERP for SMEs 2.0/Efficiency");
		// pastePattern is started through later because it asks for a new name for each duplicate,
		// and those dialogs are answered in the order of the array below.
		later(new Runnable() { public void run() { qm.pastePattern(efficiency, true); } });
		// the model already has the metric and the entities: each is renamed "Copy of ..."
		String[] duplicates = { "Metrics \"Minutes to learn\"", "Entity \"Learnability\"", "Entity \"Time to learn\"" };
		for (int i = 0; i < duplicates.length; i++)
			click(dialog("  Provide a new name for duplicate " + duplicates[i] + "."), "OK");
		// The empty edt task lets the paste finish before the tree and the DOM are checked.
		edt(new Runnable() { public void run() {} });
		// The pasted entities keep their parent and child shape under the new names. The copied
		// metric reaches the DOM, no "invalid" text appears, and the copy is no longer held after
		// the paste.
		assertTrue(node(window.getTreeRoot(), "Copy of Learnability/Copy of Time to learn") != null);
		assertTrue(qm.getDomTree().getPrettyPrintedVersion().indexOf("Copy of Minutes to learn") >= 0);
		assertTrue(qm.getDomTree().getPrettyPrintedVersion().indexOf("invalid") < 0);
		assertFalse(main.isPatternCopied());
	}

	@Test
	public void sourcesOfALoadedPatternTravelBackToTheServer() throws Exception {
		// Only the first empty sources element of the seed file gets the source with id 3, and the
		// assertion expects it on pattern 1.
		String seed = new String(Files.readAllBytes(Paths.get("stubs/data/qpatterns.xml")), "UTF-8")
			.replaceFirst("<sources/>", "<sources><source id=\"3\" name=\"ISO 25010\"/></sources>");
		QualityPattern p = new QualityPatTree(seed).buildData().getQualityPattern("1");
		// prepareParamNewEditDeleteQPattern builds the XML for pattern p, and parsing it again
		// shows whether the source's name and id are written.
		QualityPattern back = new QualityPatTree(getValviRa.prepareParamNewEditDeleteQPattern(p)).buildData().getQualityPattern("1");
		NameIdNode source = (NameIdNode) back.getSources().get(0);
		assertEquals("ISO 25010 3", source.getName() + " " + source.getId());
	}
}
