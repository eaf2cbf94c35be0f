package com.database;

import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlalio.activity.GeneralActivity;

import java.util.ArrayList;

/**
 * Stores each app of a folder as one row of "favoriteApps", keyed by its place within the folder
 * (placeId) and the folder (folderId).
 */
public class	AppCircleAccess extends GeneralListAccess
{
	public	AppCircleAccess(GeneralActivity activity, DatabaseHolder dbHolder)
	{
		super(activity, dbHolder);
		this.table			= "favoriteApps";
		this.columnToModify		= "placeId";
		this.restrictColumn		= "folderId";
	}

// PUBLIC METHODS
	@Override
	public void	deleteListElement(int placeId, int folderId)
	{
		super.deleteListElement(placeId, folderId);
		// While the folder still holds apps, the places after the deleted one move up by one.
		if (getListCount(folderId) > 0)
			updateIndexesAfterDelete(placeId, folderId);
	}
	
	/**
	 * Returns the application's <code>ComponentName</code> on the given place inside the given folder.
	 * @param placeId The id of given place.
	 * @param folderId The id of given folder.
	 * @return The <code>ComponentName</code> or <code>null</code> when no application was found.
	 */
	public	ComponentName	getAppCircleElementName(int placeId, int folderId)
	{
		int index;
		ComponentName appCircleElement	= null;
		SQLiteDatabase dbase			= dbHolder.getWritableDatabase();
		String[] columns = {"packageName", "className"};
		Cursor c;
		c = dbase.query(table, 
				columns,
				columnToModify + "=? and " + restrictColumn + "=?",
				new String[] {String.valueOf(placeId), String.valueOf(folderId)},
				null, null,
				null,
				null);
		// An empty result leaves the element null.
		if (c != null && c.getCount() > 0)
		{
			c.moveToFirst();
			index = 0;
			// Column order follows the projection: index 0 is packageName, index 1 is className.
			appCircleElement = new ComponentName(c.getString(index++), c.getString(index));
		}
		if (c != null)
			c.close();
		dbase.close();
		return appCircleElement;
	}

	/**
	 * Returns an <code>ArrayList</code> with all apps that lay inside the folder with the given id. 
	 * The apps are ordered according to their placeId respectively their position in the app circle.
	 * @param folderId The foldder's id.
	 * @return The ArrayList.
	 */
	public	ArrayList<ComponentName> getAppCircleNames(int folderId)
	{
		ArrayList<ComponentName> names = new ArrayList<ComponentName>();

		SQLiteDatabase dbase = dbHolder.getWritableDatabase();
		String[] columns = {"packageName", "className"};
		Cursor c;
		c = dbase.query(table, 
				columns,
				restrictColumn + "=?",
				new String[] {String.valueOf(folderId)},
				null, null,
				"placeId ASC",
				null);
		// With no rows the returned list is empty, never null.
		if (c != null && c.getCount() > 0)
		{
			int index = 0;
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++)
			{
				index = 0;
				names.add(new ComponentName(c.getString(index++), c.getString(index++)));
				c.moveToNext();
			}
		}
		if (c != null)
			c.close();
		dbase.close();
		return names;
	}


// CLASS METHODS
	/**
	 * Adds the given app lying inside the folder with the given id to the database.
	 * @param appName The <code>ComponentName</code> of the app to be added.
	 * @param folderId The id of the folder the app should be placed.
	 */
	public void addAppCircleElement(ComponentName appName, int folderId)
	{
		if (appName != null)
		{
			// Rebuilds the whole folder: the new app is removed if already present and appended
			// last, so it always ends up with the highest placeId.
			ArrayList<ComponentName> apps = getAppCircleNames(folderId);
			apps = removeElementFromList(apps, appName, folderId);	// delete appName, if it already exists
			apps.add(appName);
			addNavBarElements(apps, folderId);
		}
	}

	
// PRIVATE METHODS
	private void	addNavBarElements(ArrayList<ComponentName> navBarElements, int folderId)
	{
		// Deletes every row of the folder first and rewrites them, so placeIds become 0..n-1 in
		// list order; for example three apps get 0, 1 and 2.
		if (navBarElements != null)
		{
			SQLiteDatabase dbase = dbHolder.getWritableDatabase();
			dbase.delete(table, restrictColumn + "=?", new String[] {String.valueOf(folderId)});
			
			for (int i = 0; i < navBarElements.size(); i++)
			{
				ContentValues args = new ContentValues();
				args.put(columnToModify, i);
				args.put("className", navBarElements.get(i).getClassName());
				args.put("packageName", navBarElements.get(i).getPackageName());
				args.put(restrictColumn, folderId);
				dbase.insert(table, null, args);
			}
			dbase.close();
		}
	}

	/**
	 * Removes a the given ComponentName out of the given ArrayList, if it exists inside.
	 * @param list The ArrayList, that should be searched for <code>element</code>.
	 * @param element The <code>ComponentName</code> that should bew removed.
	 * @param folderId The id of the <code>FolderAction</code> connected with the ArrayList.
	 * @return The altered ArrayList.
	 */
	private ArrayList<ComponentName> removeElementFromList(ArrayList<ComponentName> list, ComponentName element, int folderId)
	{
		if (list != null && element != null)
		{
			// Removing at i shifts the next element onto i, which the loop then skips; two equal
			// adjacent entries leave the second one in place.
			for (int i = 0; i < list.size(); i++)
				if (element.equals(list.get(i)))
					list.remove(i);
		}
		return list;
	}
}
