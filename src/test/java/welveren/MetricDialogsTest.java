/*
 * Tests the metric dialogs on a tree built from the metrics model of QMMetricsManagerTest; no
 * server is started in this file. Each test opens a control through later or edt, finds its
 * dialogs by their titles, which begin with a space, and clicks their buttons. A control whose
 * constructor waits on its dialog is stored by a later task in a one-slot array, and result is
 * called on that array before add[0] is read. The tests cover the sources of boolean metric 2, and
 * a new boolean metric made from Add Metrics, Add an Element or the kind chooser reaching the
 * caller, or nothing reaching it when cancelled.
 */
package welveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.click;
import static driver.GuiDriver.clickRow;
import static driver.GuiDriver.dialog;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.first;
import static driver.GuiDriver.later;
import static driver.GuiDriver.result;
import static driver.GuiDriver.type;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

import common.controlGenericUseMetrics;
import metricsManager.QMMetricsManagerTest;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import xml.qualitymodel.QMDomTreeModif;

/**
 * The metric dialogs: their sources, and metrics created with "New..." from the dialogs that
 * choose a metric (the result comes back after the modeless metric dialog's OK).
 */
public class MetricDialogsTest {

	/**
	 * Rebuilt before each test, so metrics created by one test are not in the next test's tree.
	 */
	private QMDomTreeModif tree;
	private JDialog owner;
	private controlGenericUseMetrics uses;

	@Before
	public void buildModel() throws Exception {
		tree = new QMDomTreeModif(QMMetricsManagerTest.model(QMMetricsManagerTest.METRICS), QMMetricsManagerTest.DIRECTORY, "expert1");
		owner = new JDialog();
		uses = new controlGenericUseMetrics(tree);
	}

	/**
	 * Fills the first text field of the new boolean metric dialog with the name and confirms with
	 * OK, leaving the caller to read the result.
	 */
	private void newBooleanMetric(String name) throws Exception {
		JDialog metric = dialog(" New Boolean Metrics");
		type((JTextComponent) first(metric, JTextField.class), name);
		click(metric, "OK");
	}

	@Test
	public void sourcesAreAddedAndRemovedInAMetricDialog() throws Exception {
		// Metric 2 starts with one source. The first Add... picks row 1 and cancels, which leaves
		// one; the second picks row 1 and confirms, which gives two. Removing row 0 before OK
		// leaves only the added McCall.
		edt(new Runnable() { public void run() { uses.editExistentMetric("2", "boolean", owner, ""); } });
		JDialog d = dialog(" Edit Boolean Metrics");
		click(d, "Add...");
		JDialog select = dialog(" Select One or More Sources");
		clickRow((JList) first(select, JList.class), 1);
		click(select, "Cancel");
		assertEquals(1, ((JList) first(d, JList.class)).getModel().getSize());
		click(d, "Add...");
		select = dialog(" Select One or More Sources");
		clickRow((JList) first(select, JList.class), 1);
		click(select, "OK");
		JList sources = (JList) first(d, JList.class);
		assertEquals(2, sources.getModel().getSize());
		clickRow(sources, 0);
		click(d, "Remove");
		click(d, "OK");
		NameIdList names = new NameIdList(0);
		tree.getAllBooleanAttributesById("2", new AttributeValueList(0), names);
		assertEquals("[McCall]", names.toVector().toString());
	}

	/** Opens "Add Metrics" (as a requirement does) with the boolean kind chosen */
	private JDialog addMetrics(final controlAddMetrics[] add) throws Exception {
		later(new Runnable() { public void run() {
			add[0] = new controlAddMetrics(tree, owner, "2", new Object[] {"", "boolean", "integer"});
		} });
		final JDialog d = dialog(" Add Metrics");
		// The kind combo is set to boolean on the event thread, so the buttons pressed next work
		// on boolean metrics.
		edt(new Runnable() { public void run() { ((JComboBox) first(d, JComboBox.class)).setSelectedItem("boolean"); } });
		return d;
	}

	@Test
	public void newMetricFromAddMetricsComesBackToTheCaller() throws Exception {
		controlAddMetrics[] add = new controlAddMetrics[1];
		click(addMetrics(add), "New Metrics...");
		newBooleanMetric("Has manual");
		result(add);
		assertTrue(add[0].isMetricAdded());
		assertEquals("Has manual", add[0].getMetricName());
		// The id the control returns matches the id the tree gives the name, so the metric went
		// into this same tree.
		assertEquals(tree.getMetricIdByName("Has manual"), add[0].getMetricId());
	}

	@Test
	public void newMetricFromAddElementComesBackToTheCaller() throws Exception {
		final controlAddElement[] add = new controlAddElement[1];
		later(new Runnable() { public void run() {
			add[0] = new controlAddElement(tree, owner, new Object[] {"", "boolean"}, new Vector());
		} });
		final JDialog d = dialog(" Add an Element");
		// The element name is typed before the kind is chosen and New Metrics... is pressed.
		type((JTextComponent) first(d, JTextField.class), "Manual");
		edt(new Runnable() { public void run() { ((JComboBox) first(d, JComboBox.class)).setSelectedItem("boolean"); } });
		click(d, "New Metrics...");
		newBooleanMetric("Has manual");
		result(add);
		assertTrue(add[0].isMetricAdded());
		assertEquals("Has manual", add[0].getMetricName());
	}

	@Test
	public void cancellingTheNewMetricAddsNothing() throws Exception {
		controlAddMetrics[] add = new controlAddMetrics[1];
		click(addMetrics(add), "New Metrics...");
		// Cancel in the metric dialog still lets the Add Metrics constructor return, so
		// result(add) completes with no metric added.
		click(dialog(" New Boolean Metrics"), "Cancel");
		result(add);
		assertFalse(add[0].isMetricAdded());
	}

	@Test
	public void newMetricFromTheKindChooserJoinsItsListAndCanBeChosen() throws Exception {
		controlAddMetrics[] add = new controlAddMetrics[1];
		click(addMetrics(add), "Choose...");
		JDialog chooser = dialog(" Choose a boolean metrics ");
		click(chooser, "New...");
		newBooleanMetric("Has wizard");
		JList list = (JList) first(chooser, JList.class);
		// The list has two entries after New..., and the name check confirms that row 1, the one
		// chosen, is the new metric.
		assertEquals(2, list.getModel().getSize());
		clickRow(list, 1);
		click(chooser, "OK");
		result(add);
		assertEquals("Has wizard", add[0].getMetricName());
		assertEquals(tree.getMetricIdByName("Has wizard"), add[0].getMetricId());
	}
}
