/*
 * Root settings screen that loads the preference hierarchy from XML, then attaches click listeners
 * to four entries, each looked up by a key from a string resource. Each listener starts one
 * settings activity: widgets, favorite apps, appearance or hidden apps. The listeners can only be
 * attached after addPreferencesFromResource has run, because findPreference searches the loaded
 * hierarchy.
 */
package com.velverex.root_settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.velverex.appearance_settings.root.AppearanceSettingsActivity;
import com.velverex.hidden_apps.HiddenApps;
import com.velverex.settings_fav_app.FavoriteAppSettings;
import com.velverex.widgets.WidgetSettings;
import com.shiftlauncher.R;

public class RootPreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.root_preferences);

        // Must stay after addPreferencesFromResource; before it, findPreference would return null
        // for these keys.
        addCustomPreferencesListener();
    }

    /**
     * Add onClickListeners to custom preferences
     */
    private void addCustomPreferencesListener() {
        // customization of widgets
        Preference widgetsPreference = findPreference(getActivity().getString(R.string.customization_widgets));
        // Each listener returns false, so the click is reported as not handled and the
        // preference's default handling still runs.
        widgetsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // getActivity() is read when the click happens, not when the listener is attached.
                Intent intent = new Intent(getActivity(), WidgetSettings.class);
                // Only this launch sets FLAG_ACTIVITY_MULTIPLE_TASK; the other three start with a
                // plain intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                getActivity().startActivity(intent);
                return false;
            }
        });

        // customization of favorite apps
        Preference favoriteAppsPreference = findPreference(getActivity().getString(R.string.customization_app_fav));
        favoriteAppsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), FavoriteAppSettings.class);
                getActivity().startActivity(intent);
                return false;
            }
        });

        // customization of appearance
        Preference appearancePreference = findPreference(getActivity().getString(R.string.customization_appearance));
        appearancePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), AppearanceSettingsActivity.class);
                getActivity().startActivity(intent);
                return false;
            }
        });

        // hidden apps settings
        Preference hiddenAppsPreference = findPreference(getActivity().getString(R.string.customization_hidden_apps));
        hiddenAppsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the screen that lists the apps from the hidden apps store.
                Intent intent = new Intent(getActivity(), HiddenApps.class);
                getActivity().startActivity(intent);
                return false;
            }
        });

    }
}
