package xml.common;

import java.util.Vector;

/**
 * Ordered list of (attribute, value) pairs. An attribute may appear more than once; the
 * lookups by attribute answer the first pair that carries it.
 * The list has its own cursor: prepareListIterator, iteratorHasNext, getCurrentAttribute,
 * getCurrentValue and prepareIteratorNext walk the pairs in the order they were added.
 */
public class AttributeValueList
{
	private Vector attributes;
	private Vector values;
	private int current = 0;

	/**
	 * @param capacity int : initial capacity of the list
	 */
	public AttributeValueList(int capacity)
	{
		attributes = new Vector(capacity);
		values = new Vector(capacity);
	}

	/**
	 * Appends a pair at the end of the list.
	 */
	public void addAttributeValue(String attribute, String value)
	{
		attributes.add(attribute);
		values.add(value);
	}

	/**
	 * Value of the first pair with this attribute, or "" when no pair has it.
	 */
	public String getValueByAttribute(String attribute)
	{
		int pos = attributes.indexOf(attribute);
		if(pos == -1)
			return "";
		return (String)values.get(pos);
	}

	/**
	 * Whether some pair has this attribute.
	 */
	public boolean contentAttribute(String attribute)
	{
		return attributes.contains(attribute);
	}

	/**
	 * Appends every pair of list, in its order, at the end of this list.
	 */
	public void concatList(AttributeValueList list)
	{
		attributes.addAll(list.attributes);
		values.addAll(list.values);
	}

	/**
	 * Removes every pair and puts the cursor back at the start.
	 */
	public void clear()
	{
		attributes.clear();
		values.clear();
		current = 0;
	}

	/** Puts the cursor on the first pair. */
	public void prepareListIterator()
	{
		current = 0;
	}

	/** Whether the cursor stands on a pair. */
	public boolean iteratorHasNext()
	{
		return current < attributes.size();
	}

	/** Attribute of the pair under the cursor. */
	public String getCurrentAttribute()
	{
		return (String)attributes.get(current);
	}

	/** Value of the pair under the cursor. */
	public String getCurrentValue()
	{
		return (String)values.get(current);
	}

	/** Moves the cursor to the next pair. */
	public void prepareIteratorNext()
	{
		current++;
	}
}
