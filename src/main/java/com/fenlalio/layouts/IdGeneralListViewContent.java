package com.fenlalio.layouts;

import com.fenlalio.activity.GeneralActivity;

/**
 * Creates a pane with buttons and a <code>ListView</code>.<br>
 * 'Add' can add a new element to the list and 'remove' can delete an already existing one; 
 * 'up' and 'down' buttons can move a list element up or down.
 * 'up' is above 'down'.
 */
public abstract class	IdGeneralListViewContent extends GeneralListViewContent
{
	
// protected variable
	protected int	id;
	
	/**
	 * id is the folder passed to every database call, replacing the -1 used by the base class.
	 */
	public	IdGeneralListViewContent(GeneralActivity activity, int id)
	{
		super(activity);
		this.id = id;
	}

// METHODS TO OVERRIDE
	@Override
	protected				void		deleteElementDBConnection()
	{
		// Deletes the selected position inside this pane's folder.
		if (listAccess != null)
			listAccess.deleteListElement(selectedItem, id);
	}
	
	@Override
	protected				void		moveElementDBConnection(boolean up)
	{
		// Moves the selected position one place up or down inside this pane's folder.
		if (listAccess != null)
			listAccess.moveElement(selectedItem, id, up);
	}
	
}
