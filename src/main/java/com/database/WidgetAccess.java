/*
 * Persists the ordered list of placed widgets, each a component name plus a widget id, in the
 * widgets table and rebuilds WidgetContainer objects from it. The inherited update clears the
 * table, then updateTable inserts one row per container with its list index as placeId. getWidgets
 * reads the rows sorted by placeId, so the returned list matches the order last saved.
 */
package com.database;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlalio.activity.GeneralActivity;
import com.jalneto.shortcut_widgets.WidgetContainer;

import java.util.ArrayList;
import java.util.List;

public class WidgetAccess extends GeneralListAccess{

    public WidgetAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
        super(activity, dbHolder);
        table = DatabaseHolder.TABLE_WIDGETS;
        columnToModify = DatabaseHolder.COLUMN_PLACE_ID;
    }

    @Override
    public void updateTable(List list) {

        // Only the first element's type is checked before every element is cast; a null or empty
        // list writes nothing and leaves the table empty after update.
        if(list == null || list.size() <= 0 || !(list.get(0) instanceof WidgetContainer))
            return;

        SQLiteDatabase db = dbHolder.getWritableDatabase();
        for(int i=0; i<list.size(); i++) {
            WidgetContainer container = (WidgetContainer)list.get(i);
            ContentValues values = new ContentValues();
            // For example, the third container gets placeId 2; indices start at 0 and are unique
            // because the table was emptied first.
            values.put(DatabaseHolder.COLUMN_PLACE_ID, i);
            values.put(DatabaseHolder.COLUMN_PACKAGE_NAME, container.name.getPackageName());
            values.put(DatabaseHolder.COLUMN_CLASS_NAME, container.name.getClassName());
            // The widget id goes into the integer column, the only one in this table declared
            // without not null.
            values.put(DatabaseHolder.COLUMN_WIDGET_ID, container.id);
            db.insert(table, null, values);
        }
        db.close();
    }

    public ArrayList<WidgetContainer> getWidgets() {
        ArrayList<WidgetContainer> resultList = new ArrayList<WidgetContainer>();

        // The order of this array fixes the cursor indices below: 0 is package, 1 is class and 2
        // is widget id.
        String[] columns = new String[]{DatabaseHolder.COLUMN_PACKAGE_NAME, DatabaseHolder.COLUMN_CLASS_NAME,  DatabaseHolder.COLUMN_WIDGET_ID};
        SQLiteDatabase db = dbHolder.getWritableDatabase();
        Cursor cursor = db.query(table, columns, null, null, null, null, DatabaseHolder.COLUMN_PLACE_ID + " ASC");

        if(cursor != null && cursor.getCount()>0) {
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount(); i++) {
                String packageName = cursor.getString(0);
                String className = cursor.getString(1);
                int id = cursor.getInt(2);

                // Each row is turned back into a container by rebuilding the ComponentName from
                // the stored package and class.
                resultList.add(new WidgetContainer(new ComponentName(packageName, className), id));
                cursor.moveToNext();
            }
        }
        if(cursor != null)
            cursor.close();
        db.close();

        return resultList;
    }
}
