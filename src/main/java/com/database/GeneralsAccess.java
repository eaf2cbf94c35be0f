/*
 * Holds the activity and the shared database helper but adds no queries of its own.
 */
package com.database;

import com.fenlalio.activity.GeneralActivity;

public class GeneralsAccess extends SubAccesses {

	public GeneralsAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
		super(activity, dbHolder);
	}

}
