package selection;

/**
 * A place picked on the map: its name, its kind (a places.PlaceClass ordinal) and its id.
 */
public class SelectedItem
{

	private final String title;
	/**
	 * A PlaceClass ordinal, as used by PointStore and the database.
	 */
	private final int placeClassOrdinal;
	private final int id;

	/**
	 * Title already formatted in the chosen language.
	 */
	public SelectedItem(String title, int placeClassOrdinal, int id)
	{
		this.title = title;
		this.placeClassOrdinal = placeClassOrdinal;
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public int getPlaceClassOrdinal()
	{
		return placeClassOrdinal;
	}

	public int getId()
	{
		return id;
	}

}
