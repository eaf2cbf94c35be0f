/*
 * Base adapter for settings lists. The row count is fixed at construction, every row is inflated
 * from one layout resource, and subclasses fill each row through setFields. The row whose position
 * equals the current selection gets a different background colour from the rest. getView stores
 * every row it builds in views, so getItem returns the last view shown at that position.
 */
package com.velverex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.shiftlauncher.R;

public abstract class SettingsListBaseAdapter extends BaseAdapter
{
    protected int         count     = 0;
    protected View[]      views     = null;
    protected Context     context   = null;
    protected int         selection = -1;
    protected int         layoutResource = 0;

    public SettingsListBaseAdapter(Context c, int count, int first_selection, int layout)
    {
        context = c;
        this.count = count;
        selection = first_selection;
        // views is sized once to count, so a position at or beyond count throws in getItem and
        // getView.
        views = new View[count];
        layoutResource = layout;
    }

    @Override
    public int getCount()
    {
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return views[position];
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    public void setSelectedItem(int new_selection)
    {
        selection = new_selection;
        // notifyDataSetChanged makes the list call getView again, which repaints both the old and
        // the new selected row.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;

        if (row == null && context != null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResource, null);
        }

        setFields(row, position);

        // A selection such as -1 matches no position, so every row then gets the not-selected
        // colour.
        if (selection == position)
        {
            row.setBackgroundColor(context.getResources().getColor(R.color.selected_entry));
        }
        else
        {
            row.setBackgroundColor(context.getResources().getColor(R.color.not_selected_entry));
        }

        views[position] = row;

        return row;
    }

    protected abstract void setFields(View row, int position);
}
