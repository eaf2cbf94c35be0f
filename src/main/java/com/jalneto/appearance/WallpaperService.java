/*
 * Keeps one shared instance that, when a preference allows it, downloads a screen-sized image on a
 * repeating timer. It sets that image as the device wallpaper. Downloads run only on Wi-Fi unless
 * mobile data is allowed. The image is decoded on a thread pool. A second background task asks the
 * current Theme to tint the status-bar strip and then installs the result. stopService cancels the
 * timer and drops the instance, so the next getInstance builds a fresh one.
 */
package com.jalneto.appearance;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.helper.GeneralHelper;
import com.jalneto.Playground;
import com.shiftlauncher.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WallpaperService {

    private Playground playground = null;
    private ThemeService themeService;
    /**
     * The Handler is bound to the thread that builds the instance. The timer reposts there, which
     * is also where each download is started.
     */
    private Handler handler = new Handler();
    private Runnable wallpaperRunnable;
    /**
     * Delay in milliseconds between wallpaper changes, read once from a resource.
     */
    private long changingTime;
    /**
     * Read only in the constructor. A later change to the preference takes effect once a new
     * instance is created.
     */
    private boolean enableOnMobileData = false;
    private static WallpaperService wallpaperService = null;

    private WallpaperService(ThemeService themeService) {
        this.themeService = themeService;
        playground = themeService.getPlayground();
        changingTime = playground.getResources().getInteger(R.integer.default_changing_time);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        enableOnMobileData = preferences.getBoolean(playground.getString(R.string.wallpaper_without_wlan), false);

        // From Lollipop on, the status bar is drawn transparent over the wallpaper. This is why
        // getOverlayBitmap darkens the top strip of a bright image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = playground.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Gives the display size in pixels, so the requested image matches the screen.
     */
    public int getWidth() {
        Display display = playground.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public int getHeight() {
        Display display = playground.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    public void startService() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        // The timer starts only when the web-wallpaper preference is enabled.
        if (preferences.getBoolean(playground.getString(R.string.wallpaper_from_web_enable), false)) {
            startWallpaperService();
        }
    }

    /**
     * Creates the instance only when none exists and themeService is not null. Otherwise it
     * returns the current one, which can be null.
     */
    public static WallpaperService getInstance(ThemeService themeService) {
        if (themeService != null && wallpaperService == null) {
            wallpaperService = new WallpaperService(themeService);
        }
        return wallpaperService;
    }


    private void startWallpaperService() {
        // Each run reposts itself after changingTime. The chain continues until stopService
        // removes the callback.
        wallpaperRunnable = new Runnable() {
            @Override
            public void run() {
                setWallpaper();
                handler.postDelayed(wallpaperRunnable, changingTime);
            }
        };
        // The first change happens at once, on the calling thread.
        wallpaperRunnable.run();
    }

    private void setWallpaper() {
        ConnectivityManager connManager = (ConnectivityManager) playground.getSystemService(Playground.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A download needs a Wi-Fi connection unless the mobile-data preference was on when the
        // instance was built.
        if (wifiInfo.isConnected() || enableOnMobileData) {
            URL url = null;
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
                String category = preferences.getString(playground.getString(R.string.wallpaper_category), "random/");

                // The request path is the category plus WIDTHxHEIGHT. For example, the default
                // "random/" on a 1080 by 1920 screen gives random/1080x1920.
                url = new URL("https://source.unsplash.com/" + category + getWidth() + "x" + getHeight());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Runs on the thread pool so the download does not block the UI or the serial
            // AsyncTask queue. Any failure yields a null bitmap, including a null URL, a timeout
            // or bad data.
            new AsyncTask<URL, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(URL... urls) {
                    Bitmap bitmap = null;
                    try {
                        URL url = urls[0];
                        URLConnection conn = url.openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        InputStream is = new BufferedInputStream(conn.getInputStream());
                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    if (bitmap != null) {
                        setWallpaper(bitmap);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }


    /**
     * Image processing and setting the wallpaper run in a second background task on the default
     * executor.
     */
    private void setWallpaper(Bitmap bitmap) {
        if (bitmap != null) {
            new AsyncTask<Bitmap, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Bitmap... bitmaps) {
                    try {
                        Bitmap bitmap = getOverlayBitmap(bitmaps[0]);
                        if (bitmap != null) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(playground);
                            // Drops the cached copy of the old wallpaper before the new bitmap
                            // replaces it.
                            wallpaperManager.forgetLoadedWallpaper();
                            wallpaperManager.setBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bitmaps[0];
                }
            }.execute(bitmap);
        }
    }

    /**
     * Reads the top statusBarHeight rows and the whole image as row-major pixels, then lets the
     * current theme tint the top rows. It needs a current theme, which ThemeService.setTheme
     * selects.
     */
    private Bitmap getOverlayBitmap(Bitmap bitmap) {
        int statusBarHeight = GeneralHelper.getStatusBarHeight(playground);
        int[] top = new int[bitmap.getWidth() * statusBarHeight];
        bitmap.getPixels(top, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), statusBarHeight);
        int[] whole = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(whole, 0, bitmap.getWidth(),
                0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Becomes null when the strip is not too light. The image is then rebuilt unchanged.
        top = themeService.getCurrentTheme().getShadowOverlay(top, bitmap.getWidth(), statusBarHeight);

        return createBitmapFromIntValues(top, whole, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * With both arrays row-major and the same width, the first top.length entries of whole are
     * exactly the status-bar rows. The copy therefore replaces only that strip.
     */
    private Bitmap createBitmapFromIntValues(int[] top, int[] whole, int width, int height) {
        Bitmap bitmap;
        if (top != null)
            for (int i = 0; i < top.length; i++) {
                whole[i] = top[i];
            }
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(whole, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Clears the singleton so a later ThemeService starts a fresh instance that re-reads the
     * preferences.
     */
    public void stopService() {
        handler.removeCallbacks(wallpaperRunnable);
        wallpaperService = null;
    }
}
