/*
 * Owns the three themes and picks the active one from a stored preference. Its constructor also
 * starts the wallpaper singleton. That singleton later calls getCurrentTheme() for the overlay, so
 * setTheme() must have selected a theme before a downloaded wallpaper is processed.
 */
package com.jalneto.appearance;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalneto.Playground;
import com.shiftlauncher.R;

public class ThemeService {

    private Playground playground = null;
    private Theme[] themes;
    private Theme currentTheme = null;

    public ThemeService(Playground playground){
        this.playground = playground;
        initializeThemes();
        WallpaperService.getInstance(this).startService();
    }

    private void initializeThemes(){
        // The index in this array is the preference value: 0 default, 1 translucent, 2 dark.
        themes = new Theme[ 3 ];
        themes[0] = new DefaultTheme(playground);
        themes[1] = new TranslucentTheme(playground);
        themes[2] = new DarkTheme(playground);
    }

    public void setTheme() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        // The preference stores the index as a string, so "2" selects DarkTheme. An index past the
        // end leaves currentTheme as it was.
        int i = Integer.parseInt(preferences.getString(playground.getString(R.string.themes), "0"));

        if(themes.length > i) {
            currentTheme = themes[i];
        }
        currentTheme.apply();
    }

    public void stopService(){
        WallpaperService.getInstance(this).stopService();
    }

    public Playground getPlayground() {
        return playground;
    }

    public Theme getCurrentTheme() {
        return currentTheme;
    }
}
