/*
 * A Domain-tagged type that also keeps the Vector of the domain's elements, stored and returned as
 * the same object.
 */
package formulaParser.formulaAST;

import java.util.Vector;

public class TypeDomain extends Type
{
	private Vector domainElements;

        public TypeDomain (Vector domainElems)
        {
            super(TYPE_DOMAIN);
            domainElements = domainElems;
        }

        public Vector getDomainElements()
        {
            return domainElements;
        }

}
