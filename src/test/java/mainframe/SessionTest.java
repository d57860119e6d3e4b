/*
 * One main frame is shared by all tests of the class, while the server is started before each test
 * and stopped after it. Dialog answers are queued with user before the code that opens the dialogs
 * runs, and user returns a vector of the messages those dialogs showed. The taxonomy tests load
 * scopes 3, 4 and 5 into the frame. They read the resulting tree by label, either as a pipe-joined
 * preorder listing or as single nodes found by their label and their parent's label.
 */
package mainframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static driver.GuiDriver.logIn;
import static driver.GuiDriver.startServer;
import static driver.GuiDriver.user;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import alsadex.qualityModel.consultQualityModel;
import common.internalFrameGeneric;
import pelvoVo.mediatorTaxonomy;
import qmserver.QMServer;
import startsession.controlDialogWelcome;
import startsession.stringStartSession;
import userManagement.controlDialogPassword;
import xml.common.AttributeValueList;
import xml.common.NameIdList;
import zalridex.stringZalriDex;

/**
 * A session against the stand-in server: login, the welcome options and the taxonomy window. The modal dialogs are answered from another thread, as a user would.
 */
public class SessionTest {

	/**
	 * Created once for the class, so window state can carry over between tests while each test
	 * still gets a fresh server.
	 */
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
	public void start() {
		startServer();
	}

	@After
	public void stop() {
		QMServer.stop();
	}

	@Test
	public void loginRefusesWrongPasswordAndAcceptsRightOne() throws Exception {
		// Each inner array answers one dialog in turn: plain strings are typed into its fields and
		// an entry starting with @ presses the button of that label. The wrong password is
		// refused, the error message is dismissed, and then the right password is accepted.
		Vector said = user(new String[][] { { "expert1", "wrong", "@OK" }, { "@OK" }, { "expert1pw", "@OK" } });
		controlDialogPassword control = new controlDialogPassword(frame);
		// The invalid password message is the only one shown.
		assertEquals("[" + stringStartSession.error_invalid_psw + "]", said.toString());
		assertTrue(control.isExpertUser());
		assertFalse(control.isGessiUser());
		assertEquals("expert1pw", control.getPassword());
		// The expert's scopes come back as 3, 4 and 5, the same ids that loadTaxonomy passes.
		assertEquals("[3, 4, 5]", control.getExpertScopes().toString());
	}

	@Test
	public void welcomeOptionReachesItsMethod() throws Exception {
		final Vector called = new Vector();
		// Each overridden method records its option instead of opening a window, so the test sees
		// which one setChoosedOption reached.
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
			user(new String[][] { { "@" + labels[i], "@OK" } });
			// The welcome dialog's constructor returns once the queued answer has pressed the
			// option label and OK; the option it gives is then passed to the frame.
			main.setChoosedOption(new controlDialogWelcome(main).getChoosedOption());
		}
		main.dispose();
		assertEquals("[consult, consultor wizard, edit, new, creator wizard]", called.toString());
	}

	@Test
	public void taxonomyHoldsScopesModelsAndVersions() {
		mediatorTaxonomy taxonomy = loadTaxonomy();
		// The preorder listing gives each scope, its subscopes, their models and the versions of
		// each model, every version labelled with its state in brackets.
		assertEquals("Generic|ERP systems|ERP for SMEs|Quality Model: Usability of ERP for SMEs|1.0 (VALIDATED)|2.0 (UNDER_CONSTRUCTION)"
				+ "|ACME Ltd.|ERP for hospitals|Mail servers|Quality Model: Mail server reliability|1.0 (VALIDATED)", labels(root(taxonomy)));
		// only the last version, under construction, in a scope of the expert can be edited
		assertTrue(taxonomy.canEdit(node(taxonomy, "Quality Model: Usability of ERP for SMEs", "2.0 (UNDER_CONSTRUCTION)")));
		assertFalse(taxonomy.canEdit(node(taxonomy, "Quality Model: Usability of ERP for SMEs", "1.0 (VALIDATED)")));
		// A validated last version allows a new version to be created under it.
		assertTrue(taxonomy.canCreateVersion(node(taxonomy, "Quality Model: Mail server reliability", "1.0 (VALIDATED)")));
		// a new model goes where the expert is expert and there is none yet
		assertTrue(taxonomy.canCreateQM(node(taxonomy, "ERP systems", "ERP for hospitals")));
		assertFalse(taxonomy.canCreateQM(node(taxonomy, "ERP for SMEs", "ACME Ltd.")));
		// ERP for SMEs already holds a model, so no other may be created there.
		assertFalse(taxonomy.canCreateQM(node(taxonomy, "ERP systems", "ERP for SMEs")));
	}

	@Test
	public void newVersionValidationAndDeletionChangeTheDirectory() throws Exception {
		logIn(frame);
		mediatorTaxonomy taxonomy = loadTaxonomy();
		String model = "Quality Model: Mail server reliability";

		// a version name the model already has is refused
		Vector said = user(new String[][] { { "1.0", "@OK" }, { "@OK" } });
		taxonomy.newVersion(node(taxonomy, model, "1.0 (VALIDATED)"));
		assertEquals("[" + stringZalriDex.error_exists_qmodel + "]", said.toString());

		// The Add... button opens a second dialog that takes a source name; the third answer
		// closes the dialog shown after that.
		user(new String[][] { { "2.0", "@Add..." }, { "RFC 5321", "@OK" }, { "@OK" } });
		taxonomy.newVersion(node(taxonomy, model, "1.0 (VALIDATED)"));
		assertEquals(model + "|1.0 (VALIDATED)|2.0 (UNDER_CONSTRUCTION)", labels(node(taxonomy, "Mail servers", model)));
		NameIdList sources = new NameIdList(0);
		// Reads the directory back from the server and fills sources for model code 2 and version
		// code 4, the new version.
		new consultQualityModel(consultQualityModel.OP_GET_QM_DIRECTORY, consultQualityModel.prepareParamGetQMDirectory(null, null))
				.getQMDirectoryTree().getAllQmDetailsByCodeAndVersion("2", "4", new AttributeValueList(0), sources);
		assertTrue(sources.getAllNames().contains("RFC 5321"));

		user(new String[][] { { "@Yes" } });
		// Confirming moves the version from UNDER_CONSTRUCTION to WAITING_VALIDATION.
		taxonomy.requestValidation(node(taxonomy, model, "2.0 (UNDER_CONSTRUCTION)"));
		assertEquals(model + "|1.0 (VALIDATED)|2.0 (WAITING_VALIDATION)", labels(node(taxonomy, "Mail servers", model)));

		user(new String[][] { { "@Yes" } });
		// Deleting the waiting version leaves only 1.0 under the model.
		taxonomy.deleteVersion(node(taxonomy, model, "2.0 (WAITING_VALIDATION)"));
		assertEquals(model + "|1.0 (VALIDATED)", labels(node(taxonomy, "Mail servers", model)));
	}

	/**
	 * Loads scopes 3, 4 and 5 into the shared frame and returns the taxonomy mediator the frame
	 * then holds.
	 */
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
		// Walks the whole tree in preorder and returns the first node whose label and parent's
		// label both match, so a pair that occurs twice yields the earlier node.
		Enumeration nodes = root(taxonomy).preorderEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.toString().equals(label) && node.getParent().toString().equals(parent))
				return node;
		}
		// No match fails the test and names the label that was missing.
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
}
