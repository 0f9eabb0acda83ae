package app.labels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import list.IdSet;
import places.PlaceClass;
import app.atlas.PlaceRepository;
import array.IntArrayList;
import visibility.Visibility;
import mapwindow.MapProjection;
import geometry.Bounds;
import geo.tile.TileProjection;
import app.colors.ColorScheme;
import app.colors.ColorSchemes;
import names.DisplaySettings;
import app.spatial.TileQueryRect;
import screen.ScreenRect;
import overlay.DrawnLabel;
import overlay.DrawnLabels;
import overlay.Label;
import overlay.LabelStyle;
import overlay.MapOverlay;
import overlay.PaintSet;
import overlay.TextMetrics;
import overlay.UpdateTask;
import location.LocationPosition;

/**
 * Map overlay that draws place labels by type. It loads them on a background thread and places
 * each label only where the collision system reports free space.
 */
public class LabelOverlay extends MapOverlay<PlaceClass,LabelStyle,LocationPosition> {
	
	private Visibility visibility;
	private LabelLoader loader;
	
	/**
	 * Creates an overlay.
	 * @param context execution context
	 * @param parent parent of the overlay
	 * @param textScale scale of labels' text
	 * @param visibility the object defining visible level styles
	 * @param source label source
	 */
	public LabelOverlay(Context context,View parent,float textScale,Visibility visibility,PlaceRepository source) {
		// Field initializers for minZooms and style run right after this super call, so both are
		// ready when the loops below read them.
		super(context,parent,textScale);
		this.visibility = visibility;
		// config must exist before the loop reads its per-type maps. Styles are keyed by the
		// type's ordinal.
		config = new LabelStyles();
		for (PlaceClass type: config.types) {
			PaintSet paints = style.paints.get(type);
			int maxLabels = config.maxLabels.get(type);
			int minZoom = config.minZoom.get(type);
			boolean enabled = config.enabled.get(type);
			int labelSpacing = config.labelSpacing.get(type);
			Typeface typeface = config.typefaces.get(type);
			int textSize = config.textSize.get(type);
			boolean highlighted = config.highlighted.get(type);
			boolean outlined = config.outlined.get(type);
			styles.put(type.ordinal(),new LabelStyle(maxLabels,labelSpacing,enabled,minZoom,paints,typeface,textSize,labelScale,highlighted,outlined));
		}
		// These thresholds, not config.minZoom, decide visibility in the getVisible methods. Every
		// type in config.types needs an entry, because a missing key would unbox null in the level
		// comparison.
		minZooms.put(PlaceClass.COUNTRY,0);
		minZooms.put(PlaceClass.STATE,3);
		minZooms.put(PlaceClass.M1,3);
		minZooms.put(PlaceClass.T500,4);
		minZooms.put(PlaceClass.T250,5);
		minZooms.put(PlaceClass.T100,6);
		minZooms.put(PlaceClass.T50,7);
		// every style is added to the layers for rendering
		for (int i: styles.keys()) {
			layers.add(styles.get(i),i);
		}
		for (PlaceClass type: PlaceClass.values()) {
			drawnLabels.put(type,new ArrayList<DrawnLabel>());
		}
		// start two background tasks: one for loading labels and one for updates
		loader = new LabelLoader(this,source);
		// The loader is kept under its own type so setSettings can reach its theme; loadTask is
		// the same object.
		loadTask = loader;
		new Thread(loadTask).start();

		updateTask = new UpdateTask<LocationPosition>(this);
		new Thread(updateTask).start();
		// ready is set only after styles, layers and both tasks exist.
		ready = true;
	}
	
	// label types arranged from largest to smallest that are influenced by visibility
	public static final PlaceClass[] levelTypes = new PlaceClass[] { 
		PlaceClass.M1,PlaceClass.T500,PlaceClass.T250,PlaceClass.T100,PlaceClass.T50 
	};
	
	/**
	 * Minimum zoom level at which each label type is shown.
	 */
	private Map<PlaceClass,Integer> minZooms = new HashMap<PlaceClass,Integer>();

	/**
	 * Color and style of layers associated with various levels of labels.
	 */
	private ColorScheme style = ColorSchemes.defaultScheme;

	/**
	 * Configuration of labels.
	 */
	private LabelStyles config;
	
	/**
	 * Returns true if the point lies inside the bounds. 
	 */
	private boolean contains(TileQueryRect bounds,int x,int y) {
		// All four edges are inclusive, and the check is made in label lon/lat units, not screen
		// pixels.
		return x >= bounds.getLeft() && x <= bounds.getRight()
				&& y >= bounds.getTop() && y <= bounds.getBottom();
	}
	
