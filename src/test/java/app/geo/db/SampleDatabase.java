/*
 * Gives tests the sample place database: open asks AssetInstaller to put countrydb.sqlite into the
 * files directory and then opens that file read-only, and the helpers turn results into plain
 * string lists for comparison. open takes its Context from Robolectric, so it only works under a
 * Robolectric runner.
 */
package app.geo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.assets.AssetInstaller;
import model.GeoEntity;

/**
 * The shipped sample database, installed as SetupFragment installs it.
 */
public class SampleDatabase {

    public static SQLiteDatabase open() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        AssetInstaller.ensureDatabase(context, "countrydb.sqlite.jet", "countrydb.sqlite", 914432, true);
        return SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "countrydb.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /** The plain names of the places, in the order given. */
    public static List<String> names(List<? extends GeoEntity> places) {
        List<String> result = new ArrayList<>();
        for (GeoEntity place : places) {
            result.add(place.getName().getValue());
        }
        return result;
    }

    public static List<String> sorted(List<String> values) {
        // A null comparator sorts by natural order, in place, so the caller's list is changed and
        // that same list comes back.
        values.sort(null);
        return values;
    }
}
