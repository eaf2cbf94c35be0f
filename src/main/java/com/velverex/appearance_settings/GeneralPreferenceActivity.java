package com.velverex.appearance_settings;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;

import com.fenlalio.activity.GeneralActivity;

/**
 * General activity for appearance preferences.
 */
public abstract class GeneralPreferenceActivity extends GeneralActivity
{
    /**
     * Fixes a white background, the action bar title from getName and the subclass fragment as the
     * whole content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initialize background.
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        // Initialize action bar title.
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when the theme has no action bar, and this line
        // would then throw.
        actionBar.setTitle(getName());
        actionBar.show();

        // Display the fragment as the main content.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, getPreferenceFragment())
                .commit();
    }

    /**
     * Left empty because the preference fragment builds the whole screen.
     */
    @Override
    protected void initializeElements()
    {

    }

    /**
     * @return The title of this activity.
     */
    protected abstract String getName();

    /**
     *      This function returns the actual preference fragment.
     * @return The preference fragment which defines the preferences.
     */
    protected abstract PreferenceFragment getPreferenceFragment();
}
