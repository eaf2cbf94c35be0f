/*
 * Draws synthetic strokes on the home screen's gesture overlay and checks which fragment or
 * activity each one opens. path builds strokes from straight legs between corners, and sShape
 * joins two circular arcs into an S. draw sends one stroke, waits for it to be recognised, records
 * the shown fragment and hides it, so the next stroke in the same test starts from the bare home
 * screen.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.jalneto.Playground;
import com.jalneto.app_menu.AppMenuFragment;
import com.jalneto.shortcut_widgets.ShortcutWidgetFragment;
import com.velverex.root_settings.RootSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Strokes drawn on the home screen's gesture overlay, recognised from res/raw/gestures.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturesTest extends LauncherTestSupport {

    private Playground playground;
    private View overlay;

    /**
     * Starts the launcher only on the first call in a test. Returns the fragment shown after the
     * stroke, or null if none was shown.
     */
    private Fragment draw(float... points) {
        playground = playground != null ? playground : startPlayground().get();
        overlay = playground.findViewById(R.id.gesture_overlay);
        stroke(overlay, points);
        idleFor(1000); // the overlay reports a gesture once its trace has faded
        Fragment shown = playground.getFragmentManager().findFragmentById(R.id.fragment_container);
        playground.hideFragment();
        idle();
        return shown;
    }

    /** Ten points along each leg between the corners {x0, y0, x1, y1, ...}, then the last corner. */
    private static float[] path(float... corners) {
        // Corners come in x, y pairs, so n corners give n - 1 legs; path(160, 420, 160, 120) has
        // one leg and yields 22 values: ten points, then the end corner.
        int legs = corners.length / 2 - 1;
        float[] points = new float[legs * 20 + 2];
        for (int i = 0; i < legs * 10; i++) {
            // leg indexes the leg's start x in corners, and f steps through 0, 0.1 ... 0.9; for i
            // = 5 in that example the point is (160, 420 + (120 - 420) * 0.5) = (160, 270).
            int leg = 2 * (i / 10);
            float f = (i % 10) / 10f;
            points[2 * i] = corners[leg] + (corners[leg + 2] - corners[leg]) * f;
            points[2 * i + 1] = corners[leg + 1] + (corners[leg + 3] - corners[leg + 1]) * f;
        }
        // The loop never reaches a leg's end, so the final corner is appended here.
        points[legs * 20] = corners[corners.length - 2];
        points[legs * 20 + 1] = corners[corners.length - 1];
        return points;
    }

    private static float[] sShape(float cx, float top, float r) {
        float[] points = new float[72];
        // The upper arc is centred at (cx, top + r) and runs from -20 to -270 degrees, over the
        // top and down the left, ending at (cx, top + 2r). The lower arc is centred at (cx, top +
        // 3r) and starts one step past -90 degrees, so it skips that shared point; it ends at 160
        // degrees. With cx 160, top 60 and r 70 the arcs meet at (160, 200).
        for (int k = 0; k < 18; k++) {
            double a = Math.toRadians(-20 - 250.0 * k / 17);
            points[2 * k] = (float) (cx + r * Math.cos(a));
            points[2 * k + 1] = (float) (top + r + r * Math.sin(a));
            double b = Math.toRadians(-90 + 250.0 * (k + 1) / 18);
            points[36 + 2 * k] = (float) (cx + r * Math.cos(b));
            points[36 + 2 * k + 1] = (float) (top + 3 * r + r * Math.sin(b));
        }
        return points;
    }

    @Test
    public void upOpensTheAppMenuAndDownTheShortcutsPanel() {
        assertTrue(draw(path(160, 420, 160, 120)) instanceof AppMenuFragment);
        assertTrue(draw(path(160, 100, 160, 400)) instanceof ShortcutWidgetFragment);
    }

    @Test
    public void upThenSidewaysOpensTheAppMenuWithTheFindFieldFocused() {
        // 70 turns left and 250 turns right at the top of the stroke. Each side gets a fresh
        // launcher and the menu is left open, so the focus can be checked.
        for (float side : new float[] {70, 250}) {
            playground = startPlayground().get();
            stroke(playground.findViewById(R.id.gesture_overlay), path(160, 420, 160, 170, side, 170));
            idleFor(1500);
            assertTrue(playground.getFragmentManager().findFragmentById(R.id.fragment_container)
                    instanceof AppMenuFragment);
            assertTrue(playground.findViewById(R.id.app_finder).hasFocus());
        }
    }

    @Test
    public void sOpensTheSettings() {
        // No fragment is shown; the S starts an activity instead.
        assertNull(draw(sShape(160, 60, 70)));
        Intent started = shadowOf(playground).getNextStartedActivity();
        assertEquals(RootSettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aScribbleDoesNothing() {
        // corner to corner, along the bottom and back up: like none of the stored gestures
        assertNull(draw(path(60, 100, 260, 350, 60, 350, 260, 100)));
        assertNull(shadowOf(playground).getNextStartedActivity());
    }
}
