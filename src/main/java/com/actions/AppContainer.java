/*
 * Wraps one installed launchable activity: the launch intent is built once in the constructor and
 * fired on every act call while an activity is present.
 */
package com.actions;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

public class AppContainer extends Action {

    private Intent launchIntent = null;


    public AppContainer(GeneralActivity activity, ComponentName name, Drawable icon,
                        String label) {

        super(activity);
        this.name = name;
        this.icon = icon;
        this.label = label;

        launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setComponent(name);
        // NEW_TASK with RESET_TASK_IF_NEEDED brings an app that is already running forward in its
        // own task instead of stacking it on the launcher's task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // For example, the open-app string, then a space, then the app's label.
        startingInfo = activity.getString(R.string.open_app_string) + " " + label;

    }

    protected void actingBehaviour(){
        if(activity != null)
            activity.startActivity(launchIntent);
    }


}
