package com.jalneto.homescreen.time;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The TextView implementation of DateView
 */
public class DateTextView extends TimingTextView
{
	/**
	 * Creates the instance of the DateTextView
	 * 
	 * @param context The context to create the view
	 * @param attributeSet The attributes of the view (text size, etc.)
	 */
	public DateTextView( Context context, AttributeSet attributeSet )
	{ super( context, attributeSet ); }
	
	/**
	 * Returns the pattern of the date to display onscreen
	 * 
	 * @return The String pattern of the date
	 */
	@Override
	protected String getTimeString()
	{ return "EEE, d MMM yyyy"; }

}
