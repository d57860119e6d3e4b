/*
 * Copies a metric of a model to the server's global metrics through the model's metrics manager,
 * then checks the global manager's tree. That tree is checked after a kind filter and after a
 * refresh that picks up a copy made by another user. Finally a set metric is copied back from the
 * global tree into the model. Setup starts the server, logs the frame in, builds the model from
 * QMMetricsManagerTest's data and creates the model's manager on the event thread.
 */
package metricsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.answer;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.later;
import static driver.GuiDriver.logIn;
import static driver.GuiDriver.startServer;

import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alsadex.qualityModel.getGlobalMetrics;
import mainframe.mainFrameBasic;
import qmserver.QMServer;
import ralrarex.mediatorQMTree;
import xml.qualitymodel.QMDomTreeModif;

/**
 * The global metrics manager (and the model's copy to the global metrics) against the
 * stand-in server, loaded, filtered, refreshed, and metrics copied both ways.
 */
public class GlobalMetricsManagerTest {

	private mainFrameBasic frame;
	private QMDomTreeModif model;
	private MediatorQMMetricsManager modelManager;

	@Before
	public void start() throws Exception {
		startServer();
		frame = new mainFrameBasic();
		// what the login does: the main frame's mediator for this user
		logIn(frame);
		model = new QMDomTreeModif(QMMetricsManagerTest.model(QMMetricsManagerTest.METRICS), QMMetricsManagerTest.DIRECTORY, "expert1");
		edt(new Runnable() { public void run() {
			// Built and initialized on the event thread because the manager creates Swing
			// components, and Swing components belong on that thread.
			modelManager = new MediatorQMMetricsManager(model, null, frame, false, "1", "2", new mediatorQMTree(model, frame));
			modelManager.initialize();
		} });
	}

	@After
	public void stop() {
		QMServer.stop();
	}

	/** The metric names a metrics tree shows */
	static Vector names(JTree tree) {
		Vector names = new Vector();
		// Depth-first order puts children before their parents and includes every node, the root
		// too; the tests only check membership.
		java.util.Enumeration nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements())
			names.add(((DefaultMutableTreeNode) nodes.nextElement()).getUserObject().toString());
		return names;
	}

	@Test
	public void metricsAreCopiedToTheGlobalMetricsFilteredRefreshedAndCopiedBack() throws Exception {
		// Copies metric 6, Lookup, which refers to Clicks and Help; OK closes the confirmation.
		later(new Runnable() { public void run() { modelManager.copyMetricsToGlobal(modelManager.metrics_tree.getMetricsTreeObject("6")); } });
		answer("OK");
		final MediatorGlobalMetricsManager global = frame.getMediatorMainFrame().getMediatorGlobalMetrics();
		Vector shown = names(global.getMetricsTreeByKind(null));
		// The unfiltered global tree shows Lookup next to Clicks and Supported protocols.
		assertTrue(shown.contains("Lookup"));
		assertTrue(shown.contains("Clicks"));
		assertTrue(shown.contains("Supported protocols"));

		// Choosing the set kind in the combo box narrows the tree to set metrics, so Lookup drops
		// out.
		edt(new Runnable() { public void run() { global.frame_generic.comboBoxKindsChanged(FrameGenericMetricsManager.kindSet); } });
		shown = names(global.getMetricsTreeByKind(FrameGenericMetricsManager.kindSet));
		assertTrue(shown.contains("Supported protocols"));
		assertFalse(shown.contains("Lookup"));

		// another user copies a metric meanwhile; Refresh shows it
		Vector ease = new Vector();
		ease.add("7");
		// Operation 3, with gessi1 as user, writes metric 7 straight to the server without going
		// through either manager.
		new getGlobalMetrics(3, getGlobalMetrics.prepareParamCopyToGlobal(model, ease, "gessi1").getPrettyPrintedVersion());
		// The refresh reads the server again, so Ease now shows alongside the earlier Lookup.
		global.refreshMetricsManager();
		shown = names(global.getMetricsTreeByKind(null));
		assertTrue(shown.contains("Ease"));
		assertTrue(shown.contains("Lookup"));

		// Operation 1 fetches the global metrics, and the id of Supported protocols is looked up
		// by name in that tree.
		QMDomTreeModif globalTree = new getGlobalMetrics(1, getGlobalMetrics.prepareParamGetGlobalMetrics()).getGlobalMetricsTree();
		String set = globalTree.getMetricIdByName("Supported protocols");
		// Copying the set into the model also brings its element Protocol name, and the model's
		// manager tree shows the new set.
		MediatorGenericMetricsManager.copyMetricsFromQMToQM(set, globalTree, model, modelManager, new TreeMap(), true, true);
		assertEquals("set", model.getMetricKindById(model.getMetricIdByName("Supported protocols")));
		assertTrue(model.hasMetricByName("Protocol name"));
		assertTrue(names(modelManager.getMetricsTreeByKind(null)).contains("Supported protocols"));
	}
}
