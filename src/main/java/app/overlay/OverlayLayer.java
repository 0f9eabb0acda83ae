package app.overlay;

import android.graphics.Canvas;

/**
 * Something drawn over the map's tiles; T is the map view that draws it.
 */
public interface OverlayLayer<T>
{
	/**
	 * Draws onto the given canvas, using whatever state the view holds.
	 */
	void draw(T view, Canvas canvas);
}
