/*
 * Fills a list row from a file path string. The text shows the last path segment, and the icon
 * shows the image decoded from that file, or nothing when the file does not exist.
 */
package com.velverex.appearance_settings.wallpaper.device_wallpaper;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverex.general_list.SettingsListItemViewHolder;
import com.shiftlauncher.R;

import java.io.File;
import java.util.regex.Pattern;

/**
 * View holder class which handles the content of the wallpaper list entries.
 */
public class WallpaperViewHolder extends SettingsListItemViewHolder
{
    public WallpaperViewHolder(View view)
    {
        super(view);
    }

    @Override
    public void setFields(Object object)
    {
        if (view != null && object instanceof String)
        {
            String pathString    = (String) object;
            // Pattern.quote keeps the slash literal; for /sdcard/Pictures/a.jpg the last piece is
            // a.jpg, and for /a/ it is a, since split drops trailing empty strings.
            String [] fileField   = pathString.split(Pattern.quote("/"));
            String fileName       = fileField[fileField.length - 1];
            ImageView   iconView  = (ImageView) view.findViewById(R.id.imageView_list_entry_icon);
            TextView textView   = (TextView) view.findViewById(R.id.text_view_list_entry);
            File        imageFile = new File(pathString);
            // Reset first so the inherited bitmap, read through getBitmap, does not keep an image
            // from a path this holder showed before.
            bitmap = null;

            if (imageFile.exists())
            {
                // Decodes the whole image at full size and gives null if it cannot be decoded,
                // leaving the icon empty.
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            }

            iconView.setImageBitmap(bitmap);
            textView.setText(fileName);
        }
    }
}
