/*
 * Checks that the first three step buttons of the methodology view call the main frame's taxonomy
 * wizard, consult and pattern catalogue actions, in that order. The frame is an anonymous subclass
 * whose three overrides only record a word in called, so no tool opens. The view is built on the
 * event thread, and its buttons are found through interfaceMethodology.button.
 */
package talvevo;

import static org.junit.Assert.assertEquals;
import static driver.GuiDriver.click;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.logIn;
import static driver.GuiDriver.startServer;

import java.awt.event.ActionEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import brisatra.interfaceMethodology;
import mainframe.mainFrameBasic;
import qmserver.QMServer;

/**
 * A methodology's steps and their buttons, which lead to the taxonomy wizard, the consult
 * chooser of the taxonomy and the quality pattern catalogue.
 */
public class ViewMethodologyTest {

	final Vector called = new Vector();
	mainFrameBasic frame;

	@Before
	public void start() throws Exception {
		startServer();
		frame = new mainFrameBasic() {
			public void qualityModelOpenWizard() { called.add("wizard"); }
			public void qualityModelConsult() { called.add("consult"); }
			public void jOptionPatterns_actionPerformed(ActionEvent e) { called.add("patterns"); }
		};
		logIn(frame);
	}

	@After
	public void stop() {
		frame.dispose();
		QMServer.stop();
	}

	@Test
	public void stepButtonsLeadToTheirTools() throws Exception {
		// The anonymous Runnable cannot assign a local variable, so the view is passed out through
		// this one-slot array.
		final talveVo[] view = new talveVo[1];
		edt(new Runnable() { public void run() { view[0] = new talveVo("expert1", "expert1pw", "1", frame); } });
		for (int i = 0; i < 3; i++) click(view[0], interfaceMethodology.button[i]);
		assertEquals("[wizard, consult, patterns]", called.toString());
	}
}
