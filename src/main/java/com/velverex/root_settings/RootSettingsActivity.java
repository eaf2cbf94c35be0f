package com.velverex.root_settings;

import android.preference.PreferenceFragment;

import com.velverex.appearance_settings.GeneralPreferenceActivity;
import com.shiftlauncher.R;

/**
 * The launcher's settings screen; its entries open the other settings screens.
 */
public class RootSettingsActivity extends GeneralPreferenceActivity
{
    @Override
    protected String getName()
    {
        // The title comes from resources, so it follows the device language.
        return getString(R.string.title_activity_settings);
    }

    @Override
    protected PreferenceFragment getPreferenceFragment()
    {
        // A new fragment on each call.
        return new RootPreferencesFragment();
    }
}
