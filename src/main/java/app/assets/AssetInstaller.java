package app.assets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Installs the database that ships as an asset into the app's files directory. A packed asset
 * (".jet") is a gzip stream of the database file.
 */
public class AssetInstaller
{

	private static final String databaseName = "countrydb.sqlite";
	private static final String partSuffix = ".part";

	/**
	 * A file that already has the expected size is a good copy and stays. Otherwise the asset is
	 * written to a ".part" file first and renamed once it is complete and has the expected size.
	 */
	public static void ensureDatabase(Context context, String asset, String target,
			int expectedSize, boolean packed) throws IOException
	{
		File file = new File(context.getFilesDir(), target);
		// A missing file has length 0, so it is installed unless expectedSize is 0.
		if (file.length() == expectedSize)
		{
			return;
		}
		File part = new File(context.getFilesDir(), target + partSuffix);
		// Resources close in reverse order, so out is closed and flushed before its length is read
		// below.
		try (InputStream raw = context.getAssets().open(asset);
				InputStream in = packed ? new GZIPInputStream(raw) : raw;
				OutputStream out = new FileOutputStream(part))
		{
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end; with a non-empty buffer it does not return 0 before
			// that.
			while ((count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
			}
		}
		// A short or long copy stays as ".part" for cleanup to remove; the installed file is left
		// as it was.
		if (part.length() != expectedSize)
		{
			throw new IOException(asset + " unpacked to " + part.length() + " bytes, expected "
					+ expectedSize);
		}
		if (!part.renameTo(file))
		{
			throw new IOException("unable to rename " + part + " to " + file);
		}
	}

	/**
	 * Removes files left by an install that did not complete.
	 */
	public static void cleanup(Context context)
	{
		// listFiles returns null when the directory cannot be read.
		File[] parts = context.getFilesDir().listFiles((File dir, String name) -> name.endsWith(partSuffix));
		if (parts != null)
		{
			for (File part : parts)
			{
				part.delete();
			}
		}
	}

	/**
	 * True when no database is installed yet or the installed one reports this version. A stale
	 * or unreadable copy is removed, so that the next setup installs the asset again.
	 */
	public static boolean checkVersion(File filesDir, int version)
	{
		File file = new File(filesDir, databaseName);
		if (!file.exists())
		{
			return true;
		}
		int installed;
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.OPEN_READONLY))
		{
			installed = db.getVersion();
		} catch (SQLiteException e)
		{
			// An unreadable database counts as a version mismatch and is deleted below.
			installed = -1;
		}
		if (installed == version)
		{
			return true;
		}
		file.delete();
		return false;
	}

}
