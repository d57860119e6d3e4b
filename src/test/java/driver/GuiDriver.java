package welveren;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program's own dialogs in tests: finds showing dialogs and their components, clicks
 * and types on the event thread. Modal dialogs are opened with later() so the test thread can
 * answer them.
 */
public class GuiDriver {

	/** Runs r on the event thread and waits for it */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the event thread without waiting (r may open a modal dialog) */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	/** The showing dialog whose title contains the text, or that holds a label or button with it */
	public static JDialog dialog(String text) throws Exception {
		for (int tries = 0; tries < 200; tries++) {
			edt(new Runnable() { public void run() {} });
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i] instanceof JDialog && windows[i].isShowing()) {
					JDialog d = (JDialog) windows[i];
					if ((d.getTitle() != null && d.getTitle().indexOf(text) >= 0) || find(d, text) != null)
						return d;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog showing " + text);
	}

	/** True while a dialog with the text shows */
	public static boolean showing(String text) throws Exception {
		edt(new Runnable() { public void run() {} });
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i] instanceof JDialog && windows[i].isShowing()
				&& (((JDialog) windows[i]).getTitle().indexOf(text) >= 0 || find((JDialog) windows[i], text) != null))
				return true;
		return false;
	}

	/** Waits until no dialog with the text shows (for dialogs that close from a thread of their own) */
	public static void gone(String text) throws Exception {
		for (int tries = 0; tries < 200 && showing(text); tries++)
			Thread.sleep(50);
	}

	/** The first component of the class under c, in layout order */
	public static Component first(Container c, Class kind) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (kind.isInstance(children[i])) return children[i];
			if (children[i] instanceof Container) {
				Component found = first((Container) children[i], kind);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The label or button under c showing the text */
	public static Component find(Container c, String text) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof AbstractButton && text.equals(((AbstractButton) children[i]).getText())) return children[i];
			if (children[i] instanceof JLabel && text.equals(((JLabel) children[i]).getText())) return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks the button with the text and waits until the click has been handled */
	public static void click(Container c, String text) throws Exception {
		final AbstractButton b = (AbstractButton) find(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		later(new Runnable() { public void run() { b.doClick(); } });
		edt(new Runnable() { public void run() {} });
	}

	/** Selects the row of the list and clicks on it, as the user does */
	public static void clickRow(final JList list, final int row) throws Exception {
		edt(new Runnable() { public void run() {
			list.setSelectedIndex(row);
			Rectangle cell = list.getCellBounds(row, row);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 1, cell.y + 1, 1, false));
		} });
	}

	public static void type(final JTextComponent field, final String text) throws Exception {
		edt(new Runnable() { public void run() { field.setText(text); } });
	}

	/** The value a later() call leaves in box[0], once it is there */
	public static Object result(Object[] box) throws Exception {
		for (int tries = 0; tries < 200 && box[0] == null; tries++)
			Thread.sleep(50);
		return box[0];
	}

	/** Answers the showing message or confirmation box with the button of that text */
	public static void answer(String button) throws Exception {
		for (int tries = 0; tries < 200; tries++) {
			edt(new Runnable() { public void run() {} });
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof JDialog && windows[i].isShowing()
					&& first((JDialog) windows[i], JOptionPane.class) != null) {
					click((JDialog) windows[i], button);
					return;
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no message box");
	}
}
