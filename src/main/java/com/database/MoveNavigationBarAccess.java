/*
 * Sets up the shared list access on the favoriteApps table, with folderId as the column to modify
 * and no restricting column.
 */
package com.database;

import com.fenlalio.activity.GeneralActivity;

public class	MoveNavigationBarAccess extends GeneralListAccess
{
	public	MoveNavigationBarAccess(GeneralActivity activity, DatabaseHolder dbHolder)
	{
		super(activity, dbHolder);
		this.table			= "favoriteApps";
		this.columnToModify		= "folderId";
		this.restrictColumn		= null;
	}
}
