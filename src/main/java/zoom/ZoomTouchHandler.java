package zoom;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ZoomControls;

import c3.Callback;
import e3.Viewport;
import location.LocationPosition;

/**
 * Zooming the map: a pinch zooms steplessly, the zoom controls' buttons go to the next whole
 * level. As a zoom listener it enables zooming in only below the maximum zoom and zooming out
 * only above the minimum.
 */
public class ZoomTouchHandler<T extends LocationPosition> implements View.OnTouchListener, Callback
{

	private final T view;
	private final ZoomControls controls;
	private final ScaleGestureDetector detector;

	public ZoomTouchHandler(T view, ZoomControls controls)
	{
		this.view = view;
		this.controls = controls;
		detector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector scale)
			{
				Viewport viewport = view.getSteplessMapWindow();
				// A pinch factor becomes zoom levels through log base 2, so doubling the finger
				// distance adds exactly one level and halving it takes one away. Only the stepless
				// window changes here.
				viewport.setZoom((float) (viewport.getZoom() + Math.log(scale.getScaleFactor()) / Math.log(2)));
				view.invalidate();
				return true;
			}
		});
		// Both buttons land on whole levels. From 5.3, in goes to 6 and out goes to 5. From
		// exactly 5, they go to 6 and 4.
		controls.setOnZoomInClickListener((View v) -> zoomTo((float) Math.floor(view.getMapWindow().getZoom()) + 1));
		controls.setOnZoomOutClickListener((View v) -> zoomTo((float) Math.ceil(view.getMapWindow().getZoom()) - 1));
		// Sets the buttons for the starting zoom before any zoom change is reported.
		run();
	}

	private void zoomTo(float zoom)
	{
		view.getMapWindow().zoomTo(zoom);
		view.invalidate();
	}

	@Override
	public void run()
	{
		float zoom = view.getMapWindow().getZoom();
		controls.setIsZoomInEnabled(zoom < view.getMapWindow().getMaxZoom());
		controls.setIsZoomOutEnabled(zoom > view.getMapWindow().getMinZoom());
	}

	/**
	 * Takes the touch only while a pinch goes on, so that drags reach the map.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The detector needs every event, including those not taken, to follow a pinch.
		detector.onTouchEvent(event);
		return detector.isInProgress();
	}

}
