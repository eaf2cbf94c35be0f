/*
 * Shows the web wallpaper preferences, built entirely from the web_wallpaper_preferences XML
 * resource when the fragment is created, with no click handling added here.
 */
package com.velverex.appearance_settings.wallpaper.web_wallpaper;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.shiftlauncher.R;

/**
 * Fragment class for web wallpaper.
 */
public class WebWallpaperPreferenceFragment extends PreferenceFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.web_wallpaper_preferences);
    }
}
