package com.jalneto.shortcut_widgets;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * Works as a widget host for App Widgets
 * 
 *
 */
public class WidgetHost extends AppWidgetHost
{
	/**
	 * Creates the widget host
	 * 
	 * @param context The context of the host
	 * @param hostId The id of the host
	 */
	public WidgetHost( Context context, int hostId ) 
	{
		// The host id has to stay the same across runs, or widget ids allocated earlier belong to
		// a different host.
		super( context, hostId );
	}
	
	/**
	 * creates the widget host view  
	 */
	protected AppWidgetHostView onCreateView( Context context, int appWidgetId,
			AppWidgetProviderInfo appWidget )
	{
		// Every hosted widget is wrapped in the app's own WidgetHostView subclass.
		return new WidgetHostView(context);
	}
}
