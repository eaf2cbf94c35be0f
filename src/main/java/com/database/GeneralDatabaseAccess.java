/*
 * Builds one DatabaseHolder for the activity and hands it to each table access object, so they all
 * open the database through the same helper. The activity reaches the per-table objects through
 * the getters. On construction it reads a first-start flag from the default shared preferences and
 * calls initializeDB when the flag is set.
 */
package com.database;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.database.apps.FavoriteAppsAccess;
import com.database.apps.HiddenAppsAccess;
import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

/**
 * Provides access to every database request
 */
public class GeneralDatabaseAccess {

	private GeneralActivity activity = null;
	private SQLiteDatabase database;
	private DatabaseHolder dbHolder;

	private FavoriteAppsAccess favoriteAppsAccess = null;
	private HiddenAppsAccess hiddenAppsAccess = null;
	private GeneralsAccess generalsAccess = null;
	private WidgetAccess widgetAccess = null;
    private DeviceWallpaperAccess wallpaperAccess = null;

	public GeneralDatabaseAccess(GeneralActivity activity) {
		this.activity = activity;
		dbHolder = new DatabaseHolder(activity);
		favoriteAppsAccess = new FavoriteAppsAccess(activity, dbHolder);
		generalsAccess = new GeneralsAccess(activity, dbHolder);
		widgetAccess = new WidgetAccess(activity, dbHolder);
		hiddenAppsAccess = new HiddenAppsAccess(activity, dbHolder);
        wallpaperAccess = new DeviceWallpaperAccess(activity, dbHolder);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// The preference key comes from a string resource; a key that was never stored reads as
		// false, so initializeDB is skipped.
		boolean firstStart = sharedPreferences.getBoolean(activity.getString(R.string.first_start), false);

		if (firstStart)
			initializeDB();
	}

	/**
	 * The body is empty, so the first-start call leaves the database unchanged.
	 */
	public void initializeDB() {

	}

	public FavoriteAppsAccess getFavoriteAppsAccess() {
		return this.favoriteAppsAccess;
	}

	public HiddenAppsAccess getHiddenAppsAccess() {
		return this.hiddenAppsAccess;
	}

	public WidgetAccess getWidgetAccess() {
		return this.widgetAccess;
	}

    public DeviceWallpaperAccess getWallpaperAccess() { return this.wallpaperAccess; }
}
