package com.velverex.appearance_settings.wallpaper.device_wallpaper;

import android.content.Intent;

import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.layouts.IndexedLayout;
import com.velverex.general_list.SettingsListContent;
import com.velverex.general_list.SettingsRecyclerAdapter;

/**
 * List of the wallpapers chosen from the device, saved in the wallpaper table.
 */
public class WallpaperListView extends SettingsListContent
{
    public WallpaperListView(GeneralActivity activity)
    {
        super(activity);

        // The list reads and writes the wallpaper table.
        listAccess = activity.getDatabaseAccess().getWallpaperAccess();
    }

    @Override
    protected SettingsRecyclerAdapter getListViewAdapter()
    {
        // The adapter gets the stored wallpaper URIs as they are when it is built.
        return new WallpaperListViewAdapter(activity, this,
                activity.getDatabaseAccess().getWallpaperAccess().getWallpaperUri());
    }

    /**
     * Opens the system's image picker; DeviceWallpaperActivity.onActivityResult adds the pick.
     */
    @Override
    protected void addListElement()
    {
        // Any app that offers images can answer. The result comes back to the activity under
        // IMAGE_PICK.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, DeviceWallpaperActivity.IMAGE_PICK);
    }

    @Override
    protected IndexedLayout getCustomizationView(int index)
    {
        // Wallpaper entries have no customization dialog.
        return null;
    }
}