	/**
	 * Draws points centered in place of labels.

	 * @param type type to draw
	 * @param position map projection
	 * @param bounds the bounds
	 * @param graphics canvas to draw on
	 * @param shadows collision avoidance system
	 */
	private void drawPoints(PlaceClass type,MapProjection position,TileQueryRect bounds,Canvas graphics,DrawnLabels shadows) {
		// A type with no label set, or whose style is not highlighted, gets no dots.
		Set<Label> labels = this.labels.get(type.ordinal());
		if (labels == null) return;
		LabelStyle style = styles.get(type.ordinal());
		if (!style.highlighted) return;
		for (Label label: labels) {
			// Coordinates go from lon/lat to tile space at the current scale, then to screen
			// pixels.
			double tileX = TileProjection.lonToX(label.lon,position.getScale());
			double tileY = TileProjection.latToY(label.lat,position.getScale());
			float mapX = (float) position.toScreenX(tileX);
			float mapY = (float) position.toScreenY(tileY);
			graphics.drawCircle(mapX,mapY,style.radius,style.paint);
		}
	}
	
	/**
	 * Draws all labels that can fit on the screen.
	 *
	 * @param type type to draw
	 * @param position map projection
	 * @param bounds the bounds
	 * @param graphics graphics canvas to draw on
	 * @param shadows collision avoidance system
	 */
	private void drawLabels(PlaceClass type,MapProjection position,TileQueryRect bounds,Canvas graphics,DrawnLabels shadows) {
		Set<Label> labels = this.labels.get(type.ordinal());
		Map<String,Bitmap> bitmaps = this.bitmaps.get(type.ordinal());
		List<DrawnLabel> drawn = drawnLabels.get(type);
		// The list is cleared before the null check, so a type with no labels reports nothing
		// drawn for this frame.
		drawn.clear();
		if (labels == null) { return; }
		if (bitmaps == null) { this.bitmaps.put(type.ordinal(),bitmaps = new HashMap<String,Bitmap>()); }
		
		// remove labels off bounds, collect sets of removed and kept labels
		Set<String> kept = new HashSet<String>();
		Set<String> removed = new HashSet<String>();
		Iterator<Label> iterator = labels.iterator();
		// Labels outside the bounds are removed from the stored set itself, so later frames no
		// longer see them.
		while (iterator.hasNext()) {
			Label label = iterator.next();
			if (!contains(bounds,label.lon,label.lat)) {
				iterator.remove();
				removed.add(label.name);
			} else {
				kept.add(label.name);
			}
		}
		
		// remove labels that won't show but have a bitmap
		for (String removed0: removed) {
			// Two labels of one type can share a name, so a bitmap is dropped only when no kept
			// label uses that name.
			if (kept.contains(removed0)) continue;
			bitmaps.remove(removed0);
		}
	
		// determine visibility and list of actually drawn labels
		LabelStyle style = styles.get(type.ordinal());	// style of the label
		TextMetrics metrics = style.metrics;			// text metrics for this label style
		double scale = position.getScale();
		int level = type.ordinal();
		
		// draw labels
		ScreenRect candidate = new ScreenRect();
		for (Label label: labels) {
			// A width of -1 marks an unmeasured label; it is measured once and stored on the
			// label.
			if (label.width == -1)
				label.width = style.measureWidth(label.name);

			double tileX = TileProjection.lonToX(label.lon,scale);
			double tileY = TileProjection.latToY(label.lat,scale);
			float mapX = (float) position.toScreenX(tileX);
			float mapY = (float) position.toScreenY(tileY);

			// current candidate for the screenRectangle we could fit in
			int candidateX = (int) Math.round(mapX - label.width / 2);
			// A highlighted label sits above its dot, with top = mapY - height + baseline -
			// radius; any other label is centered vertically on the point.
			int candidateY = (int) Math.round(style.highlighted ? mapY - metrics.height + metrics.baseline - style.radius : mapY - metrics.height / 2);
			candidate.set(candidateX,candidateY,candidateX + label.width,candidateY + metrics.height);			
			
			// Positions are tried in order: above or centered, below the dot, further below,
			// further above. The first free rectangle is used, and a label with no free position
			// is skipped.
			if (shadows.isFree(candidate)) {
				drawLabel(level,label,style,graphics,shadows,bitmaps,candidate,drawn);
				// try to fit the label below the dot as allowed
			} else if (style.highlighted && style.allowBelow) {
				candidateY = (int) Math.round(mapY + style.radius);
				candidate.set(candidateX,candidateY,candidateX + label.width,candidateY + metrics.height);
				if (shadows.isFree(candidate)) {
					drawLabel(level,label,style,graphics,shadows,bitmaps,candidate,drawn);
					// try to fit the label further below the dot as allowed
				} else if (style.allowFar && !(scale < 5.0f)) {
					candidateY = (int) Math.round(mapY + style.radius + 4 * textScale);
					candidate.set(candidateX,candidateY,candidateX + label.width,candidateY + metrics.height);
					if (shadows.isFree(candidate)) {
						drawLabel(level,label,style,graphics,shadows,bitmaps,candidate,drawn);
						// try to fit the label higher than the dot as allowed
					} else {
						// The last try is above the dot, raised by the same 4 * textScale gap.
						candidateY = (int) Math.round(mapY - metrics.height + metrics.baseline - style.radius - 4 * textScale);
						candidate.set(candidateX,candidateY,candidateX + label.width,candidateY + metrics.height);
						if (shadows.isFree(candidate)) {
							drawLabel(level,label,style,graphics,shadows,bitmaps,candidate,drawn);
						}
					}
				}
			}
		} 
	}

