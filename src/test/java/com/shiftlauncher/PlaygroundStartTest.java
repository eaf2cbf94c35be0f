package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.jalneto.Playground;
import com.jalneto.gestures.GestureOverlay;
import com.jalneto.homescreen.circle.HUDCircle;
import com.jalneto.homescreen.time.DateTextView;
import com.jalneto.homescreen.time.TimeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Job 1: the launcher opens its home screen. Also the README's start command: it writes a picture
 * of that screen to target/playground.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaygroundStartTest extends LauncherTestSupport {

    @Test
    public void homeScreenShowsCircleClocksAndGestureOverlay() throws Exception {
        Playground playground = startPlayground().get();

        HUDCircle circle = playground.findViewById(R.id.hud_circle);
        TimeTextView time = playground.findViewById(R.id.time_text_view);
        DateTextView date = playground.findViewById(R.id.date_text_view);
        GestureOverlay overlay = playground.findViewById(R.id.gesture_overlay);
        assertTrue(overlay.isShown() && overlay.getWidth() > 0);
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(new Date()),
                date.getText().toString());
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));

        View root = playground.findViewById(R.id.playground_root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.DKGRAY); // stands for the system wallpaper behind the launcher
        root.draw(new Canvas(screen));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/playground.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The battery, at half charge and unplugged, is a green arc from the top round the right.
        Bitmap arcs = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(arcs));
        int middle = circle.getWidth() / 2;
        int outerRing = middle - 30; // HUDCircle keeps 10 px apart for each of its three arcs
        assertEquals(Color.GREEN, arcs.getPixel(middle + outerRing, middle));
        assertTrue(Color.green(arcs.getPixel(middle - outerRing, middle)) < 200);
    }

    @Test
    public void backHidesTheShownFragment() {
        Playground playground = startPlayground().get();
        playground.showWidgets(true);
        idle();
        assertNotNull(playground.getFragmentManager().findFragmentById(R.id.fragment_container));

        playground.onBackPressed();
        idle();
        assertNull(playground.getFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
