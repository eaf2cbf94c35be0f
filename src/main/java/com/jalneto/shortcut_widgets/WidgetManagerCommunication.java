package com.jalneto.shortcut_widgets;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.fenlalio.activity.GeneralActivity;
import com.velverex.widgets.WaitForBinding;
import com.shiftlauncher.R;

import java.util.List;

/**
 * The instance is lazily created and stored in a static field; it uses the activity of the latest
 * caller.
 */
public class WidgetManagerCommunication
{
	/** The request code used for binding a retrieved application widget to homescreen */
	public static int REQUEST_BIND_APPWIDGET = 121;	
	/** Singleton class - application level */
	private static WidgetManagerCommunication widgetManagerCommunication = null;
	/** The context */
	protected GeneralActivity generalActivity = null;
	/** The container which holds onto widgets on the screen */
	private WidgetHost widgetHost = null;
	/** The Widget manager used to acquire widgets */
	private AppWidgetManager widgetManager = null;
	/** The host id of the WidgetHost */
	private int WIDGET_HOST_ID = -1;
	
	/**
	 * @param generalActivity The activity used to access the widget services
	 */
	private WidgetManagerCommunication( GeneralActivity generalActivity )
	{
		this.generalActivity = generalActivity;
		addWidgetManager();
	}
	
	/**
	 * Returns the application instance of this object and creates one if not found
	 * 
	 * @param generalActivity The general activity used to pass info to create new instance
	 * @return The application lifecycle instance of this manager
	 */
	public static WidgetManagerCommunication getInstance( GeneralActivity generalActivity )
	{
		// This is not synchronized, so it should be called from a single thread.
		if( widgetManagerCommunication == null )
		{ widgetManagerCommunication = new WidgetManagerCommunication( generalActivity ); }
		/* A recreated or another activity replaces the one held before, which may be destroyed */
		else
		{ widgetManagerCommunication.generalActivity = generalActivity; }
		
		return widgetManagerCommunication;
	}
	
	/**
	 * Returns the installed widget providers
	 * 
	 * @return The installed providers, or null if there is no widget manager
	 */
	public List<AppWidgetProviderInfo> appWidgetProviderInfo()
	{
		List<AppWidgetProviderInfo> appWidgetInfo = null;
		
		if( widgetManager != null )
		{
			appWidgetInfo = widgetManager.getInstalledProviders();
		}
		
		return appWidgetInfo;
	}

	/**
	 * Returns the provider info of the widget with the given id
	 * 
	 * @param id The id of the widget
	 * @return The provider info of the widget
	 */
	public AppWidgetProviderInfo getWidgetInfo( int id )
	{ return widgetManager.getAppWidgetInfo( id ); } 
	
	/**
	 * Sets the widget manager so that widgets can be acquired exclusively after it is called. (Call more than once
	 * if there ever there is a need)
	 */
	private void addWidgetManager()
	{
		if ( generalActivity != null )
		{
			// The host id comes from a resource, so it stays the same between launches.
			WIDGET_HOST_ID = generalActivity.getResources().getInteger( R.integer.widget_host_id );
            widgetManager = AppWidgetManager.getInstance( generalActivity.getApplicationContext() );
			widgetHost = new WidgetHost( generalActivity, WIDGET_HOST_ID );
		}
	}
	
	/**
	 * Once called starts listening to updates of all widgets currently being hosted by the app
	 */
	public void startListening()
	{
		new AsyncTask<String[], Void, Void>()
		{

			@Override
			protected Void doInBackground( String[]... args )
			{
				try
				{
					// Any RuntimeException the host throws here is swallowed, so a failure to
					// start listening does not surface.
					widgetHost.startListening();	
				}
				/* Runtime exceptions thrown by the host are ignored */
				catch ( RuntimeException exception )
				{}
				
				return null;
			}
			
		}.execute( new String[0][0] );
	}

	/**
	 * Once called, stops listening to updates of widgets
	 */
	public void stopListening()
	{
		new AsyncTask<String[], Void, Void>()
		{

			@Override
			protected Void doInBackground( String[]... args )
			{
				try
				{
					widgetHost.stopListening();	
				}
				/* Runtime exceptions thrown by the host are ignored */
				catch ( RuntimeException exception )
				{}
				
				return null;
			}
			
		}.execute( new String[0][0] );
		
	}
	
