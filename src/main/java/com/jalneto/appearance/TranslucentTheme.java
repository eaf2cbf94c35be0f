/*
 * Sets up a see-through look for the search bar. It uses a gray status-bar tint, a
 * semi-transparent white background, a light microphone and white query text.
 */
package com.jalneto.appearance;

import android.graphics.Color;

import com.jalneto.Playground;
import com.jalneto.workspace.SearchBarLayout;
import com.shiftlauncher.R;

public class TranslucentTheme extends Theme {

    public TranslucentTheme(Playground playground) {
        super(playground);
        statusBarColor = Color.GRAY;
        properties = new ThemeProperties(ThemeTypes.TRANSLUCENT, R.drawable.rounded_layout_white_transparent, Color.WHITE);
    }

    @Override
    public void apply() {
        if (playground != null) {
            SearchBarLayout searchBarLayout = playground.getSearchBarLayout();
            if (searchBarLayout != null) {
                searchBarLayout.setBackgroundResource(R.drawable.rounded_layout_white_transparent);
                searchBarLayout.getMicButton().setBackgroundResource(R.drawable.microphone_light);
                searchBarLayout.getSearchView().setTextColor(Color.WHITE);
                // Adds a black glow of radius 25 behind the white text. DefaultTheme clears it
                // again with a radius of zero.
                searchBarLayout.getSearchView().setShadowLayer(25, 0, 0, Color.BLACK);
            }
        }
    }

}
