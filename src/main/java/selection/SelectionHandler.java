/*
 * Picks the shown place nearest to a touch. select turns a square of radius pixels around the
 * point into a bounds box and asks the repository for places of each kind shown at the current
 * zoom. It projects each place back to view pixels and keeps the closest within the radius. The
 * kinds come from the label overlay when one is given, otherwise from the point store's visibility
 * flags.
 */
package selection;

import java.util.EnumSet;
import java.util.Set;

import app.atlas.PlaceRepository;
import app.db.DataException;
import app.labels.LabelOverlay;
import g5.Point;
import geo.tile.TileProjection;
import geometry.Bounds;
import location.LocationPosition;
import mapwindow.MapProjection;
import model.GeoEntity;
import names.NameFormatter;
import places.PlaceClass;
import points.PointStore;
import types.Language;

/**
 * Finds the place nearest to a long-press position, within a finger's reach, among the kinds
 * the map shows at its zoom.
 */
public class SelectionHandler
{

	private final LocationPosition mapView;
	private final PointStore pointStore;
	private final LabelOverlay mapLayer;
	private final float radius;
	private final PlaceRepository repository;
	private Language language;

	public SelectionHandler(LocationPosition mapView, PointStore pointStore, LabelOverlay mapLayer,
			float density, PlaceRepository repository)
	{
		this.mapView = mapView;
		this.pointStore = pointStore;
		this.mapLayer = mapLayer;
		// The reach is 24 dp, so at density 2 it is 48 pixels.
		this.radius = 24 * density;
		this.repository = repository;
	}

	/**
	 * The language of the titles; null for the native names.
	 */
	public void setLanguage(Language language)
	{
		this.language = language;
	}

	private Set<PlaceClass> shownKinds(MapProjection map)
	{
		if (mapLayer != null) {
			// The overlay is asked with the scale floored, so 5.7 gives 5.
			return mapLayer.getVisibleTypes((int) Math.floor(map.getScale()));
		}
		Set<PlaceClass> kinds = EnumSet.noneOf(PlaceClass.class);
		for (PlaceClass kind : PlaceClass.values()) {
			if (pointStore.isVisible(kind.ordinal())) {
				kinds.add(kind);
			}
		}
		return kinds;
	}

	/**
	 * Null when no shown place is within reach.
	 */
	public SelectedItem select(Point point)
	{
		MapProjection map = mapView.getMapWindow();
		// The box is the square of side 2 * radius around the touch. Its corners lie farther than
		// radius, so places there are rejected by the distance test below.
		Bounds bounds = new Bounds(map.toLon(point.x - radius), map.toLat(point.y - radius),
				map.toLon(point.x + radius), map.toLat(point.y + radius));
		SelectedItem nearest = null;
		// Starting at radius rejects anything beyond the reach, so null comes back when nothing is
		// close enough.
		double nearestDistance = radius;
		for (PlaceClass kind : shownKinds(map)) {
			try {
				for (GeoEntity place : repository.getPlacesByKind(kind, bounds)) {
					double x = map.toX(TileProjection.pixelXToLon(place.getX()));
					double y = map.toY(TileProjection.pixelYToLat(place.getY()));
					double distance = Math.hypot(x - point.x, y - point.y);
					// With <=, a later place at the same distance replaces an earlier one, so
					// among ties the last kind and place scanned wins.
					if (distance <= nearestDistance) {
						nearestDistance = distance;
						nearest = new SelectedItem(NameFormatter.format(place.getName(), language),
								kind.ordinal(), place.getKey().getId());
					}
				}
			} catch (DataException e) {
				// this kind is left out
			}
		}
		return nearest;
	}

}
