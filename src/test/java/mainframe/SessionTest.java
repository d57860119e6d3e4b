package mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import common.internalFrameGeneric;
import pelvoVo.mediatorTaxonomy;
import qmserver.QMServer;
import startsession.controlDialogWelcome;
import startsession.stringStartSession;
import userManagement.controlDialogPassword;

/**
 * Jobs 2, 3, 7, 10-14 of a session against the stand-in server: login, the welcome options and
 * the taxonomy window. The modal dialogs are answered from another thread, as a user would.
 */
public class SessionTest {

	static mainFrameBasic frame;

	@BeforeClass
	public static void createFrame() {
		frame = new mainFrameBasic();
	}

	@AfterClass
	public static void disposeFrame() {
		frame.dispose();
	}

	@Before
	public void startServer() {
		System.setProperty("servlet.host", "http://localhost:" + QMServer.start(0) + "/app/servlet/");
	}

	@After
	public void stopServer() {
		QMServer.stop();
	}

	@Test
	public void loginRefusesWrongPasswordAndAcceptsRightOne() throws Exception {
		final String[] error = new String[1];
		Thread user = new Thread() {
			public void run() {
				try {
					JDialog login = waitForDialog(null);
					answer(login, new String[] { "expert1", "wrong" });
					JDialog message = waitForDialog(login);
					error[0] = ((JOptionPane) find(message, JOptionPane.class)).getMessage().toString();
					answer(message, null);
					answer(login, new String[] { "expert1pw" });
				} catch (Exception e) { e.printStackTrace(); }
			}
		};
		user.start();
		controlDialogPassword control = new controlDialogPassword(frame);
		assertEquals(stringStartSession.error_invalid_psw, error[0]);
		assertTrue(control.isExpertUser());
		assertFalse(control.isGessiUser());
		assertEquals("expert1pw", control.getPassword());
		assertEquals("[3, 4, 5]", control.getExpertScopes().toString());
	}

	@Test
	public void welcomeOptionReachesItsMethod() throws Exception {
		final Vector called = new Vector();
		mainFrameBasic main = new mainFrameBasic() {
			public void qualityModelConsult() { called.add("consult"); }
			public void qualityModelOpenWizard() { called.add("consultor wizard"); }
			public void qualityModelEdit() { called.add("edit"); }
			protected void qualityModelNew() { called.add("new"); }
			protected void qualityModelNewWizard() { called.add("creator wizard"); }
		};
		String[] labels = { stringStartSession.label_consult_qm, stringStartSession.label_consult_wizard,
				stringStartSession.label_edit_qm, stringStartSession.label_new_qm, stringStartSession.label_new_wizard };
		for (int i = 0; i < labels.length; i++) {
			answerNextDialog(new String[] { labels[i] });
			main.setChoosedOption(new controlDialogWelcome(main).getChoosedOption());
		}
		main.dispose();
		assertEquals("[consult, consultor wizard, edit, new, creator wizard]", called.toString());
	}

	@Test
	public void taxonomyHoldsScopesModelsAndVersions() {
		mediatorTaxonomy taxonomy = loadTaxonomy();
		assertEquals("Generic|ERP systems|ERP for SMEs|Quality Model: Usability of ERP for SMEs|1.0 (VALIDATED)|2.0 (UNDER_CONSTRUCTION)"
				+ "|ACME Ltd.|ERP for hospitals|Mail servers|Quality Model: Mail server reliability|1.0 (VALIDATED)", labels(root(taxonomy)));
		// only the last version, under construction, in a scope of the expert can be edited
		assertTrue(taxonomy.canEdit(node(taxonomy, "Quality Model: Usability of ERP for SMEs", "2.0 (UNDER_CONSTRUCTION)")));
		assertFalse(taxonomy.canEdit(node(taxonomy, "Quality Model: Usability of ERP for SMEs", "1.0 (VALIDATED)")));
		assertTrue(taxonomy.canCreateVersion(node(taxonomy, "Quality Model: Mail server reliability", "1.0 (VALIDATED)")));
		// a new model goes where the expert is expert and there is none yet
		assertTrue(taxonomy.canCreateQM(node(taxonomy, "ERP systems", "ERP for hospitals")));
		assertFalse(taxonomy.canCreateQM(node(taxonomy, "ERP for SMEs", "ACME Ltd.")));
		assertFalse(taxonomy.canCreateQM(node(taxonomy, "ERP systems", "ERP for SMEs")));
	}

