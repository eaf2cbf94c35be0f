/*
 * Lists the kinds of theme that a ThemeProperties can carry.
 */
package com.jalneto.appearance.themes;

public enum ThemeTypes {
    LIGHT,
    DARK,
    TRANSLUCENT,
}
