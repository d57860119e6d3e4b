package midenex;

/*
 * 
 * This class represents each node of the TreeQMEntity. Each node is an entity.  
 *
 */
public class NodePatternEntity 
{
	//con el fin de conservar los nodos con igual nombre se le agrego el id
	private String name= "";
	private String id= "";
	/**
	 * This has no default, so it stays null after the empty constructor. The renderer calls
	 * kind.equals, which then fails.
	 */
	private String kind;
	
	
	//constructor vacio
	public NodePatternEntity(){}

	public NodePatternEntity(String value_name, String value_id, String value_kind)
	{
		name=value_name;
		id= value_id;
		kind= value_kind;
	}
	
	//get selectores
	public String getName()
	{ 
		return name; 
	}
	
	public String getId()
	{ 
		return id;
	}
	
	public String getKind()
	{
		return kind;
	}
	
	public void setName( String value_name )
	{
		name=value_name;
	}
	
	public void setId(String value_id)
	{
		id=value_id;
	}
	
	public void setKind(String value_kind )
	{
		kind= value_kind; 
	}
	
	/**
	 * A JTree shows toString as the node label, so nodes show only the name, even when two share
	 * it.
	 */
	public String toString()
	{
		return name;
	}
	
}
