package app.rendering;

/**
 * Renders the image of a tile; called off the UI thread.
 */
public interface TileRenderer<K, I>
{
	/**
	 * TileLayer may call this from several of its threads at once.
	 */
	I render(K key);
}
