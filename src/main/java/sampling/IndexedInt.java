package sampling;

/**
 * Record id paired with the int value used to sort it.
 */
public class IndexedInt
{
	/**
	 * The record id, not a list position.
	 */
	private final int index;
	private final int value;

	public IndexedInt(int index, int value)
	{
		this.index = index;
		this.value = value;
	}

	public int getIndex()
	{
		return index;
	}

	public int getValue()
	{
		return value;
	}
}
