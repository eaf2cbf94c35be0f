/*
 * Adapter for rows that show a name and an optional icon, taken from parallel arrays indexed by
 * position. The row count comes from names, so icons must be null or at least as long as names.
 */
package com.velverex.settings_fav_app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverex.SettingsListBaseAdapter;
import com.shiftlauncher.R;

public class ListAddAdapter extends SettingsListBaseAdapter
{
    private String[]        names = null;
    private Drawable[]      icons = null;

    public ListAddAdapter(Context c, String[] names, Drawable[] icons, int first_selection)
    {
        // names.length sets the row count, so names must not be null.
        super(c, names.length, first_selection, R.layout.layout_list_entry);

        this.names = names;
        this.icons = icons;
    }

    @Override
    protected void setFields(View row, int position)
    {
        ImageView iconView = null;
        if (row != null)
        {
            iconView = (ImageView)row.findViewById(R.id.imageView_list_entry_icon);
            TextView textView = (TextView)row.findViewById(R.id.text_view_list_entry);
            // The text and icon views are looked up without null checks, so the row layout must
            // contain both ids.
            textView.setText(names[position]);

            // A row without an icon shows none, not the image its recycled view last showed.
            iconView.setImageDrawable(null);
            if (icons != null && icons[position] != null)
            {
                iconView.setImageDrawable(icons[position]);
                views[position] = row;
            }
        }

    }
}
