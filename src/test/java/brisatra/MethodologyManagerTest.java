package brisatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static welveren.GuiDriver.click;
import static welveren.GuiDriver.clickRow;
import static welveren.GuiDriver.dialog;
import static welveren.GuiDriver.first;
import static welveren.GuiDriver.later;

import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import mainframe.mainFrame;
import mainframe.mainFrameBasic;
import mainframe.mediatorMainFrame;
import qmserver.QMServer;
import xml.common.NameIdList;
import xml.qualitymodel.MethodologiesDomTree;

/**
 * Job 31: the methodology manager duplicates a methodology, shows the copy, and its Finish saves
 * to the server and to the copy View Methodology shows.
 */
public class MethodologyManagerTest {

	mainFrameBasic frame;

	@Before
	public void start() throws Exception {
		System.setProperty("servlet.host", "http://localhost:" + QMServer.start(0) + "/app/servlet/");
		frame = new mainFrameBasic();
		// what the login does: the main frame's mediator, with the methodologies loaded then
		Field mediator = mainFrame.class.getDeclaredField("mediator");
		mediator.setAccessible(true);
		mediator.set(frame, new mediatorMainFrame(frame, "expert1", "expert1pw"));
	}

	@After
	public void stop() {
		frame.dispose();
		QMServer.stop();
	}

	static String names(MethodologiesDomTree tree) {
		NameIdList list = new NameIdList(0);
		tree.getMethodologiesList(list);
		return list.getAllNames().toString();
	}

	@Test
	public void duplicateIsShownSavedAndSeenByViewMethodology() throws Exception {
		later(new Runnable() { public void run() { new controlViewEditableMethodology("expert1", "expert1pw", frame); } });
		JDialog manager = dialog(" Methodologies ");
		clickRow((JList) first(manager, JList.class), 0);
		click(manager, "Duplicate");
		assertTrue(((JEditorPane) first(manager, JEditorPane.class)).getText().indexOf("Building a quality model #2") >= 0);
		click(manager, "Finish");

		String expected = "[Building a quality model, Building a quality model #2]";
		for (int tries = 0; tries < 100 && !names(frame.getMediatorMainFrame().getMethodologiesDomTree()).equals(expected); tries++)
			Thread.sleep(50);
		assertEquals(expected, names(frame.getMediatorMainFrame().getMethodologiesDomTree()));
		assertEquals(expected, names(new MethodologiesDomTree("expert1", "expert1pw")));
	}
}
