/*
 * Keeps one shared instance that turns stored component names and installed launcher activities
 * into Action objects for the screens. getObject must be called first: it builds the instance once
 * and later only swaps in the caller's activity, which every other method uses for database
 * access, the package manager and resources. The favorite and hidden lists read names from the
 * database and resolve each through getAction, which checks the map of launcher-made actions
 * before asking the package manager. getAllApps queries launchable activities directly, drops this
 * launcher's own package and hidden names, and sorts by label.
 */
package com.actions;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.database.GeneralDatabaseAccess;
import com.fenlalio.activity.GeneralActivity;
import com.jalneto.shortcut_widgets.WidgetContainer;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ActionFacade {


    /**
     * Static, so it outlives any single activity; it is set only inside getObject.
     */
    private static ActionFacade facade = null;  // Singleton

    /* Actions created by the launcher itself, searched by their component name */
    private HashMap<ComponentName, Action> actions;


    /**
     * Replaced on each later getObject call, so lookups always use the most recently supplied
     * activity.
     */
    private GeneralActivity generalActivity;

    /* Unique instance of the settings action, returned by getOpenSettingsAction(). */
    private Action launcherSettings;


    /**
     * Private, so instances come only from getObject.
     */
    private ActionFacade(GeneralActivity generalActivity){

        this.actions = new HashMap<ComponentName, Action>();
        this.launcherSettings = null;

        this.generalActivity = generalActivity;
        initializeActions();

    }


    /**
     * Registers a settings action under its component name, so getAction returns it for that name
     * instead of asking the package manager; launcherSettings holds its own instance for
     * getOpenSettingsAction.
     */
    private void initializeActions(){

        Action settings = new OpenSettingsAction(generalActivity);
        actions.put(settings.getName(), new OpenSettingsAction(generalActivity));
        launcherSettings = new OpenSettingsAction(generalActivity);

    }


    /**
     * The instance is made on the first call; later calls hand it their activity, so a destroyed
     * one is not kept.
     */
    public static ActionFacade getObject(GeneralActivity generalActivity){
        if(facade == null)
            facade = new ActionFacade(generalActivity);
        else
            facade.generalActivity = generalActivity;

        return facade;
    }


    /**
     * One slot per stored name, in stored order; a name that neither the map nor the package
     * manager resolves, such as an uninstalled app, leaves its slot null. Returns null when there
     * is no activity or no database access.
     */
    public Action[] getFavoriteFolderElements(){
        Action[] elements = null;
        ArrayList<ComponentName> appNames = null;
        Action action = null;

        if(generalActivity != null){
            GeneralDatabaseAccess databaseAccess = generalActivity.getDatabaseAccess();
            if(databaseAccess != null){
                appNames = databaseAccess.getFavoriteAppsAccess().getAppNames();
                elements = new Action[appNames.size()];

                for(int i = 0; i < appNames.size(); i++){
                    action = getAction(appNames.get(i));

                    if(action != null)
                        elements[i] = action;
                }
            }
        }

        return elements;
    }


    /**
     * Same resolution as the favorites list, but over the names stored as hidden.
     */
    public Action[] getHiddenApps(){
        Action[] elements = null;
        ArrayList<ComponentName> appNames = null;
        Action action = null;

        if(generalActivity != null){
            GeneralDatabaseAccess databaseAccess = generalActivity.getDatabaseAccess();
            if(databaseAccess != null){
                appNames = databaseAccess.getHiddenAppsAccess().getAppNames();
                elements = new Action[appNames.size()];

                for(int i = 0; i < appNames.size(); i++){
                    action = getAction(appNames.get(i));

                    if(action != null)
                        elements[i] = action;
                }
            }
        }

        return elements;
    }


    /**
     * Attaches provider info to each stored widget by its id; a widget whose id yields no info is
     * left without it.
     */
    public ArrayList<WidgetContainer> getWidgets(){
        ArrayList<WidgetContainer> widgets = null;
        widgets = generalActivity.getDatabaseAccess().getWidgetAccess().getWidgets();
        for(int i = 0; i < widgets.size(); i++) {
            AppWidgetProviderInfo widgetInfo = WidgetManagerCommunication.getInstance(generalActivity)
                    .getWidgetInfo(widgets.get(i).id);
            if(widgetInfo != null)
                widgets.get(i).setAppWidgetProviderInfo(widgetInfo);
        }
        return widgets;
    }


    /**
     * Length depends on the flash feature: five entries with the torch at index 4 when the device
     * has a camera flash, otherwise four, with indices 0 to 3 in fixed order.
     */
    public ShortcutAction[] getShortcutActions(){
        ShortcutAction[] actions = null;
        boolean hasCameraFlash = generalActivity.getPackageManager().hasSystemFeature
                (PackageManager.FEATURE_CAMERA_FLASH);

        if(hasCameraFlash)
            actions = new ShortcutAction[5];

        else
            actions = new ShortcutAction[4];

        actions[0] = new GoogleAction(generalActivity);
        actions[1] = new GoogleMicAction(generalActivity);
        actions[2] = new RingtoneAction(generalActivity);
        actions[3] = new WifiAction(generalActivity);

        if(hasCameraFlash)
            actions[4] = new TorchAction(generalActivity);

        return actions;
    }


    /**
     * Returns null for a null name or one the package manager cannot find; an app found this way
     * is built anew on each call and is not added to the map.
     */
    private Action getAction(ComponentName name){
        Action action = null;
        PackageManager packageManager = null;
        ActivityInfo ai = null;

        if(name != null) {
            //searching a previous object of the same type
            action = actions.get(name);
        }

        /* If no launcher action has this name, and the name isn't null -> then I can
           instantiate the app with this name. */
        if(action == null && name != null){

            packageManager = generalActivity.getPackageManager();

            try{
                //flags: meta data
                ai = packageManager.getActivityInfo(name, PackageManager.GET_META_DATA);
            }

            catch(PackageManager.NameNotFoundException e) {
                // An unknown component is treated as absent, so the caller gets null rather than
                // an exception.
                ai = null;
            }

            if(ai != null){
                action = new AppContainer(generalActivity, name, ai.loadIcon(packageManager),
                        ai.loadLabel(packageManager).toString());
            }
        }

        return action;
    }


    /* Returns the unique instance of the OpenSettingsAction. */
    public Action getOpenSettingsAction(){

        return launcherSettings;
    }


    public ArrayList<Action> getAllApps(){
        ArrayList<Action> appsList = null;

        if(generalActivity != null) {

            appsList = new ArrayList<Action>();
            PackageManager packageManager = generalActivity.getPackageManager();

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Only activities answering a MAIN intent in the LAUNCHER category, that is, those
            // that show a launcher icon.
            List list = packageManager.queryIntentActivities(mainIntent, 0);
            //to get not-displayed hidden apps
            List<ComponentName> hiddenApps = generalActivity.getDatabaseAccess().
                    getHiddenAppsAccess().getAppNames();

            for (int i = 0; i < list.size(); i++) {
                ResolveInfo info = (ResolveInfo) list.get(i);
                // contains() below compares ComponentName values, so both package and activity
                // class must match a hidden entry for the app to be skipped.
                ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName,
                                                        info.activityInfo.name);

                // Leaves out this launcher's own activities as well as hidden apps.
                if(!info.activityInfo.packageName.equals(generalActivity.getPackageName()) &&
                        !hiddenApps.contains(name))
                    appsList.add(
                            new AppContainer(generalActivity, name, info.loadIcon(packageManager),
                            info.loadLabel(packageManager).toString()
                    ));

            }

            //sorting with the compareTo() method of class NoActingAction
            Collections.sort(appsList);

        }

        // Null only when there is no activity; otherwise a list, possibly empty.
        return appsList;
    }


}
