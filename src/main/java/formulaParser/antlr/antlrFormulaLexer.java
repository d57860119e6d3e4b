package formulaParser.antlr;

import antlr.CommonToken;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Lexer of the formula language: it reads the characters of a formula and hands antlrFormulaParser
 * the tokens of antlrFormulaLexerTokenTypes. Blanks and newlines are skipped, newlines count
 * lines, and every token carries the line and column (both from 1) where it starts. Upper-case
 * keywords (IF..MAX) are literals of VARIABLE. 'text' gives a SINGLE_QUOTED_ID and "Name" a
 * DOUBLE_QUOTED_ID, both without their quotes. "3.14" gives DIGIT_SEQUENCE, DOT, DIGIT_SEQUENCE
 * and "1..5" gives DIGIT_SEQUENCE, RANGE, DIGIT_SEQUENCE; the parser joins them. After the end
 * of the formula every call returns an EOF token.
 */
public class antlrFormulaLexer implements TokenStream, antlrFormulaLexerTokenTypes {

	/** Keyword text to token type, taken from the parser's token names ("IF" .. "MAX") */
	private static Hashtable literals = new Hashtable();
	static {
		for (int i = T_IF; i <= T_MAX; i++) {
			String name = antlrFormulaParser._tokenNames[i];
			literals.put(name.substring(1, name.length() - 1), new Integer(i));
		}
	}

	/** One-character tokens, in the order of oneCharTypes */
	private static final String oneChars = "=+-*/(){}[],";
	private static final int[] oneCharTypes = {EQ, PLUS, MINUS, MULT, DIV, LPAREN, RPAREN,
		LCURLY, RCURLY, LBRACKET, RBRACKET, COMMA};

	private PushbackReader input;
	private int line = 1;
	private int column = 1;

	public antlrFormulaLexer(Reader in) {
		input = new PushbackReader(in);
	}

	public Token nextToken() throws TokenStreamException {
		while (peek() == ' ' || peek() == '\t' || peek() == '\r' || peek() == '\n')
			consume();
		int tokenLine = line;
		int tokenColumn = column;
		StringBuffer text = new StringBuffer();
		int type;
		int c = peek();
		if (c == -1) {
			type = Token.EOF_TYPE;
		} else if (Character.isLetter((char) c)) {
			while (peek() != -1 && Character.isLetterOrDigit((char) peek()))
				text.append(consume());
			Integer literal = (Integer) literals.get(text.toString());
			type = (literal == null) ? VARIABLE : literal.intValue();
		} else if (c >= '0' && c <= '9') {
			while (peek() >= '0' && peek() <= '9')
				text.append(consume());
			type = DIGIT_SEQUENCE;
		} else if (c == '\'' || c == '"') {
			char quote = consume();
			while (peek() != quote) {
				if (peek() == -1)
					throw new TokenStreamRecognitionException(new RecognitionException(
						"expecting " + quote + ", found end of formula", null, line, column));
				text.append(consume());
			}
			consume();
			type = (quote == '\'') ? SINGLE_QUOTED_ID : DOUBLE_QUOTED_ID;
		} else if (oneChars.indexOf(c) != -1) {
			text.append(consume());
			type = oneCharTypes[oneChars.indexOf(c)];
		} else if (c == '.') {
			text.append(consume());
			type = DOT;
			if (peek() == '.') {
				text.append(consume());
				type = RANGE;
			}
		} else if (c == '<' || c == '>' || c == '!') {
			text.append(consume());
			type = (c == '<') ? LT : GT;
			if (peek() == '=') {
				text.append(consume());
				type = (c == '<') ? LE : (c == '>') ? GE : NE;
			} else if (c == '!')
				throw new TokenStreamRecognitionException(
					new NoViableAltForCharException('!', null, tokenLine, tokenColumn));
		} else {
			throw new TokenStreamRecognitionException(
				new NoViableAltForCharException((char) c, null, line, column));
		}
		CommonToken token = new CommonToken(type, text.toString());
		token.setLine(tokenLine);
		token.setColumn(tokenColumn);
		return token;
	}

	/** The next character without taking it, -1 at the end */
	private int peek() throws TokenStreamException {
		try {
			int c = input.read();
			if (c != -1)
				input.unread(c);
			return c;
		} catch (IOException e) {
			throw new TokenStreamIOException(e);
		}
	}

	/** Takes the next character, moving the line and column on */
	private char consume() throws TokenStreamException {
		try {
			char c = (char) input.read();
			if (c == '\n') {
				line++;
				column = 1;
			} else
				column++;
			return c;
		} catch (IOException e) {
			throw new TokenStreamIOException(e);
		}
	}
}
