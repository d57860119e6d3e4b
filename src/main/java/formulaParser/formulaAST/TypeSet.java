/*
 * A Set-tagged type that records its element type and compares two sets by those element types.
 */
package formulaParser.formulaAST;

public class TypeSet extends Type
{
	private Type setElementsType;

	public TypeSet(Type setElemType)
   	{
		super(Type.TYPE_SET);
		setElementsType=setElemType;
	}

	public Type getSetElementsType()
	{
		return setElementsType;
	}

	public boolean compareSetTypesEqual(TypeSet anotherType)
	{
		Type thisSetType = getSetElementsType();
		Type thatSetType = anotherType.getSetElementsType();
                // An EmptySet element on either side matches any set; otherwise the element
                // comparison can widen an Integer element type to Real in place.
                if (thisSetType.getType().equals(Type.TYPE_CONST_EMPTY_SET)
                           || thatSetType.getType().equals(Type.TYPE_CONST_EMPTY_SET))
                {
                    return true;
                }
                else
                    return thisSetType.compareTypesEqual(thatSetType);
	}
}
