package overlay;

/**
 * A place's label: its position in world pixels, its name, its type ordinal and the place's id.
 * The width in pixels is measured when first drawn; -1 until then.
 */
public class Label
{
	/**
	 * World pixel x and y, not degrees.
	 */
	public final int lon;
	public final int lat;
	public final String name;
	public final int type;
	public final int id;
	/**
	 * -1 marks a width not yet measured.
	 */
	public int width = -1;

	public Label(int lon, int lat, String name, int type, int id)
	{
		this.lon = lon;
		this.lat = lat;
		this.name = name;
		this.type = type;
		this.id = id;
	}
}
