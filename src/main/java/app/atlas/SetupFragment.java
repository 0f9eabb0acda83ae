/*
 * Runs the app's setup step. computeResult first fills in missing style preferences. When the app
 * version has changed, it then upgrades stored preferences and data. Finally it makes sure the
 * database asset is installed. onAttach takes the preferences and the version store from the
 * activity, so these fields are null before attach. The current version is saved only after the
 * upgrade succeeds, so a failed upgrade runs again on the next setup.
 */
package app.atlas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.IOException;

import app.assets.AssetInstaller;
import app.task.BaseSetupFragment;
import app.version.SettingsVersionStore;
import options.DefaultPreferenceKey;
import quizmodel.AppDataUpdater;

public class SetupFragment extends BaseSetupFragment
{

	private SharedPreferences commonPreferences;
	private SharedPreferences defaultPreferences;
	private Activity activity;
	private SettingsVersionStore versionStore;

	/**
	 * On failure the partial install is cleaned up and false is returned, so computeResult reports
	 * the failure.
	 */
	private boolean ensureAssets()
	{
		try
		{
			AssetInstaller.ensureDatabase(activity, "countrydb.sqlite.jet",
					"countrydb.sqlite", 914432, true);
		} catch (IOException e)
		{
			AssetInstaller.cleanup(activity);
			return false;
		}
		return true;
	}

	private boolean upgradePreferences()
	{
		// Each block applies when the stored version is below its threshold, so a jump from
		// version 19 runs all four blocks in order.
		if (versionStore.getStoredVersion() < 20)
		{
			var editor = this.defaultPreferences.edit();
			editor.remove("renderTheme");
			editor.commit();
		}

		if (versionStore.getStoredVersion() < 21)
		{
			var editor = this.defaultPreferences.edit();
			editor.remove("addressFile");
			editor.commit();
		}

		if (versionStore.getStoredVersion() < 31)
		{
			var editor = this.defaultPreferences.edit();
			editor.remove("maxMagnification");
			editor.remove("minMagnification");
			editor.remove("magnification");
			editor.commit();
		}

		// Besides clearing the same keys again, this block rewrites the zoom preference from int
		// to float. A stored int 7 becomes 7.0f, and a missing value becomes 4.0f.
		if (versionStore.getStoredVersion() < 32)
		{
			var editor = this.defaultPreferences.edit();
			editor.remove("maxMagnification");
			editor.remove("minMagnification");
			editor.remove("magnification");
			editor.commit();

			var commonEditor = this.commonPreferences.edit();
			int intZoom = 4;
			try
			{
				intZoom = this.commonPreferences.getInt("zoom", intZoom);
			} catch (ClassCastException e)
			{
				// Thrown if the preference is already stored as a float; the
				// default is used then.
			}
			float zoom = intZoom;
			commonEditor.putFloat("zoom", zoom);
			commonEditor.commit();
		}

        // Runs on every version change, after the preference steps.
        var updater = new AppDataUpdater(activity);
        updater.update();

        // Installer leftovers are cleared before the version check. A false check fails the
        // upgrade, so the stored version stays old.
        AssetInstaller.cleanup(this.activity);
		var filesDir = activity.getFilesDir();
		var version = DatabaseConfig.getVersion();
        if (!AssetInstaller.checkVersion(filesDir, version))
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean computeResult()
	{
		// Runs on every call, also when the version is unchanged, so style keys added later still
		// get their defaults.
		initStylePreferences();

		if (versionStore.isVersionChanged())
		{
			boolean success = upgradePreferences();
			if (!success)
			{
				return false;
			}
			versionStore.saveCurrentVersion();
		}

		// Runs whether or not the version changed, so the setup result is the result of the asset
		// install.
		return ensureAssets();
	}

	public void initStylePreferences()
	{
		// The editor is created only when a key is missing, so nothing is committed when every key
		// already exists.
		var editor = (SharedPreferences.Editor) null;
		for (var style : DefaultPreferenceKey.all)
		{
			var key = DefaultPreferenceKey.keys.get(style);
			if (!defaultPreferences.contains(key))
			{
				if (editor == null)
				{
					editor = defaultPreferences.edit();
				}
				// Each style in all needs an entry in both keys and defaults; a missing default
				// would unbox null here.
				boolean value = DefaultPreferenceKey.defaults.get(style);
				editor.putBoolean(key, value);
			}
		}
		if (editor != null)
		{
			editor.commit();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The preferences and the version store depend on the activity, so computeResult must run only
	 * after the fragment is attached.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.activity = activity;
		this.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		this.commonPreferences = activity.getSharedPreferences("CommonPreferences",
				Context.MODE_PRIVATE);
		this.versionStore = new SettingsVersionStore(activity);
	}
}
