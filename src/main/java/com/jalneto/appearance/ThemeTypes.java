/*
 * Theme kinds recorded in ThemeProperties, one for each Theme subclass.
 */
package com.jalneto.appearance;

public enum ThemeTypes {
    LIGHT,
    DARK,
    TRANSLUCENT
}
