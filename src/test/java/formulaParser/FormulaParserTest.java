/*
 * Runs formulas through formulaQMControl.parseFormula and checks either the type of the root of
 * the resulting AST or the first entry of getParseErrors. In that entry, element 0 is a "line :
 * column" string and element 1 is the error kind. JUnit builds a new instance for each test, but
 * within a test the same control parses formula after formula. Each assertion therefore reads the
 * AST or errors of the most recent parseFormula call.
 */
package formulaParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Test;

import formulaParser.formulaAST.AST;
import xml.qualitymodel.QMDomTreeModif;

/**
 * Formulas go through formulaQMControl.parseFormula, as the formula dialogs parse them (lexer,
 * parser and type checker). Only the entity test needs a model: the stand-in server's seed model.
 */
public class FormulaParserTest {

	private formulaQMControl control = new formulaQMControl(null);

	/**
	 * Fails with the formula and its parse errors in the message when the parse fails; otherwise
	 * returns the type name of the AST root.
	 */
	private String parsedType(String formula) {
		assertTrue(formula + " " + control.getParseErrors(), control.parseFormula(formula));
		return control.getFormulaAST().getType().toString();
	}

	@Test
	public void validFormulasParseAndTypeCheck() {
		assertEquals("Integer", parsedType("1 + 2 * (7 - 3) MOD 2"));
		assertEquals("Boolean", parsedType("FORALL(x, x IN {1, 2, 3}, x >= 1)"));
		assertEquals("Boolean", parsedType("SIZE 1..5 = 5"));
		assertEquals("Boolean", parsedType("'low' != 'high'\n AND TRUE"));
		assertEquals("Real", parsedType("3.05 * 2"));
		// The left child of the multiplication root keeps the literal's text as it was written.
		assertEquals("3.05", control.getFormulaAST().getLeftChild().getText());
	}

	@Test
	public void entityNameWithASpaceIsLookedUpInTheModel() throws Exception {
		// The model is read as UTF-8 and built for user expert1, so quoted entity names can be
		// checked against it.
		String xml = new String(Files.readAllBytes(Paths.get("stubs/data/model_1_1.xml")), "UTF-8");
		formulaQMControl modelControl = new formulaQMControl(new QMDomTreeModif(xml, null, "expert1"));
		assertTrue(modelControl.parseFormula("\"Time to learn\" * 2 > 10"));
		// The misspelt quoted name is not in the model, and columns count from 1: after "3 < " the
		// quote opens at column 5, hence "1 : 5".
		assertFalse(modelControl.parseFormula("3 < \"Time to lean\""));
		assertEquals("1 : 5", ((Vector) modelControl.getParseErrors().get(0)).get(0));
		assertEquals("Invalid Quality Entity", ((Vector) modelControl.getParseErrors().get(0)).get(1));
	}

	@Test
	public void badCharacterGivesLexicalErrorAtItsLineAndColumn() {
		assertFalse(control.parseFormula("1 +\n 2 # 3"));
		Vector error = (Vector) control.getParseErrors().get(0);
		assertEquals("2 : 4", error.get(0));
		assertEquals("Lexical error", error.get(1));
		// The explanation of error 0 quotes the offending character.
		assertTrue(control.getErrorExplanationByIndex(0).indexOf("'#'") != -1);
	}

	@Test
	public void unaryMinusTakesItsOperandType() {
		assertEquals("Real", parsedType("-2.5"));
		// The negated bound variable keeps Integer, so the comparison type-checks and the SUM is
		// typed Integer.
		assertEquals("Integer", parsedType("SUM(x, x IN {1, 2}, -x < 0)"));
		// Negating a string is refused as Incompatible Operands.
		assertFalse(control.parseFormula("-'a'"));
		assertEquals("Incompatible Operands", ((Vector) control.getParseErrors().get(0)).get(1));
	}

	@Test
	public void ifIsTypedAtTheRoot() {
		// The IF node takes the type of its branches: Real for 3.5 and 0.5, Boolean for a
		// comparison and FALSE.
		assertEquals("Real", parsedType("IF 1 < 2 THEN 3.5 ELSE 0.5 ENDIF"));
		assertEquals("Boolean", parsedType("IF TRUE THEN 1 > 0 ELSE FALSE ENDIF"));
		// The root's right child is the THEN node and its right child the ELSE node; counting from
		// 1, THEN starts at column 9 and ELSE at column 20.
		AST then = control.getFormulaAST().getRightChild();
		assertEquals("THEN 1,9 ELSE 1,20", then.getNodeKind() + " " + then.getLine() + "," + then.getColumn() + " "
				+ then.getRightChild().getNodeKind() + " " + then.getRightChild().getLine() + "," + then.getRightChild().getColumn());
		// Branches of different types, a set and an integer, make the parse fail.
		assertFalse(control.parseFormula("IF TRUE THEN {1} ELSE 2 ENDIF"));
	}
}
