/*
 * Robolectric tests of the app menu. Each test installs five fake apps, starts the home screen and
 * hides one app through the database, then shows the menu fragment and reads its view tree back as
 * text. They check sorting and letter grouping, the grid column count and the theme colours. They
 * also check the header size on a dense screen, the launch intent of a tapped icon and filtering
 * through the search field. The tap and type helpers send synthetic touch and key events and then
 * idle.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.actions.Action;
import com.actions.AppContainer;
import com.jalneto.Playground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app menu lists the launchable apps by letter, launches them and filters them. */
@RunWith(RobolectricTestRunner.class)
public class AppMenuTest extends LauncherTestSupport {

    /**
     * The expected target of the Zebra entry. Its class name must match the activity InstalledApps
     * registers for that package, or the resolve check at the end fails.
     */
    private static final ComponentName ZEBRA = new ComponentName("com.example.zebra", "com.example.zebra.Main");

    /** Installs apple, Atlas, Banjo, Bingo and Zebra, opens the launcher, hides Bingo and shows the menu. */
    private Playground openMenuWithApps() throws Exception {
        // The apps are installed out of order, with "apple" in lower case, so only the menu's own
        // case-insensitive sort can give the expected order.
        InstalledApps.install(app, "com.example.zebra", "Zebra");
        InstalledApps.install(app, "com.example.banjo", "Banjo");
        InstalledApps.install(app, "com.example.apple", "apple");
        // Bingo's component is kept so the app can be marked hidden below.
        ComponentName bingo = InstalledApps.install(app, "com.example.bingo", "Bingo");
        InstalledApps.install(app, "com.example.atlas", "Atlas");
        Playground playground = startPlayground().get();
        List<Action> hidden = new ArrayList<>();
        // The hidden list is written after the launcher has started but before the menu is shown,
        // so the menu must read it when it opens.
        hidden.add(new AppContainer(playground, bingo, null, "Bingo"));
        playground.getDatabaseAccess().getHiddenAppsAccess().update(hidden);

        playground.showAppMenu(true); // what the bottom_top gesture calls
        idleFor(500); // the slide-in animation
        return playground;
    }

    /** The menu as text: headers as they read, each grid as [label,...]. */
    private static String describe(ViewGroup container) {
        // For example, header "A" followed by a grid of apple and Atlas gives " A[apple,Atlas]".
        // Spaces inside the list text are removed and each header gets a leading space, which trim
        // drops for the first one. Any child other than a GridLayout is cast to TextView.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof GridLayout) {
                List<String> labels = new ArrayList<>();
                for (TextView label : labels((GridLayout) child))
                    labels.add(label.getText().toString());
                text.append(labels.toString().replace(" ", ""));
            } else {
                text.append(' ').append(((TextView) child).getText());
            }
        }
        return text.toString().trim();
    }

    private static List<TextView> labels(GridLayout grid) {
        List<TextView> labels = new ArrayList<>();
        for (int j = 0; j < grid.getChildCount(); j++)
            labels.add(grid.getChildAt(j).findViewById(R.id.tv_appLabel_vertical));
        return labels;
    }

    private static void tap(View view) {
        // Both events share one down time, so the view sees them as a single gesture at (5, 5)
        // inside its bounds.
        long down = SystemClock.uptimeMillis();
        touch(view, down, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, down, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    private static void type(Playground playground, String text) {
        // getEvents turns each character into virtual-keyboard key events. They go through the
        // activity to the focused view, which is why the tests tap the finder before typing.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
            playground.dispatchKeyEvent(key);
        idle();
    }

    @Test
    public void menuShowsVisibleAppsByLetterInGridColumnsAndLaunchesTheTappedApp() throws Exception {
        Playground playground = openMenuWithApps();
        ViewGroup container = playground.findViewById(R.id.app_container);

        // Sorted ignoring case, grouped under upper-case letters; neither the launcher nor Bingo.
        assertEquals("A[apple,Atlas] B[Banjo] Z[Zebra]", describe(container));

        // Integer division of the root width by the entry size, which is itself truncated to an
        // int first. For example, 480 px across with 96 px entries gives 5 columns.
        int columns = playground.getRootLayoutWidth()
                / (int) playground.getResources().getDimension(R.dimen.app_menu_entry_size);
        assertTrue(columns > 1);
        // Z is the last letter present, so the last child is its grid.
        GridLayout zGrid = (GridLayout) container.getChildAt(container.getChildCount() - 1);
        assertEquals(columns, zGrid.getColumnCount());
        // The default (light) theme draws labels and headers in grey.
        assertEquals(Color.GRAY, labels(zGrid).get(0).getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) container.getChildAt(0)).getCurrentTextColor());

        // Taps the icon, not the label, of the first cell: Zebra.
        tap(zGrid.getChildAt(0).findViewById(R.id.iv_appIcon_vertical));

        // This is the intent passed to startActivity by the tap. It is null if nothing was
        // started.
        Intent started = shadowOf(playground).getNextStartedActivity();
        assertEquals(ZEBRA, started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Resolving through the package manager checks that the intent reaches Zebra's activity as
        // it is registered.
        assertEquals(ZEBRA.getClassName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void darkThemeDrawsMenuTextWhite() throws Exception {
        // The stored theme choice is written before the launcher starts, so the setTheme call in
        // onCreate picks it up.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.themes), "2").commit();
        Playground playground = openMenuWithApps();
        ViewGroup container = playground.findViewById(R.id.app_container);

        // Child 0 is the first header, child 1 its grid, and the finder is outside the container.
        assertEquals(Color.WHITE, ((TextView) container.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.WHITE, labels((GridLayout) container.getChildAt(1)).get(0).getCurrentTextColor());
        assertEquals(Color.WHITE, ((EditText) playground.findViewById(R.id.app_finder)).getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void letterHeadersAre20spOnADenseScreen() throws Exception {
        // At xhdpi the scaled density is 2 with the default font scale, so 20sp should come out as
        // 40 px. The 0.5 tolerance absorbs rounding.
        Playground playground = openMenuWithApps();
        TextView header = (TextView) ((ViewGroup) playground.findViewById(R.id.app_container)).getChildAt(0);

        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                playground.getResources().getDisplayMetrics()), header.getTextSize(), 0.5f);
    }

    @Test
    public void typingFiltersByLabelIgnoringCaseAndDeleteShowsAllAgain() throws Exception {
        Playground playground = openMenuWithApps();
        ViewGroup container = playground.findViewById(R.id.app_container);
        EditText finder = playground.findViewById(R.id.app_finder);

        // The tap gives the finder focus so the typed keys reach it.
        tap(finder);
        // "b" matches Banjo and zeBra but neither apple nor Atlas. Bingo would match too but stays
        // hidden.
        type(playground, "b");
        assertEquals("b", finder.getText().toString());
        // Any place in the label, either case, hidden Bingo left out; one grid, no letter headers.
        assertEquals("[Banjo,Zebra]", describe(container));

        // The text is now "bx", which matches no label, so the container has no children and
        // describe returns "".
        type(playground, "x");
        assertEquals("", describe(container));

        // Clearing the text brings back the grouped view with its letter headers.
        tap(playground.findViewById(R.id.delete_text_button));
        assertEquals("", finder.getText().toString());
        assertEquals("A[apple,Atlas] B[Banjo] Z[Zebra]", describe(container));
    }
}
