package com.jalneto.shortcut_widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.actions.ShortcutAction;
import com.shiftlauncher.R;

/**
 * An inheritable class which extends from the ImageButton view class in order to be used inside the homescreen
 * shortcut and widget interface. Extend from this view and implement appropriate behaviour.
 *
 */
public class ShortcutButton extends ImageButton
{
	/**
	 * Creates an instance of the ShortcutButton and sets the General layout parameters and an onTouchListener
	 * encpasulating the behaviour of the button.
	 * 
	 * @param context The context to use
	 * @param action The action to do onclick of this button (Required)
	 */
	public ShortcutButton( Context context, final ShortcutAction action )
	{
		// The button is created in code, so its size comes from a dimension resource rather than
		// from XML.
		super( context );
		
		int buttonDimension = ( int ) context.getResources().getDimension( R.dimen.shortcut_button_dim );
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( buttonDimension, buttonDimension );
		setLayoutParams( params );
		
		// This is read once, so the button keeps this mode for its whole life.
		final boolean differentBackgrounds = action.hasDifferentDrawables();
		final Drawable drawable = action.getCurrentDrawable();
		
		/* Set the background of the button depending on it's state */ 
		setBackground( drawable );

		setOnTouchListener( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch( View view, MotionEvent event )
			{
				if ( event.getAction() == MotionEvent.ACTION_DOWN )
				{
					/* Do the corresponding action */
					action.act();
					// A stateful action, such as a toggle, already switched its drawable in act(),
					// so showing the current one reflects the new state.
					if ( differentBackgrounds )
					{
						/* Use since the states are dealt with at this point */
						setBackground( action.getCurrentDrawable() );
					}
					/* A button without a drawable (a widget whose provider is gone) stays bare */
					else if ( drawable != null )
					{
						// mutate() keeps the gray filter from changing other users of the same
						// drawable's shared state, though the filter stays on this instance.
						Drawable clickDrawable = drawable.mutate();
						clickDrawable.setColorFilter( Color.GRAY, PorterDuff.Mode.MULTIPLY);
						/* Set the background */
						setBackground( clickDrawable );
					}
				}
				else if ( event.getAction() == MotionEvent.ACTION_UP)
				{
					// Clearing first forces a real change when the same drawable object comes
					// back.
					if ( !differentBackgrounds )
					{
						/* Set the background to null */
						setBackground( null );
						/* Reset the drawable back */
						setBackground( action.getCurrentDrawable() );
					}	
				}
				// Returning false leaves the event unconsumed, so the default ImageButton handling
				// and any click listener still run.
				return false;
			}
		});
	}
}
