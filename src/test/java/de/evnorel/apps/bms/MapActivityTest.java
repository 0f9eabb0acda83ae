/*
 * Runs MapActivity under Robolectric and checks several behaviours: how it reads its intent extras
 * and settings, keeps its view between starts, and applies theme and place-kind choices. It also
 * checks how it reacts to long presses, follows location fixes, handles missing providers or
 * permission, and starts the screens behind its menu items. Each test first starts
 * OverviewActivity through Screens, then builds MapActivity with open, which waits on
 * Screens.waitForSetup before the test touches the map. Helpers read the map projection, private
 * MapActivity fields by reflection, and menu item visibility as onPrepareOptionsMenu sets it.
 */
package de.evnorel.apps.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.atlas.LocationSettingsDialogFragment;
import app.atlas.MapStyles;
import app.colors.ColorSchemes;
import de.evnorel.apps.bms.atlas.R;
import de.evnorel.apps.bms.overview.OverviewActivity;
import de.evnorel.apps.bms.search.activity.SearchActivity;
import de.evnorel.apps.viewer.overlay.OverlayGps;
import de.evnorel.apps.viewer.overlay.OverlayGroup;
import mapwindow.MapProjection;
import preferences.LocationStore;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Settings such as magnification, renderTheme and the place kinds live in the default
     * preferences; the stored search marker lives in the CommonPreferences file handed to
     * LocationStore.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences common = context.getSharedPreferences("CommonPreferences", Context.MODE_PRIVATE);
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private OverviewActivity home;

    @Before
    public void install() throws Exception {
        home = Screens.start(OverviewActivity.class);
    }

    /**
     * setup() takes the activity through create, start and resume before the wait, so every
     * activity returned is already resumed.
     */
    private static ActivityController<MapActivity> open(Intent intent) throws InterruptedException {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        Screens.waitForSetup(controller.get());
        return controller;
    }

    /**
     * An explicit intent for MapActivity with no extras; tests chain putExtra on it to pick the
     * centre and zoom limits.
     */
    private static Intent extras() {
        return new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
    }

    private static MapProjection map(MapActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMapWindow();
    }

    /**
     * getDeclaredField looks only at fields declared in MapActivity itself and throws
     * NoSuchFieldException if the name changes, so a renamed field breaks the tests at once.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = MapActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Idling the main looper runs work the click posted before the started intent is taken; the
     * result is null when nothing was started.
     */
    private static Intent clickMenu(MapActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a fresh Menu through a PopupMenu and runs both menu callbacks on it. Visibility then
     * reflects the activity's state at the moment of the call, not any menu already shown.
     */
    private static boolean visible(MapActivity activity, int item) {
        Menu menu = new android.widget.PopupMenu(activity, activity.findViewById(R.id.map)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(item).isVisible();
    }

    @Test
    public void opensWithExtrasAndKeepsItsViewForTheNextStart() throws Exception {
        home.findViewById(R.id.buttonMap).performClick();
        // The home screen's map button must start MapActivity; the test then builds that activity
        // itself with chosen extras.
        assertEquals(MapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ActivityController<MapActivity> controller = open(extras().putExtra("lon", 2.35).putExtra("lat", 48.85).putExtra("min-zoom", 8));
        MapProjection map = map(controller.get());
        assertEquals(2.35, map.getCenterLon(), 1e-6);
        assertEquals(48.85, map.getCenterLat(), 1e-6);
        // min-zoom 8 puts the opening zoom at 8.
        assertEquals(8, map.getZoom(), 0);
        map.gotoLonLat(12.5, 41.9);
        // Tearing the activity down must keep the centre set by gotoLonLat for the next start.
        controller.pause().stop().destroy();

        // The second start has no lon or lat, so the stored centre comes back, while the zoom of 8
        // it had must come out as 6 under max-zoom 6.
        map = map(open(extras().putExtra("max-zoom", 6)).get());
        assertEquals(12.5, map.getCenterLon(), 1e-4);
        assertEquals(41.9, map.getCenterLat(), 1e-4);
        assertEquals(6, map.getZoom(), 0);
    }

    @Test
    public void settingsAreAppliedOnResume() throws Exception {
        // commit() writes synchronously, so the activity sees both values when it resumes.
        preferences.edit().putInt("magnification", 500).putString("renderTheme", "style-dark").commit();
        MapActivity activity = open(extras()).get();
        // A stored magnification of 500 is brought down to 200 and written back while the activity
        // starts.
        assertEquals(200, preferences.getInt("magnification", 0));
        MapView view = activity.findViewById(R.id.map);
        assertEquals(ColorSchemes.byName.get("style-dark").backgroundColor, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void themeAndPlacesDialogsStoreAndApplyTheChoice() throws Exception {
        MapActivity activity = open(extras()).get();
        activity.onSelectTheme();
        ListView themes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicking row 5 must both save the style id of row 5 and repaint the map background at
        // once, without restarting the activity.
        themes.performItemClick(themes.getChildAt(5), 5, 5);
        assertEquals(MapStyles.styleIds[5], preferences.getString("renderTheme", null));
        MapView view = activity.findViewById(R.id.map);
        assertEquals(ColorSchemes.byName.get(MapStyles.styleIds[5]).backgroundColor, ((ColorDrawable) view.getBackground()).getColor());

        activity.onShowPoints();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog points = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView kinds = points.getListView();
        // lays the rows out, which marks the kinds shown as checked
        kinds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        kinds.layout(0, 0, 480, 800);
        assertTrue(kinds.isItemChecked(1));
        // Row 1 starts checked and clicking it unchecks it. The positive button then stores the
        // result, leaving showStates false and showCountries true.
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        points.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.getBoolean("showStates", true));
        assertTrue(preferences.getBoolean("showCountries", false));
    }

    @Test
    public void aLongPressOnAPlaceStartsItsActionModeAndInfoOpensSearch() throws Exception {
        // Equal min-zoom and max-zoom pin the zoom to 6, so the screen positions of the presses
        // below are fixed.
        MapActivity activity = open(extras().putExtra("lon", 10.45).putExtra("lat", 51.17).putExtra("min-zoom", 6).putExtra("max-zoom", 6)).get();
        MapView view = activity.findViewById(R.id.map);
        // A press at these coordinates finds no place, so no action mode starts.
        view.onLongPress((float) view.getMapWindow().toX(4.0), (float) view.getMapWindow().toY(54.0));
        assertNull(field(activity, "actionMode"));

        view.onLongPress((float) view.getMapWindow().toX(11.575), (float) view.getMapWindow().toY(48.137));
        ActionMode mode = (ActionMode) field(activity, "actionMode");
        assertEquals("Munich", mode.getTitle());
        ((ActionMode.Callback) field(activity, "actionModeCallback")).onActionItemClicked(mode, mode.getMenu().findItem(R.id.menu_info));
        // The callback was called directly with the mode's info item, as a tap on it would; the
        // started intent must open SearchActivity.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search intent carries the pressed place as type 3, countryId 1 and cityId 3.
        assertEquals(3, search.getIntExtra("type", 0));
        assertEquals(1, search.getIntExtra("countryId", 0));
        assertEquals(3, search.getIntExtra("cityId", 0));
    }

    @Test
    public void myLocationFollowsTheFixesOfTheEnabledProviders() throws Exception {
        // Fine location is granted and only GPS is enabled, so the enable item can switch location
        // on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<MapActivity> controller = open(extras());
        MapActivity activity = controller.get();
        assertTrue(visible(activity, R.id.menu_position_my_location_enable));
        // Switching on swaps which of the two menu items is visible.
        clickMenu(activity, R.id.menu_position_my_location_enable);
        assertFalse(visible(activity, R.id.menu_position_my_location_enable));
        assertTrue(visible(activity, R.id.menu_position_my_location_disable));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(16.37);
        fix.setLatitude(48.21);
        fix.setTime(1000);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // The first fix centres the map even before snapping is on; moving away afterwards makes
        // the snap click's recentring observable.
        assertEquals(16.37, map(activity).getCenterLon(), 1e-6);
        map(activity).gotoLonLat(0, 0);

        OverlayGps gps = ((OverlayGroup) activity.findViewById(R.id.overlay)).getOverlayGps();
        gps.getSnapGpsButton().performClick();
        // Turning snapping on shows a toast with its new state and jumps back to the last fix at
        // 16.37.
        assertEquals(context.getString(R.string.snap_to_location_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(16.37, map(activity).getCenterLon(), 1e-6);
        Location next = new Location(LocationManager.GPS_PROVIDER);
        next.setLongitude(14.42);
        next.setLatitude(50.08);
        next.setTime(3000);
        // The second fix has a later time and an elapsed-realtime stamp that the first lacks; with
        // snapping on, the map must follow it to 14.42.
        next.setElapsedRealtimeNanos(5_000_000_000L);
        shadowOf(locations).simulateLocation(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14.42, map(activity).getCenterLon(), 1e-6);

        // a place to show from search ends the snapping
        controller.newIntent(extras().putExtra("lon", 2.0).putExtra("lat", 48.0));
        // newIntent delivers the extras to the running activity rather than a new instance.
        assertFalse(gps.getSnapGpsButton().getStatus());
        assertEquals(2.0, map(activity).getCenterLon(), 1e-6);
    }

    @Test
    public void theNewestLastKnownFixMovesTheMapOrAToastSaysThereIsNone() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MapActivity activity = open(extras()).get();
        // With no last known location from either provider, the item only shows an error toast.
        clickMenu(activity, R.id.menu_position_last_known);
        assertEquals(context.getString(R.string.error_last_location_unknown), ShadowToast.getTextOfLatestToast());

        Location old = new Location(LocationManager.GPS_PROVIDER);
        old.setLongitude(4.9);
        old.setLatitude(52.37);
        old.setTime(1000);
        Location newer = new Location(LocationManager.NETWORK_PROVIDER);
        newer.setLongitude(21.0);
        newer.setLatitude(52.23);
        newer.setTime(2000);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, old);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, newer);
        // GPS holds the older fix at time 1000 and network the newer one at 2000. The map goes to
        // the network fix at 21.0, so the choice follows the fix time, not the provider.
        clickMenu(activity, R.id.menu_position_last_known);
        assertEquals(21.0, map(activity).getCenterLon(), 1e-6);
    }

    @Test
    public void withoutProvidersOrPermissionTheUserIsSentToTheSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MapActivity activity = open(extras()).get();
        // With both providers off, asking for my location shows LocationSettingsDialogFragment
        // instead, and the enable item stays visible because location did not switch on.
        clickMenu(activity, R.id.menu_position_my_location_enable);
        boolean shown = false;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown |= fragment instanceof LocationSettingsDialogFragment;
        }
        assertTrue(shown);
        assertTrue(visible(activity, R.id.menu_position_my_location_enable));

        // A denied fine-location permission for request code 1 sends the user on to the
        // EasyPermissions app-settings screen.
        activity.onPermissionsDenied(1, List.of(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredSearchMarkerShowsUntilRemoved() throws Exception {
        // The marker is stored before the activity starts, so the remove item shows in the first
        // menu; removing it clears the store and hides the item again.
        new LocationStore(common).setMarker(13.4, 52.5);
        MapActivity activity = open(extras()).get();
        assertTrue(visible(activity, R.id.menu_search_remove));
        clickMenu(activity, R.id.menu_search_remove);
        assertFalse(new LocationStore(common).hasMarker());
        assertFalse(visible(activity, R.id.menu_search_remove));
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        MapActivity activity = open(extras()).get();
        assertEquals(SearchActivity.class.getName(), clickMenu(activity, R.id.menu_search).getComponent().getClassName());
        // The hardware search key opens search the same way as the menu item.
        activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(de.evnorel.apps.bms.preferences.SettingsActivity.class.getName(),
                clickMenu(activity, R.id.menu_preferences).getComponent().getClassName());
        assertTrue(clickMenu(activity, R.id.menu_more_maps).getDataString().startsWith("market://search"));
        assertEquals(AboutActivity.class.getName(), clickMenu(activity, R.id.menu_info_about).getComponent().getClassName());
        assertEquals(ThanksActivity.class.getName(), clickMenu(activity, R.id.menu_thank_you).getComponent().getClassName());
        // The home arrow in the action bar goes to OverviewActivity.
        assertEquals(OverviewActivity.class.getName(), clickMenu(activity, android.R.id.home).getComponent().getClassName());
        assertNotNull(activity.getSupportActionBar());
    }
}
