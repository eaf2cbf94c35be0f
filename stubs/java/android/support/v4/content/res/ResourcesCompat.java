// Stand-in for the Android support-library class android.support.v4.content.res.ResourcesCompat,
// written for this project, with only the members the project's code calls.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat
{
    private ResourcesCompat()
    {
    }

    /** Same as res.getDrawable(id, theme); throws Resources.NotFoundException for an unknown id. */
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme)
            throws Resources.NotFoundException
    {
        return res.getDrawable(id, theme);
    }
}
