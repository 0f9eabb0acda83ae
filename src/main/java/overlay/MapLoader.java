package overlay;

import java.util.List;

import collect.SparseArray;
import geometry.Bounds;
import location.LocationPosition;

/**
 * The loading thread of a MapOverlay: it waits for a request, loads the labels of its bounds
 * (degrees) and zoom level, and hands them to the overlay. Only the newest request counts.
 */
public abstract class MapLoader<T extends LocationPosition> implements Runnable
{

	private final MapOverlay<?, ?, T> owner;
	private Bounds bounds;
	private int zoom;
	private boolean pending;

	public MapLoader(MapOverlay<?, ?, T> owner)
	{
		this.owner = owner;
	}

	protected abstract SparseArray<List<Label>> loadLabels(Bounds bounds, int zoom);

	public synchronized void request(Bounds bounds, int zoom)
	{
		// A newer request overwrites one not yet taken; only the latest is loaded.
		this.bounds = bounds;
		this.zoom = zoom;
		pending = true;
		notifyAll();
	}

	@Override
	public void run()
	{
		while (true) {
			Bounds bounds;
			int zoom;
			synchronized (this) {
				while (!pending) {
					try {
						wait();
					} catch (InterruptedException e) {
						// Interruption ends the thread.
						return;
					}
				}
				// Taken under the lock; loading runs outside it, so request never waits for a
				// load.
				pending = false;
				bounds = this.bounds;
				zoom = this.zoom;
			}
			// A request arriving during the load sets pending again and is served next.
			owner.deliver(loadLabels(bounds, zoom));
		}
	}

}
