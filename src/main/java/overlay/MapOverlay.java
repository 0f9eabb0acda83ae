package overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import app.overlay.OverlayLayer;
import collect.SparseArray;
import geo.tile.TileProjection;
import geometry.Bounds;
import location.LocationPosition;
import mapwindow.MapProjection;
import screen.ScreenRect;

/**
 * A layer of labels over a map view. A MapLoader loads the labels of the area around the view
 * off the UI thread whenever the view leaves the loaded area or the zoom level changes; an
 * UpdateTask reloads them on request. Labels are keyed by type (K) and drawn with a style (S)
 * per type; drawing (in subclasses) places each label where the frame's collision set is free.
 */
public abstract class MapOverlay<K, S extends LabelStyle, T extends LocationPosition> implements OverlayLayer<T>
{

	/**
	 * Styles by level.
	 */
	protected static class Layers<S>
	{
		private final SortedMap<Integer, S> byLevel = new TreeMap<>();

		public void add(S style, int level)
		{
			// One style per level; a second add at the same level replaces it.
			byLevel.put(level, style);
		}
	}

	protected final View parent;
	protected final float textScale;
	protected float labelScale;
	protected final SparseArray<S> styles = new SparseArray<>();
	protected final Layers<S> layers = new Layers<>();
	protected final Map<K, List<DrawnLabel>> drawnLabels = new HashMap<>();
	/** The loaded labels by type ordinal; replaced on the UI thread when a load arrives. */
	protected SparseArray<Set<Label>> labels = new SparseArray<>();
	/** Rendered label texts by type ordinal and name. */
	protected final SparseArray<Map<String, Bitmap>> bitmaps = new SparseArray<>();
	protected MapLoader<T> loadTask;
	protected UpdateTask<T> updateTask;
	/**
	 * Volatile, as it is read on the UI thread while it may be set from another; nothing draws
	 * until it is true.
	 */
	protected volatile boolean ready = false;

	private final Paint boxPaint = new Paint();
	private final Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean drawBoxes;
	private boolean drawDebug;
	private MapProjection map;
	private int width;
	private int height;
	private Bounds loadedBounds;
	/**
	 * -1, so the first request always loads.
	 */
	private int loadedZoom = -1;

	public MapOverlay(Context context, View parent, float textScale)
	{
		this.parent = parent;
		this.textScale = textScale;
		this.labelScale = textScale;
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setColor(0xffff0000);
		debugPaint.setTextSize(12 * textScale);
	}

	/**
	 * Draws the labels; viewRect is the view in world pixels.
	 */
	protected abstract void draw(MapProjection map, Bounds viewRect, Canvas graphics, DrawnLabels shadows);

	@Override
	public void draw(T view, Canvas canvas)
	{
		if (!ready) {
			return;
		}
		MapProjection map = view.getMapWindow();
		// requestLabels reads these under the same lock.
		synchronized (this) {
			this.map = map;
			this.width = view.getWidth();
			this.height = view.getHeight();
		}
		requestLabels(false);
		// The view's corners in world pixels, top left to bottom right.
		Bounds viewRect = new Bounds(TileProjection.lonToPixelX(map.toLon(0)), TileProjection.latToPixelY(map.toLat(0)),
				TileProjection.lonToPixelX(map.toLon(view.getWidth())), TileProjection.latToPixelY(map.toLat(view.getHeight())));
		// Cleared each frame, so getDrawnLabels holds only this frame's labels.
		for (List<DrawnLabel> drawn : drawnLabels.values()) {
			drawn.clear();
		}
		// A new collision set for each frame.
		draw(map, viewRect, canvas, new DrawnLabels());
		if (drawDebug) {
			int count = 0;
			for (List<DrawnLabel> drawn : drawnLabels.values()) {
				count += drawn.size();
			}
			canvas.drawText("zoom " + map.getZoom() + ", labels " + count, 4, 16 * textScale, debugPaint);
		}
	}

