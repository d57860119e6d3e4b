package formulaParser.formulaAST;

public class SimpleType extends Type
{
	//the token simple type
	String value;
	
	/**
	 * The kind name is kept in Type.type and read through getType(). The field value is not set
	 * here.
	 */
	public SimpleType(String type)
        {
            super(type);
	}
}
