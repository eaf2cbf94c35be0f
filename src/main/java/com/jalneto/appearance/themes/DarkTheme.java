/*
 * Sets up the dark theme: a black status bar, and properties that pair the DARK type with the
 * dark_layout drawable and a black background color.
 */
package com.jalneto.appearance.themes;

import android.graphics.Color;

import com.jalneto.Playground;
import com.shiftlauncher.R;

public class DarkTheme extends Theme {

    public DarkTheme(Playground playground) {
        super(playground);
        this.statusBarColor = Color.BLACK;

        properties = new ThemeProperties(ThemeTypes.DARK, R.drawable.dark_layout, Color.BLACK);
    }

    @Override
    public void apply() {

    }
}
