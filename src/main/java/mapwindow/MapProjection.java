package mapwindow;

import c3.Callback;

/**
 * The part of the world a map shows: its centre, its zoom (fractional; the world is 2^zoom
 * tiles wide) within a range, and the conversion of degrees and tile coordinates to pixels of
 * the view.
 */
public interface MapProjection
{

	double getCenterLon();

	double getCenterLat();

	void gotoLonLat(double lon, double lat);

	/**
	 * Fractional; the world is 2^zoom tiles wide.
	 */
	float getZoom();

	/**
	 * The zoom as a double, for tile coordinate arithmetic.
	 */
	double getScale();

	/**
	 * The zoom stays between getMinZoom and getMaxZoom.
	 */
	void zoomTo(float zoom);

	int getMinZoom();

	int getMaxZoom();

	void setMinZoom(int minZoom);

	void setMaxZoom(int maxZoom);

	void addZoomListener(Callback listener);

	/** View pixels of a longitude and a latitude. */
	double toX(double lon);

	double toY(double lat);

	/** View pixels of tile coordinates at the current zoom. */
	double toScreenX(double tileX);

	double toScreenY(double tileY);

	/** Degrees at view pixels. */
	double toLon(double x);

	double toLat(double y);

}
