package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import com.jalneto.Playground;
import com.jalneto.app_menu.AppMenuFragment;
import com.jalneto.gestures.GestureOverlay;
import com.jalneto.homescreen.circle.HUDCircle;
import com.jalneto.homescreen.time.DateTextView;
import com.jalneto.homescreen.time.TimeTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The launcher opens its home screen. Also the README's start command: it writes a picture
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
        // This pattern must match the one DateTextView formats with.
        assertEquals(new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(new Date()),
                date.getText().toString());
        // Only the form is checked: two digits, a colon, two digits.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));

        View root = playground.findViewById(R.id.playground_root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.DKGRAY); // stands for the system wallpaper behind the launcher
        root.draw(new Canvas(screen));
        // The target folder may not exist yet when this test runs.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/playground.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The battery, at half charge and unplugged, is a green arc from the top round the right.
        assertEquals(Color.GREEN, batteryPixel(circle, 1));
        // At half charge the arc stops short of the left side, so the pixel there is not full
        // green.
        assertTrue(Color.green(batteryPixel(circle, -1)) < 200);
    }

    @Test
    public void aBatteryChangeRedrawsTheArcAtTheNewLevelAndColour() {
        HUDCircle circle = startPlayground().get().findViewById(R.id.hud_circle);

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        idle();
        // On USB the arc is yellow; at 80 % it reaches past the left.
        assertEquals(Color.YELLOW, batteryPixel(circle, -1));

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        idle();
        // Low and unplugged, the short arc just right of the top is red.
        int middle = circle.getWidth() / 2;
        // For a 300 px circle the middle is 150 and the ring radius is 120, so this reads pixel
        // (155, 30), at the top of the ring.
        assertEquals(Color.RED, arcs(circle).getPixel(middle + 5, middle - (middle - 30)));
    }

    /** The outer, battery, arc at its right (side 1) or left (side -1). */
    private static int batteryPixel(HUDCircle circle, int side) {
        int middle = circle.getWidth() / 2;
        int outerRing = middle - 30; // HUDCircle keeps 10 px apart for each of its three arcs
        return arcs(circle).getPixel(middle + side * outerRing, middle);
    }

    private static Bitmap arcs(HUDCircle circle) {
        // The circle is drawn on its own, so neither the wallpaper nor other views lie under the
        // tested pixels.
        Bitmap arcs = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(arcs));
        return arcs;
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

    @Test
    public void aRestartWithTheAppMenuOpenBringsItBack() {
        ActivityController<Playground> controller = startPlayground();
        controller.get().showAppMenu(true);
        idle();

        controller.recreate(); // as on turning the device
        idle();
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof AppMenuFragment);
    }

    @Test
    public void clocksAreRenewedByTheSystemsTimeBroadcastsAndFollowThe24HourSetting() {
        // A time zone in which it is afternoon now, where "hh:mm" and "HH:mm" differ.
        TimeZone zone = TimeZone.getDefault();
        int hourNow = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes the local hour 15. For example, at 09 UTC it is +6 h, and at 20 UTC it
        // is -5 h.
        TimeZone.setDefault(new SimpleTimeZone((15 - hourNow) * 3600000, "Afternoon"));
        try {
            Playground playground = startPlayground().get();
            TimeTextView time = playground.findViewById(R.id.time_text_view);

            // Clearing the text means the next check can only pass if the tick itself wrote the
            // time.
            time.setText("");
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            idle();
            assertNow("hh:mm", time);

            // Changing the 24-hour setting alone does not change the text. TIME_CHANGED is what
            // renews it.
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            idle();
            assertNow("HH:mm", time);
        } finally {
            // The default zone is JVM-wide and would otherwise leak into later tests.
            TimeZone.setDefault(zone);
        }
    }

    /** The text is the time in this pattern, now or a moment ago, should a minute have begun. */
    private static void assertNow(String pattern, TimeTextView time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String shown = time.getText().toString();
        Date now = new Date();
        assertTrue(shown.equals(format.format(now))
                || shown.equals(format.format(new Date(now.getTime() - 1000))));
    }

    @Test
    public void aVolumeChangeRedrawsTheCircle() {
        Playground playground = startPlayground().get();
        HUDCircle circle = playground.findViewById(R.id.hud_circle);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        // Setting the volume sends no notification, so the circle still shows the old, empty arc
        // there.
        assertEquals(0, ringPixel(circle));

        // The volume lives in the system settings, whose change the circle watches.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        idle();
        assertEquals(Color.WHITE, ringPixel(circle));
    }

    /** The left of the second arc from the outside, the ring volume's, which a full sweep reaches. */
    private static int ringPixel(HUDCircle circle) {
        int middle = circle.getWidth() / 2;
        // Integer division: for middle 150, the stroke is 120 * 10 / 48 = 25, so the pixel read is
        // at x 150 - 85 = 65.
        int stroke = (middle - 30) * 10 / 48; // as HUDCircle works it out for three arcs
        return arcs(circle).getPixel(middle - (middle - 30 - stroke - 10), middle);
    }
}
