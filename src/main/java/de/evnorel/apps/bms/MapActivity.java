/*
 * Shows the atlas map screen: once the base loading activity reports that data setup has finished,
 * it builds the map view with its search marker, own-location and label layers, restores the last
 * center and zoom, and reapplies user settings on each resume. Location updates are requested from
 * the system location manager, and onLocationReceived feeds each fix to the location layer and may
 * recenter the map depending on the snap and one-shot flags. A long press selects a place and
 * opens an action mode whose info item starts the search screen for that country, state or city.
 * The map center and zoom are written to the "CommonPreferences" store on pause and read back in
 * setUpViews. The location flags travel through the instance state bundle. Pause and resume leave
 * the map alone until mapReady is set in onSetupFinished.
 */
package de.evnorel.apps.bms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ZoomControls;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.overview.OverviewActivity;
import de.evnorel.apps.bms.preferences.SettingsActivity;
import de.evnorel.apps.bms.search.activity.SearchActivity;
import de.evnorel.apps.viewer.overlay.OnGpsAvailableListener;
import de.evnorel.apps.viewer.overlay.OverlayGps;
import de.evnorel.apps.viewer.overlay.OverlayGroup;

import java.io.File;
import java.util.List;

import app.atlas.LocationMarkerLayer;
import app.atlas.LocationSettingsDialogFragment;
import app.atlas.MapStyles;
import app.atlas.PlaceRepository;
import app.atlas.RetainedMapFragment;
import app.atlas.SetupFragment;
import app.db.DataException;
import e2.LoadingDialog;
import g5.Point;
import app.links.MoreAppsIntents;
import app.tiling.TileKey;
import names.DisplaySettings;
import names.NameFormatter;
import app.labels.LabelOverlay;
import loading.LoadingActivity;
import mapwindow.MapProjection;
import e3.Viewport;
import types.Language;
import places.PlaceClass;
import mylocation.MyLocationLayer;
import mylocation.MyLocationListener;
import pub.devrel.easypermissions.EasyPermissions;
import places.CountryLookup;
import geo.LonLat;
import points.PointStore;
import points.PointsDialog;
import preferences.LocationStore;
import preferences.PreferenceReader;
import pub.devrel.easypermissions.AppSettingsDialog;
import screen.WindowSettings;
import app.task.BaseSetupFragment;
import state.ViewState;
import app.colors.ColorScheme;
import app.colors.ColorSchemes;
import themes.ThemeDialog;
import app.tiles.TileImage;
import app.tiles.TileLayer;
import ui.ToastHelper;
import zoom.MagnificationRange;
import zoom.ZoomTouchHandler;

