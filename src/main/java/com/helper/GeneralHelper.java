package com.helper;

import android.content.Context;

/**
 * Small helpers shared by the launcher's views.
 */
public class GeneralHelper {

    /**
     * Height of the system status bar in pixels, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
            height = context.getResources().getDimensionPixelSize(resourceId);

        return height;
    }

}
