package com.velverex.general_list;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.actions.Action;
import com.database.apps.AppsAccess;
import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.layouts.IndexedLayout;
import com.jalneto.app_menu.GridViewAdapter;
import com.shiftlauncher.R;

import java.util.ArrayList;

/**
 * Abstract class which handles all elements requirements of lists which contain applications.
 */
public abstract class AppList extends SettingsListContent
{
    /**
     * A settings list whose entries are installed apps picked from a grid.
     */
    public AppList(GeneralActivity activity)
    {
        super(activity);

        // Define the specific list access.
        listAccess = getAccess();
    }

    /**
     * Opens a dialog with a four-column grid of all apps; tapping one adds it to the list and
     * closes the dialog.
     */
    @Override
    public void addListElement()
    {
        // Create a new gridView.
        final GridView gridView        = new GridView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int             margin        = (int)getResources().getDimension(R.dimen.add_widget_margin);

        params.setMargins(margin, margin, margin, margin);
        params.alignWithParent = true;
        gridView.setLayoutParams(params);
        gridView.setBackgroundResource(R.drawable.rounded_layout_white_transparent);
        gridView.setNumColumns(4);

        // Get all available apps.
        final ArrayList<Action> apps = activity.getActionFacade().getAllApps();

        // Create the alert dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(gridView);
        // The dialog is shown before the adapter is set, so the grid fills in while already on
        // screen.
        final AlertDialog dialog = builder.show();

        // Define the listener for the gridView.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Grid positions index the same apps list that the adapter gets.
                if (apps.get(position) != null)
                {
                    // Add the selected app to the list.
                    insertListElement(apps.get(position));
                }

                // Dismiss the dialog.
                dialog.dismiss();
            }
        };

        // Add all apps.
        addApps(apps, gridView, listener);
    }

    @Override
    protected IndexedLayout getCustomizationView(int index)
    {
        // App entries have no customization dialog, so a tap does nothing.
        return null;
    }

    /**
     *      This functions creates a grid view with all installed apps.
     * @param apps The list with all installed apps.
     * @param gridView The grid view which should receive all apps.
     * @param listener The listener which handles the click actions. This listener defines the
     *                 outcome of the click.
     */
    private void addApps(ArrayList<Action> apps, GridView gridView, AdapterView.OnItemClickListener listener)
    {
        // With any argument null the grid stays empty.
        if (apps != null && gridView != null && listener != null)
        {
            GridViewAdapter adapter = new GridViewAdapter(activity, apps, false);
            gridView.setAdapter(null);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(listener);
        }
    }

    /**
     * This function returns the apps access corresponding to the list type.
     * @return Apps access that manages all changes of list content.
     */
    protected abstract AppsAccess getAccess();
}
