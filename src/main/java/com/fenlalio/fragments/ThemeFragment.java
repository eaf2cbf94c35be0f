/*
 * Base of the fragments the Playground shows above its home screen. onAttach keeps the hosting
 * Playground and the properties of its current theme. onViewCreated then fills the view with
 * loadContent and styles it with applyTheme, in that order. The slide animations are read by
 * Playground.showFragment when it shows or hides the fragment.
 */
package com.fenlalio.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.jalneto.Playground;
import com.jalneto.appearance.themes.ThemeProperties;
import com.shiftlauncher.R;

/**
 * Fragment shown by the Playground; takes the current theme and fills its view each time the view
 * is made.
 */
public abstract class ThemeFragment extends Fragment {

    protected View view = null;
    protected Playground playground = null;
    protected ThemeProperties themeProperties = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast only succeeds in a Playground. The theme properties are read once per attach,
        // so a theme changed later reaches the fragment only when it is attached again.
        playground = (Playground) activity;
        themeProperties = playground.getCurrentTheme().getThemeProperties();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content comes first, so applyTheme can style what loadContent put into the view.
        loadContent();
        applyTheme();
    }

    public int getShowAnimation() {
        return R.anim.fragment_slide_in;
    }

    public int getHideAnimation() {
        return R.anim.fragment_slide_out;
    }

    protected abstract void loadContent();

    protected abstract void applyTheme();

}
