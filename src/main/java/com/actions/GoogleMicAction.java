package com.actions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

/**
 * Opens the system's voice search, using a single fixed icon.
 */
public class GoogleMicAction extends ShortcutAction {


    public GoogleMicAction(GeneralActivity activity) {
        super(activity);
    }

    /**
     * The icon does not change with state, unlike the toggle actions.
     */
    @Override
    public boolean hasDifferentDrawables(){
        return false;
    }


    @Override
    public Drawable getCurrentDrawable(){
        return ContextCompat.getDrawable(activity, R.drawable.microphone);
    }


    @Override
    protected void actingBehaviour() {
        // ACTION_WEB_SEARCH goes to whichever installed app handles voice or web search. The
        // launcher does not pick one.
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        // The voice search starts in its own task rather than inside the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A device with no voice search makes the tap do nothing.
        if(intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
    }


}
