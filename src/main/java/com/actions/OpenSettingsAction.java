/*
 * Opens the launcher's own settings screen. Its component name, built from this package and a
 * string resource, is the key ActionFacade uses to find it.
 */
package com.actions;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.fenlalio.activity.GeneralActivity;
import com.velverex.root_settings.RootSettingsActivity;
import com.shiftlauncher.R;

public class OpenSettingsAction extends Action {


    private Intent launchIntent = null;


    public OpenSettingsAction(GeneralActivity activity){
        super(activity);

        // Serves as an identifier and map key only; launching uses the explicit class intent
        // below.
        name = new ComponentName(activity.getPackageName(), activity.getString(R.string.settings_id));
        icon = ContextCompat.getDrawable(activity, R.drawable.settings_icon);
        label = activity.getString(R.string.title_activity_settings);

        startingInfo = activity.getString(R.string.open_settings_string);

        launchIntent = new Intent(activity, RootSettingsActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

    }


    @Override
    protected void actingBehaviour() {
        if(activity != null) {
            activity.startActivity(launchIntent);
        }
    }


}
