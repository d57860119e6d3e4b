/*
 * Parses a formula string into an AST with the ANTLR lexer and parser, then walks the tree to give
 * each node a type and record type errors. generateAST is the entry point: it resets the per-call
 * state, parses, and stops early if parsing fails. Otherwise it runs the recursive typeCheck,
 * which types children before their parent and falls back to a default type after an error so
 * checking can go on. Quality-model variables and entities are looked up through the controller,
 * and quantifier variables live in a scope helper while their quantifier is checked. Every problem
 * becomes a TypeCheckError in one shared vector, which callers read afterwards.
 */
package formulaParser.parser;

import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import formulaParser.antlr.antlrFormulaLexer;
import formulaParser.antlr.antlrFormulaParser;
import formulaParser.formulaAST.AST;
import formulaParser.formulaAST.Type;
import formulaParser.formulaAST.TypeFunction;
import formulaParser.formulaAST.TypeSet;
import formulaParser.formulaAST.TypeTuple;
import formulaParser.formulaQMControl;

import java.io.StringReader;
import java.util.Vector;

public class FormulaParser {

	/**
	 * Supplies quality-model facts to typeCheck: whether variables and entities exist, their
	 * metrics and their types. addEntityToListByName is also called on it for each existing entity
	 * the formula names.
	 */
	private formulaQMControl qm_control;
	
	/**
	 * Scope of the quantifier variables in effect while a quantifier node is checked. It is
	 * rebuilt by each generateAST call.
	 */
	private VariableHelper variables;
	/**
	 * Errors found by the last generateAST call, in the order they were found. It stays null until
	 * the first call.
	 */
	private Vector typeCheckErrors;
	
	/**
	 * Root of the last parsed tree. It is kept even when type checking later records errors, so
	 * getFormulaAST can return a tree whose formula has errors.
	 */
	private AST astFormula;
	
	
	/*-----------------------------------------------------------------
	 * Error Management functions
	 *----------------------------------------------------------------- */
	
	private void startingSetHasToBeNumericForQuantifier (String kind, Type type, int startLineNum, int startColNum) {
		
		// NUMERIC STARTING SET FOR QUANTIFIER
		// kind is MAX, MIN or SUM quantifier
		
		String strPos = buildLineInfo(startLineNum, startColNum);
		// Each error helper below follows one pattern: a "line : column" position from
		// buildLineInfo, a short title and an explanation go into a TypeCheckError appended to
		// typeCheckErrors. None of them stops checking, so one formula can gather many errors.
		String strError = "Numeric variable Type required";
		String strExplan = kind + " Quantifier Starting Set Type must be Numeric . Found " + type.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}

	/**
	 * Recorded by assignTypeToVariable when the right side of a quantifier's IN is not a set; the
	 * variable then keeps the Integer fallback.
	 */
	private void setRequiredinIN(Type t, int startLineNum, int startColNum) {
		String strPos = buildLineInfo(startLineNum, startColNum);
		String strError = "Set Type required";
		String strExplan = "Quantifier IN condition must be applied to a Set. Found " 
			+ t.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}
	
	/**
	 * Raised when a quantifier declares one name but its IN clause binds another, as in declaring
	 * x and then writing y IN S.
	 */
	private void quantifierExprVariableMismatch(String declaredVar, String foundVar, int startLineNum, int startColNum) {

		String strPos = buildLineInfo(startLineNum, startColNum);
		String strError = "Invalid variable in Quantifier";
		String strExplan = "Expected variable " + declaredVar + ". Found variable " + foundVar;
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
		
	}
	
	/**
	 * Used only for ranges that bind a quantifier variable. String ranges such as "a".."z" end
	 * here, and the variable falls back to Integer.
	 */
	private void quantifierRangeMustBeInteger(Type rangeType, int startLineNum, int startColNum) {


		String strPos = buildLineInfo(startLineNum, startColNum);
		String strError = "Incompatible Range for Operator";
		String strExplan = "Only Integer Ranges are compatible as Quantifier Starting Sets. Found range type " + rangeType.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
		
	}	
	
