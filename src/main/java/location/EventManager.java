/*
 * Passes the view's touch events to a GestureDetector and turns its callbacks into moves of the
 * view's Viewport. A drag moves the viewport by the scroll distance at once. A fling starts an
 * OverScroller at the origin, and each call of computeFling from the view's computeScroll moves
 * the viewport by the scroller's change since the last step.
 */
package location;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

/**
 * The map's gestures: dragging and flinging move the map (each can be switched off), a long
 * press goes to the view's onLongPress.
 */
public class EventManager extends GestureDetector.SimpleOnGestureListener
{

	private final LocationPosition view;
	private final GestureDetector detector;
	private final OverScroller scroller;
	private boolean dragEnabled = true;
	private boolean flingEnabled = true;
	private int lastX;
	private int lastY;

	EventManager(LocationPosition view)
	{
		this.view = view;
		detector = new GestureDetector(view.getContext(), this);
		scroller = new OverScroller(view.getContext());
	}

	public void setDragEnabled(boolean dragEnabled)
	{
		this.dragEnabled = dragEnabled;
	}

	public void setFlingEnabled(boolean flingEnabled)
	{
		this.flingEnabled = flingEnabled;
	}

	boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		// A new touch stops any running fling so the map halts under the finger; returning true
		// lets the detector report the scroll or fling that follows.
		scroller.forceFinished(true);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent event, float distanceX, float distanceY)
	{
		if (!dragEnabled) {
			return false;
		}
		view.getSteplessMapWindow().moveBy(distanceX, distanceY);
		view.invalidate();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent event, float velocityX, float velocityY)
	{
		if (!flingEnabled) {
			return false;
		}
		lastX = 0;
		lastY = 0;
		// Velocity is negated to match moveBy, whose distances run opposite to the finger, as
		// onScroll's do; the unlimited bounds mean only friction ends the fling.
		scroller.fling(0, 0, (int) -velocityX, (int) -velocityY, Integer.MIN_VALUE,
				Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
		view.postInvalidateOnAnimation();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		view.onLongPress(event.getX(), event.getY());
	}

	/**
	 * Moves the map by the next step of a running fling.
	 */
	void computeFling()
	{
		if (scroller.computeScrollOffset()) {
			// Moves by the difference since the last step only: positions 30 then 45 move the map
			// by 15 pixels.
			view.getSteplessMapWindow().moveBy(scroller.getCurrX() - lastX, scroller.getCurrY() - lastY);
			lastX = scroller.getCurrX();
			lastY = scroller.getCurrY();
			view.postInvalidateOnAnimation();
		}
	}

}
