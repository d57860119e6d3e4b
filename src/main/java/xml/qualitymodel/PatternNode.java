package xml.qualitymodel;

/**
 * Un patron de calidad de la lista de patrones: nombre, id y usuario propietario. La lista
 * muestra el nombre.
 */
public class PatternNode
{
	private String name = "";
	private String id = "";
	private String user = "";

	public PatternNode()
	{
	}

	public PatternNode(String name, String id, String user)
	{
		this.name = name;
		this.id = id;
		this.user = user;
	}

	public String getName() { return name; }
	public String getId() { return id; }
	public String getUser() { return user; }
	public void setName(String name) { this.name = name; }

	/**
	 * Patterns of several users share one list: the owner is added to the name.
	 */
	public void convertNameToUnique()
	{
		name = name + " (" + user + ")";
	}

	public String toString()
	{
		return name;
	}
}
