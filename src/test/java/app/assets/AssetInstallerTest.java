/*
 * Robolectric tests of the database installer on the app's files directory. A first install
 * unpacks the asset to a file of the expected size and version, and a second install leaves that
 * file untouched. A database of an older version is reported and deleted by the version check. An
 * unpacked size that differs from the expected one fails, keeps one leftover entry, and cleanup
 * removes it.
 */
package app.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.atlas.DatabaseConfig;

@RunWith(RobolectricTestRunner.class)
public class AssetInstallerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File file = new File(context.getFilesDir(), "countrydb.sqlite");

    private void install() throws IOException {
        AssetInstaller.ensureDatabase(context, "countrydb.sqlite.jet", "countrydb.sqlite", 914432, true);
    }

    @Test
    public void firstRunInstallsTheCurrentVersionAndASecondRunKeepsIt() throws IOException {
        // With no database file the check passes, as there is nothing stale to remove.
        assertTrue("nothing installed yet is no failure", AssetInstaller.checkVersion(context.getFilesDir(), DatabaseConfig.getVersion()));
        install();
        assertEquals(914432, file.length());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(DatabaseConfig.getVersion(), db.getVersion());
        }
        assertTrue(AssetInstaller.checkVersion(context.getFilesDir(), DatabaseConfig.getVersion()));

        // Setting a known modification time shows whether the second install rewrites the file.
        // The time is unchanged afterwards, so the file was kept.
        assertTrue(file.setLastModified(1000000L));
        install();
        assertEquals(1000000L, file.lastModified());
    }

    @Test
    public void staleVersionIsReportedAndRemoved() {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.setVersion(DatabaseConfig.getVersion() - 1);
        }
        assertFalse(AssetInstaller.checkVersion(context.getFilesDir(), DatabaseConfig.getVersion()));
        assertFalse(file.exists());
    }

    @Test
    public void unexpectedSizeFailsAndCleanupRemovesThePartialFile() {
        try {
            AssetInstaller.ensureDatabase(context, "countrydb.sqlite.jet", "countrydb.sqlite", 1024, true);
            fail("size mismatch accepted");
        } catch (IOException expected) {
        }
        assertFalse(file.exists());
        // One entry remains after the failed install, and it is not the database file. cleanup
        // then empties the directory.
        assertEquals(1, context.getFilesDir().list().length);
        AssetInstaller.cleanup(context);
        assertEquals(0, context.getFilesDir().list().length);
    }
}
