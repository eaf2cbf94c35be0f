package com.database;

import android.database.sqlite.SQLiteDatabase;

import com.fenlalio.activity.GeneralActivity;

import java.util.List;

public abstract class GeneralListAccess extends SubAccesses {

	protected String table, columnToModify;

	public GeneralListAccess(GeneralActivity activity, DatabaseHolder dbHolder) {
		super(activity, dbHolder);
	}

	public void update(List list) {
		// A null list leaves the table untouched, while an empty list clears it, because
		// updateTable writes nothing for an empty list.
		if(list != null) { //TODO: don't delete all lines and replace them all lines but only change the new ones
			SQLiteDatabase db = dbHolder.getWritableDatabase();
			// The delete runs before inserting so the rows reused from 0 upward do not collide on
			// the placeId primary key.
			db.delete(table, null, null);
			db.close();
			updateTable(list);
		}
	}

	/**
	 * Receives the list index as each row's placeId; the table is already empty when this is
	 * called.
	 */
	protected abstract void updateTable(List list);
}
