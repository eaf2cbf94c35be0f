/*
 * Holds a widget provider's component name, a widget id and a height factor, which are set in the
 * constructor and never changed by the shown code.
 */
package com.jalneto.widgets;

import android.content.ComponentName;

public class WidgetContainer {
    private ComponentName name = null;
    private int id;
    private int heightFactor;

    public WidgetContainer(ComponentName name, int id, int heightFactor){
        this.name = name;
        this.id = id;
        this.heightFactor = heightFactor;
    }

    public ComponentName getComponentName(){
        return name;
    }

    public int getId(){
        return id;
    }

    public int getHeightFactor(){
        return heightFactor;
    }
}
