/*
 * Base holder for the activity and the shared DatabaseHolder that the table access classes receive
 * and use to open the database.
 */
package com.database;

import com.fenlalio.activity.GeneralActivity;

public class SubAccesses {

    protected GeneralActivity activity;
    protected DatabaseHolder dbHolder;

    public SubAccesses(GeneralActivity activity, DatabaseHolder dbHolder) {
        this.activity = activity;
        this.dbHolder = dbHolder;
    }
}
