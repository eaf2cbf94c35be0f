/*
 * Cycles the ringer mode one step on each act call: normal goes to vibrate, vibrate to silent, and
 * silent back to normal. The button image stays the same whatever the mode.
 */
package com.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

public class RingtoneAction extends ShortcutAction {


    public RingtoneAction(GeneralActivity activity) {
        super(activity);
    }

    @Override
    public boolean hasDifferentDrawables(){
        return  false;
    }


    @Override
    public Drawable getCurrentDrawable(){
        return ContextCompat.getDrawable(activity, R.drawable.volume);
    }


    @Override
    protected void actingBehaviour() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // A mode value matching none of the three cases leaves the ringer unchanged.
        switch (audioManager.getRingerMode()){
            case AudioManager.RINGER_MODE_SILENT:
                switchToNormal(audioManager);
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                switchToSilent(audioManager);
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                switchToVibrate(audioManager);
                break;
        }

    }


    /**
     * Each helper sets exactly one ringer mode, so the cycle order lives entirely in the switch
     * above.
     */
    private void switchToSilent(AudioManager audioManager){
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }


    private void switchToVibrate(AudioManager audioManager){
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }


    private void switchToNormal(AudioManager audioManager){
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }

}
