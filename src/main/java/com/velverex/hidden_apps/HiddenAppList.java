package com.velverex.hidden_apps;

import com.actions.Action;
import com.actions.ActionFacade;
import com.database.apps.AppsAccess;
import com.fenlalio.activity.GeneralActivity;
import com.velverex.general_list.AppList;
import com.velverex.general_list.SettingsRecyclerAdapter;
import com.velverex.settings_fav_app.FavAppAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Class for list of hidden apps, to be added to other ListViews
 */
public class HiddenAppList extends AppList {
    public HiddenAppList(GeneralActivity activity) {
        super(activity);
    }

    @Override
    protected AppsAccess getAccess() {
        // Reads and writes go to the hidden-apps table, not the favorites one, even though the
        // adapter class is shared.
        return activity.getDatabaseAccess().getHiddenAppsAccess();
    }

    @Override
    protected SettingsRecyclerAdapter getListViewAdapter() {
        // Stays null when the activity has no action facade, so callers of this method must handle
        // a missing adapter.
        SettingsRecyclerAdapter listAdapter = null;
        ActionFacade facade = activity.getActionFacade();
        if (facade != null) {
            Action[] actions = facade.getHiddenApps();
            // The array is copied into a new ArrayList because Arrays.asList is fixed-size and the
            // adapter needs a list it can add to and remove from.
            ArrayList<Action> apps = new ArrayList<>(Arrays.asList(actions));
            // Apps uninstalled since they were saved come as null slots; they are left out.
            apps.removeAll(Collections.singleton(null));
            listAdapter = new FavAppAdapter(activity, this, apps);
        }
        return listAdapter;
    }
}
