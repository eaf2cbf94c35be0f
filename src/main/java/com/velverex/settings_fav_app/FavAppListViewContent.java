/*
 * List of the apps stored in one favourite folder, identified by the id given to the constructor.
 * Rows come from the ActionFacade's elements for that folder. Adding goes through a dialog that
 * shows every app from getAllApps in a four-column grid. Deleting the last app calls hideFragment
 * on FavoriteAppSettings. listAccess points at the app circle table, and maxNumber caps how many
 * apps one folder may hold.
 */
package com.velverex.settings_fav_app;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.actions.Action;
import com.actions.ActionFacade;
import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.layouts.IdGeneralListViewContent;
import com.jalneto.app_menu.GridViewAdapter;
import com.velverex.SettingsListBaseAdapter;
import com.shiftlauncher.R;

import java.util.ArrayList;

public class FavAppListViewContent extends IdGeneralListViewContent
{
    private int     maxNumber;

    public FavAppListViewContent(GeneralActivity activity, int id)
    {
        super(activity, id);

        listAccess = activity.getDatabaseAccess().getAppCircleAccess();
        maxNumber = activity.getResources().getInteger(R.integer.max_fav_app_folder_number);
    }

    @Override
    protected void deleteElementDBConnection()
    {
        // The parent's delete runs first, so the count below already excludes the removed app.
        super.deleteElementDBConnection();

        if (listAccess.getListCount(id) == 0)
        {
            ((FavoriteAppSettings) activity).hideFragment();
        }
    }

    @Override
    protected SettingsListBaseAdapter getListViewAdapter()
    {
        // The adapter stays null when the activity has no ActionFacade.
        SettingsListBaseAdapter listAdapter = null;

        ActionFacade facade = activity.getActionFacade();
        if (facade != null)
        {
            Action[] actions = facade.getFavoriteFolderElements(id);
            listAdapter = new FavAppAdapter(activity, actions, selectedItem);
        }

        return listAdapter;
    }

    @Override
    public void addListElement()
    {
        GridView gridView = new GridView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int margin = (int) getResources().getDimension(R.dimen.add_widget_margin);
        params.setMargins(margin, margin, margin, margin);
        params.alignWithParent = true;
        gridView.setLayoutParams(params);

        gridView.setBackgroundResource(R.drawable.rounded_layout_white_transparent);
        gridView.setNumColumns(4);

        // The grid adapter is built from this same list, so the position a click reports indexes
        // it directly.
        final ArrayList<Action> apps = activity.getActionFacade().getAllApps();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(gridView);

        // show creates and displays the dialog. The reference is kept so that a click can dismiss
        // it.
        final AlertDialog dialog = builder.show();

        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // FavAppListViewContent.this.id is needed because the listener's own id parameter
                // hides the field. An app is stored only below the limit: with maxNumber 8 and 8
                // apps already stored, a click just closes the dialog. After a store, loadList
                // rebuilds the rows.
                if (apps.get(position) != null && maxNumber > listAccess.getListCount(FavAppListViewContent.this.id))
                {
                    activity.getDatabaseAccess().getAppCircleAccess().addAppCircleElement(apps.get(position).getName(), FavAppListViewContent.this.id);
                    loadList();
                }

                dialog.dismiss();
            }
        };

        addApps(apps, gridView, clickListener);
    }

    private void addApps(ArrayList<Action> apps, GridView gridView, AdapterView.OnItemClickListener clickListener)
    {
        if (apps != null && gridView != null && clickListener != null)
        {
            GridViewAdapter adapter = new GridViewAdapter(activity, apps, false);
            gridView.setAdapter(null);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(clickListener);
        }
    }
}
