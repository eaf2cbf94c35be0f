/*
 * Reads and writes app lists as package and class name pairs, and the subclasses choose the target
 * table by setting table. updateTable stores each Action's name with its list index as placeId
 * after the inherited update has emptied the table. getAppNames returns the stored components
 * ordered by that index. The constructor here leaves table unset, so a subclass must assign it
 * before either method runs.
 */
package com.database.apps;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.actions.Action;
import com.database.DatabaseHolder;
import com.database.GeneralListAccess;
import com.fenlalio.activity.GeneralActivity;

import java.util.ArrayList;
import java.util.List;

public class AppsAccess extends GeneralListAccess {

    public AppsAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
        super(activity, dbHolder);
        columnToModify = DatabaseHolder.COLUMN_PLACE_ID;
    }

    @Override
    public void updateTable(List list) {
        // A null, empty or non-Action list writes nothing, leaving the table empty after update.
        if(list != null && list.size()>0 && list.get(0) instanceof Action) {

            SQLiteDatabase db = dbHolder.getWritableDatabase();
            for(int i=0; i<list.size(); i++) {
                Action action = (Action) list.get(i);
                ContentValues values = new ContentValues();
                // Index 0 is the first app in the list, and getAppNames sorts on this value to
                // recover the order.
                values.put(DatabaseHolder.COLUMN_PLACE_ID, i);
                values.put(DatabaseHolder.COLUMN_PACKAGE_NAME, action.getName().getPackageName());
                values.put(DatabaseHolder.COLUMN_CLASS_NAME, action.getName().getClassName());
                db.insert(table, null, values);
            }
            db.close();
        }
    }

    /**
     * Transfers the list of applications contained in the database
     * @return The name list to the activity
     */
    public ArrayList<ComponentName> getAppNames() {
        ArrayList<ComponentName> resultList = new ArrayList<ComponentName>();

        String[] columns = new String[] {DatabaseHolder.COLUMN_PACKAGE_NAME, DatabaseHolder.COLUMN_CLASS_NAME};

        SQLiteDatabase db = dbHolder.getWritableDatabase();
        // The trailing null is the limit argument, so every row is returned.
        Cursor cursor = db.query(table, columns, null, null, null, null, DatabaseHolder.COLUMN_PLACE_ID + " ASC", null);

        if(cursor != null && cursor.getCount()>0) {
            cursor.moveToFirst();
            for(int i=0; i<cursor.getCount(); i++) {
                // Index 0 is packageName and index 1 is className, matching the columns array.
                ComponentName name = new ComponentName(cursor.getString(0), cursor.getString(1));
                resultList.add(name);
                cursor.moveToNext();
            }
        }
        if(cursor != null)
            cursor.close();
        db.close();

        return resultList;
    }
}