	/**
	 * Binds the given AppWidgetProivderInfo to a newly allocated id if allowed
	 * 
	 * @param info The info to bind a container to
	 * @return The binding state of the allocated id, flagged if the binding still has to be permitted;
	 *         null if info is null
	 */
	public WaitForBinding bindWidget( AppWidgetProviderInfo info )
	{
		WaitForBinding waitForBinding = null;
		if ( info != null )
		{
			// The id is allocated before binding, so a failed or pending bind still holds it;
			// deleteAppWidgetID releases it.
			int appWidgetID = widgetHost.allocateAppWidgetId();
			
			if ( !widgetManager.bindAppWidgetIdIfAllowed( appWidgetID, info.provider ) )
			{
				// The flag is true when the user still has to grant the bind permission before the
				// widget can be used.
				waitForBinding = new WaitForBinding( appWidgetID, true );
			}
			else
			{
				waitForBinding = new WaitForBinding( appWidgetID, false );
			}
		}
		
		return waitForBinding;
	}
	
	/**
	 * returns the view to be showed in the ShortcutWidget Fragment
	 * 
	 * @param container The container to extract the view from
	 * @param params The general layout params
	 * @return The view corresponding to the container's widget
	 */
	public AppWidgetHostView getWidgetView( WidgetContainer container, ViewGroup.LayoutParams params )
	{
		AppWidgetHostView aView = null;
		
		if ( container != null && params != null )
		{			
			AppWidgetProviderInfo appWidgetInfo = container.info;
			int appWidgetId = container.id;
			
			// The host's onCreateView returns a WidgetHostView.
			aView = widgetHost.createView( generalActivity, appWidgetId, appWidgetInfo );
			/* Set the appWidget for its size */
			aView.setAppWidget( appWidgetId, appWidgetInfo );
			aView.setLayoutParams( params );
		}
		
		return aView;
	}

	/**
	 * Returns the label string of the widget
	 * 
	 * @param info The provider info the retrieve the string from (it is much easier)
	 * @return The label name
	 */
	public String getWidgetLabel( AppWidgetProviderInfo info )
	{
		String label = null;
		
		if ( info != null )
		{
			PackageManager packageManager = generalActivity.getPackageManager();
            
			// Before API 21 the label is read straight from the public field.
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            {
            	label = info.loadLabel( packageManager );
            }
			else
			{
				label = info.label;
			}
		}
		
		return label;
	}

	/**
	 * Returns the the icon drawable of the original widget inside the package
	 * from the provided info
	 * 
	 * @param info The info about the application corresponding to this widget
	 * @param previewImage true to obtain this drawables preview, or the actual
	 * 					   icon 
	 * @return The icon of this widget
	 */
	public Drawable getWidgetIcon( AppWidgetProviderInfo info, boolean previewImage )
	{
		Drawable iconDrawable = null;

		if ( info != null )
		{
			String packageName = info.provider.getPackageName();
			Resources resources = null;
			
			PackageManager packageManager = generalActivity.getPackageManager();
			
			try
			{
				// If this fails, resources stays null and no drawable is read from them.
				resources = packageManager.getResourcesForApplication(packageName);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			 if ( previewImage )
	         {
	            try
				{
					iconDrawable = resources == null ? null : ResourcesCompat.getDrawable( resources, 
							info.previewImage, generalActivity.getTheme() );
				}
	    		catch( Resources.NotFoundException notFound )
	    		{/* Never mind*/}
	         }
			 else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && iconDrawable == null )
	         {
				 // loadIcon asks for the high-density icon.
				 iconDrawable = info.loadIcon( generalActivity, DisplayMetrics.DENSITY_HIGH );
	         }
			 else
			 {
				 iconDrawable = resources == null ? null : ResourcesCompat.getDrawable( resources, info.icon, generalActivity.getTheme() );
			 }
		}

		return iconDrawable;
	}

	/**
	 * Deletes the appwidget with the given id
	 * 
	 * @param appWidgetId The id of the widget to delete
	 */
	public void deleteAppWidgetID( int appWidgetId )
	{
		widgetHost.deleteAppWidgetId( appWidgetId );
	}
}
