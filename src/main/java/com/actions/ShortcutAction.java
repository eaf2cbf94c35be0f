/*
 * Base for shortcut buttons: subclasses report whether their image changes with state and supply
 * the image to show now.
 */
package com.actions;

import android.graphics.drawable.Drawable;

import com.fenlalio.activity.GeneralActivity;

public abstract class ShortcutAction extends Action {


    public ShortcutAction(GeneralActivity activity) {
        super(activity);
    }


    public abstract boolean hasDifferentDrawables();


    public abstract Drawable getCurrentDrawable();


}
