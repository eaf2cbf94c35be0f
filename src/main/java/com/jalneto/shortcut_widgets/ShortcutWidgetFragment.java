package com.jalneto.shortcut_widgets;

import android.app.Dialog;
import android.appwidget.AppWidgetHostView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.actions.ShortcutAction;
import com.actions.WidgetShortcutAction;
import com.fenlalio.fragments.ThemeFragment;
import com.fenlalio.layouts.FragmentLayout;
import com.jalneto.Playground;
import com.shiftlauncher.R;

import java.util.List;

/**
 * Creates the layout needed to display shortcuts and widgets
 * 
 *
 */
public class ShortcutWidgetFragment extends ThemeFragment
{
	/* fields which hold onto any views ... */
	private FragmentLayout fragmentLayout = null;
	/**
	 * These views are null until onCreateView inflates its layout, and loadContent fails if it
	 * runs before that.
	 */
	private LinearLayout shortcutWidgetContainer = null;
	private GridLayout deviceFunctionLayout;
	/** The dialog used to display the widgets in */
	private Dialog widgetDialog = null;
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		// With a null inflater or container nothing is inflated, and the view field keeps whatever
		// it already held.
		if ( inflater != null && container != null )
		{
			view = inflater.inflate( R.layout.fragment_shortcut_widgets, container, false );
		
			if ( view != null )
			{
				fragmentLayout = ( FragmentLayout ) view.findViewById( R.id.shortcut_widget_layout );
				
				fragmentLayout.setOnTouchListener( new View.OnTouchListener()
				{
					@Override
					public boolean onTouch( View view, MotionEvent event )
					{
						if ( event.getAction() == MotionEvent.ACTION_DOWN )
						{
							// Any touch outside the buttons dismisses the whole fragment on the
							// press, not on the release.
							playground.hideFragment();
						}
						
						/*
						 * Always return true so that the touch
						 * events canno be traversed otherwise
						 */
						return true;
					}
				});
				
				shortcutWidgetContainer = ( LinearLayout ) view.findViewById( R.id.shortcut_widget_container );
				deviceFunctionLayout = ( GridLayout ) view.findViewById( R.id.device_shortcuts_layout );
			}
		}
		
