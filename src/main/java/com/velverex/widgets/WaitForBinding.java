package com.velverex.widgets;

/**
 * Pair of a boolean wait and an int id.
 * If wait is true, the binding process waits, else id contains the widget id, recognized by the {@link android.appwidget.AppWidgetHost}.
 */
public class WaitForBinding {
    public int id;
    public boolean wait;

    /**
     * When wait is true, the id is already allocated and is sent along with the bind request.
     */
    public WaitForBinding(int id, boolean wait) {
        this.id = id;
        this.wait = wait;
    }
}
