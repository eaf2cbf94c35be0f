/*
 * Supplies the title string and a new AppearancePreferencesFragment to GeneralPreferenceActivity,
 * which shows them as action bar title and main content in onCreate.
 */
package com.velverex.appearance_settings.root;

import android.preference.PreferenceFragment;

import com.velverex.appearance_settings.GeneralPreferenceActivity;
import com.shiftlauncher.R;

/**
 * This activity handles the appearance settings.
 */
public class AppearanceSettingsActivity extends GeneralPreferenceActivity
{
    @Override
    protected String getName()
    {
        return getString(R.string.appearance_settings);
    }

    @Override
    protected PreferenceFragment getPreferenceFragment()
    {
        return new AppearancePreferencesFragment();
    }
}
