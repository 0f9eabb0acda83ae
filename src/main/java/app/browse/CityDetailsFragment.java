/*
 * Shows one city, loaded by cityId, with a menu of actions on it. onCreateView loads the city and
 * its country, closes the database and builds the menu. The menu holds a Wikipedia link, the
 * in-app map, an external map app, optional offline-map offers from a static catalog lookup, and a
 * link to the parent country. These results are kept in fields that onItemClick and openMapDialog
 * read later, so clicks only work after onCreateView has filled them. Each menu item carries a
 * numeric id from 1 to 6, and onItemClick dispatches on that id.
 */
package app.browse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import adapter.MenuAdapter;
import androidx.fragment.app.FragmentActivity;
import de.evnorel.apps.bms.MapActivity;
import de.evnorel.apps.bms.atlas.R;
import app.citymap.AppVariant;
import app.citymap.CityCatalog;
import app.citymap.CityEntry;
import app.citymap.CityLookup;
import app.citymap.Tier;
import app.citymap.TierRule;
import app.intent.IntentFactory;
import app.geo.db.BaseDao;
import app.geo.db.CityDao;
import app.geo.db.CountryDao;
import app.db.DataException;
import database.DatabaseHelper;
import dialog.OfflineMapDialog;
import dialog.OfflineMapInfo;
import geo.tile.TileProjection;
import model.City;
import model.Country;
import model.LocalizedName;
import names.NameFormatter;
import preferences.LocationStore;
import ui.ToastHelper;

