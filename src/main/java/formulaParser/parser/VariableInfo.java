package formulaParser.parser;

import formulaParser.formulaAST.AST;

/**
 * This struct is the minimum necessary for the storing of the variable information<BR>
 * This is the minimum necessary for the hashtable (or similar structure) does the work
 */
class VariableInfo
{
  /** Name of the variable */
  private String varName = "";

  /** Node of the variable AST */
  private AST astNode;

  /**
  * Constructor<BR>
  * @param name The variable name
  * @param node The variable AST node
  */
  public VariableInfo( String name, AST node )
  {
    // This always overwrites the "" default, so a null name stays null.
    varName = name;
    astNode = node;
  }

  /**
   * Gets the name of variable saved for the class
   * @return String with the name of the stored variable
   */
  public String getVariableName()
  {
    return varName;
  }

  /**
   * Gets the AST node of the variable saved for the class
   * @return The AST node of the stored variable
   */
  public AST getASTNode()
  {
    return astNode;
  }
}
