/*
 * Integer codes for each token kind of the formula lexer, from keywords such as T_IF and T_FORALL
 * through operators, brackets, whitespace, quoted identifiers, variables and digits. A class gets
 * these names by implementing or referencing the interface. No constant here takes the value 2.
 */
package formulaParser.antlr;

public interface antlrFormulaLexerTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int RANGE = 4;
	int DOT = 5;
	int T_IF = 6;
	int T_THEN = 7;
	int T_ELSE = 8;
	int T_ENDIF = 9;
	int T_IN = 10;
	int T_SIZE = 11;
	int T_UNION = 12;
	int T_INTERSECTION = 13;
	int T_EMPTY = 14;
	int T_TRUE = 15;
	int T_FALSE = 16;
	int T_AND = 17;
	int T_OR = 18;
	int T_NOT = 19;
	int T_ABS = 20;
	int T_ROUND = 21;
	int T_TRUNC = 22;
	int T_MOD = 23;
	int T_DIVINT = 24;
	int T_DOMAINOF = 25;
	int T_FORALL = 26;
	int T_EXISTS = 27;
	int T_SUM = 28;
	int T_ANY = 29;
	int T_MIN = 30;
	int T_MAX = 31;
	int EQ = 32;
	int NE = 33;
	int GT = 34;
	int LT = 35;
	int GE = 36;
	int LE = 37;
	int PLUS = 38;
	int MINUS = 39;
	int MULT = 40;
	int DIV = 41;
	int LPAREN = 42;
	int RPAREN = 43;
	int LCURLY = 44;
	int RCURLY = 45;
	int LBRACKET = 46;
	int RBRACKET = 47;
	int COMMA = 48;
	int WS = 49;
	int NEWLINE = 50;
	int SINGLE_QUOTED_ID = 51;
	int DOUBLE_QUOTED_ID = 52;
	int VARIABLE = 53;
	int DOT_OR_RANGE = 54;
	int DIGIT_SEQUENCE = 55;
	int DIGIT = 56;
}
