/*
 * Base row holder for the settings lists: keeps the row view for click and drag listeners, and a
 * bitmap that subclasses fill in setFields and the adapter reads through getBitmap.
 */
package com.velverex.general_list;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base view holder for the entries of settings lists.
 */
public abstract class SettingsListItemViewHolder extends RecyclerView.ViewHolder
{
    protected View      view   = null;
    protected Bitmap    bitmap = null;

    public SettingsListItemViewHolder(View view)
    {
        super(view);

        this.view = view;
    }

    public View getView()
    {
        return view;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public abstract void setFields(Object object);
}
