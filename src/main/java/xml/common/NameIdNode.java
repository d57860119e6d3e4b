package xml.common;

/**
 * A name with its id. Lists and trees show the name (toString).
 */
public class NameIdNode
{
	private String name;
	private String id;

	public NameIdNode()
	{
		this("", "");
	}

	public NameIdNode(String name, String id)
	{
		this.name = name;
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public String getId()
	{
		return id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String toString()
	{
		return name;
	}
}
