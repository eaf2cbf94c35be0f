/*
 * Favorite apps settings screen: sets the title and the same layout the hidden apps screen uses,
 * then places a new FavAppList, which loads favorites from the action facade, into the container.
 */
package com.velverex.settings_fav_app;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

/**
 * This class is kind of a 'main' activity for the app settings
 */
public class FavoriteAppSettings extends GeneralActivity {

    private RelativeLayout favoriteAppsContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fav_app_settings);
        this.setContentView(R.layout.activity_app_circle_settings);
        initializeElements();
    }

    /**
     * Initialize all elements needed
     */
    @Override
    protected void initializeElements() {
        favoriteAppsContainer = (RelativeLayout) findViewById(R.id.favorite_apps_container);
        // Emptied before adding, so calling initializeElements again replaces the list rather than
        // adding a second one.
        favoriteAppsContainer.removeAllViews();
        FavAppList favApps = new FavAppList(this);
        favoriteAppsContainer.addView(favApps);
    }

}
