/*
 * Opens the methodology manager on the event thread, duplicates the first methodology and checks
 * that the preview names the copy. After Finish it polls the main frame's methodology tree until
 * both names appear, then reads a fresh tree for expert1 to confirm that the server holds the same
 * list.
 */
package brisatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.click;
import static driver.GuiDriver.clickRow;
import static driver.GuiDriver.dialog;
import static driver.GuiDriver.first;
import static driver.GuiDriver.later;
import static driver.GuiDriver.logIn;
import static driver.GuiDriver.startServer;


import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mainframe.mainFrameBasic;
import qmserver.QMServer;
import xml.common.NameIdList;
import xml.qualitymodel.MethodologiesDomTree;

/**
 * The methodology manager duplicates a methodology, shows the copy, and its Finish saves
 * to the server and to the copy View Methodology shows.
 */
public class MethodologyManagerTest {

	mainFrameBasic frame;

	@Before
	public void start() throws Exception {
		// The server starts and its address is set before the login reaches it.
		startServer();
		frame = new mainFrameBasic();
		// what the login does: the main frame's mediator, with the methodologies loaded then
		logIn(frame);
	}

	@After
	public void stop() {
		frame.dispose();
		// Stopping the server lets the next test start its own on a new free port.
		QMServer.stop();
	}

	static String names(MethodologiesDomTree tree) {
		NameIdList list = new NameIdList(0);
		tree.getMethodologiesList(list);
		return list.getAllNames().toString();
	}

	@Test
	public void duplicateIsShownSavedAndSeenByViewMethodology() throws Exception {
		// later is used because the controller opens a modal dialog, which would block the test
		// thread.
		later(new Runnable() { public void run() { new controlViewEditableMethodology("expert1", "expert1pw", frame); } });
		JDialog manager = dialog(" Methodologies ");
		clickRow((JList) first(manager, JList.class), 0);
		click(manager, "Duplicate");
		assertTrue(((JEditorPane) first(manager, JEditorPane.class)).getText().indexOf("Building a quality model #2") >= 0);
		click(manager, "Finish");

		String expected = "[Building a quality model, Building a quality model #2]";
		// Polls up to 100 times at 50 ms, about five seconds, because the main frame's tree may be
		// updated only after the click returns.
		for (int tries = 0; tries < 100 && !names(frame.getMediatorMainFrame().getMethodologiesDomTree()).equals(expected); tries++)
			Thread.sleep(50);
		assertEquals(expected, names(frame.getMediatorMainFrame().getMethodologiesDomTree()));
		assertEquals(expected, names(new MethodologiesDomTree("expert1", "expert1pw")));
	}
}
