package com.actions;

import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

/**
 * Switches the camera flash on or off as a torch on each tap; the icon shows whether it is on.
 */
@SuppressWarnings("deprecation")
public class TorchAction extends ShortcutAction {

    /* The camera held while the torch is on; static, as each panel builds new actions. */
    private static Camera camera = null;


    public TorchAction(GeneralActivity activity) {
        super(activity);
    }

    @Override
    public boolean hasDifferentDrawables(){
        return true;
    }


    @Override
    public Drawable getCurrentDrawable(){
        Drawable drawable = null;

        // The icon follows whether this class holds the camera, not a reading of the flash itself.
        if(camera != null)
            drawable = ContextCompat.getDrawable(activity, R.drawable.torch_on);
        else
            drawable = ContextCompat.getDrawable(activity, R.drawable.torch_off);

        return drawable;
    }


    @Override
    protected void actingBehaviour() {
        if(camera != null)
            switchOff();
        else
            switchOn();
    }


    /**
     * Opens the camera, sets torch mode and starts the preview. The camera stays open until
     * switchOff releases it.
     */
    private void switchOn(){
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }


    /**
     * Only reached while camera is non-null. The flash is turned off before the camera is
     * released.
     */
    private void switchOff(){
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        camera.stopPreview();
        camera.release();
        // Cleared last, because both the icon and the next tap read this field to decide on or
        // off.
        camera = null;
    }

}
