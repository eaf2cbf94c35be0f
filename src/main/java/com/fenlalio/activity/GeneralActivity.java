package com.fenlalio.activity;

import android.support.v7.app.AppCompatActivity;

import com.actions.ActionFacade;
import com.database.GeneralDatabaseAccess;

/**
 * Base of every activity: gives access to the database and to the launcher's actions.
 */
public abstract class GeneralActivity extends AppCompatActivity {

    /**
     * One per activity, made lazily by getDatabaseAccess().
     */
    private GeneralDatabaseAccess databaseAccess = null;

    /**
     * Created on the first call, then the same access object is returned.
     */
    public GeneralDatabaseAccess getDatabaseAccess() {
        if (databaseAccess == null)
            databaseAccess = new GeneralDatabaseAccess(this);

        return databaseAccess;
    }

    /**
     * Not cached here; every call goes through ActionFacade.getObject with this activity.
     */
    public ActionFacade getActionFacade() {
        return ActionFacade.getObject(this);
    }

    /**
     * Playground calls this from onCreate after setContentView, so views can be looked up here.
     */
    protected abstract void initializeElements();

}