public class MapActivity extends LoadingActivity
		implements OnGpsAvailableListener, EasyPermissions.PermissionCallbacks
{

	/**
	 * Lowest zoom level the map window allows; resetZoomRange applies it.
	 */
	private final int minZoom = 1;
	/**
	 * Base of the highest zoom level; resetZoomRange adds the resource's extra levels to it.
	 */
	private final int extraZoomBase = 11;

	private ZoomControls zoomControls;
	private MapView mapView;

	private MagnificationRange magnificationRange;
	/**
	 * Screen density from the display metrics, passed to the selection handler to scale hit
	 * testing.
	 */
	private float density;

	/**
	 * Whether a search marker is shown; onPrepareOptionsMenu uses it to show or hide the
	 * remove-marker item.
	 */
	private boolean hasSearchResult = false;

	private Language mapMode;
	/**
	 * Name of the theme last applied; null until the first applyTheme, so the first call always
	 * pushes a scheme to the views.
	 */
	private String currentTheme = null;

	private LocationManager locationManager;
	private MyLocationListener locationListener;

	/**
	 * True while location updates are wanted; it stays true across a pause so applySettings can
	 * restart the updates.
	 */
	private boolean showingMyLocation = false;
	/**
	 * When true, every fix recenters the map, and dragging and flinging are turned off.
	 */
	private boolean snapToLocation = false;
	/**
	 * Makes the next fix recenter the map once after tracking starts, then clears itself.
	 */
	private boolean moveToLocationOnce = false;

	/**
	 * True only when onCreate had no saved state, so the launch intent's extras are applied on the
	 * first creation but not after recreation.
	 */
	private boolean freshStart = false;

	protected SQLiteDatabase countryDb = null;

	private ToastHelper toaster;

	private LocationMarkerLayer positionMarker;
	private MyLocationLayer myLocationOverlay;
	private LabelOverlay mapLayer;
	private PointStore pointStore;
	private selection.SelectionHandler selectionHandler;

	private OverlayGroup overlayGroup;
	private OverlayGps overlayGps;

	/**
	 * Set in onSetupFinished; until then onPause and onResume skip saving and applying settings
	 * because the views do not exist yet.
	 */
	private boolean mapReady;

	public MapActivity()
	{
		super(R.string.message_loading);
	}

	private ActionMode actionMode = null;

	/**
	 * Drives the contextual bar shown after a long press selects a place; its title comes from the
	 * selected item.
	 */
	private final ActionMode.Callback actionModeCallback = new ActionMode.Callback()
	{

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu)
		{
			mode.getMenuInflater().inflate(R.menu.activity_map_select, menu);
			if (selectedItem != null) {
				mode.setTitle(selectedItem.getTitle());
			}
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu)
		{
			// Returning false tells the framework the menu did not change, so nothing is redrawn.
			return false;
		}

		// Only the info item is handled: it opens the search screen at a level chosen from the
		// selected place's class ordinal. The item is reported as handled even when the country
		// lookup fails and nothing opens.
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item)
		{
			if (item.getItemId() == R.id.menu_info) {
				int classOrdinal = selectedItem.getPlaceClassOrdinal();
				int id = selectedItem.getId();
				// Countries open directly; a state or city first needs its country id, because the
				// search screen takes the country along with the state or city id.
				if (classOrdinal == PlaceClass.COUNTRY.ordinal()) {
					openCountrySearch(id);
				} else if (classOrdinal == PlaceClass.STATE.ordinal()) {
					try {
						int countryId = CountryLookup.getCountryIdOfState(MapActivity.this, id);
						openStateSearch(countryId, id);
					} catch (DataException e) {
						// no country could be determined for this state
					}
				} else if (classOrdinal == PlaceClass.M1.ordinal()
						|| classOrdinal == PlaceClass.T500.ordinal()
						|| classOrdinal == PlaceClass.T250.ordinal()
						|| classOrdinal == PlaceClass.T100.ordinal()
						|| classOrdinal == PlaceClass.T50.ordinal())
				{
					try {
						int countryId = CountryLookup.getCountryIdOfCity(MapActivity.this, id);
						openCitySearch(countryId, id);
					} catch (DataException e) {
						// no country could be determined for this city
					}
				}
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void onDestroyActionMode(ActionMode mode)
		{
			// Clearing the field lets applyBundleViewState skip finishing a mode that is already
			// gone.
			actionMode = null;
		}

	};

	private selection.SelectedItem selectedItem = null;

	/**
	 * Called from the long-click listener. If nothing lies at the long-press point it returns
	 * false, so the long click is not consumed and no action mode starts.
	 */
	private boolean selectItemAtLongPress()
	{
		Point position = mapView.getLongPressPosition();
		selectedItem = selectionHandler.select(position);
		if (selectedItem == null) {
			return false;
		}

		actionMode = startSupportActionMode(actionModeCallback);
		mapView.setSelected(true);

		return true;
	}

	private Bundle pendingExtras = null;

	/**
	 * Applies view extras from an intent. "lon" and "lat" are used only when both are present, and
	 * the zoom keys only clamp the current zoom: with zoom 3 and "min-zoom" 6 the map zooms to 6,
	 * while zoom 8 stays 8. A null bundle does nothing.
	 */
	private void applyBundleViewState(Bundle bundle)
	{
		if (bundle == null) {
			return;
		}

		// A new position makes the current selection stale, so its action bar is closed first.
		if (actionMode != null) {
			actionMode.finish();
		}

		if (bundle.containsKey("lon") && bundle.containsKey("lat")) {
			double lon = bundle.getDouble("lon");
			double lat = bundle.getDouble("lat");
			mapView.getMapWindow().gotoLonLat(lon, lat);
			// Snapping would pull the map back to the user's position on the next fix, so it is
			// turned off to keep the requested point in view.
			if (snapToLocation) {
				setSnapToLocation(false);
				updateGpsButtonVisibility();
			}
		}
		if (bundle.containsKey("min-zoom")) {
			int minZoom = bundle.getInt("min-zoom");
			if (mapView.getMapWindow().getZoom() < minZoom) {
				mapView.getMapWindow().zoomTo(minZoom);
			}
		}
		if (bundle.containsKey("max-zoom")) {
			int maxZoom = bundle.getInt("max-zoom");
			if (mapView.getMapWindow().getZoom() > maxZoom) {
				mapView.getMapWindow().zoomTo(maxZoom);
			}
		}
	}

	/**
	 * Returns true if the location permissions are already held. Otherwise it asks for them and
	 * returns false; the answer arrives later in onPermissionsGranted or onPermissionsDenied under
	 * the same request code (1 starts tracking, 2 moves to the last known position).
	 */
	private boolean ensureLocationPermission(int requestCode)
	{
		if (!EasyPermissions.hasPermissions(this, MapStyles.requiredPermissions)) {
			String rationale = getString(R.string.rationale_location_permission);
			EasyPermissions.requestPermissions(this, rationale, requestCode,
					MapStyles.requiredPermissions);
			return false;
		}
		return true;
	}

	/**
	 * Keeps the drag and fling switches in step with the flag. When snapping is turned on it jumps
	 * at once to the last fix, if one exists.
	 */
	private void setSnapToLocation(boolean enabled)
	{
		snapToLocation = enabled;
		mapView.getEventManager().setDragEnabled(!snapToLocation);
		mapView.getEventManager().setFlingEnabled(!snapToLocation);
		if (enabled && myLocationOverlay.hasLocation()) {
			Location location = myLocationOverlay.getLocation();
			if (location != null) {
				moveMapTo(location);
			}
		}
	}

	/**
	 * An unknown theme name is replaced by the first style id, and that choice is also stored, so
	 * later reads of "renderTheme" get a known value. The scheme goes out to the views only when
	 * the name differs from currentTheme.
	 */
	private void applyTheme(String theme)
	{
		ColorScheme scheme = ColorSchemes.byName.get(theme);
		if (scheme == null && !theme.equals(MapStyles.styleIds[0])) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			Editor editor = preferences.edit();
			editor.putString("renderTheme", MapStyles.styleIds[0]);
			editor.commit();

			theme = MapStyles.styleIds[0];
			scheme = ColorSchemes.byName.get(theme);
		}
		if (currentTheme == null || !currentTheme.equals(theme)) {
			currentTheme = theme;
			mapView.setTheme(scheme);
			positionMarker.setColorScheme(scheme);
			myLocationOverlay.setColorScheme(scheme);
			mapLayer.setStyle(scheme);
		}
	}

	/**
	 * The upper bound is extraZoomBase plus the extra_zoom resource: with 3 extra levels the
	 * maximum is 14, and a zoom of 16 is pulled down to 14. Call it before a zoom is restored so
	 * the restored value meets the new bounds.
	 */
	private void resetZoomRange()
	{
		int extraLevels = getResources().getInteger(R.integer.extra_zoom);
		MapProjection mapWindow = mapView.getMapWindow();
		mapWindow.setMinZoom(minZoom);
		mapWindow.setMaxZoom(extraZoomBase + extraLevels);
		if (mapWindow.getZoom() > mapWindow.getMaxZoom()) {
			mapWindow.zoomTo(mapWindow.getMaxZoom());
		}
	}

	private void handleLocation(Location location)
	{
		double lat = location.getLatitude();
		double lon = location.getLongitude();
		float accuracy = location.getAccuracy();
		System.out.println(
				String.format("location. lon: %f, lat: %f, accuracy: %f", lon,
						lat, accuracy));
		myLocationOverlay.setLocation(location);
	}

	/**
	 * Sets the flag and shows the marker. refreshMap then rebuilds the menu so the remove-marker
	 * item appears.
	 */
	private void showSearchResultPoint(double lon, double lat)
	{
		hasSearchResult = true;
		positionMarker.setVisible(true);
		positionMarker.setPosition(lon, lat);

		refreshMap();
	}

	private void openSearch()
	{
		Intent myIntent = new Intent(this, SearchActivity.class);
		startActivity(myIntent);
	}

	/**
	 * The integer "type" extra chooses the search screen's level: 1 country, 2 state, 3 city, each
	 * with the matching id extras.
	 */
	private void openCitySearch(int countryId, int cityId)
	{
		Intent myIntent = new Intent(this, SearchActivity.class);
		myIntent.putExtra("type", 3);
		myIntent.putExtra("countryId", countryId);
		myIntent.putExtra("cityId", cityId);
		startActivity(myIntent);
	}

	private void openCountrySearch(int countryId)
	{
		Intent myIntent = new Intent(this, SearchActivity.class);
		myIntent.putExtra("type", 1);
		myIntent.putExtra("countryId", countryId);
		startActivity(myIntent);
	}

	private void openStateSearch(int countryId, int stateId)
	{
		Intent myIntent = new Intent(this, SearchActivity.class);
		myIntent.putExtra("type", 2);
		myIntent.putExtra("countryId", countryId);
		myIntent.putExtra("stateId", stateId);
		startActivity(myIntent);
	}

	/**
	 * Asks both the network and GPS providers for fixes every 1000 ms with no minimum distance,
	 * using whichever are enabled. If neither is enabled it shows the location settings dialog and
	 * returns false.
	 */
	private boolean startLocationUpdates()
	{
		boolean success = false;
		if (locationManager.isProviderEnabled("network")) {
			locationManager.requestLocationUpdates("network", 1000, 0,
					locationListener);
			success = true;
		}
		if (locationManager.isProviderEnabled("gps")) {
			locationManager.requestLocationUpdates("gps", 1000, 0,
					locationListener);
			success = true;
		}
		if (!success) {
			LocationSettingsDialogFragment dialog = new LocationSettingsDialogFragment();
			dialog.show(getSupportFragmentManager(), null);
		}
		return success;
	}

	/**
	 * Does nothing if tracking is already off. Otherwise it clears all three location flags, hides
	 * the GPS overlay and the location layer, and redraws.
	 */
	private void stopMyLocation()
	{
		if (!showingMyLocation) {
			return;
		}
		removeLocationUpdates();
		showingMyLocation = false;
		moveToLocationOnce = false;
		setSnapToLocation(false);
		updateGpsButtonVisibility();
		myLocationOverlay.setEnabled(false);
		refreshMap();
		mapView.postInvalidate();
	}

	private void removeLocationUpdates()
	{
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * Does nothing if tracking is already on. Without permission it returns at once;
	 * onPermissionsGranted with code 1 calls it again after the user agrees. moveToLocationOnce
	 * makes the first fix center the map.
	 */
	private void startMyLocation(boolean fromMenu)
	{
		if (showingMyLocation) {
			return;
		}
		if (!ensureLocationPermission(1)) {
			return;
		}
		boolean success = startLocationUpdates();
		if (!success) {
			return;
		}
		showingMyLocation = true;
		moveToLocationOnce = true;
		updateGpsButtonVisibility();
		// Clears any earlier fix so a stale position is not drawn before the first new one
		// arrives.
		myLocationOverlay.setLocation(null);
		myLocationOverlay.setEnabled(true);
		refreshMap();
	}

	/**
	 * The overlay appears only while tracking, and its snap button mirrors snapToLocation.
	 */
	private void updateGpsButtonVisibility()
	{
		overlayGps.getSnapGpsButton().setStatus(snapToLocation);
		overlayGps.setVisibility(
				showingMyLocation ? View.VISIBLE : View.GONE);
	}

	private void requestLastKnownLocation()
	{
		if (!ensureLocationPermission(2)) {
			return;
		}
		moveToLastKnownLocation();
	}

	/**
	 * Picks the newest fix by time among the enabled providers' last known locations. If none has
	 * one, a toast says the position is unknown.
	 */
	private void moveToLastKnownLocation()
	{
		Location best = null;
		List<String> providers = locationManager.getProviders(true);
		for (String provider : providers) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location == null) {
				continue;
			}
			if (best == null) {
				best = location;
			} else {
				if (location.getTime() > best.getTime()) {
					best = location;
				}
			}
		}
		if (best == null) {
			toaster.show(
					getString(R.string.error_last_location_unknown));
		} else {
			moveMapTo(best);
		}
	}

	private void moveMapTo(Location location)
	{
		double locationLat = location.getLatitude();
		double locationLon = location.getLongitude();
		mapView.getMapWindow().gotoLonLat(locationLon, locationLat);
		mapView.postInvalidate();
	}

	private boolean hasLocationPermission()
	{
		return EasyPermissions.hasPermissions(this, MapStyles.requiredPermissions);
	}

	/**
	 * Removes the marker from the stored location too; otherwise applySettings would show it again
	 * on the next resume.
	 */
	private void clearSearchResult()
	{
		hasSearchResult = false;
		positionMarker.setVisible(false);
		SharedPreferences config = getSharedPreferences("CommonPreferences",
				MODE_PRIVATE);
		LocationStore store = new LocationStore(config);
		store.clearMarker();
		refreshMap();
		mapView.postInvalidate();
	}

	/**
	 * Builds the map once setup has finished. A retained fragment tagged "data" keeps the tile
	 * layer across recreation: if it holds one, the view is restored from it; otherwise the map is
	 * initialized and its image manager is stored in the fragment.
	 */
	protected void setUpViews()
	{
		setContentView(R.layout.activity_map);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FragmentManager fm = getSupportFragmentManager();
		RetainedMapFragment data = (RetainedMapFragment) fm.findFragmentByTag("data");
		TileLayer<TileKey, TileImage> tileLayer = null;
		if (data == null) {
			data = new RetainedMapFragment();
			fm.beginTransaction().add(data, "data").commit();
		} else {
			tileLayer = data.getTileLayer();
		}

		toaster = new ToastHelper(this);

		mapView = (MapView) findViewById(R.id.map);
		overlayGroup = (OverlayGroup) findViewById(R.id.overlay);
		zoomControls = (ZoomControls) findViewById(R.id.overlay_zoom);

		if (tileLayer == null) {
			mapView.initMap();
			data.setTileLayer(mapView.getImageManager());
		} else {
			mapView.restoreFrom(tileLayer);
		}

		// Layers are added in order: search marker, own location, then labels.
		boolean showGrid = false;
		mapView.setDrawGrid(showGrid);
		mapView.setDrawDebug(true);

		mapView.setOnLongClickListener(new OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				return selectItemAtLongPress();
			}
		});
		mapView.setLongClickable(false);

		overlayGroup.setOverlayListener(this);
		overlayGps = overlayGroup.getOverlayGps();
		overlayGps.getSnapGpsButton().setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				setSnapToLocation(overlayGps.getSnapGpsButton().getStatus());
				if (snapToLocation) {
					toaster.show(
							getString(R.string.snap_to_location_enabled));
				} else {
					toaster.show(
							getString(R.string.snap_to_location_disabled));
				}
			}
		});

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		density = metrics.density;

		magnificationRange = MagnificationRange.forMetrics(metrics);

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		locationListener = new MyLocationListener(this);

		SharedPreferences config = getSharedPreferences("CommonPreferences",
				MODE_PRIVATE);
		// These fallback coordinates and zoom 4 are used only when no view state has been saved
		// yet.
		double lon = config.getFloat("lon", 10.1513f);
		double lat = config.getFloat("lat", 51.3854f);
		float zoom = config.getFloat("zoom", 4);

		ViewState viewState = new ViewState(lon, lat, zoom);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Magnification defaults are written once so the settings screen finds values; min and max
		// come from this display's range.
		if (!preferences.contains("magnification")) {
			Editor editor = preferences.edit();
			editor.putInt("magnification", 100);
			editor.commit();
		}
		if (!preferences.contains("minMagnification")) {
			Editor editor = preferences.edit();
			editor.putInt("minMagnification", magnificationRange.min);
			editor.commit();
		}
		if (!preferences.contains("maxMagnification")) {
			Editor editor = preferences.edit();
			editor.putInt("maxMagnification", magnificationRange.max);
			editor.commit();
		}

		mapView.setBackgroundColor(0xffffffff);

		// The zoom bounds must be set before the saved zoom is applied below.
		resetZoomRange();

		Viewport mapWindow = mapView.getSteplessMapWindow();
		mapWindow.gotoLonLat(viewState.getLon(), viewState.getLat());
		mapWindow.setZoom(viewState.getZoom());
		mapView.postInvalidate();

		positionMarker = new LocationMarkerLayer(this, mapWindow,
				metrics.density);
		positionMarker.setVisible(false);

		mapView.addLayer(positionMarker);

		myLocationOverlay = new MyLocationLayer(mapView.getMapWindow(),
				metrics.density);
		myLocationOverlay.setEnabled(false);
		mapView.addLayer(myLocationOverlay);

		pointStore = new PointStore(this);

		// Open the database
		openCountryDatabase();

		PlaceRepository placeRepository;

		// If the places cannot be read or LabelOverlay construction fails, the map cannot show
		// them, so the screen says so and closes.
		mapLayer = null;
		try {
			placeRepository = new PlaceRepository(countryDb);
			mapLayer = new LabelOverlay(this, mapView, metrics.density, pointStore,
					placeRepository);
			mapLayer.setDrawBoxes(false);
			mapLayer.setDrawDebug(false);
			mapView.addLayer(mapLayer);
		} catch (Exception e) {
			toaster.show(getString(R.string.message_read_failed));
			finish();
			return;
		}

		// One handler serves both as touch listener and zoom listener, so pinch gestures and zoom
		// changes from elsewhere reach it.
		ZoomTouchHandler touchHandler = new ZoomTouchHandler<>(mapView, zoomControls);
		mapView.setOnTouchListener(touchHandler);
		mapView.getMapWindow().addZoomListener(touchHandler);

		// Extras that arrived through onNewIntent before the map existed take priority over the
		// launch intent's extras.
		Bundle extras = pendingExtras;
		if (extras != null) {
			pendingExtras = null;
		} else if (freshStart) {
			extras = getIntent().getExtras();
		}
		applyBundleViewState(extras);

		selectionHandler = new selection.SelectionHandler(mapView, pointStore,
				mapLayer, density, placeRepository);
	}

	protected void destroyMap()
	{
		if (this.mapView != null) {
			this.mapView.destroy();
		}
	}

	/**
	 * Called on pause. Stores the map center and zoom as floats for the next setUpViews. It stops
	 * location updates while paused but leaves showingMyLocation set, so applySettings restarts
	 * them.
	 */
	protected void saveViewState()
	{
		MapView mapView = (MapView) findViewById(R.id.map);

		SharedPreferences config = getSharedPreferences("CommonPreferences",
				MODE_PRIVATE);
		Editor editor = config.edit();

		MapProjection mapWindow = mapView.getMapWindow();
		double lon = mapWindow.getCenterLon();
		double lat = mapWindow.getCenterLat();
		double zoom = mapWindow.getZoom();
		editor.putFloat("lon", (float) lon);
		editor.putFloat("lat", (float) lat);
		editor.putFloat("zoom", (float) zoom);

		editor.commit();

		if (showingMyLocation) {
			removeLocationUpdates();
		}

		toaster.cancel();

		if (isFinishing()) {
			mapView.destroy();
		}
	}

	/**
	 * Runs on each resume once the map is ready. It reapplies label language, scale bar,
	 * magnification and theme, restarts tracking if it was on, and restores a stored search
	 * marker.
	 */
	protected void applySettings()
	{
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		PreferenceReader preferenceReader = new PreferenceReader(preferences);

		WindowSettings.apply(this, preferences, getWindow());

		DisplaySettings settings = preferenceReader.getMapLanguage();
		mapLayer.setSettings(settings);
		mapMode = NameFormatter.languageOf(settings);
		selectionHandler.setLanguage(mapMode);

		boolean showScaleBar = preferences.getBoolean("showScaleBar", false);

		mapView.getScaleDrawer().setEnabled(showScaleBar);

		// A stored magnification outside this display's range is clamped and written back: with a
		// max of 200, a stored 300 becomes 200.
		int selectedMagnification = 100;
		if (preferences.contains("magnification")) {
			selectedMagnification = preferences.getInt("magnification", 100);
			int updateMagnification = selectedMagnification;
			boolean needed = false;
			if (selectedMagnification < magnificationRange.min) {
				needed = true;
				updateMagnification = magnificationRange.min;
			} else if (selectedMagnification > magnificationRange.max) {
				needed = true;
				updateMagnification = magnificationRange.max;
			}
			if (needed) {
				Editor editor = preferences.edit();
				editor.putInt("magnification", updateMagnification);
				editor.commit();
				selectedMagnification = updateMagnification;
			}
		}

		// The final factor combines the user's percentage with the display's base percentage: 150
		// and a base of 120 give 1.5 × 1.2 = 1.8.
		float magnification = (selectedMagnification / 100.0f)
				* (magnificationRange.base / 100.0f);
		mapView.setMagnification(magnification);
		mapLayer.setMagnification(magnification);

		applyTheme(preferences.getString("renderTheme", MapStyles.styleIds[0]));

		SharedPreferences config = getSharedPreferences("CommonPreferences",
				MODE_PRIVATE);
		// The permission may have been revoked while the activity was in the background; in that
		// case tracking is switched off instead of restarted.
		if (showingMyLocation) {
			if (hasLocationPermission()) {
				startLocationUpdates();
				myLocationOverlay.setEnabled(true);
			} else {
				stopMyLocation();
			}
		}
		updateGpsButtonVisibility();

		LocationStore store = new LocationStore(config);
		hasSearchResult = store.hasMarker();
		if (hasSearchResult) {
			LonLat point = store.getMarker();
			double lon = point.getLon();
			double lat = point.getLat();
			showSearchResultPoint(lon, lat);
		}

		mapView.postInvalidate();
	}

	/**
	 * Opens the app-private database file once, creating it if it does not exist; later calls
	 * reuse the open handle.
	 */
	public synchronized void openCountryDatabase()
	{
		if (countryDb == null) {
			File file = new File(getFilesDir(), "countrydb.sqlite");
			String dbPath = file.getPath();
			countryDb = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		}

	}

	public void changeTheme(String theme)
	{
		applyTheme(theme);
		mapView.postInvalidate();
	}

	/**
	 * Every fix updates the location layer. The map moves only when snapping is on or the one-shot
	 * flag is set, and that flag is cleared here so later fixes just redraw.
	 */
	public void onLocationReceived(Location location)
	{
		handleLocation(location);
		if (snapToLocation || moveToLocationOnce) {
			moveToLocationOnce = false;
			moveMapTo(location);
		} else {
			mapView.postInvalidate();
		}
	}

	/**
	 * Only rebuilds the options menu so the location and marker items match the flags; the map
	 * itself is redrawn separately by postInvalidate.
	 */
	void refreshMap()
	{
		invalidateOptionsMenu();
	}

	@Override
	public BaseSetupFragment createSetupFragment()
	{
		return new SetupFragment();
	}

	@Override
	public void onSelectTheme()
	{
		ThemeDialog.show(this);
	}

	@Override
	public void onShowPoints()
	{
		PointsDialog.show(this);
	}

	@Override
	public void showSetupDialog()
	{
		LoadingDialog setupAtlasDataFragment = new LoadingDialog();
		setupAtlasDataFragment.setCancelable(false);
		setupAtlasDataFragment.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * With a singleTop-style relaunch the extras arrive here. Before setup has built the map they
	 * are kept for setUpViews.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (mapView == null) {
			pendingExtras = extras;
		} else {
			applyBundleViewState(extras);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle state)
	{
		super.onRestoreInstanceState(state);
		showingMyLocation = state.getBoolean("showMyLocation",
				showingMyLocation);
		snapToLocation = state.getBoolean("snapToLocation", snapToLocation);
		moveToLocationOnce = state.getBoolean("moveToLocationOnce",
				moveToLocationOnce);
	}

	@Override
	public void onSaveInstanceState(Bundle state)
	{
		super.onSaveInstanceState(state);
		state.putBoolean("showMyLocation", showingMyLocation);
		state.putBoolean("snapToLocation", snapToLocation);
		state.putBoolean("moveToLocationOnce", moveToLocationOnce);
	}

	/**
	 * Builds the views first. Settings are applied here only if the activity is already resumed;
	 * otherwise onResume will apply them.
	 */
	@Override
	public void onSetupFinished()
	{
		this.mapReady = true;
		setUpViews();
		if (resumed && !isFinishing()) {
			applySettings();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A null bundle means a first launch rather than a recreation.
		freshStart = (savedInstanceState == null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_map, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyMap();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			openSearch();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		Intent myIntent;
		switch (id) {
		// The up arrow starts the overview screen rather than finishing this one.
		case android.R.id.home:
			myIntent = new Intent(this, OverviewActivity.class);
			startActivity(myIntent);
			break;
		case R.id.menu_search:
			openSearch();
			break;
		case R.id.menu_search_remove:
			clearSearchResult();
			break;
		case R.id.menu_position_my_location_enable:
			startMyLocation(true);
			break;
		case R.id.menu_position_my_location_disable:
			stopMyLocation();
			break;
		case R.id.menu_position_last_known:
			requestLastKnownLocation();
			break;
		case R.id.menu_preferences:
			myIntent = new Intent(this, SettingsActivity.class);
			startActivity(myIntent);
			break;
		case R.id.menu_more_maps:
			myIntent = MoreAppsIntents.createIntent(this);
			startActivity(myIntent);
			break;
		case R.id.menu_info_about:
			myIntent = new Intent(this, AboutActivity.class);
			startActivity(myIntent);
			break;
		case R.id.menu_thank_you:
			myIntent = new Intent(this, ThanksActivity.class);
			startActivity(myIntent);
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (mapReady) {
			saveViewState();
		}
	}

	/**
	 * Each location item is both hidden and disabled when it does not apply, so only the matching
	 * enable or disable entry can be chosen.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.findItem(R.id.menu_position_my_location_enable)
				.setVisible(!showingMyLocation);
		menu.findItem(R.id.menu_position_my_location_enable)
				.setEnabled(!showingMyLocation);
		menu.findItem(R.id.menu_position_my_location_disable)
				.setVisible(showingMyLocation);
		menu.findItem(R.id.menu_position_my_location_disable)
				.setEnabled(showingMyLocation);
		menu.findItem(R.id.menu_search_remove)
				.setVisible(hasSearchResult);
		menu.findItem(R.id.menu_search_remove)
				.setEnabled(hasSearchResult);
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (mapReady) {
			applySettings();
		}
	}

	/**
	 * Request code 1 comes from startMyLocation and 2 from requestLastKnownLocation; each resumes
	 * the action that asked for permission.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms)
	{
		if (requestCode == 1) {
			startMyLocation(true);
		} else if (requestCode == 2) {
			moveToLastKnownLocation();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms)
	{
		// Only when the user has denied permanently is the settings dialog shown, since the system
		// no longer shows its own prompt in that case.
		if (requestCode == 1 || requestCode == 2) {
			// Check if there is a permanent denial and take actions if so
			if (EasyPermissions.somePermissionPermanentlyDenied(this,
					MapStyles.requiredPermissionList)) {
				AppSettingsDialog dialog = new AppSettingsDialog.Builder(this)
						.setTitle(R.string.title_location_permission)
						.setRationale(R.string.rationale_location_permission_denied)
						.setOpenInNewTask(true).build();
				dialog.show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the raw result into calls to onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	/**
	 * Reloads the stored points, then has the label layer read them again before redrawing.
	 */
	public void reloadOverlays()
	{
		pointStore.reload();
		mapLayer.reloadPoints();
		mapView.postInvalidate();
	}

}
