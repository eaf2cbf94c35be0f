package com.jalneto.shortcut_widgets;

/**
 * The listeners's (usually WidgetShortcutAction's) implementation of this interface to display a specific widget
 * 
 *
 */
public interface WidgetShowInterface
{
	/**
	 * The method that directly implements the displaying of the action 
	 */
	public void displayWidget();
}
