/*
 * Builds an in-memory index of the taxonomy's scopes from a dom4j document so that callers can
 * look up nodes and their successor ids without searching the XML again. Call initializeStructures
 * first: it fills two tables keyed by scope id, one with a node object and one with a Vector of
 * successor ids, and records the generic scope's id. The three getters only read those tables, so
 * they see whatever the last initialization stored.
 */
package xml.taxonomy.treeNode;

import pelvoVo.NodeObjectTaxonomy;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

import xml.taxonomy.taxonomyDomTree;

/**
 * Gets the structures of the taxonomy xml
 */
public class TaxonomyNodeBuilder
{
    private Hashtable nodeObjectMap = new Hashtable();
    private Hashtable nodeSuccMap = new Hashtable();
    private Vector expertScopes;
    private String genericId;

    /**
     * Get whether the user is an expert in a specific scope
     */
    private boolean isUserExpertInScope(String scope_id)
    {
        // Linear scan comparing each entry's toString() with the id; it stops at the first match
        // and returns false for an empty vector, but expertScopes must already be set.
        int i = 0;
        boolean found = false;
        while (i < expertScopes.size() && !found)
        {
            if (scope_id.equals(expertScopes.get(i).toString()))
            {
                found = true;
            }
            i++;
        }
        return found;
    }

    /**
     * Initialize the states of the builder. Get in memory the structures of the
     * taxonomy
     */
    public void initializeStructures(taxonomyDomTree dom_tree, Vector scopesExpert)
    {
        expertScopes = scopesExpert;
        Document document = dom_tree.getDocument();

        // Fresh tables mean a repeated call drops scopes from any earlier document instead of
        // merging them.
        nodeObjectMap = new Hashtable();
        nodeSuccMap = new Hashtable();

        String genericPath = "//dir/taxonomy/scopes/scope";
        List scopeList = document.selectNodes(genericPath);
        Iterator it = scopeList.iterator();
        while (it.hasNext())
        {
            Element scopeElem = (Element) it.next();
            String scopeId = scopeElem.attributeValue("id");
            String scopeKind = scopeElem.attributeValue("kind");
            Element scopeNameElem = (Element) scopeElem.selectSingleNode("attributes/name");
            // Each scope needs an attributes/name child and a kind attribute, or the lines here
            // and below throw NullPointerException.
            String scopeName = scopeNameElem.getTextTrim();
            // getting whether expert is allowed to work on this scope
            boolean isUserExpertInScope = isUserExpertInScope(scopeId);

            // scope kinds: -1 unknown, 0 generic, 1 category, 2 domain, 3 organization
            int intScopeKind = -1;
            // getting successors of the scope
            List succList = null;
            // Generic successors come from a document-wide path rather than the scope element; if
            // several scopes are generic, the last one read sets genericId.
            if (scopeKind.equals("generic"))
            {
                genericId = scopeId;
                intScopeKind = 0;
                succList = document.selectNodes("//dir/taxonomy/generic/successors/successor");
            }
            if (scopeKind.equals("domain"))
            {
                intScopeKind = 2;
                succList = scopeElem.selectNodes("domain/organizations/organization");
            }
            else if (scopeKind.equals("category"))
            {
                intScopeKind = 1;
                succList = scopeElem.selectNodes("category/successors");
            }
            else if (scopeKind.equals("organization"))
            {
                intScopeKind = 3;
            }
            // initializing the container for id of the successor scopes
            Vector vectSucc = new Vector(0);
            // Organization or unrecognized kinds leave succList null, so they get an empty vector;
            // a domain with organizations o1 and o2 gets [o1, o2].
            if (succList != null)
            {
                Iterator iter = succList.iterator();
                while (iter.hasNext())
                {
                    Element successorElem = (Element) iter.next();
                    String succId = successorElem.attributeValue("id");

                    vectSucc.add(succId);
                }
            }

            // Saving data in the containers
            NodeObjectTaxonomy nodeObjectScope = new NodeObjectTaxonomy(scopeName, scopeId, intScopeKind,
                    isUserExpertInScope);
            // A repeated scope id replaces the earlier entry in both tables.
            nodeObjectMap.put(nodeObjectScope.getId(), nodeObjectScope);
            nodeSuccMap.put(nodeObjectScope.getId(), vectSucc);
        }
    }

    public NodeObjectTaxonomy getNodeObjectById(String entityId)
    {
        NodeObjectTaxonomy nodeObject = (NodeObjectTaxonomy) nodeObjectMap.get(entityId);

        return nodeObject;
    }

    public Vector getNodeSuccessorsById(String entityId)
    {
        // The stored vector itself is returned, so changes to it alter the table; unknown ids get
        // a new empty vector instead.
        Vector successors = (Vector) nodeSuccMap.get(entityId);
        if (successors == null)
        {
            successors = new Vector(0);
        }
        return successors;
    }

    public NodeObjectTaxonomy getGenericUserObject()
    {
        // Depends on initializeStructures having found a generic scope to set genericId.
        return getNodeObjectById(genericId);
    }

}
