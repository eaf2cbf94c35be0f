package com.jalneto.homescreen.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;

import com.jalneto.Playground;

public class BatteryStatReceiver extends CircleReceiver
{
	private int color = Color.GREEN;
	/** Hands each battery change to the circle; set in register(), so it has no initializer */
	private BroadcastReceiver receiver;
	
	/**
	 * Sets the context given the super's params
	 * 
	 * @param circle  The circle that will redraw itself
	 * @param context The context to use in order to access android services
	 */
	public BatteryStatReceiver( HUDCircle circle, Playground context )
	{ super( circle, context ); }
	
	@Override
	public CurveProperties getProperty( int type )
	{
		// Passing a null receiver with ACTION_BATTERY_CHANGED registers nothing and returns the
		// current sticky broadcast.
		IntentFilter ifilter = new IntentFilter( Intent.ACTION_BATTERY_CHANGED );
		Intent batteryStatus = playground.registerReceiver( null, ifilter );
		
		int level  = batteryStatus.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 );
		int scale  = batteryStatus.getIntExtra( BatteryManager.EXTRA_SCALE, -1 );
		// Gives a 0..1 fraction, e.g. level 45 over scale 100 is 0.45.
		float percent = (float) level / scale;

		// Below 14% the curve turns red, but a plugged state set further down overrides it.
		if( percent < 0.14f )
		{
			color = Color.RED;
		}
		
		int status = batteryStatus.getIntExtra( BatteryManager.EXTRA_PLUGGED, -1 );
		
		if( status == BatteryManager.BATTERY_PLUGGED_AC )
		{
			color = Color.RED;
		}
		else if( status == BatteryManager.BATTERY_PLUGGED_USB )
		{
			color = Color.YELLOW;
		}
		/* 0 means the device is not plugged in; then only a charge of 14% or more is green */
		else if( status == 0 && percent >= 0.14f )
		{
			color = Color.GREEN;
		}
		
		// A fraction of 0.45 becomes 162 degrees of sweep.
		int angle = getDegrees( percent );
		
		return new CurveProperties( START_ANGLE, angle, color );
	}

	@Override
	public void unregister()
	{ playground.unregisterReceiver( receiver ); }

	@Override
	protected void register()
	{
		receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive( Context context, Intent intent )
			{
				// The state held at registering is drawn by the circle's own first update, which
				// follows once the circle has all its receivers.
				if( !isInitialStickyBroadcast() )
				{
					/* Force the circle to redraw itself */
					circle.update();
				}
			}
		};
		playground.registerReceiver( receiver, new IntentFilter( Intent.ACTION_BATTERY_CHANGED ) );
	}

}
