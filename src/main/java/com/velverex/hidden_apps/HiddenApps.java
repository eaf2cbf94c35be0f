/*
 * Shows the hidden apps settings screen: once the base activity is set up it sets the title and
 * layout, then fills the layout's container with a fresh HiddenAppList.
 */
package com.velverex.hidden_apps;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

public class HiddenApps extends GeneralActivity {
    private RelativeLayout hiddenAppsContainer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hidden_apps);
        this.setContentView(R.layout.activity_app_circle_settings);
        initializeElements();
    }

    @Override
    protected void initializeElements() {
        hiddenAppsContainer = (RelativeLayout) findViewById(R.id.favorite_apps_container);
        // Clearing first means a repeated initialization replaces the list instead of stacking a
        // second one in the container.
        hiddenAppsContainer.removeAllViews();
        HiddenAppList hiddenList = new HiddenAppList(this);
        hiddenAppsContainer.addView(hiddenList);
    }
}
