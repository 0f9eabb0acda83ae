package overlay;

import location.LocationPosition;

/**
 * The update thread of a MapOverlay: each update() makes the overlay load the labels of its
 * current view again.
 */
public class UpdateTask<T extends LocationPosition> implements Runnable
{

	/**
	 * The overlay whose labels each pass reloads.
	 */
	private final MapOverlay<?, ?, T> owner;
	/**
	 * Several update() calls before the thread wakes collapse into one reload.
	 */
	private boolean pending;

	public UpdateTask(MapOverlay<?, ?, T> owner)
	{
		this.owner = owner;
	}

	public synchronized void update()
	{
		pending = true;
		notifyAll();
	}

	@Override
	public void run()
	{
		while (true) {
			synchronized (this) {
				// This loops rather than using a single if, so a wake-up with nothing pending
				// waits again.
				while (!pending) {
					try {
						wait();
					} catch (InterruptedException e) {
						// An interrupt ends the thread.
						return;
					}
				}
				pending = false;
			}
			// This is called outside the lock, so update() never blocks during a load. An update
			// made meanwhile sets pending again and triggers one more pass.
			owner.requestLabels(true);
		}
	}

}
