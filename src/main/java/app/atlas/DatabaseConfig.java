package app.atlas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DatabaseConfig
{

	/**
	 * This must equal the version the installed data reports, or the upgrade in SetupFragment
	 * fails.
	 */
	public static int getVersion()
	{
		return 918528;
	}

	/**
	 * Opens the installed database for reading; throws an SQLiteException when it cannot.
	 */
	public static SQLiteDatabase openDatabase(Context context)
	{
		return SQLiteDatabase.openDatabase(new File(context.getFilesDir(), "countrydb.sqlite").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
	}

}
