/*
 * Appearance settings screen: onCreate paints the window white, titles and shows the action bar,
 * and puts an AppearancePreferencesFragment into the content area.
 */
package com.velverex.appearance_settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fenlalio.activity.GeneralActivity;
import com.velverex.appearance_settings.root.AppearancePreferencesFragment;
import com.shiftlauncher.R;

public class AppearanceSettingsActivity extends GeneralActivity
{
    @Override
    protected void initializeElements()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        ActionBar ab = getSupportActionBar();

        ab.setTitle(getString(R.string.appearance_settings));
        ab.show();

        // replace, not add, keeps a single preferences fragment in android.R.id.content when
        // onCreate runs again after the activity is recreated.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AppearancePreferencesFragment()).commit();
    }
}
