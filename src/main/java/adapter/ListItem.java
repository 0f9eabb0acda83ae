package adapter;

/**
 * A list row for an item; the row shows getText().
 */
public abstract class ListItem<T>
{

	protected final T item;

	public ListItem(T item)
	{
		this.item = item;
	}

	public T getItem()
	{
		return item;
	}

	public abstract String getText();

	@Override
	public String toString()
	{
		// ArrayAdapter shows toString() in the row, so the row text is whatever getText() returns.
		return getText();
	}

}
