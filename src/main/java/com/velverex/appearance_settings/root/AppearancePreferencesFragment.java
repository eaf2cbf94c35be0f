/*
 * Builds the appearance preferences screen from an XML resource and hooks two of its entries,
 * found by keys read from string resources. Tapping the first opens the web wallpaper activity and
 * tapping the second opens the device wallpaper activity.
 */
package com.velverex.appearance_settings.root;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.velverex.appearance_settings.wallpaper.device_wallpaper.DeviceWallpaperActivity;
import com.velverex.appearance_settings.wallpaper.web_wallpaper.WebWallpaperActivity;
import com.shiftlauncher.R;

public class AppearancePreferencesFragment extends PreferenceFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before the findPreference calls, which search the hierarchy this adds; a key
        // not present in the XML gives null and fails at setOnPreferenceClickListener.
        addPreferencesFromResource(R.xml.appearance_preferences);

        // Handle web wallpapers.
        Preference webWallpaperPreference = findPreference(getActivity().getString(R.string.customization_web_wallpaper));
        webWallpaperPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            public boolean onPreferenceClick(Preference preference)
            {
                Intent intent = new Intent(getActivity(), WebWallpaperActivity.class);
                getActivity().startActivity(intent);
                // Returning false reports the click as not consumed, so default preference
                // handling can still run after the activity is started.
                return false;
            }
        });

        // Handle device wallpapers.
        final Preference deviceWallpaperPreference = findPreference(getActivity().getString(R.string.customization_device_wallpaper));
        deviceWallpaperPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            public boolean onPreferenceClick(Preference preference)
            {
                Intent intent = new Intent(getActivity(), DeviceWallpaperActivity.class);
                getActivity().startActivity(intent);
                return false;
            }
        });
    }
}
