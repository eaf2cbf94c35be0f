package com.jalneto.homescreen.circle;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import com.jalneto.Playground;

public class VolumeReceiver extends CircleReceiver
{
	/** The object that notifies of changes to the volume attribute */
	private ContentObserver observer = null;
	
	/**
	 * Sets the context given the super's params
	 * 
	 * @param circle  The circle that will redraw itself
	 * @param context The context to use in order to access android services
	 */
	public VolumeReceiver( HUDCircle circle, Playground context )
	{ super( circle, context ); }

	/**
	 * Returns the percentage the current percentage the volume is at
	 * (stream_ring, music, etc.) using the type given
	 * 
	 * @param type The Audio channel the volumes are under
	 */
	private float getPercentage( int type )
	{
		// A max volume of 0 would give Infinity or NaN here.
		AudioManager audioManager = 
				( AudioManager ) playground.getSystemService( Context.AUDIO_SERVICE ); 
			
		float currentVolume = 
				audioManager.getStreamVolume( type );
		float maxVolume =
				audioManager.getStreamMaxVolume( type );
		
		return (  currentVolume / maxVolume );
	}
	
	/**
	 * Returns the curve representing the volume of the given audio stream
	 */
	@Override
	public CurveProperties getProperty( int type )
	{
		float volumePercentage = getPercentage( type );
		
		float from = START_ANGLE;
		// A volume of 5 out of 15 gives 120 degrees.
		int angle = (int) ( volumePercentage * 360f );
		
		/* The white color for the volume curve */
		int color = Color.WHITE;
		
		return new CurveProperties( from, angle, color );
	}

	/**
	 * Adds the content observer to check for changes to the volume
	 */
	@Override
	protected void register()
	{
		// The Handler binds to the looper of the thread running the constructor, which is the UI
		// thread when the view is inflated, so onChange runs there.
		observer = new ContentObserver( new Handler() )
		{
			@Override
			public boolean deliverSelfNotifications()
			{
				return super.deliverSelfNotifications();
			}
			
			@Override
			public void onChange( boolean selfChange )
			{
				super.onChange( selfChange );
				/* Force the circle to redraw itself */
				circle.update();			
			}
		};

		// Volume levels live in the system settings table, so watching all of its descendants
		// catches volume changes, along with any other setting change.
		playground.getApplicationContext().getContentResolver().registerContentObserver
			( Settings.System.CONTENT_URI, true, observer );
	}

	@Override
	public void unregister()
	{
		// The observer stays assigned after unregistering, so calling this twice passes the same
		// observer to the resolver again.
		if( observer != null )
		{
			playground.getApplicationContext().getContentResolver()
				.unregisterContentObserver( observer );
		}
		
	}

}
