/*
 * Stores an ordered list of wallpaper path strings in the wallpaper table and reads them back in
 * the same order. The inherited update clears the table, then updateTable inserts each string with
 * its list index as placeId. getWallpaperUri returns the paths sorted by that index.
 */
package com.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlalio.activity.GeneralActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceWallpaperAccess extends GeneralListAccess {

    public DeviceWallpaperAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
        super(activity, dbHolder);
        table = DatabaseHolder.TABLE_WALLPAPER;
        columnToModify = DatabaseHolder.COLUMN_PLACE_ID;
    }

    @Override
    protected void updateTable(List list) {

        // Only the first element's type is checked before every element is cast; a null or empty
        // list leaves the table as update left it, which is empty.
        if(list == null || list.size() <= 0 || !(list.get(0) instanceof String))
            return;

        SQLiteDatabase db = dbHolder.getWritableDatabase();
        for(int i=0; i<list.size(); i++) {
            String uri = (String) list.get(i);
            ContentValues values = new ContentValues();
            // The list index becomes placeId, so ["a", "b"] is stored as rows (0, "a") and (1,
            // "b").
            values.put(DatabaseHolder.COLUMN_PLACE_ID, i);
            values.put(DatabaseHolder.COLUMN_WALLPAPER_PATH, uri);
            db.insert(table, null, values);
        }
        db.close();
    }

    public ArrayList<String> getWallpaperUri() {
        ArrayList<String> resultList = new ArrayList<String>();

        String[] columns = new String[]{DatabaseHolder.COLUMN_WALLPAPER_PATH};
        SQLiteDatabase db = dbHolder.getWritableDatabase();
        // Sorting by placeId ascending restores the order that updateTable wrote.
        Cursor cursor = db.query(table, columns, null, null, null, null, DatabaseHolder.COLUMN_PLACE_ID + " ASC");

        if(cursor != null && cursor.getCount()>0) {
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount(); i++) {
                String info = cursor.getString(0);
				resultList.add(info);
				cursor.moveToNext();
            }
        }
        if(cursor != null)
            cursor.close();
        db.close();

        return resultList;
    }
}
