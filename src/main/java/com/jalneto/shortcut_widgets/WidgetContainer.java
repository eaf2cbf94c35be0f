package com.jalneto.shortcut_widgets;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

/**
 * Used by the runtime to hold onto and save all necessary info regarding widgets
 * 
 *
 */
public class WidgetContainer
{
	/** The android native component name of the app where this widget is from */
	public ComponentName name = null;
	/** The application widget provider info attached to this widget */
	public AppWidgetProviderInfo info = null;
	/** The id of this given widget */
	public int id;
	
	/**
	 * Creates the object by storing the given component name and the id of the widget
	 *  
	 * @param componentName The ComponentName of this widget
	 * @param id The id of this widget
	 */
	public WidgetContainer( ComponentName componentName, int id )
	{
		name = componentName;
		this.id = id;
	}
	
	/**
	 * Sets the app widget provider info of this WidgetContainer
	 * 
	 * @param info The information used by this widget and container
	 */
	public void setAppWidgetProviderInfo ( AppWidgetProviderInfo info )
	{ this.info = info; }
}
