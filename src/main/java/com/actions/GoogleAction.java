/*
 * Shortcut that opens the device's global search screen, always drawn with the same button image.
 */
package com.actions;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

public class GoogleAction extends ShortcutAction {


    public GoogleAction(GeneralActivity activity) {
        super(activity);
    }

    /**
     * False, because the button image does not depend on any state.
     */
    public boolean hasDifferentDrawables(){
        return false;
    }


    public Drawable getCurrentDrawable(){
        return ContextCompat.getDrawable(activity, R.drawable.google_button);
    }


    @Override
    protected void actingBehaviour() {
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        // Null when no global search activity is available, in which case act does nothing.
        ComponentName name = searchManager.getGlobalSearchActivity();

        if(name != null){
            // open the global search screen
            Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            // Needed to start an activity in its own task from the launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(name);
            activity.startActivity(intent);
        }

    }


}
