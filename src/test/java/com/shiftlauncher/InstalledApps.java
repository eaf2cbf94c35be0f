package com.shiftlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs launchable apps on the test device, each with a bitmap icon or with none of its own.
 */
public final class InstalledApps {

    private InstalledApps() {
    }

    /** Installs package with the launchable activity package + ".Main" under the given label. */
    public static ComponentName install(Context context, String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName name = new ComponentName(packageName, packageName + ".Main");

        // The label is set on both the activity and its application, so either lookup finds it.
        ActivityInfo activity = packageManager.addActivityIfNotPresent(name);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        // Resource id 1 pairs with the drawable registered under id 1 below. Only a non-zero id
        // refers to the app's own icon.
        activity.icon = 1;

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(name, launcher);

        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        // The colour depends on the label's length, so labels of different lengths get different
        // icons.
        icon.eraseColor(Color.rgb(label.length() * 30, 120, 200));
        packageManager.addDrawableResolution(packageName, 1, new BitmapDrawable(context.getResources(), icon));
        return name;
    }

    /** Installs as install does, but the app has no icon of its own: it gets the system's default. */
    public static ComponentName installWithoutIcon(Context context, String packageName, String label) {
        ComponentName name = install(context, packageName, label);
        // addActivityIfNotPresent returns the activity that install added. Setting its icon to 0
        // leaves it with no icon of its own.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(name).icon = 0;
        return name;
    }
}
