/*
 * Connects an ItemTouchHelper to a SettingsListContent. Dragging an entry up or down calls
 * onItemMove with the adapter positions of the dragged and target entries. Swiping an entry
 * sideways calls onItemDismiss with its position.
 */
package com.velverex.general_list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Hands a swipe on a list entry to onItemDismiss and a drag over another entry to onItemMove of
 * the list content.
 */
public class SettingsTouchHelperCallback extends ItemTouchHelper.Callback
{
    private SettingsListContent listContent = null;

    public SettingsTouchHelperCallback(SettingsListContent listContent)
    {
        this.listContent = listContent;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // START and END follow the layout direction, so swipes work the same in right-to-left
        // layouts.
        int dragFlags  = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        // The returned boolean tells ItemTouchHelper whether the entry really moved to the
        // target's place.
        return listContent.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        // The direction is ignored: a swipe either way removes the entry.
        listContent.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
