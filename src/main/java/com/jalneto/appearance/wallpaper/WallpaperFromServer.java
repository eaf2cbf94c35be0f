/*
 * Downloads a random image from a web service and passes it on to become the wallpaper.
 * setWallpaper first checks that Wi-Fi is connected or that mobile data is allowed by a
 * preference. It then builds the request URL from the base address, the category preference and
 * getWidth by getHeight. The image is fetched and decoded on a worker thread, and the bitmap is
 * handed over on the main thread.
 */
package com.jalneto.appearance.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.jalneto.Playground;
import com.shiftlauncher.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class WallpaperFromServer extends WallpaperReceiver {

    private String UNSPLASH_URL = "https://source.unsplash.com/";
    private String UNSPLASH_RANDOM = "random/";

    public  WallpaperFromServer(WallpaperService service, Playground playground) {
        super(service, playground);

    }

    @Override
    public void setWallpaper() {
        ConnectivityManager connManager
                = (ConnectivityManager) playground.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(playground);
        boolean enableOnMobileData = preferences.getBoolean(playground.getString(R.string.wallpaper_without_wlan),false);

        // Without Wi-Fi, the download runs only when the wallpaper_without_wlan preference is
        // true; otherwise this tick does nothing.
        if (wifiInfo.isConnected() || enableOnMobileData) {
            URL url = null;
            try {
                String category = preferences.getString(playground.getString(R.string.wallpaper_category), UNSPLASH_RANDOM);
                // With the default category and sizes 1080 and 1920, the path ends in
                // random/1080x1920. A stored category is inserted as it is, so it needs its own
                // trailing slash.
                url = new URL(UNSPLASH_URL+ category + getWidth() + "x" + getHeight());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            new AsyncTask<URL, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(URL... urls) {
                    Bitmap bitmap = null;
                    try {
                        // Create a bitmap from the internet
                        URLConnection connection = urls[0].openConnection();
                        // Connecting and reading each give up after 15 seconds. The exception is
                        // caught below and the bitmap stays null.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);

                        InputStream is = new BufferedInputStream(connection.getInputStream());

                        try {
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            // Runs in finally, so the stream is closed even when decoding throws.
                            is.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap result) {

                    // This runs on the main thread after the download, and the result is null if
                    // fetching or decoding failed.
                    setWallpaper(result);
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

}
