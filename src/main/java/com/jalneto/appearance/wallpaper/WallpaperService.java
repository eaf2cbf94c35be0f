/*
 * Changes the wallpaper on a timer, through one shared instance. startService creates a Handler
 * and runs a Runnable. The Runnable asks the source chosen in the preferences for an image, then
 * reposts itself every changingTime milliseconds. stopService removes that callback. Sources send
 * bitmaps back through setWallpaper(Bitmap), which darkens the image on a worker thread and sets
 * it as the system wallpaper.
 */
package com.jalneto.appearance.wallpaper;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalneto.Playground;
import com.shiftlauncher.R;

import java.io.IOException;

public class WallpaperService {

    private static WallpaperService wallpaperService = null;
    private Playground playground = null;
    private Handler handler = null;
    private Runnable wallpaperRunnable;
    private WallpaperReceiver[] wallpaperReceiver = null;
    private long changingTime;

    private WallpaperService(Playground playground) {
        this.playground = playground;
        // The delay between changes comes from an integer resource and is used as milliseconds by
        // postDelayed.
        changingTime = playground.getResources().getInteger(R.integer.default_changing_time);

        initializeWallpaperReceiver();
    }

    private void initializeWallpaperReceiver(){
        wallpaperReceiver = new WallpaperReceiver[2];
        // The array index is the number stored in the wallpaper source preference: 0 for server, 1
        // for device.
        wallpaperReceiver[0] = new WallpaperFromServer(this, playground); // From source.unsplash.com
        wallpaperReceiver[1] = new WallpaperFromDevice(this, playground); // From files stored on the device
    }

    public void startService() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        int selectedWallpaperSource = Integer.parseInt(preferences.getString(playground.getString(R.string.wallpaper_selection_preference), "-1"));

        // A non-null handler means the loop is already running, so a repeated call does not start
        // a second one. The default of -1 leaves it off.
        if(handler == null && selectedWallpaperSource >= 0) {
            handler = new Handler();
            Log.v("starting service", "starting service");
            startWallpaperService();
        }
    }

    public void stopService() {
        // This needs an earlier startService, because handler is null before that. Clearing
        // handler afterwards lets startService begin again.
        handler.removeCallbacks(wallpaperRunnable);
        handler =  null;
    }

    /**
     * The first call makes the instance; later calls hand it and its sources their Playground, so
     * a destroyed one is not kept.
     */
    public static WallpaperService getInstance(Playground playground) {
        if(wallpaperService == null) {
            wallpaperService = new WallpaperService(playground);
        } else {
            wallpaperService.playground = playground;
            // Sources keep their own playground reference, so each one is updated along with the
            // service.
            for(WallpaperReceiver receiver : wallpaperService.wallpaperReceiver) {
                receiver.playground = playground;
            }
        }

        return wallpaperService;
    }

    private void startWallpaperService() {
        wallpaperRunnable = new Runnable() {

            @Override
            public void run() {
                setWallpaper();
                handler.postDelayed(wallpaperRunnable, changingTime);
            }
        };

        // The first change runs at once on the calling thread; later ones come from the handler
        // queue.
        wallpaperRunnable.run();
    }

    private void setWallpaper() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        // The preference is read again on every tick, so a changed source takes effect at the next
        // change without a restart.
        int selectedWallpaperSource = Integer.parseInt(preferences.getString(playground.getString(R.string.wallpaper_selection_preference), "-1"));

        // An out-of-range value skips this tick, but the Runnable still reschedules itself.
        if(selectedWallpaperSource >= 0 && selectedWallpaperSource < wallpaperReceiver.length) {
            wallpaperReceiver[selectedWallpaperSource].setWallpaper();
        }
    }

    public void setWallpaper(Bitmap bitmap) {
        if(bitmap != null) {
            // The pixel work and setBitmap run off the main thread.
            new AsyncTask<Bitmap, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Bitmap... bitmaps) {
                    try {
                        Bitmap bitmap = getModifiedBitmap(bitmaps[0]);
                        if(bitmap != null) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(playground);
                            // Drops the manager's cached copy of the current wallpaper before the
                            // new one is set.
                            wallpaperManager.forgetLoadedWallpaper();
                            wallpaperManager.setBitmap(bitmap);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    return bitmaps[0];
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);


        }
    }

    private Bitmap getModifiedBitmap(Bitmap bitmap) {
        // Holds every pixel as one int. For example, a 1080 by 1920 image needs 2,073,600 ints,
        // about 8 MB, on top of the result bitmap.
        int[] originalPixelArray = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(originalPixelArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Writes the darkened pixels into a new ARGB_8888 bitmap of the same size.
            result.setPixels(getShadowOverlay(originalPixelArray), 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } catch (OutOfMemoryError e) {
            // out of memory: the result stays null and the wallpaper is left unchanged
        }

        return result;
    }

    /**
     * Darkens each pixel in place by scaling red, green and blue to 75% and truncating, so 200
     * becomes 150 and 255 becomes 191. Color.rgb sets alpha to 255, which drops any transparency.
     */
    private int[] getShadowOverlay(int[] bitmapValues) {
        for(int i = 0; i < bitmapValues.length; i++) {
            int currentValue = bitmapValues[i];
            int R = Color.red(currentValue);
            int G = Color.green(currentValue);
            int B = Color.blue(currentValue);
            int resultValueR = (int)(R * 0.75);
            int resultValueG = (int)(G * 0.75);
            int resultValueB = (int)(B * 0.75);
            bitmapValues[i] = Color.rgb(resultValueR, resultValueG, resultValueB);
        }

        return bitmapValues;
    }
}
