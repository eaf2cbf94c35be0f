/*
 * On each intercepted touch, decides whether the parent may take the gesture, using where the
 * touch lands and a stored preference.
 */
package com.jalneto.widgets;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.shiftlauncher.R;

public class WidgetHostView extends AppWidgetHostView {
    public WidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference is stored as a string and reads as "0" when absent. "0" keeps
        // middle-third touches for the widget and passes outer-third touches to the parent; any
        // other number swaps the two. On a 300-pixel view the middle third is x from 100 to 200.
        int selected = Integer.parseInt(pref.getString(getContext().getString(R.string.widget_scroll_preference), "0"));
        boolean selectedBool;

        if (selected == 0)
            selectedBool = true;
        else
            selectedBool = false;

        // The middle third of the widget is handled differently from its outer thirds
        if (x >= this.getWidth() / 3 && x <= this.getWidth() - this.getWidth() / 3)
            getParent().requestDisallowInterceptTouchEvent(selectedBool);
        else
            getParent().requestDisallowInterceptTouchEvent(!selectedBool);

        // Returning false never intercepts, so the event still reaches the widget's children.
        return false;
    }
}
