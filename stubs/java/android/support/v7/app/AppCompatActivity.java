// Stand-in for the Android support-library class android.support.v7.app.AppCompatActivity,
// written for this project, with only the members the project's code calls.
// It is a plain framework Activity; the action bar is the framework one, wrapped.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity
{
    private ActionBar supportActionBar;

    /**
     * Returns a wrapper over getActionBar(), or null when the window has no action bar
     * (for example with a NoActionBar theme).
     */
    public ActionBar getSupportActionBar()
    {
        android.app.ActionBar frameworkActionBar = getActionBar();
        if (frameworkActionBar == null)
        {
            return null;
        }
        if (supportActionBar == null || supportActionBar.getFrameworkActionBar() != frameworkActionBar)
        {
            supportActionBar = new ActionBar(frameworkActionBar);
        }
        return supportActionBar;
    }
}
