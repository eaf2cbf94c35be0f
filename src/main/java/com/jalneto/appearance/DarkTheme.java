/*
 * Sets up the dark look for the search bar. The constructor sets a black status-bar tint and dark
 * properties. apply() restyles the Playground's search bar with the dark background, a light
 * microphone and white query text.
 */
package com.jalneto.appearance;

import android.graphics.Color;

import com.jalneto.Playground;
import com.jalneto.workspace.SearchBarLayout;
import com.shiftlauncher.R;

public class DarkTheme extends Theme {

    public DarkTheme(Playground playground) {
        super(playground);
        // Black is the colour getShadowOverlay blends into the top strip of a wallpaper that is
        // too light.
        statusBarColor = Color.BLACK;
        properties = new ThemeProperties(ThemeTypes.DARK, R.drawable.rounded_layout_dark, Color.BLACK);
    }

    @Override
    public void apply() {
        if (playground != null) {
            SearchBarLayout searchBarLayout = playground.getSearchBarLayout();
            if (searchBarLayout != null) {
                searchBarLayout.setBackgroundResource(R.drawable.rounded_layout_dark);
                searchBarLayout.getMicButton().setBackgroundResource(R.drawable.microphone_light);
                searchBarLayout.getSearchView().setTextColor(Color.WHITE);
            }
        }
    }

}
