package mainframe;

import static org.junit.Assert.assertFalse;
import static welveren.GuiDriver.click;
import static welveren.GuiDriver.dialog;
import static welveren.GuiDriver.later;
import static welveren.GuiDriver.showing;

import org.junit.Test;

/**
 * Job 32: Help (menu item and toolbar button) and About open the credits, which OK closes.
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
