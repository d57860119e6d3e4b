package driver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import mainframe.mainFrame;
import mainframe.mediatorMainFrame;
import qmserver.QMServer;

/**
 * Drives the program's own dialogs in tests: finds showing dialogs and their components, clicks
 * and types on the event thread. Modal dialogs are opened with later() so the test thread can
 * answer them, or from the test thread with user() answering them from another thread.
 */
public class GuiDriver {

	/** Starts the stand-in server on a free port and points the program at it */
	public static void startServer() {
		System.setProperty("servlet.host", "http://localhost:" + QMServer.start(0) + "/app/servlet/");
	}

	/** What the login of expert1 does: the main frame's mediator for this user */
	public static mediatorMainFrame logIn(mainFrame frame) throws Exception {
		mediatorMainFrame main = new mediatorMainFrame(frame, "expert1", "expert1pw");
		Field mediator = mainFrame.class.getDeclaredField("mediator");
		mediator.setAccessible(true);
		mediator.set(frame, main);
		return main;
	}

	/** The value of the object's field of that name, private or not */
	public static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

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
		return find(c, kind, null, false);
	}

	/**
	 * The first component of the kind under c (showing, when asked), with the text or tool tip
	 * when text is given: a button's, or an editable text component's
	 */
	public static Component find(Container c, Class kind, String text, boolean showing) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (kind.isInstance(children[i]) && (children[i].isShowing() || !showing) && (text == null
					|| (children[i] instanceof AbstractButton ? text.equals(((AbstractButton) children[i]).getText())
						|| text.equals(((AbstractButton) children[i]).getToolTipText())
						: ((JTextComponent) children[i]).isEditable() && ((JTextComponent) children[i]).getText().equals(text))))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], kind, text, showing);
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

	/**
	 * What the user does, from another thread, with the next modal dialogs in turn: each step
	 * types its texts into the empty fields of the newest dialog, then presses the buttons named
	 * "@label" ("@close": the close box). The messages of the option panes met are returned.
	 */
	public static Vector user(final String[][] steps) {
		final Vector said = new Vector();
		new Thread() {
			public void run() {
				try {
					JDialog previous = null;
					for (int i = 0; i < steps.length; i++) {
						previous = newest(previous);
						act(previous, steps[i], said);
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
		}.start();
		return said;
	}

	private static JDialog newest(JDialog previous) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int j = windows.length - 1; j >= 0; j--)
				if (windows[j] instanceof JDialog && windows[j].isShowing() && ((JDialog) windows[j]).isModal()) {
					if (windows[j] != previous) return (JDialog) windows[j];
					break;
				}
		}
		throw new AssertionError("no dialog shows");
	}

	private static void act(final JDialog dialog, final String[] step, final Vector said) throws Exception {
		later(new Runnable() {
			public void run() {
				JOptionPane pane = (JOptionPane) find(dialog.getContentPane(), JOptionPane.class, null, true);
				if (pane != null) said.add(pane.getMessage().toString());
				for (int i = 0; i < step.length; i++)
					if (!step[i].startsWith("@")) {
						JTextComponent field = (JTextComponent) find(dialog.getContentPane(), JTextComponent.class, "", true);
						if (field.getParent() instanceof JComboBox) ((JComboBox) field.getParent()).setSelectedItem(step[i]);
						else field.setText(step[i]);
					}
				for (int i = 0; i < step.length; i++)
					if (step[i].equals("@close"))
						dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
					else if (step[i].startsWith("@")) {
						Component button = find(dialog.getContentPane(), AbstractButton.class, step[i].substring(1), true);
						if (button == null) // on another tab
							button = find(dialog.getContentPane(), AbstractButton.class, step[i].substring(1), false);
						((AbstractButton) button).doClick();
					}
			}
		});
	}
}
