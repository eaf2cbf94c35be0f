package com.jalneto.appearance.wallpaper;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.jalneto.Playground;

/**
 * A source of wallpapers; each call of setWallpaper() fetches one and hands it to the service.
 */
public abstract class WallpaperReceiver {

    /**
     * Both are set once in the constructor.
     */
    protected WallpaperService service = null;
    protected Playground playground = null;

    public WallpaperReceiver(WallpaperService service, Playground playground) {
        this.service = service;
        this.playground = playground;
    }

    /**
     * Each subclass fetches one image its own way and passes it to setWallpaper(Bitmap).
     */
    public abstract void setWallpaper();

    /**
     * Hands the fetched image to the service, which darkens it and sets it.
     */
    protected void setWallpaper(Bitmap bitmap) {
        service.setWallpaper(bitmap);
    }

    /**
     * Width of the screen in pixels.
     */
    protected int getWidth() {
        // Read from the current resources on each call, so it matches the orientation at that
        // moment.
        return getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the screen in pixels.
     */
    protected int getHeight() {
        return getDisplayMetrics().heightPixels;
    }

    private DisplayMetrics getDisplayMetrics() {
        return playground.getResources().getDisplayMetrics();
    }
}
