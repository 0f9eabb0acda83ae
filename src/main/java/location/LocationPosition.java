/*
 * A custom View that owns a Viewport, an EventManager and an optional TileLayer. Touch events go
 * to the EventManager, which moves the viewport. onDraw then draws the tiles for the viewport's
 * current state, then the layers, then the overlays, each list in the order it was added.
 * Magnification enlarges the viewport's tile size, so one zoom level covers more screen pixels.
 */
package location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.overlay.OverlayLayer;
import app.tiles.TileImage;
import app.tiles.TileLayer;
import app.tiling.TileKey;
import e3.Viewport;
import geo.mercator.WebMercator;
import mapwindow.MapProjection;

/**
 * A tiled map view. It draws the tiles of the visible area at the viewport's centre and
 * fractional zoom (tiles of the whole zoom level below, scaled), then its layers and overlays.
 * A magnification scales the map; tiles are rendered at the whole part of it (tileScale) and
 * scaled by the rest (scaledMagnification).
 */
public abstract class LocationPosition extends View
{

	protected Viewport viewport;
	protected TileLayer<TileKey, TileImage> imageManager;
	protected float density;
	protected float magnification = 1;
	protected float tileScale = 1;
	protected float scaledMagnification = 1;

	private final List<OverlayLayer<LocationPosition>> layers = new ArrayList<>();
	private final List<OverlayLayer<LocationPosition>> overlays = new ArrayList<>();
	private final EventManager eventManager;
	private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint gridPaint = new Paint();
	private boolean drawGrid;

	public LocationPosition(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// The default viewport has zero size; setViewport swaps in another one.
		viewport = new Viewport(0, 0, TileKey.DEFAULT_ZOOM, 0, 0);
		eventManager = new EventManager(this);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(0xff808080);
	}

	public void setViewport(Viewport viewport)
	{
		this.viewport = viewport;
		// A new viewport gets the current magnification applied to its tile size, so replacing it
		// keeps the scale.
		viewport.setTileSize(TileKey.SIZE * magnification);
		postInvalidate();
	}

	/**
	 * Draws the tiles of this layer from now on.
	 */
	protected void restoreFrom(TileLayer<TileKey, TileImage> imageManager)
	{
		this.imageManager = imageManager;
		// The layer starts at the same whole level that drawTiles will request.
		imageManager.setZoomLevel(getZoom());
		postInvalidate();
	}

	public void addOverlay(OverlayLayer<LocationPosition> overlay)
	{
		overlays.add(overlay);
	}

	public void addLayer(OverlayLayer<LocationPosition> layer)
	{
		layers.add(layer);
	}

	public void setDrawGrid(boolean drawGrid)
	{
		this.drawGrid = drawGrid;
	}

	public void setMagnification(float magnification)
	{
		this.magnification = magnification;
		// Example: magnification 2.4 gives tileScale 2 and scaledMagnification 1.2; for 0.4,
		// Math.round gives 0, max lifts tileScale to 1, and scaledMagnification is 0.4.
		tileScale = Math.max(1, Math.round(magnification));
		scaledMagnification = magnification / tileScale;
		viewport.setTileSize(TileKey.SIZE * magnification);
		postInvalidate();
	}

	/**
	 * The whole zoom level whose tiles are drawn.
	 */
	public int getZoom()
	{
		// Floor rather than rounding: zoom 3.7 draws level 3 tiles, scaled up by 2^0.7, about
		// 1.62.
		return (int) Math.floor(viewport.getZoom());
	}

	public abstract void onLongPress(float x, float y);

	public MapProjection getMapWindow()
	{
		return viewport;
	}

	public Viewport getSteplessMapWindow()
	{
		return viewport;
	}

	public EventManager getEventManager()
	{
		return eventManager;
	}

	/**
	 * Stops rendering for this view.
	 */
	public void destroy()
	{
		if (imageManager != null) {
			imageManager.clearQueue();
			imageManager.attachView(null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The view's own touch handling runs only when the gesture detector did not consume the
		// event.
		return eventManager.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void computeScroll()
	{
		// Called as the view is drawn, so each frame of a fling moves the viewport once before
		// onDraw paints it.
		eventManager.computeFling();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Without a tile layer, only the layers and overlays are drawn.
		if (imageManager != null) {
			drawTiles(canvas);
		}
		for (OverlayLayer<LocationPosition> layer : layers) {
			layer.draw(this, canvas);
		}
		for (OverlayLayer<LocationPosition> overlay : overlays) {
			overlay.draw(this, canvas);
		}
	}

	private void drawTiles(Canvas canvas)
	{
		int zoom = getZoom();
		// Tiles across the world at this level, e.g. 8 at level 3; the shift needs zoom below 31.
		int tiles = 1 << zoom;
		// One tile's size on screen is the viewport tile size times 2 to the fractional zoom: tile
		// size 256 at zoom 3.5 gives 256 × 2^0.5 ≈ 362.
		float size = (float) (viewport.getTileSize() * Math.pow(2, viewport.getZoom() - zoom));
		// the view's corners in tile coordinates of this zoom level
		double x0 = WebMercator.lonToX(viewport.toLon(0)) * tiles;
		double y0 = WebMercator.latToY(viewport.toLat(0)) * tiles;
		// firstX may be negative or beyond the last column when the view crosses the antimeridian,
		// and floorMod wraps it when the key is built; firstY is clamped at 0 because no rows lie
		// north of the top edge.
		int firstX = (int) Math.floor(x0);
		int firstY = Math.max(0, (int) Math.floor(y0));
		RectF target = new RectF();
		// Rows stop at the south edge or below the view; columns stop only at the view's right
		// side because wrapping lets them run past the world's width.
		for (int y = firstY; y < tiles && (y - y0) * size < getHeight(); y++) {
			for (int x = firstX; (x - x0) * size < getWidth(); x++) {
				float screenX = (float) ((x - x0) * size);
				float screenY = (float) ((y - y0) * size);
				// For example, with x0 = 4.25 and size 362, column 5 starts 0.75 × 362 ≈ 271
				// pixels from the view's left edge.
				target.set(screenX, screenY, screenX + size, screenY + size);
				// At level 3, column -1 maps to 7 and column 8 to 0, so the map repeats east and
				// west.
				TileImage image = imageManager.getTile(new TileKey(Math.floorMod(x, tiles), y, zoom));
				// A tile that is not available leaves its square empty, but the grid still
				// outlines it.
				if (image != null) {
					// The null source rectangle scales the whole bitmap into target, and the
					// filter flag on tilePaint smooths that scaling.
					canvas.drawBitmap(image.getBitmap(), null, target, tilePaint);
				}
				if (drawGrid) {
					canvas.drawRect(target, gridPaint);
				}
			}
		}
	}

}
