/*
 * Base for anything shown on a screen: it holds a component name, icon and label that subclasses
 * set in their constructors, plus the activity later used to act. Sorting compares labels ignoring
 * case.
 */
package com.actions;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import com.fenlalio.activity.GeneralActivity;

// This class represents any object that will be displayed on a screen
public class NoActingAction implements Comparable<NoActingAction> {


    protected ComponentName name;

    protected Drawable icon = null;

    protected String label;

    //used to perform actions
    protected GeneralActivity activity;


    public NoActingAction(GeneralActivity activity){
        this.activity = activity;
    }


    public ComponentName getName() {
        return name;
    }


    public Drawable getIcon() {
        return icon;
    }


    public String getLabel() {
        return label;
    }


    @Override
    public int compareTo(NoActingAction app) {
        // Stays 0, meaning equal, when this label or the other object is null; for example,
        // "camera" against "Calendar" compares "camera" with "calendar" and gives a positive
        // result.
        int retLabel = 0;

        if(label != null && app != null)
            retLabel = label.toLowerCase().compareTo(app.getLabel().toLowerCase());

        return retLabel;
    }


}
