// Stand-in for the Android support-library class android.support.v7.app.ActionBar,
// written for this project, with only the members the project's code calls.
// It hands every call on to the framework android.app.ActionBar it wraps.
package android.support.v7.app;

public class ActionBar
{
    private final android.app.ActionBar frameworkActionBar;

    ActionBar(android.app.ActionBar frameworkActionBar)
    {
        this.frameworkActionBar = frameworkActionBar;
    }

    android.app.ActionBar getFrameworkActionBar()
    {
        return frameworkActionBar;
    }

    public void setTitle(CharSequence title)
    {
        frameworkActionBar.setTitle(title);
    }

    public void setTitle(int resId)
    {
        frameworkActionBar.setTitle(resId);
    }

    public void show()
    {
        frameworkActionBar.show();
    }
}
