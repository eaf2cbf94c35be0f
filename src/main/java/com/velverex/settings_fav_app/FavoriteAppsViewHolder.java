/*
 * Fills one list row for an Action: the label goes into the entry's text view and the icon into
 * its image view.
 */
package com.velverex.settings_fav_app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actions.Action;
import com.velverex.general_list.SettingsListItemViewHolder;
import com.shiftlauncher.R;

/**
 * ViewHolder for favorite fragment
 */
public class FavoriteAppsViewHolder extends SettingsListItemViewHolder {

    public FavoriteAppsViewHolder(View view) {
        super(view);
    }

    @Override
    public void setFields(Object obj) {
        // Rows without a view, or holding anything other than an Action, are left as they are.
        if (view != null && obj instanceof Action) {
            Action action = (Action) obj;
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_list_entry_icon);
            TextView textView = (TextView) view.findViewById(R.id.text_view_list_entry);

            String name = action.getLabel();
            Drawable icon = action.getIcon();
            textView.setText(name);
            imageView.setImageDrawable(icon);
        }
    }
}
