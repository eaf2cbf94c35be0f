package com.jalneto.homescreen.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A TextView showing the current time in the pattern of getTimeString(), renewed each minute and
 * whenever the time or the time zone changes.
 */
public abstract class TimingTextView extends TextView
{
	/** Renews the text on every time broadcast */
	private BroadcastReceiver timeReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{ updateTime(); }
	};

	/**
	 * Shows the time at once, before any broadcast arrives.
	 */
	public TimingTextView( Context context, AttributeSet attributeSet )
	{
		super( context, attributeSet );
		updateTime();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		// TIME_TICK comes each minute and only to receivers registered in code, so registering
		// happens here.
		IntentFilter filter = new IntentFilter( Intent.ACTION_TIME_TICK );
		filter.addAction( Intent.ACTION_TIME_CHANGED );
		filter.addAction( Intent.ACTION_TIMEZONE_CHANGED );
		// Each attach registers once and each detach unregisters once. The text is renewed to
		// cover time passed while detached.
		getContext().registerReceiver( timeReceiver, filter );
		updateTime();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Unregisters before super, mirroring the registration in onAttachedToWindow.
		getContext().unregisterReceiver( timeReceiver );
		super.onDetachedFromWindow();
	}

	/**
	 * Shows the current time in the pattern of getTimeString()
	 */
	public void updateTime()
	{ setText( new SimpleDateFormat( getTimeString(), Locale.getDefault() ).format( new Date() ) ); }

	/**
	 * Returns the pattern of the time to display onscreen
	 *
	 * @return The SimpleDateFormat pattern
	 */
	protected abstract String getTimeString();
}
