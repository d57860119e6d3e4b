/*
 * Drives mediatorGlossary through add, modify, search and delete, and reads the term names in the
 * glossary table after every step. Each call that opens a modal dialog is queued with later, so
 * that this thread can answer the dialog. The final check asks the server directly how many
 * glossary entries remain.
 */
package glossary;

import static org.junit.Assert.assertEquals;
import static driver.GuiDriver.answer;
import static driver.GuiDriver.edt;
import static driver.GuiDriver.later;
import static driver.GuiDriver.startServer;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alsadex.qualityModel.glossaryAccess;
import mainframe.mainFrameBasic;
import qmserver.QMServer;

/**
 * The glossary against the stand-in server; terms added, overwritten, found and deleted.
 */
public class GlossaryTest {

	mainFrameBasic frame;

	@Before
	public void start() {
		// Each test gets its own server and frame, which are disposed of and stopped afterwards.
		startServer();
		frame = new mainFrameBasic();
	}

	@After
	public void stop() {
		frame.dispose();
		QMServer.stop();
	}

	/** The term names the glossary table shows */
	static String terms(mediatorGlossary g) throws Exception {
		// An empty task run on the event thread returns only after the updates queued before it,
		// so the table is read once they have run.
		edt(new Runnable() { public void run() {} });
		Vector names = new Vector();
		for (int i = 0; i < g.internal_frame.tableModel.getRowCount(); i++) names.add(g.internal_frame.tableModel.getValueAt(i, 0));
		return names.toString();
	}

	@Test
	public void termsAreAddedOverwrittenFoundAndDeleted() throws Exception {
		final mediatorGlossary g = new mediatorGlossary(frame, "expert1", 370, 370);
		g.reloadTableDataByUser(1);
		assertEquals("[Attribute, Metric, Quality model]", terms(g));

		later(new Runnable() { public void run() { g.executeAddNewTerm("Usability", "Ease of <b>use</b>"); } });
		answer("OK");
		// The new term is listed after the three seeded ones.
		assertEquals("[Attribute, Metric, Quality model, Usability]", terms(g));
		// renamed onto an existing term of the user: overwritten once confirmed
		later(new Runnable() { public void run() { g.executeModifyTerm("Usability", "metric", "A measure"); } });
		answer("Yes");
		answer("OK");
		// The lower-case name replaced "Metric" and Usability is gone, leaving three rows.
		assertEquals("[Attribute, metric, Quality model]", terms(g));
		assertEquals("A measure", g.getHTMLDefinition("metric", "expert1"));

		// Only Quality model contains the letters "ual", so the search keeps just that row.
		g.findByWord("UAL", true, false);
		assertEquals("[Quality model]", terms(g));

		later(new Runnable() { public void run() { g.deleteTerm("metric"); } });
		answer("Yes");
		answer("OK");
		assertEquals("[Attribute, Quality model]", terms(g));
		glossaryAccess server = new glossaryAccess(glossaryAccess.OP_GET_GLOSSARY, glossaryAccess.prepareParamGetQMDirectory());
		// The server itself holds two entries after the delete.
		assertEquals(2, server.getEntireGlossary().size());
	}
}
