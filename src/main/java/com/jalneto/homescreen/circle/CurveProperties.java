package com.jalneto.homescreen.circle;

/**
 * One arc of the HUDCircle: its starting angle, its sweep and its colour.
 */
public class CurveProperties
{
	/** The starting angle in degrees */
	public float from;
	/** The sweep in degrees, from the starting angle */
	public float to;
	/** The colour of the arc */
	public int color;

	/**
	 * The second value is a sweep, not an end angle: from 90 and to 45 draw the arc from 90° to
	 * 135°.
	 */
	public CurveProperties( float from, float to, int color )
	{
		this.from = from;
		this.to = to;
		this.color = color;
	}
}
