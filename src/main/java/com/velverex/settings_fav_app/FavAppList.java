package com.velverex.settings_fav_app;

import com.actions.Action;
import com.actions.ActionFacade;
import com.database.apps.AppsAccess;
import com.fenlalio.activity.GeneralActivity;
import com.velverex.general_list.AppList;
import com.velverex.general_list.SettingsRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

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
            listAdapter = new FavAppAdapter(activity, this, new ArrayList<>(Arrays.asList(actions)));
        }
        return listAdapter;
    }
}
