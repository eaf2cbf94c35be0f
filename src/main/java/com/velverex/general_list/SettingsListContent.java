package com.velverex.general_list;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.database.GeneralListAccess;
import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.layouts.IndexedLayout;
import com.shiftlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * General class which contains the content of a list which handles changes like
 * swipe out, move down/up.
 */
public abstract class SettingsListContent extends RelativeLayout
{
    /**
     * Base view for a reorderable, swipeable settings list that saves every change through
     * listAccess.
     */
    protected GeneralActivity           activity             = null;
    private           RecyclerView        recyclerView         = null;
    protected           SettingsRecyclerAdapter listAdapter          = null;
    private           ItemTouchHelper     touchHelper          = null;
    private           LinearLayoutManager layoutManager        = null;
    protected           Button              addElementButton     = null;
    protected           GeneralListAccess   listAccess           = null;

    public SettingsListContent(GeneralActivity _activity)
    {
        super(_activity);
        this.activity = _activity;

        // Initialize all views.
        initializeElements();
    }

    /**
     * Safe before the first layout pass, when there is still no adapter.
     */
    public void recycleBitmaps()
    {
        if (listAdapter != null)
        {
            listAdapter.recycleBitmaps();
        }
    }

    public ItemTouchHelper getTouchHelper()
    {
        return touchHelper;
    }

    /**
     *      This function initializes all the remaining elements.
     */
    protected void initializeElements()
    {
        // Inflate the layout.
        final LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        inflater.inflate(R.layout.layout_settings_list, this, true);

        // Initialize button.
        initializeButton();

        // Initialize list.
        initializeList();

        // Create the list.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself so the adapter is created only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                else
                {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Create the adapter once the first layout pass is done.
                listAdapter = getListViewAdapter();
                // Until this runs, listAdapter is null, and insertListElement would throw.
                recyclerView.setAdapter(listAdapter);

            }
        });
    }

    /**
     *      This function initializes the add button which creates a new list element.
     */
    private void initializeButton()
    {
        // Create the add element button.
        addElementButton = (Button)findViewById(R.id.list_entry_add_button);
        addElementButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addListElement();
            }
        });
    }

    /**
     *      This function create the list of entries.
     */
    private void initializeList()
    {
        // Get the linear layout manager.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Get recyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.settings_list);
        recyclerView.setLayoutManager(layoutManager);

        // Create the touch helper for swipe actions.
        ItemTouchHelper.Callback callback = new SettingsTouchHelperCallback(this);
        // Swipe and drag events go back through the callback to onItemDismiss and onItemMove.
        touchHelper = new ItemTouchHelper(callback);
        // Attach the item touch helper to recyclerView.
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     *      Function to insert new list element.
     */
    public void insertListElement(Object object)
    {
        // Add the new element to the list.
        listAdapter.add(object);

        // Update database content with the new list.
        updateDatabase();
    }

    /**
     * Set list items behavior if the user swap one item out of the list.
     * @param position Position of the item in the list.
     */
    public void onItemDismiss(int position)
    {
        // The database is updated even without an adapter; listAdapter must be set before
        // updateDatabase runs.
        if (listAdapter != null)
        {
            listAdapter.onItemDismiss(position);
        }

        // Update the new list content to the database.
        updateDatabase();
    }

    /**
     * Sets items behavior if item is moved in the list.
     * @param fromPosition Former position.
     * @param toPosition   New position.
     * @return Always true.
     */
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        if (listAdapter != null)
        {
            listAdapter.onItemMove(fromPosition, toPosition);
        }

        // Update the new list content to the database.
        updateDatabase();

        // Returning true marks the move as accepted to the touch helper.
        return true;
    }

    /**
     *      This function updates the new list content to the database.
     */
    private void updateDatabase()
    {
        // A copy taken here, so that later edits on the UI thread cannot overlap the write.
        final List content = new ArrayList(listAdapter.getListContent());

        // Asynchron updating of the database (can be a long process).
        new AsyncTask<String, Void, Void>()
        {
            @Override
            protected Void doInBackground(String... param)
            {
                listAccess.update(content);

                return null;
            }
        }.execute();
    }

    /**
     * Shows a dialog only when the subclass returns a view for that index; null does nothing.
     */
    public void showCustomizationDialog(int index, String headline)
    {
        IndexedLayout customizationView = getCustomizationView(index);

        if (customizationView != null)
        {
            // Create the dialog builder.
            AlertDialog.Builder     builder = new AlertDialog.Builder(activity);
            builder.setTitle(headline);
            LayoutInflater          inflater       = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout            dialogLayout   = (LinearLayout)inflater.inflate(R.layout.layout_list_view_settings_dialog, null);
            LinearLayout            dialogView     = (LinearLayout)  dialogLayout.findViewById(R.id.dialog_customization_view);

            // A fresh view is expected each time, since a view with a parent cannot be added
            // again.
            dialogView.addView(customizationView);
            builder.setView(dialogLayout);
            builder.show();
        }
    }

    /**
     * This function of the content adds a new list element.
     */
    protected abstract void addListElement();

    /**
     * Called once, after the first layout pass.
     */
    protected abstract SettingsRecyclerAdapter getListViewAdapter();

    protected abstract IndexedLayout getCustomizationView(int index);
}
