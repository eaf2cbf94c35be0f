/*
 * Carries a widget's provider info, its bound id and the height to lay it out at, all set once in
 * the constructor and only read afterwards.
 */
package com.jalneto.widgets;

import android.appwidget.AppWidgetProviderInfo;

public class WidgetInfo {
    private AppWidgetProviderInfo info = null;
    private int id;
    private int height;

    public WidgetInfo(AppWidgetProviderInfo info, int id, int height){
        this.info = info;
        this.id = id;
        this.height = height;

    }

    public AppWidgetProviderInfo getInfo(){
        return info;
    }

    public int getId(){
        return id;
    }

    public int getHeight(){
        return height;
    }
}