public class CityDetailsFragment extends SettingsAwareFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Static, so every instance shares one lookup; it is queried by country code and city name in
     * onCreateView.
     */
    private static CityLookup offlineMapLoader =
            new CityLookup(new CityCatalog());

    /**
     * Kept so that reloadData can find the title view after inflation.
     */
    private View rootView = null;

    private City city = null;
    private Country parentRegion = null;

    private int cityId;

    private ToastHelper notifier;

    /**
     * Null when the catalog has no entry for this city; then menu items 4 and 5 are never added
     * and these fields are not read.
     */
    private CityEntry mapResult;

    /**
     * Taken from the catalog entry's primary and secondary rules; item 4 exists only when
     * premiumMap is non-null, and item 5 only when liteMap is non-null.
     */
    private TierRule premiumMap;
    private TierRule liteMap;

    /**
     * An explicit app id on the rule wins; only without one is the id built from the entry's slug,
     * the rule's tier and its variant.
     */
    private String resolveMapName(TierRule rule, CityEntry entry) {
        if (rule.getAppId() != null) {
            return rule.getAppId();
        }
        return AppVariant.appIdFor(entry.getSlug(), rule.getTier(), rule.getVariant());
    }

    public static CityDetailsFragment newInstance(int cityId) {
        CityDetailsFragment fragment = new CityDetailsFragment();
        fragment.cityId = cityId;
        return fragment;
    }

    private void openMapDialog(TierRule tierRule, CityEntry result) {
        String appId = resolveMapName(tierRule, result);
        // The PAID tier gets the premium title template; every other tier gets the free one.
        String titleTmpl = getString(tierRule.getTier() == Tier.PAID ?
                R.string.cr_premium_map : R.string.cr_free_map);
        LocalizedName name = city.getName();
        String cityName = NameFormatter.format(settings, name);
        OfflineMapDialog dialog = OfflineMapDialog.newInstance(new OfflineMapInfo(appId, titleTmpl, cityName));
        // Shown without a tag on the parent fragment manager.
        dialog.show(getParentFragmentManager(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves cityId so the fragment can reload the same city after recreation; onCreate reads it back
        // under the same "id" key.
        outState.putInt("id", cityId);
    }

    /**
     * Sets the title from the city's name formatted with the current settings; it needs both city
     * and rootView, which onCreateView sets before calling it.
     */
    @Override
    protected void reloadData() {
        LocalizedName name = city.getName();
        String label = NameFormatter.format(settings, name);
        TextView textViewTitle =
                (TextView) rootView.findViewById(R.id.textView1);
        textViewTitle.setText(label);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MenuAdapter.MenuItem item =
                (MenuAdapter.MenuItem) parent.getItemAtPosition(position);
        Intent intent;

        // The ids match those given to the menu items in onCreateView; cases 1 and 3 break to the
        // startActivity call at the end, and every other case returns on its own.
        switch (item.getId()) {
            case 1:
                LocalizedName name = city.getName();
                intent = IntentFactory.createMapIntent(getActivity(), name);
                break;
            case 2:
                FragmentActivity activity = getActivity();
                // City coordinates are stored as map pixels and are converted to longitude and
                // latitude here.
                double lon = TileProjection.pixelXToLon(city.getX());
                double lat = TileProjection.pixelYToLat(city.getY());
                SharedPreferences preferences =
                        getActivity().getSharedPreferences("CommonPreferences",
                                Context.MODE_PRIVATE);
                LocationStore locationStore = new LocationStore(preferences);
                // The marker is saved in the "CommonPreferences" file before the map activity
                // starts, with the position and a minimum zoom of 8 passed as extras.
                locationStore.setMarker(lon, lat);
                Intent mapIntent =
                        new Intent(activity, MapActivity.class);
                mapIntent.putExtra("lon", lon).putExtra("lat", lat);
                mapIntent.putExtra("min-zoom", 8);
                startActivity(mapIntent);
                return;
            case 3:
                double lon2 = TileProjection.pixelXToLon(city.getX());
                double lat2 = TileProjection.pixelYToLat(city.getY());
                // Builds a geo intent at zoom 8 for whatever external map app can handle it.
                intent = IntentFactory.createGeoIntent(lat2, lon2, 8);
                List<ResolveInfo> list =
                        getActivity().getPackageManager()
                                .queryIntentActivities(
                                        intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                // If no activity resolves the intent, a message is shown and the method returns,
                // so startActivity is not reached with an intent nothing can handle.
                if (!(list.size() > 0)) {
                    notifier.show("You don't have an appropriate app installed");
                    return;
                }
                break;
            case 4:
                openMapDialog(premiumMap, mapResult);
                return;
            case 5:
                openMapDialog(liteMap, mapResult);
                return;
            case 6:
                // Item 6 is added only when parentRegion is non-null, so this dereference is
                // reached only with a loaded country.
                int countryId = parentRegion.getKey().getId();
                Navigator.showCountryDetails(getActivity(), countryId);
                return;
            // Reached only for an id not listed above; it shows the item's text instead of acting.
            default:
                notifier.show("click: " + item.toString());
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cityId = savedInstanceState.getInt("id");
        }
        // Created in onCreate so it exists before any menu click can arrive.
        notifier = new ToastHelper(getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView =
                inflater.inflate(
                        R.layout.fragment_city_details,
                        container, false);
        ListView list = (ListView) rootView.findViewById(R.id.list);

        openDatabase();

        DatabaseHelper helper =
                new DatabaseHelper(db);
        BaseDao<City> cityDao =
                new CityDao(helper);

        // A failed or empty city lookup finishes the activity but still returns the inflated root
        // view.
        try {
            city = cityDao.findById(cityId);
        } catch (DataException e) {
            closeDatabase();
            getActivity().finish();
            return rootView;
        }
        if (city == null) {
            getActivity().finish();
            closeDatabase();
            return rootView;
        }

        // The parent country is loaded through the same open helper before the database is closed.
        int countryId = city.getParentKey().getId();
        BaseDao<Country> countryDao =
                new CountryDao(helper);
        try {
            // A missing country leaves parentRegion null; this is allowed and handled later by the
            // "de" fallback and by leaving out item 6.
            parentRegion = countryDao.findById(countryId);
        } catch (DataException e) {
            closeDatabase();
            getActivity().finish();
            return rootView;
        }

        // All data the menu and clicks need is now held in fields, so the database is no longer
        // used.
        closeDatabase();

        MenuAdapter menuAdapter =
                new MenuAdapter(
                        getActivity(),
                        this);
        menuAdapter
                .addResourceItem(R.string.show_wikipedia,
                        R.drawable.wikipedia,
                        1);
        menuAdapter
                .addVectorItem(R.string.show_on_map_internal,
                        "icons/item_marker.bvg", 2);
        menuAdapter
                .addVectorItem(R.string.show_on_map_other,
                        "icons/item_marker.bvg", 3);

        // This local String shadows the city field, which is why the field is reached through
        // this.city.
        String city = this.city.getName().getValue();
        // Without a parent country, the offline-map lookup uses the code "de".
        String country =
                parentRegion != null ? parentRegion.getCode() : "de";
        mapResult = offlineMapLoader.find(country, city);
        if (mapResult != null) {
            premiumMap = mapResult.getPrimary();
            liteMap = mapResult.getSecondary();
            // With both rules, the two items get distinct premium and lite labels; with only one,
            // it gets the plain offline-map label. For example, a primary rule alone adds item 4
            // labelled get_offline_map.
            boolean both = (premiumMap != null && liteMap != null);
            int labelFree = R.string.get_offline_map;
            if (premiumMap != null) {
                int label = both ? R.string.get_offline_map_premium : labelFree;
                menuAdapter
                        .addResourceItem(label, R.drawable.common_globe_36, 4);
            }
            if (liteMap != null) {
                int label = both ? R.string.get_offline_map_lite : labelFree;
                menuAdapter
                        .addResourceItem(label, R.drawable.common_globe_36, 5);
            }
        }

        if (parentRegion != null) {
            LocalizedName name = parentRegion.getName();
            String parentName = NameFormatter.format(settings, name);
            menuAdapter
                    .addTextItem(parentName, "icons/item_hierarchy_higher.bvg", 6);
        }

        list.setAdapter(menuAdapter);
        list.setOnItemClickListener(this);

        // Called last because it needs rootView and city, which are both set by this point.
        reloadData();

        return rootView;
    }

}
