/*
 * Sets up the light default look for the search bar. It uses a gray status-bar tint for wallpaper
 * blending, a white rounded background, the regular microphone and gray query text.
 */
package com.jalneto.appearance;

import android.graphics.Color;

import com.jalneto.Playground;
import com.jalneto.workspace.SearchBarLayout;
import com.shiftlauncher.R;

public class DefaultTheme extends Theme {

    public DefaultTheme(Playground playground) {
        super(playground);
        // Gray is the colour blended into a too-light wallpaper strip when this theme is current.
        statusBarColor = Color.GRAY;
        properties = new ThemeProperties(ThemeTypes.LIGHT, R.drawable.rounded_layout_white, Color.WHITE);
    }

    @Override
    public void apply() {
        if (playground != null) {
            SearchBarLayout searchBarLayout = playground.getSearchBarLayout();
            if (searchBarLayout != null) {
                searchBarLayout.setBackgroundResource(R.drawable.rounded_layout_white);
                searchBarLayout.getMicButton().setBackgroundResource(R.drawable.microphone);
                searchBarLayout.getSearchView().setTextColor(Color.GRAY);
                // A radius of zero removes the text shadow that TranslucentTheme sets. Without it,
                // switching back to this theme would keep that glow.
                searchBarLayout.getSearchView().setShadowLayer(0, 0, 0, Color.BLACK);
            }
        }
    }
}
