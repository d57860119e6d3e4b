package xml.common;

/**
 * A pair of strings, e.g. the old and the new name of a renamed source.
 */
public class TwoStringNode
{
	private String first;
	private String second;

	public TwoStringNode(String first, String second)
	{
		this.first = first;
		this.second = second;
	}

	public String getFirst()
	{
		return first;
	}

	public String getSecond()
	{
		return second;
	}
}
