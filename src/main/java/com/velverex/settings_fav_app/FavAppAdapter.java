/*
 * Recycler adapter for lists of Action entries, used by both the favorite and the hidden app
 * lists. It names each row by the action's label, accepts only Action objects, and binds rows
 * through FavoriteAppsViewHolder on the list-entry layout.
 */
package com.velverex.settings_fav_app;

import android.content.Context;
import android.view.View;

import com.actions.Action;
import com.velverex.general_list.SettingsListContent;
import com.velverex.general_list.SettingsListItemViewHolder;
import com.velverex.general_list.SettingsRecyclerAdapter;
import com.shiftlauncher.R;

import java.util.List;

public class FavAppAdapter extends SettingsRecyclerAdapter {

    public FavAppAdapter(Context context, SettingsListContent listView, List<Action> actions) {
        super(context, listView, actions, R.layout.layout_list_entry);
    }

    @Override
    public String getName(int i) {
        String name = null;
        // A non-Action element yields a null name instead of failing on the cast.
        if (listContent.get(i) instanceof Action)
            name = ((Action) listContent.get(i)).getLabel();
        return name;
    }

    @Override
    protected boolean isLegitObject(Object obj) {
        return obj instanceof Action;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public SettingsListItemViewHolder getViewHolder(View view) {
        return new FavoriteAppsViewHolder(view);
    }

}
