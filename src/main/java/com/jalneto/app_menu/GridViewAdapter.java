/*
 * Adapter for a GridView that shows one cell per Action, an icon above its label. getView reuses a
 * recycled cell when the grid supplies one, wipes its label, icon and description, then refills
 * them from the action at that position. getItem and getItemId return placeholders (null and 0),
 * so callers must keep their own reference to the action list.
 */
package com.jalneto.app_menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.actions.Action;
import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

import java.util.ArrayList;

/**
 * Auxiliary BaseAdapter to show apps on a GridView.
 */
public class GridViewAdapter extends BaseAdapter {

    // Activity caller.
    private GeneralActivity activity = null;

    // Actions managed and displayed.
    private ArrayList<Action> apps = null;

    // Display logic depending on the container type,
    // TextView shadows should be displayed on dark containers
    // in order to grant good accessibility.
    private boolean showTextViewShadows = false;

    public GridViewAdapter(GeneralActivity _activity, ArrayList<Action> _apps, boolean _showTextViewShadows) {
        this.activity = _activity;
        this.apps = _apps;
        this.showTextViewShadows = _showTextViewShadows;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid draws nothing.
        return ((apps != null) ? apps.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // If there is no view to recycle inflate a new one.
        if (convertView == null && activity != null) {
            LayoutInflater appMenuItemInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null activity and no recycled view nothing is inflated and getView returns
            // null.
            convertView = appMenuItemInflater.inflate(R.layout.layout_app_grid, null);
        }
        if (convertView != null) {
            TextView appMenuItemLabel = (TextView) convertView.findViewById(R.id.tv_appLabel);
            // Shadow and white text are applied only when the flag is set; since the flag is fixed
            // per adapter, recycled cells already carry the same styling.
            if (showTextViewShadows) {
                appMenuItemLabel.setShadowLayer(25, 0, 0, Color.BLACK);
                appMenuItemLabel.setTextColor(Color.WHITE);
            }
            ImageView appMenuItemIcon = (ImageView) convertView.findViewById(R.id.iv_appIcon);
            // A recycled cell keeps nothing of the app it showed before.
            appMenuItemLabel.setText(null);
            appMenuItemIcon.setImageDrawable(null);
            appMenuItemIcon.setContentDescription(null);
            if (apps != null) {
                if (apps.get(position) != null) {
                    String name = apps.get(position).getLabel();
                    // The icon is filled only when the label is non-null, and the description only
                    // when the icon is; an action with a label but no icon shows text over an
                    // empty image.
                    if (name != null) {
                        appMenuItemLabel.setText(name);
                        Drawable icon = apps.get(position).getIcon();
                        if (icon != null) {
                            appMenuItemIcon.setImageDrawable(apps.get(position).getIcon());
                            appMenuItemIcon.setContentDescription(apps.get(position).getName().getClassName());
                        }
                    }
                }
            }
        }
        return convertView;
    }
}
