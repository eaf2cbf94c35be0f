package com.jalneto;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.fragments.ThemeFragment;
import com.jalneto.app_menu.AppMenuFragment;
import com.jalneto.appearance.themes.Theme;
import com.jalneto.appearance.themes.ThemeService;
import com.jalneto.appearance.wallpaper.WallpaperService;
import com.jalneto.homescreen.circle.HUDCircle;
import com.jalneto.shortcut_widgets.ShortcutWidgetFragment;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;
import com.shiftlauncher.R;

/**
 * The home screen: the HUD circle, the clocks and the gesture overlay, above which the app menu,
 * the shortcuts panel and the favourites circle are shown as fragments.
 */
public class Playground extends GeneralActivity {

    private RelativeLayout rootLayout = null;
    private HUDCircle hudCircle = null;

    private ThemeService themeService = null;

    private AppMenuFragment appMenuFragment = null;
    private ShortcutWidgetFragment shortcutWidgetFragment = null;

    /* The fragment on screen, null when only the home screen shows. */
    private ThemeFragment shownFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is picked before fragments shown before a restart come back.
        themeService = new ThemeService(this);
        themeService.setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playground);

        initializeElements();

        WidgetManagerCommunication.getInstance(this).startListening();
    }

    @Override
    protected void initializeElements() {
        rootLayout = (RelativeLayout) findViewById(R.id.playground_root);
        hudCircle = (HUDCircle) findViewById(R.id.hud_circle);

        // Made once per activity and reused, so each show brings back the same fragment object.
        appMenuFragment = new AppMenuFragment();
        shortcutWidgetFragment = new ShortcutWidgetFragment();
    }

    /**
     * The theme and the wallpaper source are read again each time, so that changes made in the
     * settings show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        themeService.setTheme();
        WallpaperService.getInstance(this).startService();
    }

    @Override
    protected void onDestroy() {
        // Receivers are dropped before super.onDestroy, while the views still exist.
        hudCircle.unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The home screen stays; back only hides a shown fragment.
        hideFragment();
    }

    /**
     * 0 until the layout has been measured.
     */
    public int getRootLayoutWidth() {
        return rootLayout.getWidth();
    }

    public int getRootLayoutHeight() {
        return rootLayout.getHeight();
    }

    public Theme getCurrentTheme() {
        return themeService.getCurrentTheme();
    }

    /**
     * Shows the fragment above the home screen in place of any other, or hides it, with the
     * fragment's own animations.
     */
    public void showFragment(ThemeFragment fragment, boolean show) {
        // Each call commits its own transaction. With show false the fragment is removed even if
        // another one is shown.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(fragment.getShowAnimation(), fragment.getHideAnimation());

        if (show) {
            // replace removes whatever is in the container, so at most one fragment shows at a
            // time.
            transaction.replace(R.id.fragment_container, fragment);
            shownFragment = fragment;
        } else {
            transaction.remove(fragment);
            // Only cleared when this fragment is the shown one, so removing a different fragment
            // keeps the record.
            if (shownFragment == fragment)
                shownFragment = null;
        }

        transaction.commit();
    }

    /**
     * Does nothing when no fragment is shown, so back on the bare home screen has no effect.
     */
    public void hideFragment() {
        if (shownFragment != null)
            showFragment(shownFragment, false);
    }

    /**
     * With show false the menu is removed even while another fragment is the shown one.
     */
    public void showAppMenu(boolean show) {
        showFragment(appMenuFragment, show);
    }

    public AppMenuFragment getAppMenuFragment() {
        return appMenuFragment;
    }

    public void showWidgets(boolean show) {
        showFragment(shortcutWidgetFragment, show);
    }
}
