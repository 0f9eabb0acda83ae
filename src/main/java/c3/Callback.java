package c3;

/**
 * Called when something the listener registered for happens.
 */
public interface Callback
{
	/**
	 * Takes and returns nothing, so anything it needs must be captured.
	 */
	void run();
}
