package formulaParser.parser;

import formulaParser.formulaAST.AST;

import java.util.Hashtable;

/**
 * This class is used for managing of the formula variables<BR>
 * The variables are saved by name together with their AST node<BR>
 * I recomend to use relevant variable names in order to facilitate it recognition.<BR>
 */
public class VariableHelper
{
  /** Hashtable who saves the variables */
  private Hashtable table = new Hashtable();

  /**
   * Constructor<BR>
   */
  public VariableHelper()
  {
  }

  /**
   * Introduction of variable to the lista by name<BR>
   * @param name The name of the variable (if is null or already exists then no insertion is doing)
   * @param node The node of the variable
   * @return TRUE if the insertion has been Ok
   */
  public boolean insertVariable( String name, AST node )
  {
    // Hashtable accepts no null keys, so a null name is rejected here instead of throwing.
    if ( name == null )
    {
      return false;
    }
    // Duplicates are refused. The first node stored under a name stays until removeVariable is
    // called.
    if ( table.containsKey( name ) )
    {
      return false;
    }
    // Hashtable accepts no null values, so node must not be null.
    table.put( name, node );
    return true;
  }

  /**
   * Removing of the variable from the list
   * @param name The name of the variable (if is null then no removal is doing)
   */
  public void removeVariable( String name )
  {
    // Skips null because Hashtable.remove throws on a null key.
    if ( name != null )
    {
      table.remove( name );
    }
  }

  /**
   * Gets the node of the variable
   * @param name The name of the variable (if name is null then null is returned)
   * @return Node of the variable (if of the some reason doesn't success then returns null)
   */
  public AST getVariableAST( String name )
  {
    // Hashtable.get throws on a null key, so null is answered directly.
    if ( name == null )
    {
      return null;
    }
    AST astNode = ( AST ) table.get( name );
    return astNode;
  }
}