	/**
	 * Asks the loader for the labels around the view, padded by half a view on each side, unless
	 * they are loaded already (or force).
	 */
	synchronized void requestLabels(boolean force)
	{
		if (map == null) {
			return;
		}
		// Loads again when the whole zoom level changes, not on fractional zoom steps.
		int zoom = (int) Math.floor(map.getScale());
		Bounds view = new Bounds(map.toLon(0), map.toLat(0), map.toLon(width), map.toLat(height));
		// Skipped while the view lies inside the loaded bounds at the same level; latitude falls
		// downward, so the top edge is compared with <=.
		if (!force && zoom == loadedZoom && loadedBounds != null && view.getLeft() >= loadedBounds.getLeft()
				&& view.getRight() <= loadedBounds.getRight() && view.getTop() <= loadedBounds.getTop()
				&& view.getBottom() >= loadedBounds.getBottom()) {
			return;
		}
		// Padded by half a view on each side: a 1000×600 view loads from -500,-300 to 1500,900
		// pixels.
		loadedBounds = new Bounds(map.toLon(-width / 2.0), map.toLat(-height / 2.0), map.toLon(width * 1.5),
				map.toLat(height * 1.5));
		loadedZoom = zoom;
		// Called under this lock; request only stores and notifies, so it doesn't block.
		loadTask.request(loadedBounds, zoom);
	}

	/**
	 * Takes a load's labels on the UI thread.
	 */
	void deliver(SparseArray<List<Label>> loaded)
	{
		// Called on the loader thread; the sets are built and swapped on the main looper, so draw
		// never sees a partly built set.
		new Handler(Looper.getMainLooper()).post(() -> {
			SparseArray<Set<Label>> result = new SparseArray<>();
			for (int type : loaded.keys()) {
				result.put(type, new HashSet<>(loaded.get(type)));
			}
			// Replaced whole, never changed in place.
			labels = result;
			parent.invalidate();
		});
	}

	/**
	 * Draws a label's text into its box, marks the box (with the style's spacing) taken and
	 * records the label as drawn; a type draws at most maxLabels labels a frame.
	 */
	protected void drawLabel(int level, Label label, S style, Canvas graphics, DrawnLabels shadows,
			Map<String, Bitmap> bitmaps, ScreenRect rect, List<DrawnLabel> drawn)
	{
		// Beyond maxLabels the label is skipped and takes no box.
		if (drawn.size() >= style.maxLabels) {
			return;
		}
		Bitmap bitmap = bitmaps.get(label.name);
		// The cache is keyed by name only, so a changed width, as after a new scale, renders the
		// text again.
		if (bitmap == null || bitmap.getWidth() != label.width) {
			bitmap = style.render(label.name, label.width);
			bitmaps.put(label.name, bitmap);
		}
		graphics.drawBitmap(bitmap, rect.left, rect.top, null);
		// Spacing grows with the labels: spacing 4 at scale 1.5 gives 6 pixels around the box.
		int spacing = Math.round(style.spacing * labelScale);
		ScreenRect taken = new ScreenRect();
		taken.set(rect.left - spacing, rect.top - spacing, rect.right + spacing, rect.bottom + spacing);
		// The padded box blocks later labels; the drawn record keeps the unpadded one.
		shadows.add(taken);
		drawn.add(new DrawnLabel(label, new ScreenRect(rect)));
		if (drawBoxes) {
			graphics.drawRect(rect.left, rect.top, rect.right, rect.bottom, boxPaint);
		}
	}

	public void redraw()
	{
		parent.postInvalidate();
	}

	/**
	 * Drops the rendered texts, for new colours, and redraws.
	 */
	public void refresh()
	{
		for (int type : bitmaps.keys()) {
			bitmaps.get(type).clear();
		}
		redraw();
	}

	public void setDrawBoxes(boolean drawBoxes)
	{
		this.drawBoxes = drawBoxes;
	}

	public void setDrawDebug(boolean drawDebug)
	{
		this.drawDebug = drawDebug;
	}

	/**
	 * Scales the labels' text; the labels are loaded again to be measured anew.
	 */
	public void setMagnification(float magnification)
	{
		// For example, textScale 2 and magnification 1.5 give labelScale 3.
		labelScale = textScale * magnification;
		for (int type : styles.keys()) {
			styles.get(type).setScale(labelScale);
		}
		// The cached bitmaps have the old size, so they are dropped.
		refresh();
		updateTask.update();
	}

	/**
	 * Loads the labels again, for example when the kinds shown changed.
	 */
	public void reloadPoints()
	{
		updateTask.update();
	}

	/**
	 * The labels drawn in the last frame, by type.
	 */
	public Map<K, List<DrawnLabel>> getDrawnLabels()
	{
		return drawnLabels;
	}

}
