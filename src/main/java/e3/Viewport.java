package e3;

import java.util.ArrayList;
import java.util.List;

import app.tiling.TileKey;
import bounds.BoundsLimiter;
import bounds.UnboundedLimiter;
import c3.Callback;
import geo.mercator.WebMercator;
import geometry.Bounds;
import mapwindow.MapProjection;

/**
 * The map's window on the world: a view size in pixels, a centre and a stepless zoom within
 * [minZoom, maxZoom]. At zoom z the world is 2^z tiles of tileSize pixels wide. The centre's
 * latitude is kept within the latitude limiter.
 */
public class Viewport implements MapProjection
{

	private int width;
	private int height;
	private float zoom;
	private int minZoom = 0;
	private int maxZoom = 20;
	private float tileSize = TileKey.SIZE;
	/** The centre in world fractions, 0 to 1 from west to east and from north to south. */
	private double centerX;
	private double centerY;
	private BoundsLimiter latitudeLimiter = new UnboundedLimiter();
	private final List<Callback> zoomListeners = new ArrayList<>();

	public Viewport(int width, int height, int zoom, double lon, double lat)
	{
		this.width = width;
		this.height = height;
		this.zoom = zoom;
		// Field initializers have already run, so here the limiter is still unbounded.
		gotoLonLat(lon, lat);
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setTileSize(float tileSize)
	{
		this.tileSize = tileSize;
	}

	public void setLatitudeLimiter(BoundsLimiter latitudeLimiter)
	{
		this.latitudeLimiter = latitudeLimiter;
		// The centre is re-applied so it meets the new latitude limits at once.
		gotoLonLat(getCenterLon(), getCenterLat());
	}

	private double worldPixels()
	{
		// For example, 256-pixel tiles at zoom 3 give a world 2048 px wide.
		return tileSize * Math.pow(2, zoom);
	}

	@Override
	public double getCenterLon()
	{
		return WebMercator.xToLon(centerX);
	}

	@Override
	public double getCenterLat()
	{
		return WebMercator.yToLat(centerY);
	}

	@Override
	public void gotoLonLat(double lon, double lat)
	{
		centerX = WebMercator.lonToX(lon);
		centerY = WebMercator.latToY(latitudeLimiter.clamp(lat));
	}

	/**
	 * Moves the centre by view pixels; east and west wrap around.
	 */
	public void moveBy(double dx, double dy)
	{
		double x = centerX + dx / worldPixels();
		// Keeps x in [0, 1): 1.2 becomes 0.2 and -0.1 becomes 0.9.
		centerX = x - Math.floor(x);
		centerY = centerY + dy / worldPixels();
		// y is clamped by converting it to latitude and back through the limiter.
		centerY = WebMercator.latToY(latitudeLimiter.clamp(getCenterLat()));
	}

	@Override
	public float getZoom()
	{
		return zoom;
	}

	@Override
	public double getScale()
	{
		return zoom;
	}

	/**
	 * Any zoom within the range, fractions included; listeners hear of a change.
	 */
	public void setZoom(float zoom)
	{
		float clamped = Math.max(minZoom, Math.min(maxZoom, zoom));
		// Listeners run only on a real change. A value clamped to the current zoom notifies
		// nobody.
		if (clamped != this.zoom) {
			this.zoom = clamped;
			for (Callback listener : zoomListeners) {
				listener.run();
			}
		}
	}

	@Override
	public void zoomTo(float zoom)
	{
		setZoom(zoom);
	}

	@Override
	public int getMinZoom()
	{
		return minZoom;
	}

	@Override
	public int getMaxZoom()
	{
		return maxZoom;
	}

	@Override
	public void setMinZoom(int minZoom)
	{
		this.minZoom = minZoom;
		// The current zoom is re-applied so it is pulled into the new range.
		setZoom(zoom);
	}

	@Override
	public void setMaxZoom(int maxZoom)
	{
		this.maxZoom = maxZoom;
		setZoom(zoom);
	}

	@Override
	public void addZoomListener(Callback listener)
	{
		zoomListeners.add(listener);
	}

	@Override
	public double toX(double lon)
	{
		// The centre's longitude maps to width / 2. One world fraction is worldPixels() pixels.
		return (WebMercator.lonToX(lon) - centerX) * worldPixels() + width / 2.0;
	}

	@Override
	public double toY(double lat)
	{
		return (WebMercator.latToY(lat) - centerY) * worldPixels() + height / 2.0;
	}

	@Override
	public double toScreenX(double tileX)
	{
		// tileX is in tile units at the current zoom. With zoom 2 and centerX 0.5, tile x 2 lands
		// at the view's centre.
		return (tileX - centerX * Math.pow(2, zoom)) * tileSize + width / 2.0;
	}

	@Override
	public double toScreenY(double tileY)
	{
		return (tileY - centerY * Math.pow(2, zoom)) * tileSize + height / 2.0;
	}

	@Override
	public double toLon(double x)
	{
		// This is the inverse of toX.
		return WebMercator.xToLon(centerX + (x - width / 2.0) / worldPixels());
	}

	@Override
	public double toLat(double y)
	{
		return WebMercator.yToLat(centerY + (y - height / 2.0) / worldPixels());
	}

	/**
	 * The degrees the view shows.
	 */
	public Bounds getBounds()
	{
		// Corners are top-left, then bottom-right. y grows southward, so toLat(0) is the north
		// edge.
		return new Bounds(toLon(0), toLat(0), toLon(width), toLat(height));
	}

	public float getTileSize()
	{
		return tileSize;
	}

}
