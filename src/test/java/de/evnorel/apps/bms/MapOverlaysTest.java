/*
 * Draws the map view with a label overlay over the sample database and checks which place labels
 * appear by zoom, place kind and language. It also checks what a press selects, how location
 * markers paint, where zoom buttons stop, how the side menu calls back and how the magnification
 * base follows screen density. Each test gets a fresh view, point store and label overlay over the
 * opened database, which @After closes. Label checks go through drawn, which also asserts that no
 * two drawn labels overlap.
 */
package de.evnorel.apps.bms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ZoomControls;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.atlas.LocationMarkerLayer;
import app.atlas.PlaceRepository;
import app.colors.ColorSchemes;
import app.geo.db.SampleDatabase;
import app.labels.LabelOverlay;
import de.evnorel.apps.viewer.overlay.OnGpsAvailableListener;
import de.evnorel.apps.viewer.overlay.OverlayGroup;
import g5.Point;
import mapwindow.MapProjection;
import mylocation.MyLocationLayer;
import names.DisplaySettings;
import names.LanguageMode;
import overlay.DrawnLabel;
import places.PlaceClass;
import points.PointStore;
import selection.SelectedItem;
import selection.SelectionHandler;
import types.Language;
import zoom.MagnificationRange;
import zoom.ZoomTouchHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapOverlaysTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;
    private MapView view;
    private PointStore points;
    private PlaceRepository repository;
    private LabelOverlay labels;

    @Before
    public void labelledMap() throws Exception {
        db = SampleDatabase.open();
        repository = new PlaceRepository(db);
        view = MapViewTest.mapView();
        points = new PointStore(context);
        // The overlay is added as a layer so that drawing the view draws the labels.
        labels = new LabelOverlay(context, view, 1, points, repository);
        view.addLayer(labels);
    }

    @After
    public void close() {
        db.close();
    }

    /** Draws until the labels of the current view are loaded; returns the frame. */
    private Bitmap draw() throws InterruptedException {
        // The wait and looper idle between two draws let labels requested by the first draw arrive
        // for the second; a load slower than 300 ms would leave the frame short of labels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private List<DrawnLabel> drawn() {
        List<DrawnLabel> all = new ArrayList<>();
        // getDrawnLabels groups labels by type; this flattens every group into one list.
        for (List<DrawnLabel> type : labels.getDrawnLabels().values()) {
            all.addAll(type);
        }
        // Every pair of distinct labels is checked for overlapping rectangles, so any call to
        // drawn or names also asserts that placement kept labels apart.
        for (DrawnLabel a : all) {
            for (DrawnLabel b : all) {
                assertTrue(a == b || !a.rect.intersects(b.rect));
            }
        }
        return all;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (DrawnLabel label : drawn()) {
            names.add(label.label.name);
        }
        return names;
    }

    @Test
    public void labelsByZoomKindAndLanguage() throws Exception {
        // At zoom 2 the loop below requires every drawn label to be a country from the listed
        // names.
        view.getSteplessMapWindow().setZoom(2);
        draw();
        // only countries show at zoom 2, as many as fit
        assertFalse(drawn().isEmpty());
        for (DrawnLabel label : drawn()) {
            assertEquals(PlaceClass.COUNTRY.ordinal(), label.label.type);
            assertTrue(List.of("Germany", "Austria", "Switzerland", "France", "Italy", "Netherlands", "Poland",
                    "Czechia", "Belgium", "Denmark", "Spain", "Luxembourg").contains(label.label.name));
        }

        view.getSteplessMapWindow().gotoLonLat(10.45, 51.17);
        view.getSteplessMapWindow().setZoom(6);
        Bitmap bitmap = draw();
        // The name list goes into the failure message to show what was drawn instead.
        assertTrue(names().toString(), names().contains("Munich"));
        assertTrue(names().contains("Bavaria"));
        File file = new File("target/screenshots/labels.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("showCities1M", false).commit();
        // PointStore keeps reporting the old setting until reload reads the preferences again, and
        // the overlay needs reloadPoints before it drops Munich, a city of class M1.
        assertTrue(points.isVisible(PlaceClass.M1.ordinal()));
        points.reload();
        assertFalse(points.isVisible(PlaceClass.M1.ordinal()));
        labels.reloadPoints();
        draw();
        assertFalse(names().contains("Munich"));
        assertTrue(names().contains("Bavaria"));

        // Switching the label language to German names Bavaria Bayern in the next frame.
        labels.setSettings(new DisplaySettings(LanguageMode.SPECIFIED, Language.DE));
        draw();
        assertTrue(names().contains("Bayern"));
    }

    @Test
    public void selectionFindsThePlaceUnderThePress() {
        view.getSteplessMapWindow().gotoLonLat(10.45, 51.17);
        view.getSteplessMapWindow().setZoom(6);
        SelectionHandler selection = new SelectionHandler(view, points, labels, 1, repository);
        selection.setLanguage(Language.DE);
        MapProjection map = view.getMapWindow();
        // The press lands 5 px right of Munich's point and still selects it; the German title
        // comes from setLanguage above.
        SelectedItem munich = selection.select(new Point((float) map.toX(11.575) + 5, (float) map.toY(48.137)));
        assertEquals("München", munich.getTitle());
        assertEquals(PlaceClass.M1.ordinal(), munich.getPlaceClassOrdinal());
        assertEquals(3, munich.getId());
        // A press with no place near it yields null rather than an empty selection.
        assertNull(selection.select(new Point((float) map.toX(4.5), (float) map.toY(54.0))));
    }

    @Test
    public void markersDrawTheirShapes() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        MapProjection map = view.getMapWindow();
        LocationMarkerLayer marker = new LocationMarkerLayer(context, map, 1);
        marker.setColorScheme(ColorSchemes.defaultScheme);
        // The marker sits at pixel (100, 100); that pixel stays transparent while pixel (112,
        // 100), 12 px to the right, is painted.
        marker.setPosition(map.toLon(100), map.toLat(100));
        marker.draw(view, new Canvas(bitmap));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(100, 100));
        assertTrue(Color.alpha(bitmap.getPixel(112, 100)) > 0);

        MyLocationLayer myLocation = new MyLocationLayer(map, 1);
        Location location = new Location("gps");
        location.setLongitude(map.toLon(50));
        location.setLatitude(map.toLat(50));
        location.setAccuracy(100000);
        myLocation.setLocation(location);
        // A disabled layer paints nothing even with a location set, as the transparent pixel at
        // (50, 50) shows.
        myLocation.setEnabled(false);
        myLocation.draw(view, new Canvas(bitmap));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
        myLocation.setEnabled(true);
        myLocation.draw(view, new Canvas(bitmap));
        // Once enabled, the location's own pixel takes the scheme's stroke colour, and paint
        // reaches 12 px to the right as well.
        assertEquals(ColorSchemes.defaultScheme.locationStrokeColor, bitmap.getPixel(50, 50));
        assertTrue(Color.alpha(bitmap.getPixel(62, 50)) > 0);
    }

    @Test
    public void zoomButtonsStopAtTheLimits() {
        ZoomControls controls = new ZoomControls(context);
        view.getSteplessMapWindow().setMaxZoom(5);
        // A zoom of 4.5 below the maximum of 5 checks that zooming in stops at the limit instead
        // of reaching 5.5.
        view.getSteplessMapWindow().setZoom(4.5f);
        ZoomTouchHandler<MapView> handler = new ZoomTouchHandler<>(view, controls);
        // The handler hears zoom changes through this listener and sets the buttons' enabled state
        // from them.
        view.getMapWindow().addZoomListener(handler);
        // ZoomControls holds its zoom-out button as child 0 and its zoom-in button as child 1.
        View zoomIn = controls.getChildAt(1);
        View zoomOut = controls.getChildAt(0);
        assertTrue(zoomIn.isEnabled());
        zoomIn.performClick();
        assertEquals(5, view.getMapWindow().getZoom(), 0);
        assertFalse(zoomIn.isEnabled());
        zoomOut.performClick();
        // Zooming out from 5 lands on 4, a whole step, and enables zoom in again.
        assertEquals(4, view.getMapWindow().getZoom(), 0);
        assertTrue(zoomIn.isEnabled());
    }

    @Test
    public void sideMenuCallsBackAndSnapToggles() {
        OverlayGroup group = new OverlayGroup(context, null);
        List<String> calls = new ArrayList<>();
        group.setOverlayListener(new OnGpsAvailableListener() {
            @Override
            public void onSelectTheme() {
                calls.add("theme");
            }

            @Override
            public void onShowPoints() {
                calls.add("points");
            }
        });
        View menuButton = group.findViewById(de.evnorel.apps.bms.atlas.R.id.overlay_shower);
        ((de.evnorel.apps.viewer.overlay.OverlayShower) menuButton).getButton().performClick();
        // Child 1 of the group is the menu that the shower button opens.
        View menu = group.getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((android.view.ViewGroup) menu).getChildAt(0).performClick();
        // Choosing the first item closes the menu and calls onSelectTheme; the second then calls
        // onShowPoints, so the calls arrive in click order.
        assertEquals(View.GONE, menu.getVisibility());
        ((android.view.ViewGroup) menu).getChildAt(1).performClick();
        assertEquals(List.of("theme", "points"), calls);

        // The snap button starts off, and one click turns it on.
        assertFalse(group.getOverlayGps().getSnapGpsButton().getStatus());
        group.getOverlayGps().getSnapGpsButton().performClick();
        assertTrue(group.getOverlayGps().getSnapGpsButton().getStatus());
    }

    @Test
    public void magnificationBaseFollowsTheDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.density = 1;
        assertEquals(100, MagnificationRange.forMetrics(metrics).base);
        metrics.density = 2.625f;
        MagnificationRange range = MagnificationRange.forMetrics(metrics);
        // At density 2.625 the base is 100 × 2.625 = 262.5, which comes out as 263.
        assertEquals(263, range.base);
        // The magnification range must reach both below and above 100 at this density.
        assertTrue(range.min < 100 && range.max > 100);
    }
}
