/*
 * Models the types a formula expression can have as a string tag, with subclasses carrying
 * structure for sets, tuples, functions and domains. The is*Type predicates all test that tag, so
 * the casts to TypeSet, TypeTuple or TypeFunction rely on the tag matching the class. copyType
 * rebuilds a type tree recursively, compareTypesEqual checks compatibility while widening Integer
 * to Real in place, castTypes does only that widening, and toString renders nested types readably.
 */
package formulaParser.formulaAST;

import java.util.Vector;

public class Type
{
     public static final String TYPE_STRING = "String";

     public static final String TYPE_BOOLEAN = "Boolean";

     public static final String TYPE_INTEGER = "Integer";

     public static final String TYPE_REAL = "Real";
     
     public static final String TYPE_SET = "Set";    
     
     public static final String TYPE_TUPLE = "Tuple";    
     
     public static final String TYPE_DOMAIN = "Domain"; 

     public static final String TYPE_FUNCTION = "Function";
     
     public static final String TYPE_FORMULA = "Formula";
     
     public static final String TYPE_CONST_EMPTY_SET = "EmptySet";
          
     /**
      * The tag is not final because compareTypesEqual and castTypes overwrite Integer with Real on
      * existing objects, which every holder of that object then sees.
      */
     protected String type;

     public boolean isRealType()
     {
  	  return (getType().equals(TYPE_REAL));
     }
 
     public boolean isIntegerType()
     {
	  return (getType().equals(TYPE_INTEGER));
     }
 
     public boolean isStringType()
     {
	  // Domain counts as a string, so a Domain type answers true both here and in isDomainType,
	  // and isSimpleType below includes it.
	  return (getType().equals(TYPE_STRING) || getType().equals(TYPE_DOMAIN));
     }
 
     public boolean isBooleanType()
     {
	  return (getType().equals(TYPE_BOOLEAN));
     }

     public boolean isDomainType()
     {
            return (getType().equals(TYPE_DOMAIN));
     }

     public boolean isSetType()
     {
	  return (getType().equals(TYPE_SET));
     }
    
     public boolean isTupleType()
     {
	  return (getType().equals(TYPE_TUPLE));
     }
    
     public boolean isFunctionType()
     {
	  return (getType().equals(TYPE_FUNCTION));
     }
 
     public boolean isNumericType()
     {
  	  return (isRealType() || isIntegerType());
     }
    
     public boolean isSimpleType()
     {
	  return (isNumericType() || isBooleanType() || isStringType());
     }
    
     public String getType()
     {
	  return type;
     }
    
     /**
      * Builds a fresh type tree, so widening a copy in place leaves the source unchanged. Set,
      * tuple and function element types are copied recursively, but a tuple's name Vector is
      * passed on as the same object, and any other tag, Domain included, comes back as a plain
      * Type without subclass data such as domain elements.
      */
     public static Type copyType(Type aType) 
     {
            if (aType == null) 
            {
                return null;
            }

            if (aType.isSetType()) {
                TypeSet setType = (TypeSet) aType;
                Type setElemType = copyType(setType.getSetElementsType());
                return new TypeSet(setElemType);
            } else if (aType.isTupleType()) {

                TypeTuple tupleType = (TypeTuple) aType;
                Vector tupleElemTypes = tupleType.getTupleElementTypes();
                Vector tupleElemNames = tupleType.getTupleElementNames();
                Vector copiedTypes = new Vector(0);
                Type typeToCopy;
                for (int i = 0; i < tupleElemTypes.size(); i++)
                {
                    typeToCopy = (Type) tupleElemTypes.get(i);
                    copiedTypes.add(copyType(typeToCopy));
                }

                // A tuple built without names keeps a null name list, and the two-argument
                // constructor iterates its names, so such a tuple takes the one-argument form.
                if(tupleElemNames == null)
                {
                    return new TypeTuple(copiedTypes);
                }
                else
                {
                    return new TypeTuple(copiedTypes, tupleElemNames);
                }

            } else if (aType.isFunctionType())
            {

                TypeFunction funcType = (TypeFunction) aType;
                Vector funcParamTypes = funcType.getFormalParameterTypes();
                Type funcReturnType = funcType.getReturnType();
                Vector copiedTypes = new Vector(0);
                Type typeToCopy;
                for (int i = 0; i < funcParamTypes.size(); i++)
                {
                    typeToCopy = (Type) funcParamTypes.get(i);
                    copiedTypes.add(copyType(typeToCopy));
                }
                Type copiedReturnType = copyType(funcReturnType);
                return new TypeFunction(copiedTypes, copiedReturnType);
            } else
            {
                return new Type(aType.getType());
            }
     }
    
