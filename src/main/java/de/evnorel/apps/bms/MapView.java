/*
 * A map view, built on LocationPosition, that draws rendered map tiles with a scale bar, a colour
 * theme and a data attribution line. It is set up in one of two ways. initMap builds a fresh
 * renderer and tile layer, while restoreFrom reuses the renderer and colour scheme of an existing
 * layer. Both paths create a default viewport and then call attach, which creates the overlays,
 * applies the theme and hooks zoom changes to the tile layer. Changes to magnification or theme
 * invalidate the cached tiles through resetImages.
 */
package de.evnorel.apps.bms;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import c3.Callback;

import app.tiling.TileKey;

import e3.Viewport;

import bounds.ClampedLimiter;

import g5.Point;

import app.colors.ColorScheme;
import app.colors.ColorSchemes;

import r1.Attribution;
import r1.ScaleDrawer;

import location.LocationPosition;

import app.tiles.TileImage;
import app.tiles.TileLayer;

import app.atlas.MapTileRenderer;

public class MapView extends LocationPosition
{

	private ColorScheme theme;

	private MapTileRenderer mapData;

	private ScaleDrawer<LocationPosition> scaleDrawer;
	private Attribution attribution;

	private Point longPressPosition = new Point();

	private int zoomLevel = TileKey.DEFAULT_ZOOM;

	private final float minSpacing = 10.f;
	private final float lineWidth = 1;
	private final float outlineWidth = 2;
	private final float innerRadius = 5;
	private final float outerRadius = 5;

	private boolean drawDebug = true;

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private void attach(TileLayer<TileKey, TileImage> imageManager)
	{
		imageManager.attachView(this);
		// Each size is given in dp and multiplied by density to get pixels; the first argument is
		// an int, so it is rounded up, for example 120 at density 1.5 gives 180.
		scaleDrawer = new ScaleDrawer<LocationPosition>(
				(int) Math.ceil(density * 120), density * innerRadius,
				density * 20, density * lineWidth, density * outlineWidth,
				density * 8, density * 10);
		addOverlay(scaleDrawer);
		attribution = new Attribution(10, 2, density);
		// applyTheme must run only after scaleDrawer and attribution exist and after theme and
		// mapData are set, because it writes colours into all four of them.
		applyTheme();
		// Every zoom change passes the new zoom level on to the tile layer through onScaleChanged,
		// so that tiles are requested for the matching level.
		viewport.addZoomListener(new Callback() {
			@Override
			public void run()
			{
				onScaleChanged();
			}
		});
		// This calls the superclass version directly; calling the overridden restoreFrom here
		// would call attach again and recurse.
		super.restoreFrom(imageManager);
	}

	private void applyTheme()
	{
		setBackgroundColor(theme.backgroundColor);
		attribution.setHaloColor(theme.overlayColors.haloColor);
		attribution.setTextColor(theme.overlayColors.textColor);
		mapData.setColorScheme(theme);
		scaleDrawer.setColors(theme.overlayColors.textColor,
				theme.overlayColors.haloColor);
	}

	private void initDefaultMap()
	{
		int w = getWidth();
		int h = getHeight();

		// The viewport is sized to the view's current width and height and is given fixed starting
		// values; onSizeChanged keeps the size up to date afterwards.
		Viewport defaultViewport = new Viewport(w, h, 4, 6.6198, 51.2297);

		defaultViewport.setMinZoom(1);
		defaultViewport.setMaxZoom(7);
		// Latitude is clamped to the range -85 to 85.
		defaultViewport.setLatitudeLimiter(new ClampedLimiter(-85, 85));

		setViewport(defaultViewport);
	}

	/**
	 * Drops all cached and queued tiles, then asks for new ones, so that tiles rendered with old
	 * settings are not shown again.
	 */
	protected void resetImages()
	{
		imageManager.clearCache();
		imageManager.clearQueue();
		imageManager.requestUpdate();
	}

	protected void onScaleChanged()
	{
		int zoomLevel = this.getZoom();
		imageManager.setZoomLevel(zoomLevel);
	}

	@Override
	public void onLongPress(float x, float y)
	{
		// The point is stored before performLongClick so that long-click listeners can read it
		// through getLongPressPosition.
		longPressPosition = new Point(x, y);

		performLongClick();
	}

	public TileLayer<TileKey, TileImage> getImageManager()
	{
		return imageManager;
	}

	public Point getLongPressPosition()
	{
		return longPressPosition;
	}

	public ScaleDrawer<LocationPosition> getScaleDrawer()
	{
		return scaleDrawer;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The attribution is drawn after the superclass content so that it sits on top of the map,
		// 5 px from the left and at the bottom edge.
		super.onDraw(canvas);
		float w = 0;
		String text = "Map data by OpenStreetMap & Natural Earth";
		attribution.draw(canvas, text, w + 5, this.getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		viewport.setSize(w, h);

		postInvalidate();
	}

	public void setDrawDebug(boolean drawDebug)
	{
		this.drawDebug = drawDebug;
	}

	@Override
	public void setDrawGrid(boolean drawGrid)
	{
		// The grid is always switched off, whatever value is passed in.
		super.setDrawGrid(false);
	}

	@Override
	public void setMagnification(float magnification)
	{
		if (magnification == this.magnification) {
			return;
		}
		super.setMagnification(magnification);
		boolean needsRedraw = false;
		boolean changed = false;
		// The |= operator does not short-circuit, so both renderer setters run even when the first
		// one already reports a change.
		changed |= mapData.setTileScale(tileScale);
		changed |= mapData.setMagnification(scaledMagnification);
		if (changed) {
			needsRedraw = true;
		}

		if (needsRedraw) {
			resetImages();
		}
	}

	public void setTheme(ColorScheme theme)
	{
		// This is an identity comparison, so passing the current scheme object again does nothing.
		if (this.theme == theme) {
			return;
		}
		this.theme = theme;
		applyTheme();
		// Tiles that are already rendered still carry the old colours, so the cache is cleared
		// after the new scheme is applied.
		resetImages();
	}

	protected void initMap()
	{
		initDefaultMap();
		int zoomLevel = this.getZoom();
		theme = ColorSchemes.defaultScheme;
		mapData = new MapTileRenderer();
		// If the data source fails to load, the renderer is still attached, just without that
		// data.
		try {
			mapData.loadDataSource(getContext(), "features.map.jet");
		} catch (Exception e) {
			// loading errors are ignored
		}
		TileLayer<TileKey, TileImage> pm = new TileLayer<TileKey, TileImage>(1,
				zoomLevel, mapData);
		attach(pm);
	}

	@Override
	protected void restoreFrom(TileLayer<TileKey, TileImage> imageManager)
	{
		initDefaultMap();
		int zoomLevel = this.getZoom();
		// The layer's renderer has to be a MapTileRenderer, otherwise the cast throws; its colour
		// scheme becomes the current theme.
		mapData = (MapTileRenderer) imageManager.getRenderer();
		imageManager.setZoomLevel(zoomLevel);
		theme = mapData.getColorScheme();
		attach(imageManager);
	}

}
