/*
 * Sets up the translucent theme at index 1: a gray status bar, the
 * rounded_layout_white_transparent drawable and a white background, under type TRANSLUCENT.
 */
package com.jalneto.appearance.themes;

import android.graphics.Color;

import com.jalneto.Playground;
import com.shiftlauncher.R;

public class TranslucentTheme extends Theme{

    public TranslucentTheme(Playground playground) {
        super(playground);

        this.statusBarColor = Color.GRAY;
        properties = new ThemeProperties(ThemeTypes.TRANSLUCENT, R.drawable.rounded_layout_white_transparent, Color.WHITE);
    }

    @Override
    public void apply() {

    }
}
