/*
 * Checks DatabaseHolder's schema at version 7 on a fresh install, and its upgrade from versions 3,
 * 5 and 6. Each upgrade case writes an SQLite file of the old version at the launcher's database
 * path, with the tables that version held. It then opens the file through DatabaseHolder so the
 * upgrade runs, and reads back the table names, columns and rows. The helpers turn query results
 * into space-joined strings, so whole tables compare as lists.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.database.DatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The database under the settings: created at version 7, and brought up to it from the older
 * versions an installed launcher may still hold.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest extends LauncherTestSupport {

    /**
     * Sorted by name, to match the "order by name" in tables().
     */
    private static final List<String> TABLES =
            Arrays.asList("favoriteApps", "hiddenApps", "wallpaper", "widgets");
    /**
     * Column list shared by favoriteApps and hiddenApps in versions 5 and 6.
     */
    private static final String APPS = "(placeId integer primary key, packageName string not null, "
            + "className string not null)";
    /**
     * Every old version set up here already has the widgets table.
     */
    private static final String WIDGETS = "create table widgets(placeId integer primary key, "
            + "className string not null, packageName string not null, widgetId integer)";

    @Test
    public void aFreshInstallCreatesVersion7WithItsFourTables() {
        // No file exists yet, so SQLiteOpenHelper creates the schema instead of upgrading one.
        SQLiteDatabase db = new DatabaseHolder(app).getWritableDatabase();
        assertEquals(7, db.getVersion());
        assertEquals(TABLES, tables(db));
        assertEquals(Arrays.asList("placeId", "packageName", "className"), columns(db, "favoriteApps"));
        assertEquals(Arrays.asList("placeId", "wallpaperPath"), columns(db, "wallpaper"));
        db.close();
    }

    /**
     * Version 3 favourites carry a folderId, with placeId unique only within a folder.
     */
    @Test
    public void version3FavouritesLoseTheirFoldersAndKeepFolderThenPlaceOrder() {
        SQLiteDatabase old = oldDatabase(3);
        old.execSQL("create table favoriteApps(placeId integer, packageName string not null, "
                + "className string not null, folderId integer, primary key(placeId, folderId))");
        old.execSQL(WIDGETS);
        // Ordered by folder and then by place, the rows read c (1, 0), d (1, 5), a (2, 0), b (2,
        // 1). Renumbered, that gives places 0 to 3 for c, d, a and b, as asserted below.
        old.execSQL("insert into favoriteApps values (1, 'com.b', 'com.b.Main', 2)");
        old.execSQL("insert into favoriteApps values (0, 'com.c', 'com.c.Main', 1)");
        old.execSQL("insert into favoriteApps values (0, 'com.a', 'com.a.Main', 2)");
        old.execSQL("insert into favoriteApps values (5, 'com.d', 'com.d.Main', 1)");
        old.close();

        SQLiteDatabase db = new DatabaseHolder(app).getWritableDatabase();
        assertEquals(7, db.getVersion());
        assertEquals(TABLES, tables(db));
        assertEquals(Arrays.asList("placeId", "packageName", "className"), columns(db, "favoriteApps"));
        assertEquals(Arrays.asList("0 com.c com.c.Main", "1 com.d com.d.Main", "2 com.a com.a.Main",
                "3 com.b com.b.Main"), rows(db, "select placeId, packageName, className from favoriteApps order by placeId"));
        db.close();
    }

    @Test
    public void versions5And6GetTheTablesAddedAfterThemAndKeepTheirRows() {
        // Each pass starts from a new file, because oldDatabase deletes the database left by the
        // pass before.
        for (int version : new int[] {5, 6}) {
            SQLiteDatabase old = oldDatabase(version);
            old.execSQL("create table favoriteApps" + APPS);
            old.execSQL(WIDGETS);
            old.execSQL("insert into favoriteApps values (0, 'com.a', 'com.a.Main')");
            // Only version 6 has hiddenApps, so from version 5 the upgrade must create the table
            // empty.
            if (version == 6) {
                old.execSQL("create table hiddenApps" + APPS);
                old.execSQL("insert into hiddenApps values (0, 'com.h', 'com.h.Main')");
            }
            old.close();

            SQLiteDatabase db = new DatabaseHolder(app).getWritableDatabase();
            assertEquals(7, db.getVersion());
            assertEquals(TABLES, tables(db));
            assertEquals(Arrays.asList("0 com.a"), rows(db, "select placeId, packageName from favoriteApps"));
            // An empty list for version 5 shows the table was created without rows; the tables
            // check above confirms it exists.
            assertEquals(version == 6 ? Arrays.asList("com.h") : Arrays.asList(),
                    rows(db, "select packageName from hiddenApps"));
            db.close();
        }
    }

    /** An empty database file of the given version where the launcher keeps its database. */
    private SQLiteDatabase oldDatabase(int version) {
        // This is the path DatabaseHolder opens. The directory may not exist before any database
        // has been opened, and deleteDatabase clears the file and its journal left by an earlier
        // case.
        File file = app.getDatabasePath(DatabaseHolder.DATABASE_NAME);
        file.getParentFile().mkdirs();
        app.deleteDatabase(DatabaseHolder.DATABASE_NAME);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // setVersion stores SQLite's user_version, which SQLiteOpenHelper compares with its own
        // version to decide whether to run onUpgrade.
        db.setVersion(version);
        return db;
    }

    private static List<String> tables(SQLiteDatabase db) {
        // Android adds android_metadata and SQLite adds sqlite_sequence, so both are left out to
        // compare only the launcher's tables.
        return rows(db, "select name from sqlite_master where type = 'table' "
                + "and name not in ('android_metadata', 'sqlite_sequence') order by name");
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        // table_info returns one row per column in declared order, and its "name" field holds the
        // column name.
        try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    private static List<String> rows(SQLiteDatabase db, String query) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.rawQuery(query, null)) {
            while (c.moveToNext()) {
                // getString returns integer values as text, so a row reads, for example, "0
                // com.a".
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < c.getColumnCount(); i++) {
                    row.append(' ').append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
