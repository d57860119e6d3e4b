/*
 * A Function-tagged type holding the Vector of formal parameter types and the return type; both
 * are kept as given and returned as the same objects.
 */
package formulaParser.formulaAST;

import java.util.Vector;

public class TypeFunction extends Type
{
        private Vector formalParameterTypes;

        private Type returnType;

	public TypeFunction(Vector formalParamTypes, Type retType)
   	{
		super(Type.TYPE_FUNCTION);
		formalParameterTypes=formalParamTypes;
		returnType= retType;

	}

 	public Vector getFormalParameterTypes()
 	{
		return formalParameterTypes;
	}
     
 	public Type getReturnType()
 	{
		return returnType;
	}
  
}