	@Test
	public void newVersionValidationAndDeletionChangeTheDirectory() throws Exception {
		frame.mediator = new mediatorMainFrame(frame, "expert1", "expert1pw");
		mediatorTaxonomy taxonomy = loadTaxonomy();
		String model = "Quality Model: Mail server reliability";

		answerNextDialog(new String[] { "2.0" });
		taxonomy.newVersion(node(taxonomy, model, "1.0 (VALIDATED)"));
		assertEquals(model + "|1.0 (VALIDATED)|2.0 (UNDER_CONSTRUCTION)", labels(node(taxonomy, "Mail servers", model)));

		answerNextDialog(null);
		taxonomy.requestValidation(node(taxonomy, model, "2.0 (UNDER_CONSTRUCTION)"));
		assertEquals(model + "|1.0 (VALIDATED)|2.0 (WAITING_VALIDATION)", labels(node(taxonomy, "Mail servers", model)));

		answerNextDialog(null);
		taxonomy.deleteVersion(node(taxonomy, model, "2.0 (WAITING_VALIDATION)"));
		assertEquals(model + "|1.0 (VALIDATED)", labels(node(taxonomy, "Mail servers", model)));
	}

	// ------------------------------------------------------------------ helpers

	private mediatorTaxonomy loadTaxonomy() {
		Vector scopes = new Vector();
		scopes.add("3");
		scopes.add("4");
		scopes.add("5");
		frame.loadTaxonomy(scopes);
		return frame.getMediatorTaxonomy();
	}

	private static DefaultMutableTreeNode root(mediatorTaxonomy taxonomy) {
		return ((internalFrameGeneric) taxonomy.getWindow()).getTreeRoot();
	}

	/** The node with the label under a node with the parent label */
	private static DefaultMutableTreeNode node(mediatorTaxonomy taxonomy, String parent, String label) {
		Enumeration nodes = root(taxonomy).preorderEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.toString().equals(label) && node.getParent().toString().equals(parent))
				return node;
		}
		throw new AssertionError("no node " + label);
	}

	/** The labels of the subtree, in order */
	private static String labels(DefaultMutableTreeNode node) {
		String text = "";
		Enumeration nodes = node.preorderEnumeration();
		while (nodes.hasMoreElements())
			text += (text.equals("") ? "" : "|") + nodes.nextElement();
		return text;
	}

	/** Answers, from another thread, the next modal dialog that shows */
	private static void answerNextDialog(final String[] texts) {
		new Thread() {
			public void run() {
				try {
					answer(waitForDialog(null), texts);
				} catch (Exception e) { e.printStackTrace(); }
			}
		}.start();
	}

	/** The modal dialog showing, other than except */
	private static JDialog waitForDialog(Window except) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++)
				if (windows[j] instanceof JDialog && windows[j] != except && windows[j].isShowing() && ((JDialog) windows[j]).isModal())
					return (JDialog) windows[j];
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shows");
	}

	/**
	 * An option pane takes its first option (OK, Yes); in a form the texts go into the empty
	 * fields in turn and select the radio buttons they name, then OK is pressed.
	 */
	private static void answer(final JDialog dialog, final String[] texts) throws Exception {
		Thread.sleep(200);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class);
				if (pane != null) {
					pane.setValue(Integer.valueOf(0));
					return;
				}
				fill(dialog.getContentPane(), texts, new int[1]);
				click(dialog.getContentPane(), "OK");
			}
		});
	}

	private static Component find(Container container, Class kind) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (kind.isInstance(components[i])) return components[i];
			if (components[i] instanceof Container) {
				Component found = find((Container) components[i], kind);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void fill(Container container, String[] texts, int[] next) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JTextField && ((JTextField) components[i]).isEditable()
					&& ((JTextField) components[i]).getText().equals("") && next[0] < texts.length)
				((JTextField) components[i]).setText(texts[next[0]++]);
			if (components[i] instanceof JRadioButton && ((JRadioButton) components[i]).getText().equals(texts[0]))
				((JRadioButton) components[i]).setSelected(true);
			if (components[i] instanceof Container)
				fill((Container) components[i], texts, next);
		}
	}

	private static boolean click(Container container, String text) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JButton && text.equals(((JButton) components[i]).getText())) {
				((JButton) components[i]).doClick();
				return true;
			}
			if (components[i] instanceof Container && click((Container) components[i], text))
				return true;
		}
		return false;
	}
}
