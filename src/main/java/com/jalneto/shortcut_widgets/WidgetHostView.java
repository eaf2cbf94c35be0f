package com.jalneto.shortcut_widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * Displays the App Widget represented by this object on the home screen
 * 
 *
 */
public class WidgetHostView extends AppWidgetHostView
{
	/**
	 * Constructor which creates the view using the host model
	 * @param context The context to create the view from
	 */
	public WidgetHostView( Context context )
	{
		super( context );
	}
	
	
	
}
