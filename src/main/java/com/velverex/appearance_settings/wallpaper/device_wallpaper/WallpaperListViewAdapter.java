/*
 * Adapts a list of file path strings to wallpaper rows: the base adapter inflates
 * layout_list_entry for each row, WallpaperViewHolder fills it from the path, and only String
 * objects are accepted into the list.
 */
package com.velverex.appearance_settings.wallpaper.device_wallpaper;

import android.content.Context;
import android.view.View;

import com.velverex.general_list.SettingsListContent;
import com.velverex.general_list.SettingsListItemViewHolder;
import com.velverex.general_list.SettingsRecyclerAdapter;
import com.shiftlauncher.R;

import java.util.List;

/**
 * Class which handles the adapter of the wallpaper list view.
 */
public class WallpaperListViewAdapter extends SettingsRecyclerAdapter
{
    public WallpaperListViewAdapter(Context context, SettingsListContent parent, List listContent)
    {
        super(context, parent, listContent, R.layout.layout_list_entry);
    }

    @Override
    public String getName(int position)
    {
        String path = null;

        // A position past the end, or an element that is not a String, yields null instead of an
        // exception.
        if (position < listContent.size())
        {
            // Get the current element of the content list.
            if (listContent.get(position) instanceof String)
            {
                // Interpret the element as string value.
                path = (String) listContent.get(position);
            }
        }

        return path;
    }

    @Override
    protected boolean isLegitObject(Object object)
    {
        // Checked by the base add method, which drops any non-String object but still notifies the
        // view of a change.
        return (object instanceof String);
    }

    @Override
    public SettingsListItemViewHolder getViewHolder(View view)
    {
        return new WallpaperViewHolder(view);
    }
}
