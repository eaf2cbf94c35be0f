// Stand-in for the Android support-library class android.support.v4.content.ContextCompat,
// written for this project, with only the members the project's code calls.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat
{
    private ContextCompat()
    {
    }

    /** Same as context.getDrawable(id); throws Resources.NotFoundException for an unknown id. */
    public static Drawable getDrawable(Context context, int id)
    {
        return context.getDrawable(id);
    }
}
