/*
 * Rotates through image file paths stored in the app database. Each setWallpaper call rereads the
 * list. If currentPosition is still inside it, the file is decoded on a worker thread and passed
 * on, and the position advances. Once past the end, the position resets to 0 and nothing is set on
 * that call.
 */
package com.jalneto.appearance.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.jalneto.Playground;

import java.io.File;
import java.util.ArrayList;

public class WallpaperFromDevice extends WallpaperReceiver {

    private ArrayList<String> wallpapers = null;
    private int currentPosition = 0;

    public WallpaperFromDevice(WallpaperService service, Playground playground) {
        super(service, playground);
    }

    @Override
    public void setWallpaper() {
        // Read at each change, so that pictures added, removed or reordered show from then on.
        wallpapers = playground.getDatabaseAccess().getWallpaperAccess().getWallpaperUri();
        if(wallpapers != null && currentPosition < wallpapers.size()) {
            setTheWallpaper();
        } else {

            // With three pictures, calls four, eight and so on land here, so each pass through the
            // list has one tick with no change.
            currentPosition = 0;
        }
    }

    private void setTheWallpaper() {
        new AsyncTask<String, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... nothing) {

                Bitmap wallpaper = null;
                if(currentPosition < wallpapers.size()) {
                    File wallpaperFile = new File(wallpapers.get(currentPosition));

                    if(wallpaperFile.exists()) {
                        // This stays null when the file is missing or cannot be decoded.
                        wallpaper = BitmapFactory.decodeFile(wallpaperFile.getAbsolutePath());
                    }
                }

                return wallpaper;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                setWallpaper(result);
                // The position advances even for a null result, so a bad entry is skipped on the
                // next change.
                currentPosition++;

                // A single picture has nothing to rotate, so the timed loop stops after it is set
                // once.
                if(wallpapers.size() == 1) {
                    service.stopService();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
