// Stand-in for the Android support-library class android.support.v7.widget.LinearLayoutManager,
// written for this project, with only the members the project's code calls.
// The stand-in RecyclerView only stacks rows vertically, so only VERTICAL is accepted.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager
{
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context)
    {
    }

    /**
     * VERTICAL is the only layout this stand-in has; HORIZONTAL throws
     * UnsupportedOperationException and any other value IllegalArgumentException.
     */
    public void setOrientation(int orientation)
    {
        if (orientation == HORIZONTAL)
        {
            throw new UnsupportedOperationException("this stand-in LinearLayoutManager lays out vertically only");
        }
        if (orientation != VERTICAL)
        {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
    }
}
