/*
 * Widget host that builds each widget view it creates as a WidgetHostView, so every hosted widget
 * gets that class's touch handling and not the platform's default view.
 */
package com.jalneto.widgets;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class WidgetHost extends AppWidgetHost {
    public WidgetHost(Context context, int hostID){
        super(context, hostID);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetID, AppWidgetProviderInfo appWidget) {
        return new WidgetHostView(context);
    }
}
