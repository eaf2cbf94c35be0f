/*
 * Public holder for a theme's kind, rounded background drawable and background colour. Each
 * theme's constructor fills it in.
 */
package com.jalneto.appearance;

public class ThemeProperties {
    public ThemeTypes type = ThemeTypes.LIGHT;
    public int backgroundResource = -1;
    public int backgroundColor = 0;


    public ThemeProperties(ThemeTypes type, int backgroundResource, int backgroundColor){
        this.type = type;
        this.backgroundResource = backgroundResource;
        this.backgroundColor = backgroundColor;
    }
}
