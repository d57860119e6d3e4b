/*
 * Represents one node of a binary formula tree: a kind string drawn from NodeTypes, the source
 * text, the line and column it came from, and left and right subtrees. The constructor fixes
 * everything except the type, which a later pass attaches through setType, and the text, which
 * setText can replace.
 */
package formulaParser.formulaAST;

public class AST
{
	
    protected String nodeKind;

    protected String text;

    protected int line;

    protected int column;

    protected AST leftChild;

    protected AST rightChild;

    // All nodes in the AST must have a type from Type(Integer, String, ...)
    protected Type type;

    

    /**
     * Leaves the type field unset, so getType returns null until setType is called.
     */
    public AST(String kind, AST leftAST, AST rightAST, int aLine, int aColumn,
        String aText)
    {
        nodeKind = kind;
        leftChild = leftAST;
        rightChild = rightAST;
        line = aLine;
        column = aColumn;
        text = aText;
    }

    public void setType(Type aType)
    {
        type = aType;
    }

    public Type getType()
    {
        return type;
    }
    public void setText(String newText)
    {
        text = newText;
    }

    public String getNodeKind()
    {
        return nodeKind;
    }

    public String getText()
    {
        return text;
    }

    public AST getLeftChild()
    {
        return leftChild;
    }

    public AST getRightChild()
    {
        return rightChild;
    }

    public int getLine()
    {
        return line;
    }

    public int getColumn()
    {
        return column;
    }
}
