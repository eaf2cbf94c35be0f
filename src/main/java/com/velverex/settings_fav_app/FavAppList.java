package com.velverex.settings_fav_app;

import com.actions.Action;
import com.actions.ActionFacade;
import com.database.apps.AppsAccess;
import com.fenlalio.activity.GeneralActivity;
import com.velverex.general_list.AppList;
import com.velverex.general_list.SettingsRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Class for list of favorites, to be added to other ListViews
 */
public class FavAppList extends AppList {
    public FavAppList(GeneralActivity activity) {
        super(activity);
    }

    @Override
    protected AppsAccess getAccess() {
        // Changes made in this list go to the favorite-apps table.
        return activity.getDatabaseAccess().getFavoriteAppsAccess();
    }

    @Override
    protected SettingsRecyclerAdapter getListViewAdapter() {
        SettingsRecyclerAdapter listAdapter = null;
        ActionFacade facade = activity.getActionFacade();
        if (facade != null) {
            // Same pattern as the hidden-apps list; only the source of actions and the database
            // access differ.
            Action[] actions = facade.getFavoriteFolderElements();
            // Wrapped in an ArrayList so the adapter can change the list; Arrays.asList alone is
            // fixed-size.
            ArrayList<Action> apps = new ArrayList<>(Arrays.asList(actions));
            // Apps uninstalled since they were saved come as null slots; they are left out.
            apps.removeAll(Collections.singleton(null));
            listAdapter = new FavAppAdapter(activity, this, apps);
        }
        return listAdapter;
    }
}
