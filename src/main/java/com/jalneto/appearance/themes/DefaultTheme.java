/*
 * Sets up the light theme, which ThemeService keeps at index 0: a gray status bar and the
 * shadowed_white_layout drawable with a white background, under type LIGHT.
 */
package com.jalneto.appearance.themes;

import android.graphics.Color;

import com.jalneto.Playground;
import com.shiftlauncher.R;

public class DefaultTheme extends Theme {

    public DefaultTheme(Playground playground) {
        super(playground);

        this.statusBarColor = Color.GRAY;
        properties = new ThemeProperties(ThemeTypes.LIGHT, R.drawable.shadowed_white_layout, Color.WHITE);
    }

    @Override
    public void apply() {

    }
}
