/*
 * Holds a theme's type, its background drawable resource id and its background color, all set
 * through the constructor.
 */
package com.jalneto.appearance.themes;

public class ThemeProperties {

    public ThemeTypes type = ThemeTypes.LIGHT;
    /**
     * -1 marks no resource, but the only constructor always overwrites it.
     */
    public int backgroundResource = -1;
    public int backgroundColor;

    public ThemeProperties(ThemeTypes type, int backgroundResource, int backgroundColor) {
        this.type = type;
        this.backgroundResource = backgroundResource;
        this.backgroundColor = backgroundColor;
    }

}
