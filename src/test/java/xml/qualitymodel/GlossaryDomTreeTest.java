/*
 * Runs GlossaryDomTree's queries against a fixed three-term glossary. In it, two names differ only
 * by case and one definition holds markup in CDATA.
 */
package xml.qualitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

import xml.common.AttributeValueList;

/**
 * The glossary rules the glossary window rests on: rows by user; find in names or
 * definitions; a term is the user's own; a definition with markup read back.
 */
public class GlossaryDomTreeTest {

	private static final String GLOSSARY = "<glossary>"
			+ "<term><term_name>metric</term_name><term_user>ann</term_user><term_date>06/03/2024</term_date><term_definition>A measure</term_definition></term>"
			+ "<term><term_name>Attribute</term_name><term_user>ann</term_user><term_date>05/03/2024</term_date><term_definition><![CDATA[A <b>property</b>]]></term_definition></term>"
			+ "<term><term_name>Metric</term_name><term_user>bob</term_user><term_date>01/02/2024</term_date><term_definition>Has a property</term_definition></term>"
			+ "</glossary>";

	/**
	 * Joins each row's TERM_NAME and TERM_USER as name/user, separated by spaces, so one string
	 * shows both which rows came back and their order.
	 */
	private static String names(Vector rows) {
		String s = "";
		for (int i = 0; i < rows.size(); i++) {
			AttributeValueList row = (AttributeValueList) rows.get(i);
			s += row.getValueByAttribute("TERM_NAME") + "/" + row.getValueByAttribute("TERM_USER") + " ";
		}
		return s.trim();
	}

	@Test
	public void filtersByUserAndFindsInNamesOrDefinitions() throws Exception {
		GlossaryDomTree tree = new GlossaryDomTree(GLOSSARY);
		// ann's terms come back as Attribute then metric, which is not the order they have in the
		// document.
		assertEquals("Attribute/ann metric/ann", names(tree.getGlossaryByUser("ann")));
		// With only the second flag set, PROPERTY matches the lowercase word in two definitions.
		// With only the first set, property finds nothing, since no name holds it.
		assertEquals("Attribute/ann Metric/bob", names(tree.findTermsByWordAllUsers("PROPERTY", false, true)));
		assertEquals("", names(tree.findTermsByWordAllUsers("property", true, false)));
		// Limited to ann, etr matches metric, while bob's Metric is left out by user.
		assertEquals("metric/ann", names(tree.findTermsByWord("ann", "etr", true, true)));
		// The name exists, but only for ann, so bob gets null.
		assertNull(tree.termExists("Attribute", "bob"));
		// The CDATA definition comes back with its tags as plain text.
		assertEquals("A <b>property</b>", tree.getDefinition("Attribute", "ann"));
	}
}
