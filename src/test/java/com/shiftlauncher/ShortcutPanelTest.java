/*
 * Robolectric tests that open the launcher's shortcut panel through showWidgets(true), tap its
 * buttons with touches sent to the panel itself, and check the results in shadowed system
 * services: started search intents, ringer mode, Wi-Fi state, the torch camera and the removed
 * panel fragment. openPanel starts the home screen if needed, waits for the slide-in and caches
 * the panel and button row, so tap works only after it. The widget test first seeds the widget
 * manager shadow and the launcher's widget table, then opens the panel. SEARCH is what the
 * SearchManager shadow reports, and CLOCK is the provider of the bound test widget.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.actions.TorchAction;
import com.jalneto.Playground;
import com.jalneto.shortcut_widgets.WidgetContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The shortcuts panel, its device buttons and its widget buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutPanelTest extends LauncherTestSupport {

    /**
     * The component that ShadowGlobalSearch returns; the first test expects the started
     * global-search intent to target it.
     */
    static final ComponentName SEARCH = new ComponentName("com.example.search", "com.example.search.Global");
    static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");

    /** The system's search service, on a device that has a global search activity. */
    @Implements(SearchManager.class)
    public static class ShadowGlobalSearch {
        @Implementation
        protected ComponentName getGlobalSearchActivity() {
            return SEARCH;
        }
    }

    /**
     * Kept so tests can pause, resume and recreate the activity; after recreate, playground must
     * be read from it again.
     */
    private ActivityController<Playground> controller;
    private Playground playground;
    /**
     * panel and buttons are looked up again on every openPanel call, because after recreate the
     * old views belong to the destroyed activity.
     */
    private ViewGroup panel;
    private ViewGroup buttons;

    private void openPanel() {
        // Starts the launcher only on first use, so a test that called start() itself to seed data
        // first keeps that same instance.
        if (playground == null)
            start();
        playground.showWidgets(true); // what the top_bottom gesture calls
        // Moves the looper clock past the slide-in so the panel's views are laid out and placed
        // before tap measures them.
        idleFor(500); // the slide-in animation
        panel = playground.findViewById(R.id.shortcut_widget_layout);
        buttons = playground.findViewById(R.id.device_shortcuts_layout);
    }

    private void start() {
        controller = startPlayground();
        playground = controller.get();
    }

    /** A finger pressed and lifted on the panel at the middle of the target. */
    private void tap(View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        panel.getLocationInWindow(origin);
        // Coordinates are taken relative to the panel because the events go to the panel, which
        // must find the hit button itself; e.g. a button at window x 300, 80 wide, in a panel at x
        // 100 gives x = 300 - 100 + 40 = 240.
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Both events carry the same down time, so together they form one press of zero length.
        touch(panel, down, MotionEvent.ACTION_DOWN, x, y);
        touch(panel, down, MotionEvent.ACTION_UP, x, y);
        // Runs the work that the touch posted, so the assertions after a tap see its effect.
        idle();
    }

    /**
     * Compares pixels with Bitmap.sameAs rather than drawable identity; both backgrounds must be
     * BitmapDrawables or the casts throw.
     */
    private boolean backgroundIs(View button, int drawable) {
        Bitmap expected = ((BitmapDrawable) playground.getDrawable(drawable)).getBitmap();
        return ((BitmapDrawable) button.getBackground()).getBitmap().sameAs(expected);
    }

    /**
     * Reads TorchAction's private static camera field by reflection; null means the torch holds no
     * camera.
     */
    private static Camera torch() throws Exception {
        Field camera = TorchAction.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(null);
    }

    @Test
    @Config(shadows = ShadowGlobalSearch.class)
    public void panelButtonsSearchCycleRingerSwitchWifiAndTorchAndOutsideTouchCloses() throws Exception {
        // With the flash feature on, the panel gets a fifth button, the torch; the second test
        // turns it off and counts four.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        ComponentName voice = InstalledApps.install(app, "com.example.voice", "Voice");
        IntentFilter webSearch = new IntentFilter(RecognizerIntent.ACTION_WEB_SEARCH);
        webSearch.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter has CATEGORY_DEFAULT so that resolveActivity with MATCH_DEFAULT_ONLY, used
        // below, finds the voice app.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(voice, webSearch);
        openPanel();
        // As the taps below show, the order is global search, voice search, ringer, Wi-Fi, torch.
        assertEquals(5, buttons.getChildCount());

        tap(buttons.getChildAt(0));
        Intent search = shadowOf(playground).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, search.getAction());
        assertEquals(SEARCH, search.getComponent());

        tap(buttons.getChildAt(1));
        Intent listen = shadowOf(playground).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, listen.getAction());
        assertEquals(voice.getClassName(), app.getPackageManager()
                .resolveActivity(listen, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal lets three taps check the full cycle: normal, vibrate, silent, and
        // back to normal.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tap(buttons.getChildAt(2));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tap(buttons.getChildAt(2));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(buttons.getChildAt(2));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        View wifiButton = buttons.getChildAt(3);
        tap(wifiButton);
        assertFalse(wifi.isWifiEnabled());
        // Each tap flips Wi-Fi and swaps the button's background between the wifi_off and wifi_on
        // images.
        assertTrue(backgroundIs(wifiButton, R.drawable.wifi_off));
        tap(wifiButton);
        assertTrue(wifi.isWifiEnabled());
        assertTrue(backgroundIs(wifiButton, R.drawable.wifi_on));

        View torchButton = buttons.getChildAt(4);
        tap(torchButton);
        // The camera is read only after the first tap, since the torch button is what fills the
        // field.
        Camera camera = torch();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(backgroundIs(torchButton, R.drawable.torch_on));
        tap(torchButton);
        // The second tap releases the camera and clears the field, which is why torch() now
        // returns null.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(torch());
        assertTrue(backgroundIs(torchButton, R.drawable.torch_off));

        // Touches on the buttons left the panel open; one beside them closes it.
        assertNotNull(playground.getFragmentManager().findFragmentById(R.id.fragment_container));
        long down = SystemClock.uptimeMillis();
        // A press at the middle of the width, 5 pixels above the bottom edge, is beside the
        // buttons; a lone ACTION_DOWN is enough to remove the panel fragment.
        touch(panel, down, MotionEvent.ACTION_DOWN, panel.getWidth() / 2f, panel.getHeight() - 5);
        idle();
        assertNull(playground.getFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void withoutFlashGlobalSearchOrVoiceSearchTheirButtonsAreMissingOrInert() {
        // Without flash there are four buttons; with no search shadow and no voice app installed,
        // the first two buttons start nothing.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        openPanel();
        assertEquals(4, buttons.getChildCount());

        tap(buttons.getChildAt(0));
        tap(buttons.getChildAt(1));
        assertNull(shadowOf(playground).getNextStartedActivity());
    }

    @Test
    public void eachStoredWidgetGetsAGreyButtonShowingItInADialogUntilPausedAGoneOneABareButton()
            throws Exception {
        // The clock app's widget receiver shows the app's icon, the system's default (adaptive) one.
        ActivityInfo clockApp = app.getPackageManager().getActivityInfo(
                InstalledApps.installWithoutIcon(app, CLOCK.getPackageName(), "Clock"), 0);
        // The receiver is built by hand so that the provider's icon and applicationInfo come from
        // the installed clock app, which the widget button's picture is drawn from.
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = CLOCK.getPackageName();
        receiver.name = CLOCK.getClassName();
        receiver.icon = clockApp.icon;
        receiver.applicationInfo = clockApp.applicationInfo;
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = CLOCK;
        provider.providerInfo = receiver;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).addInstalledProvider(provider);
        // Only id 7 is bound, so the manager has info for widget 7 and none for widget 9.
        shadowOf(widgets).bindAppWidgetId(7, CLOCK);
        // The activity starts before the panel opens so the widget table can be written through
        // its database before the panel reads it.
        start();
        // Widget 9 was stored once, but its provider is gone: the manager knows no info for it.
        playground.getDatabaseAccess().getWidgetAccess().update(Arrays.asList(new WidgetContainer(CLOCK, 7),
                new WidgetContainer(new ComponentName("com.example.gone", "com.example.gone.Widget"), 9)));
        openPanel();
        // The two stored widgets follow the four device buttons in the order they were stored, as
        // positions 4 and 5.
        assertEquals(6, buttons.getChildCount()); // no camera flash: 4 device buttons, then the widgets

        View clock = buttons.getChildAt(4);
        Bitmap face = ((BitmapDrawable) clock.getBackground()).getBitmap();
        // Samples the middle pixel: a red channel above zero shows that something was drawn, and
        // equal channels show that it is grey.
        int middle = face.getPixel(face.getWidth() / 2, face.getHeight() / 2);
        assertTrue(Color.red(middle) > 0); // drawn grey, not left out
        assertTrue(Color.red(middle) == Color.green(middle) && Color.green(middle) == Color.blue(middle));

        // Tapping opens a Dialog whose content view holds an AppWidgetHostView for widget 7.
        tap(clock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        AppWidgetHostView shown = (AppWidgetHostView) content.getChildAt(0);
        assertEquals(7, shown.getAppWidgetId());
        assertEquals(CLOCK, shown.getAppWidgetInfo().provider);
        // Pausing the home screen must dismiss the open widget dialog.
        controller.pause();
        assertFalse(dialog.isShowing());

        controller.resume();
        // Widget 9 has no provider info, so its button has no background, and tapping it does not
        // give it one.
        View bare = buttons.getChildAt(5);
        assertNull(bare.getBackground());
        tap(bare);
        assertNull(bare.getBackground());

        // Turned, the home screen is made anew, and the widget is shown in the new one.
        controller.recreate();
        // recreate makes a new activity; reading it here makes openPanel skip start() and find the
        // new views.
        playground = controller.get();
        openPanel();
        tap(buttons.getChildAt(4));
        content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The host view's context must be the new activity, so the dialog is not built from the
        // destroyed one.
        assertSame(playground, content.getChildAt(0).getContext());
    }
}
