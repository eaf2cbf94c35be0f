package com.database.apps;

import com.database.DatabaseHolder;
import com.fenlalio.activity.GeneralActivity;

/**
 * Includes all database request that concerns the
 * hidden apps database table
 */
public class HiddenAppsAccess extends AppsAccess {

	public HiddenAppsAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
		super(activity, dbHolder);
		table = DatabaseHolder.TABLE_HIDDEN_APPS;
	}
}
