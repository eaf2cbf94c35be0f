/*
 * Defines the SQLite schema of four tables, each keyed by an integer placeId that records list
 * order, and creates or migrates them through SQLiteOpenHelper. onCreate builds all four tables
 * for a fresh database, while onUpgrade runs only the steps the stored version predates, so a
 * version-3 database first has its favorites table rewritten, then gains the hidden apps and
 * wallpaper tables. The column name constants are shared with the access classes that read and
 * write these tables.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Operates as SQLiteOpenHelper in order to manage tables in database
 */
public class DatabaseHolder extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "database.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version, so a new
	 * table needs both an onCreate line and a matching guarded step in onUpgrade.
	 */
	private static final int DATABASE_VERSION = 7;

	public static final String TABLE_FAVORITE_APPS = "favoriteApps";
	/**
	 * No CREATE statement here declares this column; only transferData reads it, from a favorites
	 * table older than version 4.
	 */
	public static final String COLUMN_APP_FOLDER_ID = "folderId";
	public static final String COLUMN_PLACE_ID = "placeId";
	public static final String COLUMN_CLASS_NAME = "className";
	public static final String COLUMN_PACKAGE_NAME = "packageName";
	/**
	 * placeId is an integer primary key, so two rows with the same place id cannot both be
	 * inserted; the list writers clear the table first and then use indices 0 to n-1.
	 */
	private static final String CREATE_TABLE_FAVORITE_APPS = "create table " + TABLE_FAVORITE_APPS + "("
		+ COLUMN_PLACE_ID + " integer primary key, "
		+ COLUMN_PACKAGE_NAME + " string not null, "
		+ COLUMN_CLASS_NAME + " string not null)";

	public static final String TABLE_WIDGETS = "widgets";
	public static final String COLUMN_WIDGET_ID = "widgetId";
	private static final String CREATE_TABLE_WIDGETS = "create table " + TABLE_WIDGETS + "("
	    + COLUMN_PLACE_ID + " integer primary key, "
	    + COLUMN_CLASS_NAME + " string not null, "
	    + COLUMN_PACKAGE_NAME + " string not null, "
	    + COLUMN_WIDGET_ID + " integer)";

	public static final String TABLE_HIDDEN_APPS = "hiddenApps";
	private static final String CREATE_TABLE_HIDDEN_APPS = "create table " + TABLE_HIDDEN_APPS + "("
			+ COLUMN_PLACE_ID + " integer primary key, "
			+ COLUMN_PACKAGE_NAME + " string not null, "
			+ COLUMN_CLASS_NAME + " string not null)";
	
    public static final String TABLE_WALLPAPER = "wallpaper";
    public static final String COLUMN_WALLPAPER_PATH = "wallpaperPath";
    private static final String CREATE_WALLPAPER = "create table " + TABLE_WALLPAPER + "("
            + COLUMN_PLACE_ID + " integer primary key, "
            + COLUMN_WALLPAPER_PATH + " string not null)";

	public DatabaseHolder(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_FAVORITE_APPS);
		db.execSQL(CREATE_TABLE_WIDGETS);
		db.execSQL(CREATE_TABLE_HIDDEN_APPS);
		db.execSQL(CREATE_WALLPAPER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The checks are separate ifs rather than else-if, so an old database runs every later
		// step in ascending version order.
		if(oldVersion < 4)
			transferData(db);
		if(oldVersion < 6)
			db.execSQL(CREATE_TABLE_HIDDEN_APPS);
        if(oldVersion < 7)
            db.execSQL(CREATE_WALLPAPER);	}

	private void transferData(SQLiteDatabase db) {
		// Rows are read ordered by folder and then by place, so the new sequential ids keep that
		// combined order; for example, folder 0 places 0 and 1 and folder 1 place 0 become place
		// ids 0, 1 and 2.
		String select = "select " + COLUMN_CLASS_NAME + ", " + COLUMN_PACKAGE_NAME + ", " + COLUMN_APP_FOLDER_ID + ", " + COLUMN_PLACE_ID + " from " + TABLE_FAVORITE_APPS
				+ " order by " + COLUMN_APP_FOLDER_ID + ", " + COLUMN_PLACE_ID;
		Cursor cursor = db.rawQuery(select, null);

		// temp has no folderId column, so the folder grouping survives only as the order of the
		// new ids.
		db.execSQL("create table temp(placeId integer primary key, packageName string not null, className string not null)");
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_PLACE_ID, i);
			// Cursor indices follow the select list: 0 is className and 1 is packageName.
			values.put(COLUMN_CLASS_NAME, cursor.getString(0));
			values.put(COLUMN_PACKAGE_NAME, cursor.getString(1));
			db.insert("temp", null, values);
			cursor.moveToNext();
		}
		cursor.close();
		// Dropping and then renaming replaces the old favorites table with the flattened one under
		// the same name.
		db.execSQL("drop table if exists " + TABLE_FAVORITE_APPS);
		db.execSQL("alter table temp rename to " + TABLE_FAVORITE_APPS);
	}
}
