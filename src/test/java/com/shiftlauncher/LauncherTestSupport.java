package com.shiftlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalneto.Playground;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the launcher as Android does and drives it with real touch events.
 */
public abstract class LauncherTestSupport {

    protected Application app;

    @Before
    public void resetLauncher() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app keeps singletons in static fields, which outlive a test's application.
        clearStatic(com.actions.ActionFacade.class, "facade");
        clearStatic(com.jalneto.shortcut_widgets.WidgetManagerCommunication.class, "widgetManagerCommunication");
        clearStatic(com.jalneto.appearance.wallpaper.WallpaperService.class, "wallpaperService");
        clearStatic(com.actions.TorchAction.class, "camera");
        // Background work runs at once, so that its results can be checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The system always holds a sticky battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
    }

    /**
     * A renamed or missing field throws here, which fails every test during setup.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Opens the launcher through its HOME intent, as the system does. */
    protected ActivityController<Playground> startPlayground() {
        // setup takes the activity through create, start, resume and visible. The idle that
        // follows runs the work it posted.
        ActivityController<Playground> controller = buildPlayground().setup();
        idle();
        return controller;
    }

    /** The launcher as the system's HOME intent resolves it, not yet created. */
    protected ActivityController<Playground> buildPlayground() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The launcher is resolved as HOME through the package manager. If no activity answers
        // HOME, resolveActivity gives null and this line throws.
        home.setClassName(app, app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        return Robolectric.buildActivity(Playground.class, home);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws one stroke through the points {x0, y0, x1, y1, ...}, in view coordinates. */
    protected static void stroke(View view, float... points) {
        // All events share one down time so the view treats them as a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            // There are 10 ms between points. A one-leg path has 11 points, so its stroke lasts
            // 110 ms in total.
            idleFor(10);
            touch(view, down, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        idleFor(10);
        touch(view, down, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    protected static void touch(View view, long downTime, int action, float x, float y) {
        // The event time is the current uptime, so it moves forward with each idleFor.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatch returns, so the view must not keep a reference to
        // it.
        event.recycle();
    }

    /** Swipes the row sideways across the list, as a finger does to remove it. */
    protected static void swipe(RecyclerView list, int row) {
        float y = middle(list.getChildAt(row));
        long down = SystemClock.uptimeMillis();
        // The three events come with no time between them, giving a fast fling from near the left
        // edge to near the right.
        touch(list, down, MotionEvent.ACTION_DOWN, 5, y);
        touch(list, down, MotionEvent.ACTION_MOVE, 60, y);
        touch(list, down, MotionEvent.ACTION_UP, list.getWidth() - 5, y);
        idle();
    }

    /** A long press on one row, then the finger moves to another row's middle and lifts. */
    protected static void drag(RecyclerView list, int from, int to) {
        float x = list.getWidth() / 2f;
        // The target row's middle is read before the press, while the rows are still in their
        // first layout.
        float y = middle(list.getChildAt(to));
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, middle(list.getChildAt(from)));
        // Waiting past the long-press timeout makes the list start a drag instead of a scroll. The
        // extra 50 ms is a margin.
        idleFor(ViewConfiguration.getLongPressTimeout() + 50);
        touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static float middle(View row) {
        // getTop and getBottom are relative to the parent, so this is the middle in the list's
        // coordinates.
        return (row.getTop() + row.getBottom()) / 2f;
    }

    /** Taps the row of the preference whose key is keyId; returns the activity it started, if any. */
    protected static Intent clickPreference(Activity activity, int keyId) {
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        Object preference = fragment.findPreference(activity.getString(keyId));
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter hands back the preference objects themselves, so they are compared by
            // identity.
            if (adapter.getItem(i) == preference) {
                // getChildAt counts only visible rows, so the adapter index is shifted by the
                // first visible position.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, adapter.getItemId(i));
                idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row for " + activity.getString(keyId));
    }
}
