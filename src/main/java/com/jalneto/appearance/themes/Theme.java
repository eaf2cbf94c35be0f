/*
 * Base for every theme. Subclass constructors fill statusBarColor and properties, and ThemeService
 * calls apply on the theme chosen in the preferences.
 */
package com.jalneto.appearance.themes;

import android.graphics.Color;

import com.jalneto.Playground;

public abstract class Theme {

    protected Playground playground = null;
    protected int statusBarColor = Color.BLACK;
    protected ThemeProperties properties =  null;

    public Theme(Playground playground) {
        this.playground = playground;

    }

    public abstract void apply();

    public ThemeProperties getThemeProperties() {
        // This is null until a subclass constructor assigns it.
        return properties;
    }

}
