package maps;

/**
 * Background resource per answer position.
 */
public interface BackgroundMap
{
	void put(int position, int resource);

	/**
	 * Gives the resource last put for position.
	 */
	int get(int position);
}
