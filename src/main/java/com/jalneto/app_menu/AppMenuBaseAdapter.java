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

import java.util.ArrayList;

/**
 * Auxiliary BaseAdapter to show apps on a GridView or similar.
 */
public abstract class AppMenuBaseAdapter extends BaseAdapter {

    // Activity caller.
    protected GeneralActivity activity = null;
    // Display logic depending on the container type,
    // TextView shadows should be displayed on dark containers
    // in order to grant good accessibility.
    private boolean showTextViewShadows = false;
    // Actions managed and displayed.
    private ArrayList<Action> apps = null;

    /**
     * The list is kept by reference, so later changes to it show on the next getView without
     * copying.
     */
    public AppMenuBaseAdapter(GeneralActivity _activity, ArrayList<Action> _apps, boolean _showTextViewShadows) {
        this.activity = _activity;
        this.apps = _apps;
        this.showTextViewShadows = _showTextViewShadows;
    }

    @Override
    public int getCount() {
        // Returns -1 when no list was given rather than 0; callers reading the count must handle a
        // negative value.
        return ((apps != null) ? apps.size() : -1);
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed; rows are built only from the list by
        // position.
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
            // A negative layout id from the subclass means no view is inflated, and null is
            // returned when nothing could be recycled.
            if (getLayoutId() >= 0) {
                convertView = appMenuItemInflater.inflate(getLayoutId(), null);
            }
        }
        if (convertView != null) {
            TextView appMenuItemLabel = getTextView(convertView);
            if (showTextViewShadows) {
                // Shadow and white text are applied only when shadows are on; a recycled view from
                // a shadowed list keeps them, since nothing resets them.
                appMenuItemLabel.setShadowLayer(25, 0, 0, Color.BLACK);
                appMenuItemLabel.setTextColor(Color.WHITE);
            }
            ImageView appMenuItemIcon = getImageView(convertView);
            if (apps != null) {
                if (apps.get(position) != null) {
                    String name = apps.get(position).getLabel();
                    // An app without a label is left with whatever text and icon the recycled view
                    // already showed.
                    if (name != null) {
                        appMenuItemLabel.setText(name);
                        Drawable icon = apps.get(position).getIcon();
                        if (icon != null) {
                            appMenuItemIcon.setImageDrawable(apps.get(position).getIcon());
                            // The content description is the component class name, not the label,
                            // and needs getName() to be non-null.
                            appMenuItemIcon.setContentDescription(apps.get(position).getName().getClassName());
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Provide the root element layout.
     */
    protected abstract int getLayoutId();

    /**
     * Provide the TextView.
     */
    protected abstract TextView getTextView(View parent);

    /**
     * Provide the ImageView.
     */
    protected abstract ImageView getImageView(View parent);
}
