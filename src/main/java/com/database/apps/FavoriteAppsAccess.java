package com.database.apps;

import com.database.DatabaseHolder;
import com.fenlalio.activity.GeneralActivity;

/**
 * Includes all database request that concerns the
 * favorite apps database table
 */
public class FavoriteAppsAccess extends AppsAccess {

	public FavoriteAppsAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
		super(activity, dbHolder);
        table = DatabaseHolder.TABLE_FAVORITE_APPS;
	}
}
