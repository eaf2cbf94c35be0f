package com.jalneto.homescreen.time;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

/**
 * The TextView implementation of TimeView
 */
public class TimeTextView extends TimingTextView
{
	/**
	 * Creates the instance of the TimeTextView
	 * 
	 * @param context The context to create the view
	 * @param attributeSet The attributes of the view (text size, etc.)
	 */
	public TimeTextView( Context context, AttributeSet attributeSet )
	{ super( context, attributeSet ); }
	
	@Override
	protected String getTimeString()
	{
		// Lowercase hh gives the 12-hour clock, for example 03:05 in the afternoon.
		String timeString = "hh:mm";
		
		// This follows the user's system clock setting and is checked again on every call.
		if ( DateFormat.is24HourFormat( getContext() ) )
		{
			timeString = "HH:mm";
		}
		
		return timeString;
	}
	
}
