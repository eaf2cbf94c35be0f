/*
 * Turns Wi-Fi on or off through the system WifiManager and picks an on or off icon from its state.
 * The icon and the toggle both read the state from the service at the moment of the call, so this
 * class keeps no state of its own.
 */
package com.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

/**
 * Switches Wi-Fi on or off on each tap; the icon shows whether it is on.
 */
public class WifiAction extends ShortcutAction {


    public WifiAction(GeneralActivity activity) {
        super(activity);
    }

    @Override
    public boolean hasDifferentDrawables(){
        return true;
    }


    @Override
    public Drawable getCurrentDrawable(){
        Drawable drawable = null;

        // The icon follows the live Wi-Fi state, so a change made outside the launcher shows the
        // next time the icon is asked for.
        if(getWifiManager().isWifiEnabled())
            drawable = ContextCompat.getDrawable(activity, R.drawable.wifi_on);
        else
            drawable = ContextCompat.getDrawable(activity, R.drawable.wifi_off);

        return drawable;
    }


    @Override
    protected void actingBehaviour() {
        WifiManager wifiManager = getWifiManager();

        // Reads the current state and asks for its opposite; the switch itself happens in the
        // system afterwards.
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
    }


    /**
     * The service is taken from the application context, so it is not tied to the activity's
     * lifetime.
     */
    private WifiManager getWifiManager(){
        return (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

}
