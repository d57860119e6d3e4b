package talriLor;

/**
 * Node of the library tree. kind is one of the nodeKind constants, and the tree displays name.
 */
public class nodeObjectReqPat
{
    /**
     * registrer the various kinds of nodes of the library of requirement patterns
     */
    public final static int nodeKindRoot=0;
    public final static int nodeKindReqPat=1;
    public final static int nodeKindFamily=2;
    /**
     * the id of the node
     */
    private String id;
    /**
     * the name of the node
     */
    private String name;
    /**
     * the kind of the node
     */
    private int kind;

    /**
     * kind is stored without checking it against the nodeKind constants.
     */
    public nodeObjectReqPat(String anId,String aName,int aKind)
    {
      id=anId;
      name=aName;
      kind=aKind;
    }

    /**
     * gets the kind of the node
     */
    public int getNodeKind()
    {
      return kind;
    }

    /**
     * gets the name of the node
     */
    public String getNodeName()
    {
      return name;
    }

    /**
    * gets the id of the node
    */
    public String getNodeId()
    {
      return id;
    }
    
    /**
     * returns this tree objects as a string (required for user interface rendering)
     * @return the name of the node
     */
    public String toString()
    {
      // Tree renderers display the node through toString, so this is the visible label.
      return name;
    }

    /**
     * updates the currently associated name
     * @param newName the new name of the node
     */     
    public void setName(String newName)
    {
      // Only the name changes, not the id, so a rename does not change the node's id.
      name=newName;
    }
   
}
