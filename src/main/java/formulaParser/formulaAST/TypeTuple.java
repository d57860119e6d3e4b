/*
 * A Tuple-tagged type holding positional element types and, optionally, element names with a
 * lowercase-name-to-index table for lookup by name. Comparison is positional and ignores names.
 */
package formulaParser.formulaAST;

import java.util.Hashtable;
import java.util.Vector;

public class TypeTuple extends Type
{
        private Vector tupleElementsTypes = null;

        private Vector tupleElementNames = null;

        private Hashtable table;
        
	public TypeTuple(Vector tupleTypes)
   	{
		super(Type.TYPE_TUPLE);
                tupleElementsTypes = tupleTypes;
	}
        
        public TypeTuple(Vector tupleTypes, Vector tupleElemNames)
        {
            super(Type.TYPE_TUPLE);
            tupleElementsTypes = tupleTypes;
            tupleElementNames = tupleElemNames;

            // build the hashtable
            table = new Hashtable();
            // Keys are lowercased so lookup ignores case; with a repeated name, such as "Id" then
            // "id", the later put wins and "id" maps to index 1.
            for(int i=0; i<tupleElemNames.size(); i++)
            {
                String elemName = (String)tupleElemNames.get(i);
                table.put(elemName.toLowerCase(), new Integer(i));
            }
	}

	/**
	 * Requires the naming constructor, since only it builds the table; returns null for an unknown
	 * name.
	 */
	public Type getTupleElementTypeByName(String elementName)
	{
            Object objIndex = table.get(elementName.toLowerCase());
            if(objIndex == null)
                return null;

            Integer index = (Integer)objIndex;
            return (Type)tupleElementsTypes.get(index);
	}
        
        public Vector getTupleElementTypes()
        {
            return tupleElementsTypes;
        }

    public Vector getTupleElementNames()
    {
        return tupleElementNames;
    }

    public boolean compareTupleTypesEqual(TypeTuple anotherType) 
    {
        Vector thatTypes = anotherType.getTupleElementTypes();
        boolean ok ;
        if (tupleElementsTypes.size()==thatTypes.size())
        {
            ok = true;
            // The loop stops at the first incompatible pair, but widening done on earlier pairs
            // stays: [Integer,String] against [Real,Integer] makes the first element Real, then
            // returns false.
            for (int i =0; (i< thatTypes.size()) && ok ;i++)
            {
                Type t1 = (Type)tupleElementsTypes.get(i);
                Type t2 = (Type)thatTypes.get(i);
		ok = t1.compareTypesEqual(t2);
             }
          }
          else
              ok = false;
          return ok;
    }
}
