/*
 * Shortcut tied to whether a shake listener is enabled, a flag read from the default shared
 * preferences.
 */
package com.actions;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.fenlalio.activity.GeneralActivity;
import com.jalneto.Playground;
import com.shiftlauncher.R;

/* Placeholder for a shake listener action */
public class ShakeListenerAction extends ShortcutAction {


    public ShakeListenerAction(GeneralActivity activity) {
        super(activity);
    }

    /**
     * True, telling callers the button image depends on the preference state.
     */
    @Override
    public boolean hasDifferentDrawables(){
        return  true;
    }


    @Override
    public Drawable getCurrentDrawable(){
        if(isRegistered())
            return null;
        else
            return null;
    }


    @Override
    protected void actingBehaviour() {
        // Throws ClassCastException if the activity is not a Playground.
        Playground playground = (Playground) activity;

        if(isRegistered())
            return;

        else
            return;

    }


    /**
     * The key comes from a string resource; a missing entry counts as enabled because the default
     * is true.
     */
    private boolean isRegistered(){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        return sharedPreferences.getBoolean(activity.getString(R.string.enable_shake_listener), true);
    }


}