		return view;
	}
	
	@Override
	public int getShowAnimation()
	{

		return R.anim.fb_fragment_slide_in_tb;
	}

	@Override
	public int getHideAnimation()
	{
		return R.anim.fb_fragment_slide_out_tb;
	}
	
	@Override
	protected void applyTheme()
	{ }
	
	@Override
	protected void loadContent()
	{
		addDeviceFunctions();
		// The device shortcuts go in first, so widget buttons always follow them in the grid.
		List<WidgetContainer> infoList = playground.getActionFacade().getWidgets();
		addWidgets( infoList );
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// The dialog is attached to the activity window, so it is dismissed here rather than left
		// open after the fragment pauses.
		if ( widgetDialog != null )
		{
			widgetDialog.dismiss();
			widgetDialog = null;
		}
	}
	
	/**
	 * Adds the shortcuts required such as wifi, bluetooth etc. to the view to be displayed 
	 */
	private void addDeviceFunctions()
	{
		final ShortcutAction[] shortCuts = playground.getActionFacade().getShortcutActions();
		
		for ( int i = 0; i < shortCuts.length; i++ )
		{
			// One button per shortcut action, in the order the facade returns them.
			ShortcutButton button = new ShortcutButton( playground, shortCuts[i] );
			deviceFunctionLayout.addView( button );
		}
	}
	
	/**
	 * Adds and displays the widgets specified by the user. This method should only be
	 * used by loadContent() to make the process seamless.
	 * 
	 * @param infoList The widgets that will be added to the view
	 */
	private void addWidgets( final List<WidgetContainer> infoList )
	{
		for ( int i = 0; i < infoList.size(); i++ )
		{
			// A final copy of the loop index, so each callback opens its own widget.
			final int index = i;
			
			/* Show the selected widget since it is used as a reference for this */
			WidgetShowInterface widgetShow = new WidgetShowInterface()
			{
				@Override
				public void displayWidget()
				{
					showWidget( infoList.get( index ) );
				}
			};
			
			// With a null provider info the icon is null, and the button then gets no background.
			Drawable icon = WidgetManagerCommunication.getInstance( playground ).getWidgetIcon( infoList.get( i ).info, false );
			
			/* Create new shortcut which displays the widget corresponding to the one given */
			WidgetShortcutAction widgetAction = new WidgetShortcutAction( playground, icon, widgetShow );
			
			ShortcutButton widgetButton = new ShortcutButton( playground, widgetAction );
			deviceFunctionLayout.addView( widgetButton );
		}
	}
	
	/**
	 * Returns the background of the button for this widget in grey scale
	 * 
	 * @param container The container which holds onto the info
	 * @return The drawable which represents the button
	 */
	@SuppressWarnings( "deprecation" )
	private Drawable getWidgetButtonDrawable( WidgetContainer container )
	{
		Drawable newDrawable = null;
		
		if ( container != null )
		{
			Drawable iconDrawable = 
					WidgetManagerCommunication.getInstance( playground ).getWidgetIcon( container.info, false );
			
			/* Create a grey scaling matrix */
			ColorMatrix grayScaleMatrix = new ColorMatrix();
			// Saturation 0 turns the icon grayscale.
			grayScaleMatrix.setSaturation( 0 );
			/* Create the scaling parameter */
			int dimension = ( int ) playground.getResources().getDimension( R.dimen.shortcut_button_dim );
			/* Grayscale the icon */
			ColorMatrixColorFilter grayScaleColorFilter = new ColorMatrixColorFilter( grayScaleMatrix );
			/* Scale the icon so that it can be drawn which the button is one top */
			iconDrawable = ( new ScaleDrawable( iconDrawable, Gravity.NO_GRAVITY, dimension / 2, dimension / 2 ) ).getDrawable().mutate();
			iconDrawable.setColorFilter( grayScaleColorFilter );
			
			/* Set the ic_button as the background */
			Drawable buttonDrawable = 
					ContextCompat.getDrawable( playground, R.drawable.blank_button );
	        /* Create the bitmaps */
			Bitmap buttonBitMap = Bitmap.createScaledBitmap( ( ( BitmapDrawable ) buttonDrawable ).getBitmap(), dimension, dimension, false );
			// The casts need both drawables to be BitmapDrawables, or a ClassCastException is
			// thrown.
			Bitmap iconBitMap = Bitmap.createScaledBitmap( (  ( BitmapDrawable ) iconDrawable ).getBitmap(), dimension / 2, dimension / 2, false );
            /* Draw the scales icon ic_button ontop */
            Canvas canvas = new Canvas( buttonBitMap );
            Paint iconPaint = new Paint( Paint.FILTER_BITMAP_FLAG );
            // Drawing the half-size icon at an offset of a quarter of the side centres it on the
            // button; e.g. a 96 px side puts a 48 px icon at 24,24.
            canvas.drawBitmap( iconBitMap, ( dimension / 4 ), ( dimension / 4 ), iconPaint );
            
            newDrawable = new BitmapDrawable( getResources(), buttonBitMap );
		}
		
		return newDrawable;
	}
	
	/**
	 * Displays the widget corresponding to the container
	 * 
	 * @param container The widget to display inside the fragment
	 */
	private void showWidget( WidgetContainer container )
	{
		/* Create the instance of the dialog where widget will be contained */
		widgetDialog = new Dialog( playground );
		
		// From API 21 the dialog is shown without a title.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP )
		{
			/* Set the title of the gadget */
			widgetDialog.setTitle( WidgetManagerCommunication.getInstance( playground ).getWidgetLabel( container.info ) );	
		}
		
		/* set ic_background of dialog box to be transparent around the outer rectangle */
		widgetDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		// A null container gives a null view here.
		widgetDialog.setContentView( getWidgetView( playground, container ) );
		widgetDialog.show();
	}
	
	
	/**
	 * Constructs and returns the view of the widget to display
	 * 
	 * @param playground The activity used to create the view
	 * @param container The widget to create the view for
	 * @return The view representing the widget
	 */
	private AppWidgetHostView getWidgetView( Playground playground, WidgetContainer container )
	{
		AppWidgetHostView aView = null;
		if ( container != null && playground != null )
		{
			/* Create the fillable layout params */
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
			
			aView = WidgetManagerCommunication.getInstance( playground ).getWidgetView( container, params );
		}

		return aView;
	}
}
