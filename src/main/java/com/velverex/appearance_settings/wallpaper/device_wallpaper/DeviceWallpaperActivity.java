package com.velverex.appearance_settings.wallpaper.device_wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

/**
 * Activity to fulfill choosing a wallpaper from device.
 */
public class DeviceWallpaperActivity extends GeneralActivity
{
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    public static final int IMAGE_PICK = 12343;

    private RelativeLayout   wallpaperContainer = null;
    private WallpaperListView wallpaperList      = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Initialize background.
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);

        // Initialize actionbar title.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.wallpaper_from_device);
        actionBar.show();

        // Set layout.
        setContentView(R.layout.activity_device_wallpaper);

        // Initialize the remaining elements.
        initializeElements();
    }

    @Override
    protected void initializeElements()
    {
        wallpaperContainer = (RelativeLayout) findViewById(R.id.device_wallpaper_container);
        // Clears the container first so a repeated call never stacks a second list.
        wallpaperContainer.removeAllViews();
        wallpaperList = new WallpaperListView(this);
        wallpaperContainer.addView(wallpaperList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Other request codes fall through untouched.
            case IMAGE_PICK:

                if (resultCode == Activity.RESULT_OK)
                {
                    String filePath = null;

                    // Get the selected image.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                    {
                        filePath = getPathBeforeKitKat(data.getData());
                    }
                    else
                    {
                        filePath = getPathSinceKitKat(data.getData());
                    }

                    // A null path means the lookup found nothing, and no entry is added.
                    if (filePath != null)
                    {
                        wallpaperList.insertListElement(filePath);
                    }
                }

                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (wallpaperList != null)
        {
            // Frees the bitmaps the list holds whenever the activity leaves the foreground.
            wallpaperList.recycleBitmaps();
        }
    }

    /**
     * This function returns a path corresponding to a given URI. This function will be used from api
     * version 19.
     *
     * @return Path of the given URI.
     */
    @SuppressLint("NewApi")
    public String getPathSinceKitKat(Uri uri)
    {
        String result     = null;

        // DocumentProvider; a plain media store URI ends in the media ID, put in the same form.
        String docId      = MediaStore.AUTHORITY.equals(uri.getAuthority()) ? "image:" + uri.getLastPathSegment()
                                                                             : DocumentsContract.getDocumentId(uri);
        // The document ID is taken as "type:id", and split[1] is the media ID; an ID without a
        // colon throws here.
        String[] split    = docId.split(":");
        String id         = split[1];
        String column     = MediaStore.Images.Media.DATA;
        String selection  = MediaStore.Images.Media._ID + "=?";

        // Query media.
        Cursor   cursor =      getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { column }, selection,
                new String[] { id }, null);

        // Get the column index of the file data.
        int columnIndex = cursor.getColumnIndex(column);

        // Set the result value.
        if (cursor.moveToFirst())
        {
            // Stays null when no media row matches the ID.
            result = cursor.getString(columnIndex);
        }

        // Close the resource again.
        cursor.close();

        // Return the result.
        return result;
    }

    /**
     * This function returns a path corresponding to a given URI. This function will be used from api
     * versions below 19.
     *
     * @return Path of the given URI.
     */
    @SuppressLint("NewApi")
    public String getPathBeforeKitKat(Uri contentUri)
    {
        String result = null;

        // Get file path through cursor loader.
        String[]     proj    = { MediaStore.Images.Media.DATA };
        CursorLoader loader  = new CursorLoader(this, contentUri, proj, null, null, null);
        // Runs the query on the calling thread, so the result is available immediately.
        Cursor       cursor  = loader.loadInBackground();

        // Read the path from the cursor.
        if (cursor != null)
        {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The result of moveToFirst is not checked, so an empty cursor reaches getString with
            // no row.
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }

        // Return the result.
        return result;
    }
}
