/*
 * Drives the settings screens as separate Robolectric activities, starting from a running home
 * screen. clickPreference returns the intent that a preference click starts, and the test builds
 * the next screen from that intent itself. After opening both wallpaper screens, it picks the
 * third theme choice. It then pauses and resumes the home screen so that onResume reads the theme
 * again.
 */
package com.shiftlauncher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.jalneto.Playground;
import com.jalneto.appearance.themes.ThemeTypes;
import com.velverex.appearance_settings.root.AppearanceSettingsActivity;
import com.velverex.appearance_settings.wallpaper.device_wallpaper.DeviceWallpaperActivity;
import com.velverex.appearance_settings.wallpaper.web_wallpaper.WebWallpaperActivity;
import com.velverex.root_settings.RootSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The appearance settings, opened from the settings root, choose the theme the home
 * screen shows on return, and their entries open the web and device wallpaper screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppearanceTest extends LauncherTestSupport {

    @Test
    public void darkThemeChosenInAppearanceSettingsShowsOnReturnHome() {
        ActivityController<Playground> home = startPlayground();
        // Before any choice is stored, the home screen uses the light theme.
        assertEquals(ThemeTypes.LIGHT, home.get().getCurrentTheme().getThemeProperties().type);

        Activity root = Robolectric.buildActivity(RootSettingsActivity.class).setup().get();
        idle();
        // Building AppearanceSettingsActivity from the returned intent passes on any extras the
        // root screen put in it.
        Intent openAppearance = clickPreference(root, R.string.customization_appearance);
        Activity appearance = Robolectric.buildActivity(AppearanceSettingsActivity.class, openAppearance)
                .setup().get();
        idle();

        // The wallpaper entries open their screens.
        Intent web = clickPreference(appearance, R.string.customization_web_wallpaper);
        assertEquals(WebWallpaperActivity.class.getName(), web.getComponent().getClassName());
        // Building each wallpaper screen with setup checks that it starts without throwing;
        // nothing else about it is asserted.
        Robolectric.buildActivity(WebWallpaperActivity.class, web).setup();
        Intent device = clickPreference(appearance, R.string.customization_device_wallpaper);
        assertEquals(DeviceWallpaperActivity.class.getName(), device.getComponent().getClassName());
        Robolectric.buildActivity(DeviceWallpaperActivity.class, device).setup();
        idle();

        clickPreference(appearance, R.string.themes);
        ListView choices = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Position 2 is the third entry in the dialog's list. The view, the position and the id
        // are passed as a real click would pass them.
        choices.performItemClick(choices.getChildAt(2), 2, choices.getItemIdAtPosition(2)); // "Dark"
        idle();

        // Only onResume calls setTheme again, so without this pause and resume the home screen
        // would keep the theme it read in onCreate.
        home.pause().resume();
        idle();
        assertEquals(ThemeTypes.DARK, home.get().getCurrentTheme().getThemeProperties().type);
    }
}
