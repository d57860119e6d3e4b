/*
 * String constants for the node kinds an AST can carry in its nodeKind field, grouped as literals,
 * collection roots, operators, built-in functions, quantifier declarations, conditionals and
 * access forms. getNodeKind returns the string itself, so two constants with the same value give
 * nodes whose kinds are equal.
 */
package formulaParser.formulaAST;

//this interface contains all the tokens that appear in the AST tree
// and in the symbol table
public interface NodeTypes
{    
    /**
     * Kinds for the four literal forms: integer, real, boolean and string.
     */
    public static final String intConst = "INTCONST";

    public static final String realConst = "REALCONST";
    
    public static final String boolConst = "BOOLCONST";
    
    public static final String stringConst ="STRINGCONST";
    
    public static final String setRoot ="SET";
    
    public static final String tupleRoot ="TUPLE";
    
    public static final String range ="RANGE";
   
    public static final String exprList = "EXPR LIST";
        
    public static final String and = "AND";
    
    public static final String or = "OR";
    
    /**
     * Comparison and arithmetic kinds use the operator symbol itself as the value, unlike the
     * word-valued kinds around them.
     */
    public static final String notEqual ="!=";
    
    public static final String equal ="=";
    
    public static final String lesser ="<";
    
    public static final String greater =">";
    
    public static final String lesserEqual ="<=";

    public static final String greaterEqual =">=";

    public static final String plus ="+";

    public static final String minus ="-";

    public static final String mult ="*";

    public static final String div ="/";
    
    public static final String divint ="DIVINT";
            
    public static final String mod ="MOD";
        
    public static final String abs ="ABS";   
    
    public static final String round ="ROUND";
        
    public static final String trunc ="TRUNC";   
            
    /**
     * Holds "-" exactly as minus does, so a unary minus node and a subtraction node carry equal
     * kind strings, and only the node's other contents can separate them.
     */
    public static final String unaryMinus ="-";
    
    public static final String not ="NOT";
    
    public static final String in ="IN";
    
    public static final String union ="UNION";

    public static final String intersection ="INTERSECTION";
    
    public static final String size ="SIZE";    
        
    public static final String empty ="EMPTY";
    
    public static final String min ="MIN";
    
    public static final String max ="MAX";
    
    public static final String variable = "VARIABLE";
    
    //Declarations
    public static final String forallDecl = "FORALL_DECL"; 
    
    /**
     * Together with forallDecl above, one declaration kind per quantifier or aggregate form:
     * forall, exists, sum, max, min and any.
     */
    public static final String existsDecl = "EXISTS_DECL"; 
        
    public static final String sumDecl = "SUM_DECL"; 

    public static final String maxDecl = "MAX_DECL"; 

    public static final String minDecl = "MIN_DECL"; 
    
    public static final String anyDecl = "ANY_DECL";  
    
    //Quantifier Expression 
    public static final String quantifierExpr = "QUANTIFIER_EXPR";
    
    //If Then Else 
    public static final String node_if ="IF";
    
    /**
     * Branch kinds for a conditional, paired with node_if above.
     */
    public static final String node_then ="THEN";
    
    public static final String node_else ="ELSE";
 
    public static final String entity = "QUALITY ENTITY";
    
    public static final String tuple_access = "TUPLE_ACCESS";
    
    public static final String tuple_elem_name = "TUPLE_ELEM_NAME";
    
    public static final String function_access = "FUNCTION_ACCESS";
    
    public static final String domain_of = "DOMAINof";
    
    public static final String errorParse = "PARSE ERROR";    
}
