package app.tiles;

import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.rendering.TileRenderer;

/**
 * Tiles of a map view: a cache of rendered images, and renderer threads that make missing ones
 * in the background and redraw the view when they arrive.
 */
public class TileLayer<K, I>
{

	private static final int cacheSize = 96;

	private final TileRenderer<K, I> renderer;
	private final ThreadPoolExecutor executor;
	/**
	 * Access order (true) makes this least-recently-used: each get moves a tile to the end, and
	 * removeEldestEntry drops the oldest entry once more than 96 are held.
	 */
	private final Map<K, I> cache = new LinkedHashMap<K, I>(cacheSize, 0.75f, true)
	{
		@Override
		protected boolean removeEldestEntry(Map.Entry<K, I> eldest)
		{
			return size() > cacheSize;
		}
	};
	/**
	 * Keys whose render is pending, so a missing tile is queued only once.
	 */
	private final Set<K> queued = new HashSet<>();
	private int zoomLevel;
	private int generation;
	private View view;

	public TileLayer(int threads, int zoomLevel, TileRenderer<K, I> renderer)
	{
		this.zoomLevel = zoomLevel;
		this.renderer = renderer;
		executor = new ThreadPoolExecutor(threads, threads, 0, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<>(), (Runnable runnable) -> {
					Thread thread = new Thread(runnable, "tile renderer");
					thread.setDaemon(true);
					return thread;
				});
	}

	public void attachView(View view)
	{
		this.view = view;
	}

	public TileRenderer<K, I> getRenderer()
	{
		return renderer;
	}

	/**
	 * The cached image of the tile, or null after queueing it for rendering.
	 */
	public synchronized I getTile(K key)
	{
		I image = cache.get(key);
		if (image == null && queued.add(key)) {
			// Records the generation at queue time, so a render that finishes after clearCache is
			// dropped.
			int requested = generation;
			executor.execute(() -> render(key, requested));
		}
		return image;
	}

	private void render(K key, int requested)
	{
		// Rendered outside the lock, so getTile and other renders are not blocked meanwhile.
		I image = renderer.render(key);
		synchronized (this) {
			queued.remove(key);
			// an image rendered before clearCache was made with the old settings
			if (requested == generation) {
				cache.put(key, image);
			}
		}
		// Called even for a dropped image, so the view asks again for the tiles it misses.
		requestUpdate();
	}

	/**
	 * Drops all rendered images; images still being rendered are dropped when they arrive.
	 */
	public synchronized void clearCache()
	{
		cache.clear();
		generation++;
	}

	/**
	 * Drops the tiles waiting for rendering.
	 */
	public synchronized void clearQueue()
	{
		// Renders already running are not stopped. Their keys are removed here, so the same tile
		// may be queued again meanwhile.
		executor.getQueue().clear();
		queued.clear();
	}

	/**
	 * Redraws the view, which asks for the tiles it misses.
	 */
	public void requestUpdate()
	{
		// Copied to a local, so the null check and the call use the same view.
		View view = this.view;
		if (view != null) {
			view.postInvalidate();
		}
	}

	/**
	 * Tiles queued for another zoom level are no longer needed.
	 */
	public synchronized void setZoomLevel(int zoomLevel)
	{
		if (zoomLevel != this.zoomLevel) {
			this.zoomLevel = zoomLevel;
			clearQueue();
		}
	}

}