	/**
	 * Shared by =, !=, UNION, INTERSECTION and SIZE whenever a RANGE operand has non-Integer
	 * elements. The operator name goes into the message as given.
	 */
	private void rangeIntegerOnly(Type rangeType, String operator, int startLineNum, int startColNum) {
		
		String strPos = buildLineInfo(startLineNum, startColNum);
		String strError = "Incompatible Range for Operator";
		String strExplan = "Only Integer Ranges are compatible with " + operator + " operator. Found range type " + rangeType.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);		
	}
	
	/**
	 * Raised by the RANGE branch when one limit is numeric and the other a string, or either is of
	 * another kind. The range is still typed as a set of Integer.
	 */
	private void rangeLimitsIncompatible (Type type1, Type type2, int startLineNum, int startColNum) {
		
		// Range lts and rts must be both numeric or both string
		String strPos = buildLineInfo(startLineNum,startColNum);
		String strError = "Invalid Range Limits";
		String strExplan = "Range Limits must both be Numeric or String. Found " + type1.toString() + ".." + type2.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}

	/**
	 * Reached when the accessed expression is a tuple but has no element with the quoted name.
	 */
	private void tupleElementNotExists(String elemName, int startLineNum, int startColNum) {
		// Tuple access element not exists
		
		String strPos = buildLineInfo(startLineNum,startColNum);
		String strError = "Incorrect Tuple Access";
		String strExplan = "Element " + elemName + " does not exist";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}
	
	
	/**
	 * A name that is neither a live quantifier variable nor defined in the quality model; the
	 * VARIABLE node keeps its Integer fallback.
	 */
	private void errorVariableUndeclared(String varName, int numLine, int numColumn) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Unknown variable";
		String strExplan = "Variable " + varName + " is not defined.";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}
	/**
	 * The variable exists in the quality model but has no metrics, so its type cannot be read from
	 * the model; Integer is used instead.
	 */
	private void errorVariableNotAssigned(String varName, int numLine, int numColumn) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Invalid Variable";
		String strExplan = "Variable " + varName + " does not have a metrics assigned.";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}	
	
	/**
	 * Raised when a quantifier reuses a name that is already in scope, which includes an enclosing
	 * quantifier's variable.
	 */
	private void errorVariableAlreadyDeclared(String varName, int numLine, int numColumn) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Reusing variable";
		String strExplan = "Variable " + varName + " is already in use, it must be renamed. Assuming Integer.";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
	}
	
	/**
	 * Raised when the quantifier's binding is not of the shape variable IN expression, whether the
	 * node is not IN or its left side is not a plain variable.
	 */
	private void quantifierExprMustHaveIn(int numLine, int numColumn) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Quantifier Starting Set";
		String strExplan = "An starting Set must be assigned to the variable by means of an IN operator";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);		
	}
	
	/**
	 * Raised when a quantifier's condition is not Boolean. The Operation argument does not appear
	 * in the message.
	 */
	private void errorQuantifierNeedsBoolean(Type type, String Operation, int numLine, int numColumn) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Quantifier condition type";
		String strExplan = "Boolean type required, found " + type.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);	
	}
	
	/**
	 * The IF node is still typed from its THEN value, so checking continues after this error.
	 */
	private void ifConditionNonBoolean(Type type, int numLine, int numColumn) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Boolean clause required in IF";
		String strExplan = "Boolean type required, found " + type.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);			
	}
	
	/**
	 * Reports the first set element whose type differs from the first element's type; elemNumber
	 * is passed by the SET branch but not used in the text.
	 */
	private void setTypeError(Type setType, Type wrongType, int numLine,
			int numColumn, int elemNumber) {
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Constant Set Type Mismatch";
		String strExplan = setType.toString() + " type expected, found " + wrongType.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);	
		
	}

	private String buildLineInfo(int numLine, int numColumn) {
		return new StringBuffer().append(numLine)
		.append(" : ").append(numColumn).toString();
	}

	/**
	 * Also used by unary operators, which pass null as the first type; the null checks below turn
	 * a missing type into an empty string, so a failing NOT on an Integer reads " NOT Integer".
	 */
	private void incompatibleOperands(Type type1, Type type2,
			String operator, int numLine, int numColumn) {
		
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Incompatible Operands";
		String type1text = type1 == null ? "" : type1.toString();
		String type2text = type2 == null ? "" : type2.toString();
		String strExplan = type1text + " " + operator + " " + type2text;
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
		
	}

	/**
	 * Raised when a tuple is accessed by anything other than a TUPLE_ELEM_NAME node, such as a
	 * numeric position.
	 */
	private void tupleElementIndexRequired(int numLine, int numColumn) {
		

		String strPos = buildLineInfo(numLine, numColumn);
		String strError = "Incorrect Tuple Access";
		String strExplan = "Tuples must be accessed by means of double-quoted element names";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
		
	}

	
	/**
	 * The argument count differs from the function type's formal parameter count, or the formal
	 * list is null.
	 */
	private void wrongFuncParamNumber(int numLine, int numColumn) {

		String strPos = buildLineInfo(numLine, numColumn);
		String strError = "Incorrect Function Access";
		String strExplan = "Function access parameters do not match in number";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
		
	}
	
	
	/**
	 * wrongParam is 1-based, as returned by vectorKindsEqual, so the first parameter is number 1.
	 */
	private void wrongFuncParamType(Type expectedType, Type foundType,
			int numLine, int numColumn, int wrongParam) {
		

		String strPos = buildLineInfo(numLine, numColumn);
		String strError = "Incorrect Function Access";
		String strExplan = "Function parameter number " + wrongParam + " must have type " + expectedType.toString()
				+ ", found type " + foundType.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);		
	}

	/**
	 * Raised when the left side of a TUPLE_ACCESS is not a tuple type; the access is typed
	 * Integer.
	 */
	private void tupleRequired(Type exprType, int numLine, int numColumn) {
	

		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Incorrect Tuple Access";
		String strExplan = "Tuple access to a non-tuple expression, found type " + exprType.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);
		
	}
	
	/**
	 * Raised when a FUNCTION_ACCESS target is not a function type; the access is typed Integer.
	 */
	private void functionRequired(Type exprType, int numLine, int numColumn) {


		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Incorrect Function Access";
		String strExplan = "Tuple access to a non-function expression, found type " + exprType.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);		
	}	
		
	/**
	 * The entity exists but has no metrics, so the QUALITY ENTITY node keeps its Integer fallback.
	 */
	private void entityWithoutMetrics(String entityName, int numLine, int numColumn) {
		
		
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Invalid Quality Entity";
		String strExplan = "Entity \"" + entityName + "\" does not have any metrics assignment. Assuming Integer.";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);			
	}	

	/**
	 * Emitted when an entity has metrics but no single evaluation is assigned to it; the node
	 * stays Integer.
	 */
	private void entityMultiMetric(String entityName, int numLine, int numColumn) {
		

		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Invalid Quality Entity";
		String strExplan = "Entity \"" + entityName + "\" has more than one metrics assignment. Please choose the metrics to use.";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);			
	}	
		
	/**
	 * The entity name is not in the quality model; it is not added to the controller's entity
	 * list, and the node is typed Integer.
	 */
	private void entityNotExists(String entityName, int numLine, int numColumn) {
	
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Invalid Quality Entity";
		String strExplan = "Entity \"" + entityName + "\" does not exist in the Quality Model. Assuming Integer.";
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);		
	}

	/**
	 * Called from the THEN branch with the position of the ELSE node, so the error points at the
	 * ELSE part.
	 */
	private void ifReturnValuesDifferent(Type typeThen, Type typeElse, int numLine,
			int numColumn) {
		
		String strPos = buildLineInfo(numLine,numColumn);
		String strError = "Incompatible IF return Types";
		String strExplan = "Return Types must be the same on both branches of IF statement. Found type " 
				+ typeThen.toString() + ", and type " + typeElse.toString();
		TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
		typeCheckErrors.add(err);	
		
	}
	
	// PUBLIC FUNCTIONS
	
	public AST getFormulaAST() {
		// Returns the tree from the last parse, or null when that parse failed or nothing has been
		// parsed yet.
		return astFormula;
	}
	
	/**
	 * Returns the live vector, not a copy, so the next generateAST call replaces what a caller
	 * holds only if the caller reads the field again.
	 */
	public Vector getErrors() {
		return typeCheckErrors;
	}
	
	/**
	 * Only the controller is set here; the variable scope and error vector are created by
	 * generateAST, so getErrors returns null before the first parse.
	 */
	public FormulaParser(formulaQMControl controller) {
		qm_control = controller;
	}
	
	/**
	 * Convenience wrapper that returns the typed tree only when both parsing and type checking
	 * produced no errors, and null otherwise.
	 */
	public AST parseAndGenerateAST (String formula) {
		
		if (this.generateAST(formula)) return getFormulaAST();
		else return null;
	}
	
	/**
	 * Returns true only when the formula parses and type checks with no errors. Lexical and syntax
	 * errors return false before any type checking, so at most one parse error is reported per
	 * call.
	 */
	public boolean generateAST(String formula) {
		
		// Cleared first so that a failed parse leaves no tree from an earlier call.
		astFormula = null;
		
		// Replace all tabs with spaces
		formula = formula.replaceAll("\t", " ");
		
		// Tabs are turned into spaces beforehand, so the lexer reads this reader with no tab
		// characters in it.
		StringReader reader = new StringReader (formula);
		 
		// The lexer reads the string and the parser pulls tokens from this lexer.
		antlrFormulaLexer lexer = new antlrFormulaLexer (reader); 
		antlrFormulaParser parser = new antlrFormulaParser(lexer);
		// Both are rebuilt on every call, so errors and quantifier scopes never carry over between
		// formulas.
		variables = new VariableHelper();
		typeCheckErrors = new Vector (0);

	    // parse the input expression 
		try {
			// start is the parser's top rule; a success returns the root AST.
			astFormula = parser.start();
		} catch (TokenStreamRecognitionException e) {
			
			
			// TokenStreamRecognitionException is a subclass of TokenStreamException, so it is
			// caught first; its wrapped recognition error carries the line and column.
			int line = e.recog.getLine();
			int column = e.recog.getColumn();
		    String strPos = buildLineInfo(line,column);
		    String strError = "Lexical error";
		    String strExplan = e.recog.getMessage();
			TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);    
			typeCheckErrors.add(err);
			
		} catch (RecognitionException re) {
			// Syntax errors from the parser carry their own line and column.
			String strPos = buildLineInfo(re.getLine(),re.getColumn());
			String strError = "Syntax error";
			String strExplan = re.getMessage();
			TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
			
			typeCheckErrors.add(err);
			
		} catch (TokenStreamException tse) {
			// This is just thrown as... well.. TokenStreamException, so it cannot be caught properly.
			
			// Line 1:28: unexpected char: 0x92 ' '
			String[] split = tse.getMessage().split(":");
			
			String strline = split[0].split(" ")[1];
			int line = Integer.parseInt(strline);
			int column = Integer.parseInt(split[1]);
			
		    String strPos = buildLineInfo(line,column);
		    String strError = "Lexical error";
		    String strExplan = tse.getMessage();
			TypeCheckError err = new TypeCheckError(strPos,strError,strExplan);
			
			typeCheckErrors.add(err);
			
		}
		// Any parse error ends the call here, so typeCheck never sees a null or partial tree.
		if (typeCheckErrors.size() != 0) return false;
		
		// FORMULA TYPE CHECKING
		typeCheck (astFormula);
		
		if (typeCheckErrors.size() == 0) return true;
		else return false;
		
	}
	
	
	/**
	 * Types a node by first typing the children it needs and then reading their types, so a parent
	 * never reads a type that has not been set. After an error, most branches still set a fallback
	 * type, usually Integer, so parents can continue; errors may then cascade.
	 */
	private void typeCheck(AST node) {
		
		// Null children are simply skipped, for example the missing right child of a unary
		// operator.
		if (node == null) return;
					
		// Stays null for THEN, ELSE and EXPR LIST nodes and for unknown kinds; those nodes get
		// no type of their own.
		Type theType = null;
		
		// Dispatch is by the node-kind string, so the kind strings here must match the ones the
		// parser gives.
		if (node.getNodeKind().equals("INTCONST")) {
			theType = new Type ( "Integer" );
		} else if (node.getNodeKind().equals("REALCONST")) {
			theType = new Type ( "Real" );
		} else if (node.getNodeKind().equals("STRINGCONST")) {
			theType = new Type ( "String" );
		} else if (node.getNodeKind().equals("BOOLCONST")) {
			theType = new Type ( "Boolean" );
		} else if (node.getNodeKind().equals("VARIABLE")) {
			// Integer is the fallback when the name cannot be resolved.
			theType = new Type ( "Integer" );
						
			String varName = node.getText();
			// Quantifier variables are looked up first, so a quantifier variable shadows a
			// quality-model variable of the same name.
			AST varDec = variables.getVariableAST(varName);
			
			// A null result means no enclosing quantifier declared this name.
			if (varDec == null) {
				// Not a quantifier variable: check it is a variable defined in the quality model
				boolean isDefined = qm_control.isVariableDefined(varName);
				boolean isAssigned = qm_control.isVariableAssigned(varName);
				
				if (isDefined) {
					if (isAssigned) {
						// The type is copied twice, so this node never shares the controller's
						// Type object.
						Type varType = Type.copyType(qm_control.getVariableTypeByName(varName));
						theType = Type.copyType(varType);
					} else this.errorVariableNotAssigned(node.getText(), node.getLine(), node.getColumn());
				} else this.errorVariableUndeclared(node.getText(), node.getLine(), node.getColumn());
			} else {
				// The helper holds the quantifier node, and its left child is the declared
				// variable whose type assignTypeToVariable set.
				varDec = varDec.getLeftChild();
				theType = Type.copyType(varDec.getType());
			}
									
		} else if (node.getNodeKind().equals("RANGE")) {
			
			// Element type used when the limits are incompatible.
			Type theSetType = new Type("Integer");
			
			// Recurse to this ranges lt and rt
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
						
			// Reads the limits' types only after both were typed just above.
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();
									
			// For 1..10 both limits are numeric, castTypes is applied to both, and the set takes
			// the left limit's type, giving a set of Integer; "a".."z" gives a set of String.
			if (leftType.isNumericType() && rightType.isNumericType()) {
				Type.castTypes(leftType, rightType);
				theSetType = Type.copyType(leftType);
			} else if ( leftType.isStringType() && rightType.isStringType() ) {
				theSetType = Type.copyType(leftType);
			} else this.rangeLimitsIncompatible(leftType, rightType, node.getLine(), node.getColumn());
			
			// A range is always typed as a set of its element type, whichever branch ran.
			theType = new TypeSet(theSetType);
			
		} else if (node.getNodeKind().equals("SET")) {
									
			// Recurse for constants lists inside of definition
			typeCheck(node.getLeftChild());
				
			// The element types are gathered in source order after the element list has been
			// typed.
			Vector setElementsTypes = new Vector (0);
			getExprListTypesRecursive(node.getLeftChild(),setElementsTypes);
					
			// An empty constant set gets the EmptySet element type.
			Type theSetType = new Type("EmptySet");
			
			if (setElementsTypes.size() > 0) {
				// Set elements type is obtained from its first element, must check if they are all the same
				theSetType = (Type) setElementsTypes.get(0);
				// Every element is compared to the first one, and the loop stops at the first
				// mismatch.
				Type nextType = null;
				boolean ok = true;
				int i = 1;
				
				// For {1, 2, "a"}: i=1 matches, i=2 fails and i becomes 3, so nextType is String
				// and the set keeps Integer.
				for (; ok && i < setElementsTypes.size(); i++) {
					nextType = (Type) setElementsTypes.get(i);
					ok = theSetType.compareTypesEqual(nextType); 
				}
				// Only the first mismatch is reported, even when several elements differ.
				if (!ok) this.setTypeError(theSetType, nextType ,node.getLine(), node.getColumn(), i);
				
			}
			// The set keeps the first element's type even when a mismatch was reported.
			theType = new TypeSet(theSetType);
			
		} else if (node.getNodeKind().equals("TUPLE")) {
			
			// Recurse for constants lists inside of definition
			typeCheck(node.getLeftChild());
				
			// Element types are collected in list order, so the tuple type lists them in source
			// order.
			Vector tupleTypes = new Vector (0);
			getExprListTypesRecursive(node.getLeftChild(),tupleTypes);
			// A TypeTuple is built from the element types; how elements are named is decided
			// inside TypeTuple.
			theType = new TypeTuple(tupleTypes);				
			
		} else if (node.getNodeKind().equals("QUALITY ENTITY")) {
			
			// The entity name is the node text, looked up by name in the quality model.
			String entityName = node.getText();
			boolean hasMetric, singleMetric;
			
			// Type must be calculated for this quality entity. Look for entity entityName in qualitymodel
			theType = new Type("Integer");
			
			// Only entities that exist are added to the controller's list, and they are added
			// before the metric checks, so an entity with metric errors is still listed.
			if (!qm_control.entityExistsByName(entityName)) this.entityNotExists(entityName, node.getLine(), node.getColumn());
			else {
				qm_control.addEntityToListByName(entityName);
				
				// Check whether it has and unique evaluation method
				hasMetric = qm_control.entityNameHasMetrics(entityName);
				// The entity type is taken only when it has metrics and a single evaluation is
				// assigned; otherwise exactly one of the two entity errors is recorded.
				singleMetric = qm_control.entityNameHasEvalAssigned(entityName);
				if (hasMetric) {
					if (singleMetric) {
						Type entityType = Type.copyType(qm_control.getEntityTypeByName(entityName));
						theType = Type.copyType(entityType);
					}
					else this.entityMultiMetric(entityName, node.getLine(), node.getColumn());
				}
				else this.entityWithoutMetrics(entityName, node.getLine(), node.getColumn());
			}
			
		} else if (node.getNodeKind().equals("TUPLE_ACCESS")) {

			// Left child must be a tuple, what else?
			theType = new Type("Integer");

			// Only the tuple side is type checked; the right child is a name, read by text.
			typeCheck(node.getLeftChild());
			Type accessedType = node.getLeftChild().getType();
			
			// Each error path here leaves the Integer fallback in place.
			if (!accessedType.isTupleType()) this.tupleRequired(accessedType, node.getLine(),node.getColumn());
			else {					
				// Right child must be a string describing the name, not the position (symbol is TUPLE_ELEM_NAME)
				if (! node.getRightChild().getNodeKind().equals("TUPLE_ELEM_NAME") ) this.tupleElementIndexRequired(node.getLine(),node.getColumn());
				else {
					
					// Alls ok
					TypeTuple tuple = (TypeTuple) accessedType;
					// The element is found by the quoted name in the right child; a null result
					// means no such element.
					Type theAccessType=tuple.getTupleElementTypeByName(node.getRightChild().getText());
					
					if ( theAccessType == null ) this.tupleElementNotExists(node.getRightChild().getText(),node.getLine(),node.getColumn());
					else theType = Type.copyType(theAccessType);
				}
									
			}
			
		} else if (node.getNodeKind().equals("FUNCTION_ACCESS")) {

			// Type is initially set to Integer in case of error
			theType = new Type("Integer");
			
			// Both the function expression and the argument list are typed before the argument
			// types are collected.
			typeCheck(node.getLeftChild());
			Type accessedType = node.getLeftChild().getType();
			typeCheck(node.getRightChild());
						
			// Even when the target is not a function, the arguments have already been typed above.
			if (!accessedType.isFunctionType()) this.functionRequired(accessedType, node.getLine(),node.getColumn());
			else {

				node.getLeftChild().getText();
				
				// Call Parameters
				Vector funcParamTypes = new Vector (0);
				// Argument types are read from the EXPR LIST in source order, matching the formal
				// parameter order.
				getExprListTypesRecursive(node.getRightChild(),funcParamTypes);

				TypeFunction functionType = ( TypeFunction ) accessedType;
				Vector formalParamTypes = functionType.getFormalParameterTypes();
				Type returnFuncType = functionType.getReturnType();
				
					
				// Arguments are compared one by one only when the counts match; otherwise only the
				// count error is recorded.
				if (!vectorEqualSizes(formalParamTypes,funcParamTypes)) this.wrongFuncParamNumber(node.getLine(), node.getColumn());
				else {
					// wrongParam is the 1-based number of the first mismatching parameter
					int wrongParam = vectorKindsEqual(formalParamTypes,funcParamTypes); 
					// Only the first mismatching argument is reported, through its 1-based number.
					if (wrongParam != 0) {
						Type expectedType = (Type) formalParamTypes.get(wrongParam - 1);
						Type foundType = (Type) funcParamTypes.get(wrongParam - 1);
						
						this.wrongFuncParamType (expectedType, foundType, node.getLine(), node.getColumn(), wrongParam);
					}
				}
				
				// The access takes the function's return type even when the arguments were wrong.
				theType = Type.copyType(returnFuncType);						
			}
			
		} else if (node.getNodeKind().equals("AND") || node.getNodeKind().equals("OR")) {
			// AND and OR are always Boolean; an error is recorded if either side is not Boolean.
			theType = new Type( "Boolean" ); 
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();			
			if (!leftType.isBooleanType() ||
				!rightType.isBooleanType())  
				this.incompatibleOperands(leftType, rightType, node.getNodeKind() , node.getLine(), node.getColumn());

		// EQ, NEQ
		} else if (node.getNodeKind().equals("!=") || node.getNodeKind().equals("=")){
			
			// Equality is always Boolean; the branches below list the operand pairs that are
			// accepted, and any other pair is an error.
			theType = new Type( "Boolean" );
			
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();			

			// Two Booleans
			if (leftType.isBooleanType() &&
				rightType.isBooleanType())  {
				// ok
			
			} else if (leftType.isNumericType() && rightType.isNumericType()) {

				// Any common numeric type is accepted. Fixes.
				Type.castTypes(leftType, rightType);

			} else if ( (leftType.isStringType() || leftType.isDomainType()) && 
					    (rightType.isStringType() || rightType.isDomainType()) ) {

				// Compared Any two strings, or domains, besides doing string comparing, its natural.
			
			} else if (leftType.isSetType() && rightType.isSetType() && leftType.compareTypesEqual(rightType)) {
				// Two Sets with same typed members
				
				if (node.getLeftChild().getNodeKind().equals("RANGE") || node.getRightChild().getNodeKind().equals("RANGE")) {
					// At least one operand must be a range, it implies the other must be integer range
					
					TypeSet rangeType = (TypeSet)leftType;
					// The cast to TypeSet is on the left operand; since both set types compared
					// equal above, its element type stands for both sides, so any non-Integer
					// range such as a string range is rejected.
					if (!rangeType.getSetElementsType().isIntegerType()) rangeIntegerOnly((rangeType).getSetElementsType(), node.getNodeKind(), node.getLine(), node.getColumn());
					
				} 
				
			} else if (leftType.isTupleType() && rightType.isTupleType() && leftType.compareTypesEqual(rightType)) {
				// Two Tuples with same typed members
				
			} else
			this.incompatibleOperands(leftType, rightType, node.getNodeKind()  , node.getLine(), node.getColumn());

		
		// LT, GT, GE, LE -only numerics or strings are accepted-
		} else if (node.getNodeKind().equals("<") || node.getNodeKind().equals(">")||node.getNodeKind().equals(">=")||node.getNodeKind().equals("<=")){
			// Ordering comparisons accept only two numeric operands, or two operands that are each
			// a string or a domain.
			theType = new Type( "Boolean" );
			
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();		
						
			// castTypes is applied so that both numeric operands can be compared.
			if (leftType.isNumericType() && rightType.isNumericType()) {

				// Any common numeric type is accepted. Fixes.
				Type.castTypes(leftType, rightType);

				// Truth type is already Boolean
				
			} else if ( (leftType.isStringType() || leftType.isDomainType()) && 
				   	    (rightType.isStringType() || rightType.isDomainType()) ) {
				
				// This though, if allowed, is a bit risky. Any two strings, or domains, besides doing string comparing, its natural.
				
			} else
			this.incompatibleOperands(leftType, rightType, node.getNodeKind()  , node.getLine(), node.getColumn());

		} else if (node.getNodeKind().equals("*") || node.getNodeKind().equals("MOD")|| node.getNodeKind().equals("+")||(node.getNodeKind().equals("-") && node.getRightChild() != null)  ){
			// The right-child test above makes "-" binary only with two operands; a unary minus
			// has no right child and falls through to the ABS branch.
			theType = new Type( "Integer" );
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();		

			// The string rule is tested first, so "a" + "b" is typed String rather than an error.
			if (node.getNodeKind().equals("+") && 
				 (leftType.isStringType() || leftType.isDomainType() )&& 
				 (rightType.isStringType() || rightType.isDomainType() ) ) {
				// Addition of strings or domains is a string concatenation
				theType = new Type("String");
			} else if (leftType.isNumericType() && rightType.isNumericType()) {
				// castTypes is applied to both operands and the result takes the left operand's
				// type name, so 2 * 3 is Integer.
				Type.castTypes(leftType, rightType);
				// Type as Casting result
				theType = new Type (leftType.getType());
			} else
			this.incompatibleOperands(leftType, rightType, node.getNodeKind() , node.getLine(), node.getColumn());
			
			
		} else if (node.getNodeKind().equals("/") || node.getNodeKind().equals("DIVINT")  ){
			// DIVINT is always Integer and / is always Real, whatever numeric operands are given.
			theType = node.getNodeKind().equals("DIVINT") ? new Type( "Integer" ) : new Type( "Real" );
			
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();		
			
			if (leftType.isNumericType() && rightType.isNumericType()) { }
			else
			this.incompatibleOperands(leftType, rightType, node.getNodeKind() , node.getLine(), node.getColumn());
			
		} else if (node.getNodeKind().equals("ABS") || node.getNodeKind().equals("-")){
			// Unary minus and ABS keep the operand's kind: Real stays Real and Integer stays
			// Integer; anything else is an error and the node stays Integer.
			theType = new Type( "Integer" );
			typeCheck(node.getLeftChild());
			Type leftType = node.getLeftChild().getType();
			
			if (leftType.isRealType()) theType = new Type ("Real");
			else if (leftType.isIntegerType()) { }
			else this.incompatibleOperands(null, leftType, node.getNodeKind() , node.getLine(), node.getColumn());
			
		} else if (node.getNodeKind().equals("ROUND") || node.getNodeKind().equals("TRUNC")){
			// ROUND and TRUNC accept any numeric operand and always give Integer.
			theType = new Type( "Integer" );
			typeCheck(node.getLeftChild());
			Type leftType = node.getLeftChild().getType();
			
			if (leftType.isNumericType()) { } 
			else this.incompatibleOperands(null, leftType, node.getNodeKind() , node.getLine(), node.getColumn());
			
			
		} else if (node.getNodeKind().equals("DOMAINof")){
			// The domain of a value is typed as a set of strings; the operand must be a domain
			// type.
			theType = new TypeSet ( new Type ("String") );
			
			typeCheck(node.getLeftChild());
			Type leftType = node.getLeftChild().getType();
			if (!leftType.isDomainType()) this.incompatibleOperands(null, leftType, node.getNodeKind() , node.getLine(), node.getColumn());
		
		} else if (node.getNodeKind().equals("NOT")){
			// NOT is always Boolean and needs a Boolean operand.
			theType = new Type( "Boolean" );
			
			typeCheck(node.getLeftChild());
			Type leftType = node.getLeftChild().getType();
			if (!leftType.isBooleanType()) this.incompatibleOperands(null, leftType, node.getNodeKind() , node.getLine(), node.getColumn());
		
			
		} else if (node.getNodeKind().equals("UNION") || node.getNodeKind().equals("INTERSECTION")){
			// Fallback when the operands are not two sets of the same element type.
			theType = new TypeSet ( new Type ("Integer")); 
			
			// I need both Sets set types
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();
			
			// I need both to be of the same set contents type
			if (!leftType.isSetType() || !rightType.isSetType() ||
				!leftType.compareTypesEqual(rightType)) 
				this.incompatibleOperands(leftType, rightType, node.getNodeKind() , node.getLine(), node.getColumn());
			
			else {				
				// The same rule as for equality: when either operand is a range, the shared
				// element type must be Integer.
				if (node.getLeftChild().getNodeKind().equals("RANGE") || node.getRightChild().getNodeKind().equals("RANGE")) {
					// At least one operand must be a range, it implies the other must be integer range
					
					TypeSet rangeType = (TypeSet)leftType;
					if (!rangeType.getSetElementsType().isIntegerType()) rangeIntegerOnly((rangeType).getSetElementsType(), node.getNodeKind(), node.getLine(), node.getColumn());					
				}
				
				// The result copies the left set's type, which equals the right one at this point.
				theType = Type.copyType(leftType);
			}
		
		} else if (node.getNodeKind().equals("IN")){
			// Membership is always Boolean, whether or not it type checks.
			theType = new Type( "Boolean" );
			
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
			Type leftType = node.getLeftChild().getType();
			Type rightType = node.getRightChild().getType();
			
			// Only a set on the right is accepted, and its element type must equal the left
			// value's type.
			if (rightType.isSetType()) {
				TypeSet set = (TypeSet) rightType;
				Type setElemType = set.getSetElementsType();				
				
				// compareTypesEqual is used with no cast, so the element type must compare equal
				// to the left type as it is.
				if (!setElemType.compareTypesEqual(leftType)){
					this.incompatibleOperands(leftType, rightType, node.getNodeKind(), 
							node.getLine(), node.getColumn());
				}
				
			} else  this.incompatibleOperands(leftType, rightType, node.getNodeKind() , node.getLine(), node.getColumn());
		
		
		} else if (node.getNodeKind().equals("SIZE") || node.getNodeKind().equals("EMPTY")){
			// SIZE gives Integer and EMPTY gives Boolean, both on any set.
			theType = node.getNodeKind().equals("SIZE") ? new Type ( "Integer") : new Type ( "Boolean" );
			
			typeCheck(node.getLeftChild());
			Type leftType = node.getLeftChild().getType();
			
			// Any set may be tested, but SIZE of a written range needs Integer limits; EMPTY of
			// any range is allowed.
			if (leftType.isSetType() ) {
				// Once again, only integer set ranges may be size'd.				
				if (node.getLeftChild().getNodeKind().equals("RANGE") && node.getNodeKind().equals("SIZE")) {
					TypeSet rangeType = (TypeSet)leftType;
					if (!rangeType.getSetElementsType().isIntegerType()) this.rangeIntegerOnly((rangeType).getSetElementsType(), node.getNodeKind(), node.getLine(), node.getColumn());
				}
			} else this.incompatibleOperands(null, leftType, node.getNodeKind() , node.getLine(), node.getColumn());
							
		} else if (node.getNodeKind().equals("IF")){
			
			// The condition is checked before the THEN subtree. The IF node takes the THEN value's type.
			typeCheck(node.getLeftChild());
			// The condition is typed and checked before the THEN subtree is visited.
			Type condType = node.getLeftChild().getType();
			if (!condType.isBooleanType()) this.ifConditionNonBoolean(condType, node.getLine(), node.getColumn());
			// The right child is the THEN node, which also types the ELSE part and compares the
			// two.
			typeCheck(node.getRightChild());
			// The IF takes the THEN value's type, its right child's left child, even when the
			// branches disagree.
			theType = Type.copyType(node.getRightChild().getLeftChild().getType());
					
		} else if (node.getNodeKind().equals("THEN")){

			// No created AST variables
			
			typeCheck(node.getLeftChild());			
			// The right child of THEN is the ELSE node, whose left child holds the ELSE value.
			typeCheck(node.getRightChild());
			Type typeThen = node.getLeftChild().getType();
			Type typeElse = node.getRightChild().getLeftChild().getType();
			
			// THEN and ELSE nodes get no type themselves; only their value children are typed.
			if (!typeThen.compareTypesEqual(typeElse)) this.ifReturnValuesDifferent(typeThen,typeElse, node.getRightChild().getLine(), node.getRightChild().getColumn());
			
			
		} else if (node.getNodeKind().equals("ELSE")){

			// No created AST variables
			
			typeCheck(node.getLeftChild());
			
		} else if (node.getNodeKind().equals("EXPR LIST")){
			
			// EXPR LIST nodes only pass checking down; getExprListTypesRecursive later reads the
			// element types.
			typeCheck(node.getLeftChild());
			typeCheck(node.getRightChild());
		} else if ( node.getNodeKind().equals("FORALL_DECL") ||
				node.getNodeKind().equals("EXISTS_DECL") ||
				node.getNodeKind().equals("MAX_DECL") ||
				node.getNodeKind().equals("MIN_DECL") ||
				node.getNodeKind().equals("SUM_DECL") ||
				node.getNodeKind().equals("ANY_DECL")) {
			
			// FORALL and EXISTS give Boolean; the others start as Integer and may be refined
			// below.
			if (node.getNodeKind().equals("FORALL_DECL") || node.getNodeKind().equals("EXISTS_DECL"))
				 theType = new Type ( "Boolean" );
			else theType = new Type ( "Integer" );							
			
			// Beware: The variable is declared in this node. If we choose to recurse through this node we will not be able to find the variable
			
			// Declare variable in the associated tree to this node, type assignment
			AST astVarDecl = node.getLeftChild();
			
			// The quantifier node itself is stored under the variable's name; VARIABLE lookups
			// then take its left child to reach the declared variable.
			boolean ok = variables.insertVariable(astVarDecl.getText(), node);
			
			// When the name is already in use, nothing under this node is checked and no variable
			// is removed, so the enclosing declaration stays in scope.
			if (!ok) {
				this.errorVariableAlreadyDeclared(astVarDecl.getText(), astVarDecl.getLine(), astVarDecl.getColumn());
				// ok... ignore this node by simply not assigning any type to the variable
			} else {				
				// We now must check too the next nodes to read and to put the condition
				AST astVarTypeExpr = node.getRightChild().getLeftChild();
				
				// assignTypeToVariable can indicate errors but it always assign a valid type to the variable astVarDecl
				assignTypeToVariable(astVarDecl, astVarTypeExpr);
						
				// MAX, MIN and SUM need a numeric variable, and their result takes that variable's
				// type.
				if ((node.getNodeKind().equals("MAX_DECL") || node.getNodeKind().equals("MIN_DECL") || node.getNodeKind().equals("SUM_DECL") )) {
					// Types for max, min and sum operators must go with numeric variables
					Type varType = astVarDecl.getType();
					// The error is placed at the binding expression, not at the quantifier
					// keyword.
					if (!varType.isNumericType()) this.startingSetHasToBeNumericForQuantifier(node.getNodeKind(), varType, astVarTypeExpr.getLine(), astVarTypeExpr.getColumn());
					else theType = Type.copyType(varType);
				} else if (node.getNodeKind().equals("ANY_DECL")) {
					// ANY yields one element of the starting set, so it takes the variable's type.
					theType = Type.copyType(astVarDecl.getType());
				}
				// The right child's left child is the IN binding and its right child is the
				// optional condition.
				AST astExpression = node.getRightChild().getRightChild();
				
				// Expression may be absent
				if (astExpression != null) {
					// The condition is checked while the variable is still in scope, so uses of it
					// inside resolve to the declared type.
					typeCheck(astExpression);
					Type exprType = astExpression.getType();
					// A present condition must be Boolean, whatever the quantifier kind.
					if (!exprType.isBooleanType()) this.errorQuantifierNeedsBoolean(exprType,node.getNodeKind(), node.getLine(), node.getColumn());						
				}
				// Discard the variable
				variables.removeVariable(astVarDecl.getText());
			}
		}
		// Only nodes given a type here are updated; THEN, ELSE, EXPR LIST and unknown kinds keep
		// whatever type they had.
		if (theType != null) node.setType(theType);
	}
	
	/**
	 * Gives the quantifier variable the element type of the set after IN, checking that the
	 * binding has the shape var IN set. It always sets some type, Integer on any error, so later
	 * uses of the variable never find a missing type.
	 */
	private void assignTypeToVariable(AST astVarDecl, AST astExprType) {
		
		// Integer is kept whenever any check below fails.
		Type retType = new Type("Integer");
		
		// The IN node itself is never passed to typeCheck; only its right-hand set is typed, at
		// the step below.
		if (!astExprType.getNodeKind().equals("IN")) this.quantifierExprMustHaveIn(astExprType.getLine(), astExprType.getColumn());
		else if (!astExprType.getLeftChild().getNodeKind().equals("VARIABLE")) this.quantifierExprMustHaveIn(astExprType.getLine(), astExprType.getColumn());
		else {
			// I have the variable name in the left node
			String varName = astExprType.getLeftChild().getText();
			// Must match the variable declared in the quantifier
			if (!varName.equals(astVarDecl.getText())) {
				// The position is taken from the mismatched variable, not from the IN node.
				this.quantifierExprVariableMismatch(astVarDecl.getText(), varName, astExprType.getLeftChild().getLine(), astExprType.getLeftChild().getColumn());
			} else {
				// The set expression is typed here because the IN node is not checked as a whole.
				typeCheck(astExprType.getRightChild());
				// x IN {"a","b"} gives String, x IN 1..10 gives Integer, and x IN "a".."z" records
				// an error and keeps Integer.
				Type tp = astExprType.getRightChild().getType();

				// Non-range sets pass on their element type as it is; only ranges are limited to
				// Integer.
				if (tp.isSetType()) {
					// OK
					TypeSet setType = (TypeSet) tp;
					
					// Ranges are checked separately
					if (astExprType.getRightChild().getNodeKind().equals("RANGE")) {
						// I expect only int ranges.
						Type setElemType = setType.getSetElementsType();
						
						// The error points at the range, and the variable keeps the Integer
						// fallback.
						if (!setElemType.isIntegerType()) this.quantifierRangeMustBeInteger(setElemType,astExprType.getRightChild().getLine(), astExprType.getRightChild().getColumn());
						else retType = Type.copyType(setElemType);
					} else retType = Type.copyType(setType.getSetElementsType());
				} else this.setRequiredinIN(tp, astExprType.getLine(), astExprType.getColumn());							
			}
		}
		// Set even after errors, so VARIABLE nodes reading this declaration always find a type.
		astVarDecl.setType(retType);
	}

	/**
	 * Lists are left-nested: each EXPR LIST holds the earlier list on the left and one element on
	 * the right. Recursing left before adding the right child fills vect in source order; EXPR
	 * LIST(EXPR LIST(null, x), y) gives [type of x, type of y].
	 */
	private void getExprListTypesRecursive(AST node, Vector vect) {
		// A null node adds nothing, so an empty list yields an empty vector.
		if (node == null) return;
		// A left child that is not an EXPR LIST ends the recursion and contributes no type.
		if (!node.getNodeKind().equals("EXPR LIST")) return;
		
		// The order matters, VERY much!.  Lets see...
		getExprListTypesRecursive(node.getLeftChild(), vect);
		// The element must already be typed, so callers run typeCheck on the list first.
		vect.add(node.getRightChild().getType());		
	}

	/**
	 * A null vector on either side counts as a size mismatch.
	 */
	private boolean vectorEqualSizes (Vector vector1, Vector vector2) {
		if ((vector1 == null || vector2 == null)) return false;
		else if (vector1.size() == vector2.size()) return true;
		else return false;
	}
	
	/**
	 * Returns 0 when every pair compares equal, or else the 1-based number of the first mismatch;
	 * it expects vector2 to be at least as long as vector1, which the size check ensures. For
	 * formals (Integer, String) and actuals (Integer, Integer), i reaches 2 and 2 is returned.
	 */
	private int vectorKindsEqual(Vector vector1, Vector vector2) {
		// Functions must match on parameters types in the EXACT same order
		int i = 0;
		// The loop stops right after the first mismatch, so i ends one past its 0-based index.
		boolean ok = true;
		while(ok && i < vector1.size()) {
			Type fptype = (Type) vector1.get(i);
			Type rptype = (Type) vector2.get(i);
			ok = fptype.compareTypesEqual(rptype);
			i++;
		}
		
		// Zero is returned only when every pair matched, so zero never names a parameter.
		if (ok) return 0;
		else return i;	
	}

}
