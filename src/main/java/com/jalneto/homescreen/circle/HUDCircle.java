package com.jalneto.homescreen.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.jalneto.Playground;

/**
 * Draws concentric arcs, one per curve, from the battery and volume receivers, with the outermost
 * arc first.
 */
public class HUDCircle extends SurfaceView
{
	/** The instance of playground */
	private Playground playground = null;
	/** The number of curves to draw */
	private final int CURVE_COUNT = 3;
	/** The instance of CircleReceiver's used to extract info */
	private CircleReceiver[] circleReceivers;
	/** The curves to be drawn by the view */
	private CurveProperties[] circlesToDraw;
	/** The alpha setting for the curves [0 - 255] */
	private int ALPHA = 255;
	/** The calculated thickness of the curves */
	private int STROKE_WIDTH;
	/** The multiplier to use when calculating the stroke width */
	private float MULTIPLIER = 1.8f;
	/** The x and y offset space to use */
	private int OFFSET = 10;
	/** The width of the resizing circle */
	private int circleWidth;
	/** The bounding rectangle to be used for the curves */
	private int curveWidth;
	
	/**
	 * Constructs the CircleView and stores the resources
	 * 
	 * @param context The context of the view
	 * @param attributeSet The attributes of the view
	 */
	public HUDCircle( Context context, AttributeSet attributeSet )
	{
		super( context, attributeSet );
		
		if( context instanceof Playground )
		{
			// Any other context leaves playground null, and the receivers built in init() then
			// fail on first use.
			playground = ( Playground ) context;
		}
		
		/* This circumvents the potential resource waste overriding onDraw() causes */
		setWillNotDraw( false );
	
		circlesToDraw = new CurveProperties[CURVE_COUNT];
		// There are two receivers for three curves because the volume receiver serves both the
		// ring and the music curves.
		circleReceivers = new CircleReceiver[2];
		
		// The receivers must exist before update(), because the background task reads them
		// straight away.
		init();
		update();
	}
	
	/**
	 * Gets the current curve properties from the receivers in the background and
	 * invalidates the current circle drawn 
	 */
	public void update()
	{
		new AsyncTask<Void, Void, Void>()
		{

			@Override
			protected Void doInBackground( Void... params )
			{
				// Fills a fresh array that onDraw may read while it is still being filled; entries
				// not yet set are null and are skipped when drawn.
				circlesToDraw = new CurveProperties[CURVE_COUNT];
				/* The battery meter */
				circlesToDraw[0] = circleReceivers[0].getProperty( -1 );
				/* The ring and music volume meters */
				circlesToDraw[1] = circleReceivers[1].getProperty( AudioManager.STREAM_RING );
				circlesToDraw[2] = circleReceivers[1].getProperty( AudioManager.STREAM_MUSIC );

				return null;
			}
			
			@Override
			protected void onPostExecute( Void result )
			{
				super.onPostExecute( result );
				// Runs on the UI thread, so it is safe to invalidate the view here.
				invalidate();
			}
			
		}.execute(  );
	}
	
	/**
	 * Initializes the circle view by adding the necessary receivers
	 */
	private void init()
	{
		/* Add the battery receiver */
		circleReceivers[0] = new BatteryStatReceiver( this, playground );
		/* Add the music receiver */
		circleReceivers[1] = new VolumeReceiver( this, playground );
	}
	
	/**
	 * Unregisters all of the registered UI BroadcastReceivers
	 */
	public void unregisterReceivers()
	{
		for( int i = 0; i < circleReceivers.length; i++ )
		{ circleReceivers[i].unregister(); }
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );
		
		/* Encapsulates the case where a smaller side length is present */
		int width = getHeight();
		// Only the smaller side matters, so swapping width and height here does no harm.
		int height = getWidth();

		width = ( width > height ) ? height : width;
		
		circleWidth = width;
		// Example: on a 400 px side with OFFSET 10 and three curves, (200 - 30) / 4.8 gives a
		// stroke of 35 px.
		STROKE_WIDTH = ( int ) ( ( circleWidth / 2 - OFFSET * CURVE_COUNT ) 
				/ ( MULTIPLIER + CURVE_COUNT ) );
		/* Calculate the width of the circle to draw */
		curveWidth = ( circleWidth - OFFSET * CURVE_COUNT ) ;
		
		if ( circlesToDraw != null )
		{
			for( int i = 0; i < circlesToDraw.length; i++ )
			{
				/* Draw the circle using the CurveProperties */
				drawCurve( canvas, circlesToDraw[i] );
			}
		}
		else
		{
			/* Attempt to re-update the values */
			update();
		}
	}
	
	/**
	 * Draws the CurveProperty passed using the given canvas 
	 * 
	 * @param canvas The canvas used to draw the curve
	 * @param prop The CurveProperties of the effect
	 */
	private void drawCurve( Canvas canvas, CurveProperties prop )
	{
		if ( prop != null )
		{
			/* Reset the rectangle dimensions */
			RectF rect = new RectF( circleWidth - curveWidth,
				 	  circleWidth - curveWidth, curveWidth, curveWidth );
		
			// The sweep is relative, so prop.to is the sweep length in degrees, not an end angle.
			canvas.drawArc( rect, prop.from, prop.to, false, 
					getPaint( prop.color, STROKE_WIDTH ) );
			
			/* Calculate the space to differentiate the curves */
			curveWidth -= ( STROKE_WIDTH + OFFSET );
		}
	}
	
	/**
	 * Creates and returns a paint instance for painting the circle
	 * 
	 * @param color The color of the paint
	 * @param strokeWidth The width of the drawing stroke
	 * @return The instance of Paint configured
	 */
	private Paint getPaint( final int color, final int strokeWidth )
	{
		return new Paint()
		{
			{
				// With ADD mode, overlapping strokes brighten each other instead of covering one
				// another.
				setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
				
				setDither( true );
				setStyle( Paint.Style.STROKE );
				// Butt caps keep the drawn arc to exactly its sweep, with no rounded overhang.
				setStrokeCap( Paint.Cap.BUTT );
				setStrokeJoin( Paint.Join.BEVEL );
				setColor( Color.argb( ALPHA, Color
						.red( color ),
						Color.green( color ),
						Color.blue( color ) ) );
				setStrokeWidth( strokeWidth );
				setAntiAlias( true );
			}
		};
	}
}
