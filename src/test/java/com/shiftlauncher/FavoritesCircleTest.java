package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.actions.Action;
import com.helper.GeneralHelper;
import com.jalneto.Playground;
import com.jalneto.favorites.FavoriteAppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A long press shows the favourites around a circle, the finger's direction selects one
 * and lifting it starts that app.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesCircleTest extends LauncherTestSupport {

    private Playground playground;
    private View overlay;

    /** Holds the finger down in the middle, then moves it by (dx, dy) and lifts it there. */
    private Intent pressAndSlide(float dx, float dy) {
        // The circle's middle, in screen coordinates, is below the status bar.
        float x = playground.getRootLayoutWidth() / 2f;
        float y = playground.getRootLayoutHeight() / 2f + GeneralHelper.getStatusBarHeight(playground);
        long down = SystemClock.uptimeMillis();
        touch(overlay, down, MotionEvent.ACTION_DOWN, x, y);
        // The finger must stay down past the long-press timeout for the circle to open. The extra
        // 100 ms is a margin.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        assertTrue(playground.getFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof FavoriteAppsFragment);

        // The move and the lift are at the same point, so the direction seen on the move matches
        // the lift.
        touch(overlay, down, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(overlay, down, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle();
        // Lifting the finger closes the circle, whether or not an app was started.
        assertNull(playground.getFragmentManager().findFragmentById(R.id.fragment_container));
        // This is null when nothing was started, which is what the dead-zone case relies on.
        return shadowOf(playground).getNextStartedActivity();
    }

    @Test
    public void slidingTowardsAFavoriteStartsItAndTheDeadZoneStartsNothing() {
        // Bravo's icon is the system's default, an adaptive icon, not a bitmap.
        InstalledApps.installWithoutIcon(app, "com.example.bravo", "Bravo");
        // Every installed app becomes a favourite. Bravo was installed before this call, so there
        // are four favourites.
        startWithFavorites("Alpha", "Charlie", "Delta");

        // The first favourite sits at the top, the second to the right (four around the circle).
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"),
                pressAndSlide(0, -150).getComponent());
        assertEquals(new ComponentName("com.example.bravo", "com.example.bravo.Main"),
                pressAndSlide(150, 0).getComponent());
        // Lifting where the finger went down lands in the dead zone, so nothing starts.
        assertNull(pressAndSlide(0, 0));
    }

    @Test
    public void anUninstalledFavoriteIsLeftOutOfTheCircle() {
        startWithFavorites("Alpha", "Bravo", "Charlie");
        // Bravo is removed after the favourites are saved, so the stored list still names it.
        shadowOf(app.getPackageManager()).removePackage("com.example.bravo");

        // Bravo was on the lower right of three; of the two left, Charlie is at the bottom.
        assertEquals(new ComponentName("com.example.charlie", "com.example.charlie.Main"),
                pressAndSlide(130, 75).getComponent());
    }

    /** Installs the apps, starts the launcher and makes every installed app a favourite. */
    private void startWithFavorites(String... labels) {
        for (String label : labels)
            InstalledApps.install(app, "com.example." + label.toLowerCase(), label);
        playground = startPlayground().get();
        overlay = playground.findViewById(R.id.gesture_overlay);
        // The favourites are saved in the order getAllApps returns them.
        ArrayList<Action> favorites = new ArrayList<>(playground.getActionFacade().getAllApps());
        playground.getDatabaseAccess().getFavoriteAppsAccess().update(favorites);
    }
}