	/**
	 * This runs for every PlaceClass value, not only config.types, and pushes the current scheme's
	 * paints into each style.
	 */
	private void applyStyles() {
		for (PlaceClass type: PlaceClass.values()) {
			PaintSet paints = style.paints.get(type);
			LabelStyle labelStyle = styles.get(type.ordinal());
			labelStyle.setPaints(paints);
		}
	}
	
	@Override
	protected void draw(MapProjection map,Bounds viewRect,Canvas graphics,DrawnLabels shadows) {
		// The argument order is left, right, bottom, top.
		TileQueryRect bounds = new TileQueryRect(viewRect.getLeft(),viewRect.getRight(),viewRect.getBottom(),viewRect.getTop(),true);
		// The level is the floor of the scale, e.g. 4.7 gives level 4.
		int level = (int) Math.floor(map.getScale());
		// Two separate lists are built so reversing one leaves the other intact. Points are drawn
		// first; labels then go largest type first, so larger places claim free space before
		// smaller ones.
		List<Integer> largeToSmall = getVisibleLevelList(level); // largest to smallest
		List<Integer> smallToLarge = getVisibleLevelList(level); // smallest to largest
		Collections.reverse(smallToLarge);
		for (int i: smallToLarge) drawPoints(PlaceClass.values()[i],map,bounds,graphics,shadows);
		for (int i: largeToSmall) drawLabels(PlaceClass.values()[i],map,bounds,graphics,shadows);
	}
	
	// get set of visible city levels at given zoom level
	public IdSet getVisibleLevels(int level) {
		// Only levelTypes count here. COUNTRY and STATE visibility comes from getVisibleTypes.
		IdSet result = new IntArrayList();
		for (PlaceClass type: levelTypes)
			if (level >= minZooms.get(type) && visibility.isVisible(type.ordinal()))
				result.add(type.ordinal());
		return result;
	}
	
	// get list of visible levels at given zoom level, in the order of the configured types
	public List<Integer> getVisibleLevelList(int level) {
		// The order follows config.types, and draw relies on it.
		List<Integer> result = new ArrayList<Integer>();
		for (PlaceClass type: config.types)
			if (level >= minZooms.get(type) && visibility.isVisible(type.ordinal()))
				result.add(type.ordinal());
		return result;
	}
	
	// get set of visible types at given zoom level
	public Set<PlaceClass> getVisibleTypes(int level) {
		Set<PlaceClass> result = new HashSet<PlaceClass>();
		for (PlaceClass type: config.types)
			if (level >= minZooms.get(type) && visibility.isVisible(type.ordinal()))
				result.add(type);
		return result;
	}
	
	/**
	 * Sets the theme of the layer.
	 *
	 * @param theme the new theme
	 */
	public void setSettings(DisplaySettings theme) {
		// An equal theme causes no reload and no redraw.
		if (loader.getTheme().equals(theme)) return;
		loader.setTheme(theme);
		updateTask.update();
		redraw();
	}
	
	public void setStyle(ColorScheme style) {
		this.style = style;
		// Unlike setSettings, this always updates and refreshes, even when the scheme is
		// unchanged.
		updateTask.update();
		applyStyles();
		refresh();
	}

}
