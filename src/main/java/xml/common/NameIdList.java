package xml.common;

import java.util.Vector;

/**
 * Ordered list of (name, id) pairs, kept as NameIdNode, with its own cursor:
 * prepareListIterator, iteratorHasNext, getCurrentName, getCurrentId and prepareIteratorNext
 * walk the pairs in the order they were added.
 */
public class NameIdList
{
	private Vector nodes;
	private int current = 0;

	/**
	 * @param capacity int : initial capacity of the list
	 */
	public NameIdList(int capacity)
	{
		nodes = new Vector(capacity);
	}

	/**
	 * Builds the list from a Vector whose elements are NameIdNode (name and id are taken) or
	 * String (the name, with an empty id).
	 */
	public NameIdList(Vector vector)
	{
		nodes = new Vector(vector.size());
		for(int i = 0; i < vector.size(); i++)
		{
			Object o = vector.get(i);
			if(o instanceof NameIdNode)
				addNameId(((NameIdNode)o).getName(), ((NameIdNode)o).getId());
			else
				addNameId(o.toString(), "");
		}
	}

	/** Appends a pair at the end of the list. */
	public void addNameId(String name, String id)
	{
		nodes.add(new NameIdNode(name, id));
	}

	/** Starts the list anew, empty, with room for capacity pairs: callers fill it afresh. */
	public void newCapacity(int capacity)
	{
		nodes = new Vector(capacity);
		current = 0;
	}

	/** Id of the first pair with this name, or "" when no pair has it. */
	public String getIdByName(String name)
	{
		for(int i = 0; i < nodes.size(); i++)
		{
			NameIdNode node = (NameIdNode)nodes.get(i);
			if(name.equals(node.getName()))
				return node.getId();
		}
		return "";
	}

	/** Whether some pair has this id. */
	public boolean contentId(String id)
	{
		return getAllIds().contains(id);
	}

	/** The names, as Strings, in order. */
	public Vector toVector()
	{
		return getAllNames();
	}

	/** The pairs, as NameIdNode, in order. */
	public Vector toNameIdNodeVector()
	{
		return new Vector(nodes);
	}

	/** Appends the names, as Strings, to vector. */
	public void copyToVector(Vector vector)
	{
		vector.addAll(getAllNames());
	}

	/** The ids, in order. */
	public Vector getAllIds()
	{
		Vector ids = new Vector(nodes.size());
		for(int i = 0; i < nodes.size(); i++)
			ids.add(((NameIdNode)nodes.get(i)).getId());
		return ids;
	}

	/** The names, in order. */
	public Vector getAllNames()
	{
		Vector names = new Vector(nodes.size());
		for(int i = 0; i < nodes.size(); i++)
			names.add(((NameIdNode)nodes.get(i)).getName());
		return names;
	}

	/** Puts the cursor on the first pair. */
	public void prepareListIterator()
	{
		current = 0;
	}

	/** Whether the cursor stands on a pair. */
	public boolean iteratorHasNext()
	{
		return current < nodes.size();
	}

	/** Name of the pair under the cursor. */
	public String getCurrentName()
	{
		return ((NameIdNode)nodes.get(current)).getName();
	}

	/** Id of the pair under the cursor. */
	public String getCurrentId()
	{
		return ((NameIdNode)nodes.get(current)).getId();
	}

	/** Moves the cursor to the next pair. */
	public void prepareIteratorNext()
	{
		current++;
	}
}
