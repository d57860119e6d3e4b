/*
 * Clicks the Help menu item, the Help toolbar button and the About menu item in turn, each on the
 * event thread through later. It closes the credits dialog that each one opens by pressing OK, and
 * at the end checks that no credits dialog is still showing.
 */
package mainframe;

import static org.junit.Assert.assertFalse;
import static driver.GuiDriver.click;
import static driver.GuiDriver.dialog;
import static driver.GuiDriver.later;
import static driver.GuiDriver.showing;

import org.junit.Test;

/**
 * Help (menu item and toolbar button) and About open the credits, which OK closes.
 */
public class AboutHelpTest {

	@Test
	public void helpAndAboutOpenTheCredits() throws Exception {
		final mainFrameBasic frame = new mainFrameBasic();
		final javax.swing.AbstractButton[] items = { frame.jMenuHelpHelp, frame.jButtonHelp, frame.jMenuHelpAbout };
		for (int i = 0; i < items.length; i++) {
			final int item = i;
			later(new Runnable() { public void run() { items[item].doClick(); } });
			click(dialog(" Quality Model Definition 2003"), "OK");
		}
		assertFalse(showing(" Quality Model Definition 2003"));
		frame.dispose();
	}
}
