/*
 * Gives GeneralPreferenceActivity the web wallpaper title and a new
 * WebWallpaperPreferenceFragment, shown as action bar title and main content.
 */
package com.velverex.appearance_settings.wallpaper.web_wallpaper;

import android.preference.PreferenceFragment;

import com.velverex.appearance_settings.GeneralPreferenceActivity;
import com.shiftlauncher.R;

public class WebWallpaperActivity extends GeneralPreferenceActivity
{
    @Override
    protected String getName()
    {
        return getString(R.string.wallpaper_from_web);
    }

    @Override
    protected PreferenceFragment getPreferenceFragment()
    {
        return new WebWallpaperPreferenceFragment();
    }
}
