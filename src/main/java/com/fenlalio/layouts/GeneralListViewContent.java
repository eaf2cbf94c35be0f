/*
 * Builds a settings pane from layout_settings_list with a ListView and add, delete, up and down
 * buttons, and tracks one selected row. Setup waits for the first layout pass, then wires the
 * buttons and loads the list through the subclass's adapter. Selecting a row shows the button
 * container, and tapping the same row again clears the selection. Delete and move pass the
 * selected index and -1 to listAccess, then reload the list so the adapter shows the database's
 * new order.
 */
package com.fenlalio.layouts;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.database.GeneralListAccess;
import com.fenlalio.activity.GeneralActivity;
import com.velverex.SettingsListBaseAdapter;
import com.shiftlauncher.R;

/**
 * Creates a pane with buttons and a <code>ListView</code>.<br>
 * 'Add' can add a new element to the list and 'remove' can delete an already existing one; 
 * 'up' and 'down' buttons can move a list element up or down.
 * 'up' is above 'down'.
 */
public abstract class	GeneralListViewContent extends RelativeLayout
{
	protected GeneralActivity			activity		= null;

	protected Button					addElementButton;
	protected Button					deleteButton	;
	protected Button					upButton		;
	protected Button					downButton		= null;

	protected LinearLayout				buttonContainer	= null;
	protected LinearLayout				furtherButtonContainer	= null;
	protected ListView					listView		= null;
	protected SettingsListBaseAdapter	listAdapter 	= null;

	protected GeneralListAccess			listAccess;

	/**
	 * selectedItem is -1 when nothing is chosen; selected tells whether a row counts as chosen.
	 */
	protected boolean selected					= false;
	protected int		selectedItem			= -1;


	public	GeneralListViewContent(GeneralActivity activity)
	{
		super(activity);
		this.activity	= activity;
		initializeElements();
	}


// PROTECTED METHODS
	protected 	abstract	SettingsListBaseAdapter	getListViewAdapter();
	protected 	abstract	void					addListElement();

	protected				void					showContent()
	{
		setOnClickListener();
		loadList();
	}


// METHODS TO OVERRIDE
	protected				void		deleteElementDBConnection()
	{
		if (listAccess != null)
			listAccess.deleteListElement(selectedItem, -1);
	}
	
	protected				void		moveElementDBConnection(boolean up)
	{
		if (listAccess != null)
			listAccess.moveElement(selectedItem, -1, up);
	}
	

// CLASS METHODS
	protected				void	initializeElements()
	{
		LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		inflater.inflate(R.layout.layout_settings_list, this, true);

		addElementButton	= (Button) findViewById(R.id.list_entry_add_button);
		deleteButton		= (Button) findViewById(R.id.nav_bar_entry_delete_button);
		upButton			= (Button) findViewById(R.id.list_entry_up_button);
		downButton			= (Button) findViewById(R.id.list_entry_down_button);

		buttonContainer		= (LinearLayout) findViewById(R.id.button_container);
		listView			= (ListView) findViewById(R.id.settings_list);

		furtherButtonContainer	= (LinearLayout) findViewById(R.id.further_button_container);
		
		// Content is shown once, after the first layout pass. The listener removes itself so later
		// layouts don't wire the buttons and reload the list again. Before Jelly Bean the older
		// method name is used.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{
			@Override
			public void onGlobalLayout()
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				else
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				showContent();
			}
		});
	}

	public void		loadList()
	{
		listAdapter = getListViewAdapter();
		configureListView();
	}
	
	public void		moveListElement(boolean up)
	{
		if (isLegitState())
		{
			moveElementDBConnection(up);
			// moving the selected item
			selectedItem = up ? selectedItem - 1 : selectedItem + 1;
			// The database move has already run; if the new index falls outside the list, the step
			// is undone. E.g. moving up from row 0 gives -1, which is set back to 0.
			if (!isLegitState())
				if (up)
					selectedItem++;
				else
					selectedItem--;
			loadList();
		}
	}
	
	/**
	 * Deletes the list element lying on the selected position of the ListView.
	 */
	public void		deleteListElement()
	{
		if (isLegitState())
		{
			deleteElementDBConnection();
			// The old index may now point at another row or past the end, so the selection is
			// cleared and the buttons hidden.
			selectedItem = -1;
			buttonContainer.setVisibility(View.INVISIBLE);
			loadList();
		}
	}
	

// PROTECTED METHODS
	protected		void	configureListView()
	{
		// A still-valid index survives the reload as selected, so a tap on it is treated as a
		// deselect.
		if (isLegitState())
			selected = true;
		// Clearing the adapter first resets the ListView before the fresh adapter from loadList is
		// attached.
		listView.setAdapter(null);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
			{
				changeBehaviour(pos);
				listAdapter.setSelectedItem(selectedItem);
			}
		});
	}
	
	protected		void	changeBehaviour(int position)
	{
		// A tap on a new row, or any tap with nothing selected, selects that row; a tap on the
		// selected row deselects it. E.g. selectedItem 2, tap 2: buttons hidden, selectedItem -1.
		if ((selected && selectedItem != position) || !selected)
		{
			selectedItem = position;
			if (isLegitState())
				buttonContainer.setVisibility(View.VISIBLE);
			selected = true;
		}
		else
		{
			buttonContainer.setVisibility(View.INVISIBLE);
			selectedItem = -1;
			selected = false;
		}
	}
	
	protected		boolean	isLegitState()
	{
		// True only for an index from 0 to getCount()-1, so -1 fails.
		return listView != null && selectedItem >= 0 && selectedItem < listView.getCount();
	}
	
	protected		void	setOnClickListener()
	{
		// Each button is wired only if the layout supplied it.
		if (addElementButton != null)
			addElementButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				addListElement();
			}
		});
	
		
		if (deleteButton != null)
			deleteButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					deleteListElement();
				}
			});
		
		if (upButton != null)
			upButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					moveListElement(true);
				}
			});
		
		if (downButton != null)
			downButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					moveListElement(false);
				}
			});
	}
}
