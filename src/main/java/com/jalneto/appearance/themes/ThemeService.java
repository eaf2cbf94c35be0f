/*
 * Keeps a fixed list of themes and picks one from the shared preferences. The constructor builds
 * the three themes once. setTheme reads the theme preference as a string index, stores the
 * matching theme as current and applies it. getCurrentTheme then returns that stored theme.
 */
package com.jalneto.appearance.themes;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalneto.Playground;
import com.shiftlauncher.R;

public class ThemeService {

    private Playground playground = null;
    private Theme[] themes = null;
    private Theme currentTheme = null;

    public ThemeService(Playground playground) {
        this.playground = playground;

        initializeThemes();
    }

    private void initializeThemes() {
        // The array position is the number stored in the preference: 0 default, 1 translucent, 2
        // dark.
        themes = new Theme[3];
        themes[0] = new DefaultTheme(playground); // Default
        themes[1] = new TranslucentTheme(playground); // Translucent
        themes[2] = new DarkTheme(playground); // Dark
    }

    public void setTheme() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        int id = Integer.parseInt(preferences.getString(playground.getString(R.string.themes), "0"));

        // An index of 3 or more leaves currentTheme as it was before this call.
        if(themes.length > id)
            currentTheme = themes[id];

        currentTheme.apply();
    }

    public Playground getPlayground() {
        return playground;
    }

    public Theme getCurrentTheme() {
        return currentTheme;
    }
}
