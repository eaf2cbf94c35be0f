package com.velverex.general_list;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstract class which handles the adapter of all list view contents.
 */
public abstract class SettingsRecyclerAdapter extends RecyclerView.Adapter<SettingsListItemViewHolder>
{

    /**
     * Bitmaps collected in onCreateViewHolder; recycleBitmaps frees them.
     */
    protected ArrayList<Bitmap> bitmaps              = new ArrayList<>();              // All list bitmap icons.
    protected Context context                        = null;
    protected List listContent                       = null;
    protected int layoutResource                     = 0;
    private SettingsListContent settingsListContent = null;

    /**
     * listContent is changed in place, so the caller's list and the saved content stay the same
     * object.
     */
    public SettingsRecyclerAdapter(Context context, SettingsListContent settingsListContent,
                                   List listContent, int layoutResource)
    {
        this.context           = context;
        this.layoutResource    = layoutResource;
        this.listContent       = listContent;
        this.settingsListContent = settingsListContent;
    }

    @Override
    public int getItemCount()
    {
        return listContent.size();
    }

    public abstract String getName(int position);

    protected abstract boolean isLegitObject(Object object);

    /**
     * onItemDismiss handles the behavior if the user swap one item out of the list.
     *
     * @param position of the dismissed item.
     */
    public void onItemDismiss(int position)
    {
        // Remove the item and notify recyclerView.
        listContent.remove(position);
        // Removes by index; an index out of range throws.
        notifyItemRemoved(position);
    }

    /**
     * onItemMove handles the behavior if the user move the item in the list.
     *
     * @param fromPosition start position of moved item.
     * @param toPosition   end position of moved item.
     * @return always true.
     */
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        // Move the item in that list.
        if (fromPosition < toPosition)
        {
            // Adjacent swaps move one item and shift the rest by one. Example: moving 0 to 2 in
            // [a,b,c] gives [b,c,a].
            for (int i = fromPosition; i < toPosition; i++)
            {
                Collections.swap(listContent, i, i + 1);
            }
        }
        else
        {
            for (int i = fromPosition; i > toPosition; i--)
            {
                Collections.swap(listContent, i, i - 1);
            }
        }

        // Transfer the notification to recyclerView.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * This function returns the current list content.
     *
     * @return The current list content.
     */
    public List getListContent()
    {
        return listContent;
    }

    public void add(Object object)
    {
        // Rejected objects are dropped without notice, but the view still refreshes.
        if (isLegitObject(object))
        {
            listContent.add(object);
        }

        notifyDataSetChanged();
    }

    @Override
    public SettingsListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Define the list entry layout resource.
        View            view;
        view           = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        SettingsListItemViewHolder viewHolder = getViewHolder(view);
        // A holder fresh from getViewHolder has had no setFields call yet, so this bitmap is
        // usually null.
        Bitmap          bmp            = viewHolder.getBitmap();
        if (bmp != null)
        {
            bitmaps.add(bmp);
        }

        // Returns a second holder; the one checked above is dropped.
        return getViewHolder(view);
    }

    /**
     * The list is not cleared, so a second call recycles the same bitmaps again.
     */
    public void recycleBitmaps()
    {
        for (int i = 0; i < bitmaps.size(); i++)
        {
            bitmaps.get(i).recycle();
        }
    }

    @Override
    public void onBindViewHolder(final SettingsListItemViewHolder  viewHolder, final int position)
    {
        // Set the corresponding action fields.
        viewHolder.setFields(listContent.get(position));

        // Handle long click events on the action.
        viewHolder.getView().setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // Notify the touch helper to handle a new drag.
                settingsListContent.getTouchHelper().startDrag(viewHolder);

                // Returning false lets the long click go on to other handlers after the drag
                // starts.
                return false;
            }
        });

        // Handle click events on the action.
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Show the customization dialog of this entry.
                // The row's position now, which moves and removals may have changed since binding.
                settingsListContent.showCustomizationDialog(viewHolder.getAdapterPosition(),
                        getName(viewHolder.getAdapterPosition()));
            }
        });
    }

    public abstract SettingsListItemViewHolder getViewHolder(View view);
}
