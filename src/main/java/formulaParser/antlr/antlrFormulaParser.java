/*
 * Turns the token stream of a formula into a tree of AST nodes, using a recursive-descent parser
 * with four tokens of lookahead built on the ANTLR 2 LLkParser. Parsing enters at start, goes
 * through formula, then down the chain expr1 to expr9 to atom. Each level of that chain handles
 * one tier of operator precedence, from the loosest (AND/OR) to the tightest (RANGE), and every
 * level first parses the next tighter one. Every rule picks its branch from LA(1) and advances the
 * shared token buffer only through match, so the rules consume tokens in strict left-to-right
 * order. A token that no branch expects raises NoViableAltException at once. Each node records a
 * keyword string and, for most nodes, the line and column of the token that introduced it.
 */
package formulaParser.antlr;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import formulaParser.formulaAST.AST;

/**
 * Implements the lexer's token-type interface so both sides share the same numeric token types,
 * whose printable names sit at the same indexes in _tokenNames; all cursor state lives in the
 * inherited LLkParser.
 */
public class antlrFormulaParser extends LLkParser       implements antlrFormulaLexerTokenTypes
 {

/**
 * The value k is the lookahead depth the base class buffers; assigning tokenNames lets error
 * messages print names from _tokenNames instead of bare numbers.
 */
protected antlrFormulaParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public antlrFormulaParser(TokenBuffer tokenBuf) {
  // Every public constructor fixes the lookahead at 4, the depth the rules below are written for.
  this(tokenBuf,4);
}

protected antlrFormulaParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public antlrFormulaParser(TokenStream lexer) {
  this(lexer,4);
}

/**
 * Continues on an existing shared input state, so parsing picks up at whatever position that
 * state's token buffer already holds.
 */
public antlrFormulaParser(ParserSharedInputState state) {
  super(state,4);
  tokenNames = _tokenNames;
}

/* grammar functions */
      public final AST  start() throws RecognitionException, TokenStreamException
	{
		// Entry rule: it returns the tree from formula unchanged, so the caller gets either a full
		// tree or an exception, never a partial result.
		AST node;
		AST node_start = null;
		
		
		node = formula();
		node_start =node;
		
		return node_start;
	}

  public final AST  formula() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_f = null;
		
		Token then=null;
		Token ifc=null;
		Token elsec=null;
			AST node_expr,node_expr0, node_expr1;
			node_expr=node_expr0=node_expr1=null;
				
		
			// Token 6 is IF; the long case list that follows is exactly the set of tokens that can
			// begin an expr1, so any other first token, including an empty input at EOF, fails
			// here.
			switch ( LA(1)) {
			case 6: // IF ... THEN ... ELSE ... ENDIF
			{
				ifc = LT(1);
				match(6);
				
				node_expr0 = expr1();
				
				then = LT(1);
				match(7);
				node_expr = expr1();
				
				elsec = LT(1);
				match(8);
				node_expr1 = expr1();
				match(9);
				
				// The nodes are built inside out: the ELSE node holds the else branch, THEN holds
				// the then branch plus the ELSE node, and IF holds the condition plus THEN, so "IF
				// c THEN a ELSE b ENDIF" becomes IF(c, THEN(a, ELSE(b, null))).
				node = new AST("ELSE", node_expr1, null, elsec.getLine(), elsec.getColumn(), ""); //this will be just the "ELSE"
				node = new AST("THEN", node_expr, node, then.getLine(), then.getColumn(), "");  //this will be just the "THEN"
				node_f = new AST("IF", node_expr0, node, ifc.getLine(), ifc.getColumn(), ""); //this will be the "IF"
				
				break;
			}
			case 11:
			case 14:
			case 15:
			case 16:
			case 19:
			case 20:
			case 21:
			case 22:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 39:
			case 42:
			case 44:
			case 46:
			case 51:
			case 52:
			case 53:
			case 55:
			{
				
				node_expr1= expr1();
				node_f = node_expr1;
				
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		// Requiring EOF here makes trailing tokens an error; for example, "1 2" parses 1 and then
		// fails on the second DIGIT_SEQUENCE.
		match(Token.EOF_TYPE);
		return node_f;
	}

  public final AST  expr1() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr1 = null;
		
		Token andc=null;
		Token orc=null;
			AST node_right;
			node_right=null;
			String kwd="";
			int line, col;
		
			// AND and OR share one precedence level and are read left to right, so "a OR b AND c"
			// yields AND(OR(a,b),c), not the usual AND-before-OR grouping.
			node=expr2();
		
			{
			_loop6:
			do {
				switch ( LA(1)) {
				case 17: // AND
				{
					andc = LT(1);
					match(17);
					// The default branch leaves the loop before line and col are read, which is
					// why they can be declared without an initial value.
					kwd = "AND"; line=andc.getLine(); col=andc.getColumn();
					break;
				}
				case 18: // OR
				{
					orc = LT(1);
					match(18);
					kwd = "OR"; line=orc.getLine(); col=orc.getColumn();
					break;
				}
				default:
				{
					break _loop6;
				}
				}
				node_right=expr2();
				// Each pass wraps the tree built so far as the first child, so "a AND b AND c"
				// becomes AND(AND(a,b),c).
				node = new AST(kwd, node, node_right, line, col, "");
			} while (true);
			
			}
		node_expr1 = node;
		return node_expr1;
	}

  public final AST  expr2() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr2 = null;
		
		Token neq=null;
		Token eq=null;
		Token ge=null;
		Token gt=null;
		Token lt=null;
		Token le=null;
			AST node_right;
			node_right=null;
			String kwd="";
			int line, col;
		
			// Comparisons loop in the same way, so "a < b = c" is accepted and becomes
			// =(<(a,b),c); the node keywords are the operator spellings, with NE stored as "!=".
			node=expr3();
		
			{
			_loop10:
			do {
				switch ( LA(1)) {
				case 32:
				{
					eq = LT(1);
					match(32);
					kwd = "="; line=eq.getLine(); col=eq.getColumn();
					break;
				}
				case 33:
				{
					neq = LT(1);
					match(33);
					kwd = "!="; line=neq.getLine(); col=neq.getColumn();
					break;
				}
				case 34:
				{
					gt = LT(1);
					match(34);
					kwd = ">"; line=gt.getLine(); col=gt.getColumn();
					break;
				}
				case 35:
				{
					lt = LT(1);
					match(35);
					kwd = "<"; line=lt.getLine(); col=lt.getColumn();
					break;
				}
				case 36:
				{
					ge = LT(1);
					match(36);
					kwd = ">="; line=ge.getLine(); col=ge.getColumn();
					break;
				}
				case 37:
				{
					le = LT(1);
					match(37);
					kwd = "<="; line=le.getLine(); col=le.getColumn();
					break;
				}
				default:
				{
					break _loop10;
				}
				}
				node_right=expr3();
				node = new AST(kwd, node, node_right, line, col, "");
			} while (true);
			
			}
		node_expr2 = node;
		return node_expr2;
	}

  public final AST  expr3() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr3 = null;
		
		Token incc=null;
		AST node_right;
		node_right=null;
		String kwd="";
			int line, col;
		
		// IN is optional and never repeats: after one IN the rule returns, and a second IN is left
		// for the caller, where no rule accepts it.
		node=expr4();
		
		
			{
			switch ( LA(1)) {
			case 10: // IN
			{
				incc = LT(1);
				match(10);
				kwd = "IN"; line=incc.getLine(); col=incc.getColumn();
				node_right=expr4();
				node = new AST(kwd, node, node_right, line, col, "");
				break;
			}
			// These are the tokens allowed to follow an expr3 (EOF, THEN, ELSE, ENDIF, AND, OR,
			// the comparisons, closing brackets and COMMA); checking them here reports a stray
			// token at the earliest point.
			case 1:
			case 7:
			case 8:
			case 9:
			case 17:
			case 18:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 43:
			case 45:
			case 47:
			case 48:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		node_expr3 = node;
		return node_expr3;
	}

  public final AST  expr4() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr4 = null;
		
		Token u=null;
		Token i=null;
			AST node_right;
			node_right=null;
			String kwd="";
			int line, col;
		
			// UNION and INTERSECTION bind tighter than IN and looser than + and -, and at most one
			// of them appears per expr4 level.
			node=expr5();
		
			{
			switch ( LA(1)) {
			case 12:
			case 13:
			{
				switch ( LA(1)) {
				case 12: // UNION
				{
					u = LT(1);
					match(12);
					kwd = "UNION"; line=u.getLine(); col=u.getColumn();
					break;
				}
				case 13: // INTERSECTION
				{
					i = LT(1);
					match(13);
					kwd = "INTERSECTION"; line=i.getLine(); col=i.getColumn();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				node_right=expr5();
				// Because there is no loop, "A UNION B UNION C" fails: after UNION(A,B) is
				// returned, expr3 sees token 12, which is not in its follow list, and throws;
				// parentheses are needed, as in "(A UNION B) UNION C".
				node = new AST(kwd, node, node_right, line, col, "");
				break;
			}
			case 1:
			case 7:
			case 8:
			case 9:
			case 10:
			case 17:
			case 18:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 43:
			case 45:
			case 47:
			case 48:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		node_expr4 = node;
		return node_expr4;
	}

  public final AST  expr5() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr5 = null;
		
		Token mc=null;
		Token pc=null;
		AST node_right;
		node_right=null; 
		String kwd="";
			int line, col;
		
			// Addition and subtraction are left-associative, so "5 - 2 - 1" becomes -(-(5,2),1),
			// which evaluates to 2 rather than 4.
			node=expr6();
		
			{
			_loop25:
			do {
				switch ( LA(1)) {
				case 38: // PLUS
				{
					pc = LT(1);
					match(38);
					kwd = "+"; line=pc.getLine(); col=pc.getColumn();
					break;
				}
				case 39: // MINUS
				{
					mc = LT(1);
					match(39);
					kwd = "-"; line=mc.getLine(); col=mc.getColumn();
					break;
				}
				default:
				{
					break _loop25;
				}
				}
				node_right=expr6();
				node = new AST(kwd, node, node_right, line, col, "");
			} while (true);
			
			}
		node_expr5 = node;
		return node_expr5;
	}

  public final AST  expr6() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr6 = null;
		
		Token mc=null;
		Token dc=null;
		Token dic=null;
		Token moc=null;
			AST node_right;
			node_right=null;
			String kwd="";
			int line, col;
		
			// Multiplicative level; it calls expr7, so a unary operator binds tighter than * and
			// "-a * b" becomes *(-(a), b).
			node=expr7();
		
			{
			_loop30:
			do {
				switch ( LA(1)) {
				case 40: // MULT
				{
					mc = LT(1);
					match(40);
					kwd = "*"; line=mc.getLine(); col=mc.getColumn();
					break;
				}
				case 41: // DIV
				{
					dc = LT(1);
					match(41);
					kwd = "/"; line=dc.getLine(); col=dc.getColumn();
					break;
				}
				case 24: // integer DIV keyword
				{
					dic = LT(1);
					match(24);
					// The DIV keyword (token 24) is stored as "DIVINT" so that a later stage can
					// tell it from the "/" operator (token 41).
					kwd = "DIVINT"; line=dic.getLine(); col=dic.getColumn();
					break;
				}
				case 23: // MOD
				{
					moc = LT(1);
					match(23);
					kwd = "MOD"; line=moc.getLine(); col=moc.getColumn();
					break;
				}
				default:
				{
					break _loop30;
				}
				}
				node_right=expr7();
				node = new AST(kwd, node, node_right, line, col, "");
			} while (true);
			
			}
		node_expr6 = node;
		return node_expr6;
	}

  public final AST  expr7() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr7 = null;
		
		Token minusc_2=null;
		Token rd=null;
		Token t=null;
		Token d=null;
		
			// The first case list is the set of tokens that begin an operand without a prefix; the
			// second is the set of prefix operators, with 39 (MINUS) used here as unary minus.
			switch ( LA(1)) {
			case 11:
			case 14:
			case 15:
			case 16:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 42:
			case 44:
			case 46:
			case 51:
			case 52:
			case 53:
			case 55:
			{
				node=expr8();
				node_expr7 = node;
				break;
			}
			case 19:
			case 20:
			case 21:
			case 22:
			case 25:
			case 39:
			{
				// unary operators
				Token n=null;
				Token a=null;
				Token r=null;
				
				AST node_op=null;
				String kwd="";
				int line, col;
				
				switch ( LA(1)) {
				case 39:
				{
					minusc_2 = LT(1);
					match(39);
					kwd = "-"; line=minusc_2.getLine();col=minusc_2.getColumn();
					break;
				}
				case 19:
				{
					n = LT(1);
					match(19);
					kwd = "NOT"; line=n.getLine();col=n.getColumn();
					break;
				}
				case 20:
				{
					a = LT(1);
					match(20);
					kwd = "ABS"; line=a.getLine();col=a.getColumn();
					break;
				}
				case 21:
				{
					rd = LT(1);
					match(21);
					kwd = "ROUND"; line=rd.getLine();col=rd.getColumn();
					break;
				}
				case 22:
				{
					t = LT(1);
					match(22);
					kwd = "TRUNC"; line=t.getLine();col=t.getColumn();
					break;
				}
				case 25:
				{
					d = LT(1);
					match(25);
					kwd = "DOMAINof"; line=d.getLine();col=d.getColumn();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				// The operand is parsed with expr8, not expr7, so prefixes do not stack: "NOT NOT
				// x" and "- -3" fail when expr8 meets the second operator.
				node_op=expr8();
				// A unary node keeps its operand in the first slot and null in the second, which
				// is the only thing separating unary "-" from binary "-", since both use the
				// keyword "-".
				node = new AST(kwd, node_op, null, line, col, "");
				node_expr7 = node;
						break;
					}
					default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			return node_expr7;
		}

  public final AST  expr8() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr8 = null;
		
		Token si=null;
		Token ei=null;
			AST node_expro;
			node_expro=null;
			String kwd="";
			int line, col;
		
			// SIZE and EMPTY each take one expr9 operand, for example "SIZE 1..5"; as with the
			// unary operators, one cannot directly follow another.
			switch ( LA(1)) {
			case 11:
			case 14:
			{
				{
				switch ( LA(1)) {
				case 11: // SIZE
				{
					si = LT(1);
					match(11);
					kwd = "SIZE"; line=si.getLine(); col=si.getColumn();
					break;
				}
				case 14: // EMPTY
				{
					ei = LT(1);
					match(14);
					kwd = "EMPTY"; line=ei.getLine(); col=ei.getColumn();
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				node_expro=expr9();
				node = new AST(kwd, node_expro, null, line, col, "");
				node_expr8 = node;
				}
				break;
			}
			case 15:
			case 16:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 42:
			case 44:
			case 46:
			case 51:
			case 52:
			case 53:
			case 55:
			{
				{
				node=expr9();
				node_expr8 = node;
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			return node_expr8;
		}

  public final AST  expr9() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_expr9 = null;
		
		Token r=null;
			AST node_right;
			node_right=null; 
			String kwd="";
		
			// RANGE is optional and joins exactly two atoms, so "1..3" becomes RANGE(1,3) and
			// "1..3..5" fails at the second RANGE in the caller's follow check.
			node=atom();
		
			{
			switch ( LA(1)) {
			case 4: // RANGE
			{
				r = LT(1);
				match(4);
				
					kwd = "RANGE";                
				node_right=atom();
				// Unlike most operator nodes, the RANGE node also keeps the operator token's own
				// text.
				node = new AST(kwd, node, node_right, r.getLine(), r.getColumn(), r.getText());
				break;
			}
			case 1:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 13:
			case 17:
			case 18:
			case 23:
			case 24:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 43:
			case 45:
			case 47:
			case 48:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
		node_expr9 = node;
		return node_expr9;
	}

  public final AST  atom() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_atom = null;
		
				
		// Dispatch on the first token: TRUE, FALSE, SINGLE_QUOTED_ID and DIGIT_SEQUENCE are
		// literals; LCURLY, LBRACKET, the six quantifier keywords, DOUBLE_QUOTED_ID and VARIABLE
		// each have their own rule.
		switch ( LA(1)) {
		case 15:
		case 16:
		case 51:
		case 55:
		{
			node=simple();
			node_atom = node;
			break;
		}
		case 44:
		{
			node=set();
			node_atom = node;
			break;
		}
		case 46:
		{
			node=tupla();
			node_atom = node;
			break;
		}
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		{
			node=quantifier();
			node_atom = node;
			break;
		}
		case 52:
		{
			node=entity();
			node_atom = node;
			break;
		}
		case 53:
		{
			node=variable();
			node_atom = node;
			break;
		}
		case 42: // parenthesized expression
		{
			// Parentheses only group: the inner expr1 tree is returned directly, and no node
			// records that the parentheses were there.
			match(42);
			node=expr1();
			match(43);
			node_atom = node;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return node_atom;
	}

  public final AST  simple() throws RecognitionException, TokenStreamException

	{
		AST node;
		AST node_simp = null;
		
		Token s=null;
		Token b1=null;
		Token b2=null;
		Token i1=null;
		Token i2=null;
		
			String str;
			String kwd;
			
			int line, col;
		
		
		// Each branch fills str, kwd, line and col before the single node construction below; the
		// default throws, so those locals are always set when they are used.
		switch ( LA(1)) {
		case 51:
		{
			s = LT(1);
			match(51);
			str = s.getText(); kwd = "STRINGCONST"; line=s.getLine(); col=s.getColumn();
			break;
		}
		case 15:
		{
			b1 = LT(1);
			match(15);
			str = b1.getText(); kwd = "BOOLCONST"; line=b1.getLine(); col=b1.getColumn();
			break;
		}
		case 16:
		{
			b2 = LT(1);
			match(16);
			str = b2.getText(); kwd = "BOOLCONST"; line=b2.getLine(); col=b2.getColumn();
			break;
		}
		case 55:
		{
			i1 = LT(1);
			match(55);
			kwd = "INTCONST"; line=i1.getLine(); col=i1.getColumn();
			str = i1.getText();
			{
			switch ( LA(1)) {
			case 5: // decimal point followed by the fractional digits
			{
				match(5);
				i2 = LT(1);
				match(55);
				// The fractional digits are joined as text, so DIGIT_SEQUENCE "3", DOT,
				// DIGIT_SEQUENCE "05" gives REALCONST "3.05" and keeps the leading zero; the node
				// keeps the position of the integer part.
				kwd = "REALCONST"; str +="."+i2.getText();
				break;
			}
			case 1:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 13:
			case 17:
			case 18:
			case 23:
			case 24:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 43:
			case 45:
			case 47:
			case 48:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		// Literal nodes are leaves, and their value is kept only as the token text in the last
		// argument.
		node = new AST(kwd, null, null, line, col, str);
		node_simp = node;
		return node_simp;
	}

  public final AST  set() throws RecognitionException, TokenStreamException

	{
		AST node;
		AST node_set = null;
		
		Token setd=null;
			AST node_exprlist;
			node_exprlist=null; 
		
		
		// "{a, b}" becomes SET(list, null); "{}" gives a SET node whose list is null, because
		// expr_list returns null when the next token closes the braces.
		setd = LT(1);
		match(44);
		node_exprlist=expr_list();
		match(45);
		
		node = new AST("SET", node_exprlist, null, setd.getLine(), setd.getColumn(), "");
		node_set = node;
		
		return node_set;
	}

  public final AST  tupla() throws RecognitionException, TokenStreamException

	{
		AST node_t = null;
		
		Token tupled=null;
			AST node_expr_list;
			node_expr_list=null;
		
		// Square-bracket literal: "[a, b]" becomes TUPLE(list, null) at the position of the
		// opening bracket, with the same empty-list behavior as set.
		tupled = LT(1);
		match(46);
		node_expr_list=expr_list();
		match(47);
		
		AST tuple = new AST("TUPLE", node_expr_list, null, tupled.getLine(), tupled.getColumn(), "");
		
		node_t = tuple;
		
		return node_t;
	}

      public final AST  entity() throws RecognitionException, TokenStreamException

	{
		AST node;
		AST node_ent = null;
		
		Token ents=null;
		Token tdleft=null;
		Token id=null;
			node=null;
		
		// The entity name comes from a DOUBLE_QUOTED_ID token and is kept as text; an optional
		// [name] or (args) suffix wraps it in a further node.
		ents = LT(1);
		match(52);
		node = new AST("QUALITY ENTITY", null, null, ents.getLine(), ents.getColumn(), ents.getText());

			AST node_right;
			node_right=null;

		
		switch ( LA(1)) {
		case 46: // tuple element access: [name]
		{
			tdleft = LT(1);
			match(46);
			// The element name inside the brackets must itself be a DOUBLE_QUOTED_ID; an
			// expression or a number there fails in match.
			id = LT(1);
			match(52);
			match(47);
			node_right = new AST("TUPLE_ELEM_NAME", null, null, id.getLine(), id.getColumn(), id.getText());
			node = new AST("TUPLE_ACCESS", node, node_right, tdleft.getLine(), tdleft.getColumn(), "");
			break;
		}
		
		case 42: // function access: (args), optionally followed by [name]
		{
			Token p=null;
			Token lq=null;
			node_right=null;
			{
			p = LT(1);
			match(42);
			node_right=expr_list();
			match(43);
			}
			// Arguments are an expr_list, possibly null for "()"; the call node holds the entity
			// as its first child and the argument list as its second.
			node = new AST("FUNCTION_ACCESS", node, node_right, p.getLine(), p.getColumn(), "");
			{
			switch ( LA(1)) {
			case 1:
			case 4:
			case 7:
			case 8:
			case 9:
			case 10:
			case 12:
			case 13:
			case 17:
			case 18:
			case 23:
			case 24:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 43:
			case 45:
			case 47:
			case 48:
			{
				break;
			}
			// At most one [name] may follow a call, giving TUPLE_ACCESS(FUNCTION_ACCESS(entity,
			// args), name); a second bracket is rejected by the caller's follow check.
			case 46:
			{
				lq = LT(1);
				match(46);
				id = LT(1);
				match(52);
				match(47);
				node_right = new AST("TUPLE_ELEM_NAME", null, null, id.getLine(), id.getColumn(), id.getText());
				node = new AST("TUPLE_ACCESS", node, node_right, lq.getLine(), lq.getColumn(), "");
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		
		
		case 1:
		case 4:
		case 7:
		case 8:
		case 9:
		case 10:
		case 12:
		case 13:
		case 17:
		case 18:
		case 23:
		case 24:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 43:
		case 45:
		case 47:
		case 48:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		node_ent = node;
		return node_ent;
	}

  public final AST  quantifier() throws RecognitionException, TokenStreamException

	{
		AST node_quantifier = null;
		
		Token qm=null;
		Token qmn=null;
		Token qf=null;
		Token qe=null;
		Token qs=null;
		Token qa=null;
		Token v=null;
		
			AST qexpr,qexpr2, variable;
			qexpr=qexpr2=variable=null;
		
			AST quantifier = null;
		
			String kwd, str;
			int line, col;
				
		
		      {
			// Chooses the node keyword from the quantifier token and keeps that token's text and
			// position for the root node.
			switch ( LA(1)) {
			case 26:
			{
				qf = LT(1);
				match(26);
				kwd ="FORALL_DECL"; line=qf.getLine(); col=qf.getColumn(); str=qf.getText();
				break;
			}
			case 27:
			{
				qe = LT(1);
				match(27);
				kwd ="EXISTS_DECL"; line=qe.getLine(); col=qe.getColumn(); str= qe.getText();
				break;
			}
			case 28:
			{
				qs = LT(1);
				match(28);
				kwd = "SUM_DECL"; line=qs.getLine(); col=qs.getColumn(); str = qs.getText();
				break;
			}
			case 29:
			{
				qa = LT(1);
				match(29);
				kwd = "ANY_DECL"; line=qa.getLine(); col=qa.getColumn(); str=qa.getText();
				break;
			}
			case 30:
			{
				qmn = LT(1);
				match(30);
				kwd = "MIN_DECL"; line=qmn.getLine(); col=qmn.getColumn(); str=qmn.getText();
				break;
			}
			case 31:
			{
				qm = LT(1);
				match(31);
				kwd = "MAX_DECL"; line=qm.getLine(); col=qm.getColumn(); str=qm.getText();
				
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// ( variable , expr [, expr] )
			match(42);
			// The bound name must be a VARIABLE token, and a COMMA must follow it, so "FORALL(x)"
			// fails.
			v = LT(1);
			match(53);
		
			match(48);
			qexpr=expr1();
			
			{
			switch ( LA(1)) {
			case 48:
			{
				match(48);
				qexpr2=expr1();
				break;
			}
			case 43:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			match(43);
			variable = new AST("VARIABLE", null, null, v.getLine(), v.getColumn(), v.getText());
			// The one or two bodies are grouped under QUANTIFIER_EXPR, with qexpr2 null when only
			// one is given; this node gets line and column 0, and the result is kwd(VARIABLE,
			// QUANTIFIER_EXPR(e1, e2)).
			qexpr = new AST("QUANTIFIER_EXPR", qexpr, qexpr2, 0, 0, "");
			quantifier = new AST(kwd, variable, qexpr, line, col, str);
			node_quantifier = quantifier;
		
		
		return node_quantifier;
	}

  public final AST  variable() throws RecognitionException, TokenStreamException

	{
		AST node_var = null;
		
		Token v=null;
		// A bare VARIABLE token becomes a leaf node carrying its text and position.
		v = LT(1);
		match(53);
		
		AST var = new AST("VARIABLE", null, null, v.getLine(), v.getColumn(), v.getText());
		
		node_var = var;
		
		return node_var;
	}

  public final AST  expr_list() throws RecognitionException, TokenStreamException
		{
		AST node;
		AST node_el = null;
		
			AST node_expr=null;
			AST node_list = null;
			String kwd;
			int line, col;
		
			// Builds a comma-separated list as a chain of "EXPR LIST" nodes, all at line and
			// column 0; the first case list is the FIRST set of expr1.
			switch ( LA(1)) {
			case 11:
			case 14:
			case 15:
			case 16:
			case 19:
			case 20:
			case 21:
			case 22:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 39:
			case 42:
			case 44:
			case 46:
			case 51:
			case 52:
			case 53:
			case 55:
			{
				node_expr=expr1();
				
																
								line = col = 0;
								kwd = "EXPR LIST";
						
								// The first element goes in with a null first child, which marks
								// the head of the chain.
								node = new AST(kwd, node_list, node_expr, line, col, "");
								node_list = node;
				{
				_loop102:
				do {
					if (LA(1)==48) {
						match(48);
						node_expr=expr1();
						
																										
												line = col = 0;
												kwd = "EXPR LIST";
									
												// Each later element wraps the chain so far, so "a,
												// b, c" becomes EXPR LIST(EXPR LIST(EXPR
												// LIST(null,a),b),c): the root holds the last
												// element, and walking down the first children
												// reaches the first element.
												node = new AST(kwd, node_list, node_expr, line, col, "");
												
												 node_list=node; 
					}
					else {
						break _loop102;
					}
					
				} while (true);
				}
				break;
			}
			// RPAREN, RCURLY or RBRACKET directly after the opener means an empty list, and null
			// is returned; a trailing comma as in "a," fails because expr1 cannot start at the
			// closing token.
			case 43:
			case 45:
			case 47:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			node_el = node_list;
			return node_el;
		}
	
	
/** Tokens: */
  public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"RANGE",
		"DOT",
		"\"IF\"",
		"\"THEN\"",
		"\"ELSE\"",
		"\"ENDIF\"",
		"\"IN\"",
		"\"SIZE\"",
		"\"UNION\"",
		"\"INTERSECTION\"",
		"\"EMPTY\"",
		"\"TRUE\"",
		"\"FALSE\"",
		"\"AND\"",
		"\"OR\"",
		"\"NOT\"",
		"\"ABS\"",
		"\"ROUND\"",
		"\"TRUNC\"",
		"\"MOD\"",
		"\"DIV\"",
		"\"DOMAINOF\"",
		"\"FORALL\"",
		"\"EXISTS\"",
		"\"SUM\"",
		"\"ANY\"",
		"\"MIN\"",
		"\"MAX\"",
		"EQ",
		"NE",
		"GT",
		"LT",
		"GE",
		"LE",
		"PLUS",
		"MINUS",
		"MULT",
		"DIV",
		"LPAREN",
		"RPAREN",
		"LCURLY",
		"RCURLY",
		"LBRACKET",
		"RBRACKET",
		"COMMA",
		"WS",
		"NEWLINE",
		"SINGLE_QUOTED_ID",
		"DOUBLE_QUOTED_ID",
		"VARIABLE",
		"DOT_OR_RANGE",
		"DIGIT_SEQUENCE",
		"DIGIT"
	};

	// multiplicative operators: MOD, DIV keyword, MULT, DIV
	private static final long[] mk_tokenSet_0() {
		// The array holds one 64-bit word per block of token types; only the first word, for types
		// 0 to 63, is filled, so every type from 64 upward is absent from the set.
		long[] data = new long[2];
		data[0]=3298560049152L;
		return data;
	}
  /**
   * Wraps the word array in an ANTLR BitSet, where bit n marks token type n as a member.
   */
  public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
  
  }
