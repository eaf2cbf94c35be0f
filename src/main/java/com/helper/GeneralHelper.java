package com.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Small helpers shared by the launcher's views.
 */
public class GeneralHelper {

    /**
     * Height of the system status bar in pixels, 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's dimension resources. An id of 0 means not found,
        // and the height stays 0.
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
            height = context.getResources().getDimensionPixelSize(resourceId);

        return height;
    }

    /**
     * Draws the drawable, of whatever kind (bitmap, vector, adaptive icon), onto a new square
     * bitmap of the given size.
     */
    public static Bitmap drawToBitmap(Drawable drawable, int size) {
        // ARGB_8888 keeps the transparency around non-square icons. The drawable's bounds are left
        // changed, e.g. size 48 gives (0,0)-(48,48).
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

}
