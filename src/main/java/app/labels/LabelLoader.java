/*
 * Builds the map labels for a bounding box and zoom level, grouped into lists keyed by place class
 * ordinal. The owning overlay decides which classes are visible at that zoom. Countries and states
 * are fetched by bounds, and all visible city levels come from one repository query. Each place
 * becomes a Label carrying its position, a name formatted for the theme's language, its class
 * ordinal and its key id. setTheme keeps the theme and the language in step, and the constructor
 * calls it so the language is set before any label is made.
 */
package app.labels;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import list.IdSet;
import types.Language;
import places.PlaceClass;
import app.atlas.MapStyles;
import app.atlas.PlaceRepository;
import app.db.DataException;
import collect.SparseArray;
import geometry.Bounds;
import names.DisplaySettings;
import names.NameFormatter;
import overlay.Label;
import overlay.MapLoader;
import location.LocationPosition;
import model.City;
import model.Country;
import model.State;

public class LabelLoader extends MapLoader<LocationPosition> {
	
	private LabelOverlay owner;
	private PlaceRepository source;
	/**
	 * Replaced only through setTheme, which also recomputes labelLanguage from it.
	 */
	private DisplaySettings theme = null;
	private Language labelLanguage = null;
	
	public LabelLoader(LabelOverlay owner,PlaceRepository source) {
		super(owner);
		this.owner = owner;
		this.source = source;
		setTheme(MapStyles.defaultTheme);
	}
	
	private Label makeCityLabel(City city) {
		String name = NameFormatter.format(city.getName(),labelLanguage);
		// Cities use their own type ordinal as the label level, while countries and states use a
		// fixed class ordinal.
		return new Label(city.getX(),city.getY(),name,city.getType().ordinal(),city.getKey().getId());
	}
  
	private Label makeCountryLabel(Country country) {
		String name = NameFormatter.format(country.getName(),labelLanguage);
		return new Label(country.getX(),country.getY(),name,PlaceClass.COUNTRY.ordinal(),country.getKey().getId());
	}

	private Label makeStateLabel(State state) {
		String name = NameFormatter.format(state.getName(),labelLanguage);
		return new Label(state.getX(),state.getY(),name,PlaceClass.STATE.ordinal(),state.getKey().getId());
	}

	
	@Override
	protected SparseArray<List<Label>> loadLabels(Bounds bounds,int zoom) {
		SparseArray<List<Label>> result = new SparseArray<List<Label>>(); 
		Set<PlaceClass> types = owner.getVisibleTypes(zoom);
		IdSet visibleLevels = owner.getVisibleLevels(zoom);
		try {
			if (types.contains(PlaceClass.COUNTRY)) {
				List<Label> bucket = new ArrayList<Label>();
				for (Country country: source.getCountries(bounds))
					bucket.add(makeCountryLabel(country));
				result.put(PlaceClass.COUNTRY.ordinal(), bucket);
			}
			if (types.contains(PlaceClass.STATE)) {
				List<Label> bucket = new ArrayList<Label>();
				List<State> list = source.getStates(bounds);
				for (State state: list)
					bucket.add(makeStateLabel(state));
				result.put(PlaceClass.STATE.ordinal(),bucket);
			}
			if (!visibleLevels.isEmpty()) {
				// Empty lists for every level type are put in first, so each city whose type is in
				// levelTypes finds its list below, and a visible level with no cities in the
				// bounds still yields an empty list.
				for (PlaceClass type: LabelOverlay.levelTypes) result.put(type.ordinal(),new ArrayList<Label>());
				List<City> list = source.getPlacesOfType(bounds,visibleLevels);
				for (City city: list)
					result.get(city.getType().ordinal()).add(makeCityLabel(city));
			}
		} catch (DataException e) {
			// the labels loaded so far are returned
		}
		return result;
	}
	
	/**
	 * Gets the theme of this layer.
	 *
	 * @return the current theme
	 */
	public DisplaySettings getTheme() {
		return theme;
	}
	
	/**
	 * Sets the theme of the layer.
	 *
	 * @param theme the new theme
	 */
	public void setTheme(DisplaySettings theme) {
		this.theme = theme;
		labelLanguage = NameFormatter.languageOf(theme);
	}
	
}