     public Type(String theType)
     {
       	type = theType;
     }
    

     /**
      * This is not a pure comparison, because it can change a type in place. An Integer compared
      * with a Real turns into Real, whichever side the Integer is on. For example,
      * Integer.compareTypesEqual(Real) leaves both Real and returns true. A null anotherType
      * throws. A Set compared with anything other than a Set returns false. For Tuple, anotherType
      * must be of the same class, or the cast below throws ClassCastException.
      */
     public boolean compareTypesEqual(Type anotherType)
     {
  	  if (isBooleanType())
        {
	       if (anotherType.isBooleanType())
	       {
	           return true;
	       }
        } else if (isIntegerType())
           {
	       if (anotherType.isIntegerType())
	       {
		   return true;
               }
             else
	       if (anotherType.isRealType())
	       {
		   //cast the int type to real
		   // begin casting to real 
		   type = TYPE_REAL;
		   return true;
		   // end casting to real
	       }
           }
         else 
         if (isRealType())
         {
   	  	 if (anotherType.isRealType())
   	  	 {
               return true;
         }
             else
   	       if (anotherType.isIntegerType())
   	       {
		   //SHOULD CAST INTEGER TYPE TO REAL
		   anotherType.type = TYPE_REAL;
		   return true;
		   // end cast of integer type to real
	       }	 
             }

          else 
         if (isStringType())
         {
         	// String and Domain accept each other in either order, with no change to either tag.
         	if ((anotherType.isStringType())||(anotherType.isDomainType()))
         	{
         		return true;
           }
         } else
		if (isDomainType())
		{
         	if ((anotherType.isDomainType())||(anotherType.isStringType()))
         	{
         		return true;
          }

        } else
          if (isSetType())
             {
     		if (!(anotherType instanceof TypeSet))
     		{
     			return false;
     		}
     		TypeSet  t1 = (TypeSet)this;
     		TypeSet  t2 = (TypeSet)anotherType;
    		   boolean ok = t1.compareSetTypesEqual(t2);
		      return ok;
        }

        else
          if (isTupleType())
          {
                TypeTuple t1 = (TypeTuple)this;
                TypeTuple t2 = (TypeTuple)anotherType;
                boolean ok = t1.compareTupleTypesEqual(t2);
		      return ok;
          }
          else
              return false;
        // Reached when this type's branch matched but anotherType did not, for example Boolean
        // compared with Integer.
        return false;
     }
//function used to cast an integer type to real when the other type is real
    public static void castTypes(Type type1, Type type2)
    {
        // Widens only the Integer side of an Integer/Real pair; every other pair, Real with Real
        // included, is left as is. Unlike compareTypesEqual it returns nothing and reports no
        // mismatch.
        if(type1.isIntegerType() && type2.isRealType()){
            type1.type = TYPE_REAL;
        } else if (type1.isRealType() && type2.isIntegerType()){
            type2.type = TYPE_REAL;
        }
    }
     /**
      * Appends element types recursively; for example a set of tuples of Integer and String prints
      * "Set of (Tuple of [Integer,String,]) ", with a trailing space after a set and a comma after
      * every tuple element.
      */
     public  String toString()
     {
          String text = getType();
	  if (isSetType()) 
	  {
		TypeSet  t1 = (TypeSet)this;
	 	text+= " of ("+t1.getSetElementsType().toString()+") ";		
	  }
	  else
	  if (isTupleType()) 
	  {
		TypeTuple  t1 = (TypeTuple)this;
		Vector vect = t1.getTupleElementTypes();
		text += " of [";
		for (int i = 0;i<vect.size(); i++)
		{
 			Type t = (Type)vect.get(i);
		 	text +=t.toString()+",";		
		}
		text+="]";				
          }
	  else 
	  if (isFunctionType()) 
	  {
		TypeFunction  t1 = (TypeFunction)this;
	  	Vector vectP = t1.getFormalParameterTypes();
		text += " parameters [";
		for (int i = 0;i<vectP.size(); i++)
		{
 			Type t = (Type)vectP.get(i);
		 	text +=t.toString()+",";		
		}
		text+="]";				
	  	 // A function prints as, for example, "Function parameters [Integer,Real,] returns
	  	 // [Boolean,]", the return type bracketed with the same trailing comma as a list.
	  	 text +=  " returns [";
                Type retType = t1.getReturnType();		
			 	text +=retType.toString()+",";		
		text+="]";			
	  }    
	  return text;	
	}

}
