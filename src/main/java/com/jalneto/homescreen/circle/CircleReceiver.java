package com.jalneto.homescreen.circle;

import com.jalneto.Playground;

/**
 * A data source for one or more curves of a HUDCircle; subclasses decide where the value comes
 * from.
 */
public abstract class CircleReceiver
{
	/** The starting angle of 0 degrees */
	protected final int START_ANGLE = -90;
	/** The playground activity being used */
	protected Playground playground = null;
	/** The HUDCircle */
	protected HUDCircle circle = null;
	
	/**
	 * Sets the context given and starts the reciver
	 * 
	 * @param circle  The circle that will redraw itself
	 * @param context The context to use in order to access android services
	 */
	public CircleReceiver( HUDCircle circle, Playground context )
	{
		playground = context;
		this.circle = circle;
		// Runs before the subclass constructor body and its field initializers, so register() must
		// not rely on subclass fields having their declared values yet.
		register();
	}
	
	/**
	 * Registers the the receiver using the fields passed earlier
	 */
	protected abstract void register();
	/**
	 * Unregisters the receiver    
	 */
	public abstract void unregister();
	/**
	 * Retuns the CurveProperties object from the data obtained
	 * 
	 * @param type An optional field that holds data to differentiate props
	 * @return The CurveProperties object representing the effect
	 */
	public abstract CurveProperties getProperty( int type );
	
	/**
	 * Converts a percentage (eg. 0.92) to degrees 
	 * 
	 * @param percent The percentage to calculate the degrees of
	 * @return The degrees of percentage
	 */
	protected int getDegrees( float percent )
	{
		// The cast truncates, so 0.999 gives 359 degrees rather than 360.
		return ( int ) ( percent * 360 );
	}
	
}
