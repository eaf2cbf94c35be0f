/*
 * Wraps the platform AppWidgetManager and a WidgetHost in one process-wide instance that lists
 * installed providers, binds and frees widget ids, builds host views and loads labels and icons.
 * The first getInstance call creates it and reads the host id from that activity's resources.
 * Later calls only replace the activity used for views, package lookups and themes. Host listening
 * starts and stops on background tasks.
 */
package com.jalneto.widgets;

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

public class WidgetManagerCommunication {

    public static int REQUEST_BIND_APPWIDGET = 121;

    private static WidgetManagerCommunication widgetManagerCommunication = null;

    protected GeneralActivity generalActivity = null;
    private WidgetHost widgetHost = null;
    private AppWidgetManager widgetManager = null;
    /**
     * Stays -1 until addWidgetManager reads the configured host id.
     */
    private int WIDGET_HOST_ID = -1;

    private WidgetManagerCommunication(GeneralActivity generalActivity){
        this.generalActivity = generalActivity;
        // Runs only once, so the manager and host stay tied to the first activity even after
        // generalActivity is replaced.
        addWidgetManager();
    }

    /**
     * The first call makes the instance; later calls hand it their activity, so a destroyed one
     * is not kept.
     */
    public static WidgetManagerCommunication getInstance(GeneralActivity generalActivity){
        if(widgetManagerCommunication == null)
            widgetManagerCommunication = new WidgetManagerCommunication(generalActivity);
        else
            widgetManagerCommunication.generalActivity = generalActivity;

        return widgetManagerCommunication;
    }

    public List<AppWidgetProviderInfo> appWidgetProviderInfo(){
        List<AppWidgetProviderInfo> appWidgetInfo = null;
        if(widgetManager != null){
            appWidgetInfo = widgetManager.getInstalledProviders();
        }
        return appWidgetInfo;
    }

    public WidgetInfo getWidgetInfo(int id, int heightFactor){
        // Returns null when no provider is bound to the id. The stored height scales the
        // provider's minimum height: minHeight 110 with factor 2 gives 220.
        AppWidgetProviderInfo providerInfo = widgetManager.getAppWidgetInfo(id);
        WidgetInfo info = null;
        if(providerInfo != null){
            info = new WidgetInfo(providerInfo, id, providerInfo.minHeight * heightFactor);
        }

        return info;
    }

    private void addWidgetManager(){
        // With a null activity nothing is set up, and the manager and host stay null.
        if(generalActivity != null){
            WIDGET_HOST_ID = generalActivity.getResources().getInteger(R.integer.widget_host_id);
            widgetManager = AppWidgetManager.getInstance(generalActivity.getApplicationContext());
            widgetHost = new WidgetHost(generalActivity, WIDGET_HOST_ID);
        }
    }

    public void startListening(){
        // Runs on an AsyncTask so the host call stays off the calling thread. A RuntimeException
        // it throws is caught and dropped, and the caller is not told.
        new AsyncTask<String[], Void, Void>(){
            @Override
            protected Void doInBackground(String[]... strings) {
                try {
                    widgetHost.startListening();
                }catch(RuntimeException e){}
                return null;
            }
        }.execute(new String[0][]);
    }

    public void stopListening(){
        // Same background pattern as startListening.
        new AsyncTask<String[], Void, Void>(){
            @Override
            protected Void doInBackground(String[]... strings) {
                try {
                    widgetHost.stopListening();
                }catch(RuntimeException e){}
                return null;
            }
        }.execute(new String[0][]);
    }

    public WaitForBinding bindWidget(AppWidgetProviderInfo info){
        WaitForBinding waitForBinding = null;
        if(info != null) {
            // A new id is taken from the host on every call and is returned in the result whether
            // or not the bind succeeded, so the caller owns it and can release it with
            // deleteAppWidgetID.
            int widgetId = widgetHost.allocateAppWidgetId();

            // The flag is true when binding is not allowed right away and false when the bind
            // succeeds. A null info gives null.
            if (!widgetManager.bindAppWidgetIdIfAllowed(widgetId, info.provider)){
                waitForBinding = new WaitForBinding(widgetId, true);
            }
            else
                waitForBinding = new WaitForBinding(widgetId, false);
        }
        return waitForBinding;
    }

    public AppWidgetHostView getWidgetView(WidgetInfo info, ViewGroup.LayoutParams params){
        AppWidgetHostView hostView = null;
        if(info != null && params != null){
            AppWidgetProviderInfo providerInfo = info.getInfo();
            int widgetId = info.getId();

            // Through WidgetHost.onCreateView this yields a WidgetHostView, which is then given
            // the id, the provider and the caller's size.
            hostView = widgetHost.createView(generalActivity, widgetId, providerInfo);
            hostView.setAppWidget(widgetId, providerInfo);
            hostView.setLayoutParams(params);
        }

        return hostView;
    }

    public String getWidgetLabel(AppWidgetProviderInfo info){
        String label = null;
        if(info != null){
            PackageManager manager = generalActivity.getPackageManager();
            // loadLabel is used from Lollipop on; older releases read the label field directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                label = info.loadLabel(manager);
            }
            else{
                label = info.label;
            }
        }
        return label;
    }

    public Drawable getWidgetIcon(AppWidgetProviderInfo info, boolean previewImage) {
        Drawable icon = null;

        if(info != null){
            // The provider package's resources are needed for the preview image on every release
            // and for the icon before Lollipop.
            String packageName = info.provider.getPackageName();
            Resources resources = null;
            PackageManager manager = generalActivity.getPackageManager();
            try {
                // On failure resources stays null, and no drawable is read from them below.
                resources = manager.getResourcesForApplication(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(previewImage){
                try{
                    // A missing resource id leaves the icon null instead of throwing.
                    icon = resources == null ? null : ResourcesCompat.getDrawable(resources, info.previewImage, generalActivity.getTheme());
                }catch(Resources.NotFoundException e){}
            }
            else{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    // Lollipop and later load the icon at high density through the platform call.
                    icon = info.loadIcon(generalActivity, DisplayMetrics.DENSITY_HIGH);
                }else {
                    icon = resources == null ? null : ResourcesCompat.getDrawable(resources, info.icon, generalActivity.getTheme());
                }
            }
        }
        return icon;
    }

    public void deleteAppWidgetID(int id){
        // Frees an id that bindWidget allocated in the host.
        widgetHost.deleteAppWidgetId(id);
    }
}
