/*
 * Shows the widgets reported by the playground's action facade as host views stacked in a linear
 * layout. onCreateView inflates the layout and keeps the list container. loadContent, a
 * ThemeFragment hook, clears that container and refills it, so it needs widgetListContainer, which
 * onCreateView sets. Each row is as wide as the playground's root layout and as tall as its
 * WidgetInfo height.
 */
package com.jalneto.widgets;

import android.appwidget.AppWidgetHostView;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlalio.fragments.ThemeFragment;
import com.shiftlauncher.R;

import java.util.List;

/***
 * Displays the list of widgets.
 */

public class WidgetFragment extends ThemeFragment {

    private RelativeLayout container = null;
    private LinearLayout widgetListContainer;
    private int width = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Without an inflater or a parent nothing is inflated, and whatever view the base class
        // already holds is returned.
        if(inflater == null || container == null)
            return view;

        view = inflater.inflate(R.layout.fragment_widget_list, container, false);
        if(view == null)
            return null;

        widgetListContainer = (LinearLayout) view.findViewById(R.id.widget_list_container);
        this.container = (RelativeLayout) view.findViewById(R.id.widget_list_rv);
        this.container.setOnTouchListener(new View.OnTouchListener() {
            // Consumes all touches on the container
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        return view;
    }

    @Override
    protected void loadContent(){
        // Cleared first so repeated loads do not add duplicate widget views.
        widgetListContainer.removeAllViews();
        List<WidgetInfo> infoList = playground.getActionFacade().getWidgets();
        // Read on every load, so new rows take the root width at that moment.
        width = playground.getRootLayoutWidth();
        for(int i = 0; i < infoList.size(); i++){
            widgetListContainer.addView(getWidgetView(infoList.get(i)));
        }
    }

    @Override
    protected void applyTheme() {}

    private AppWidgetHostView getWidgetView(WidgetInfo info){
        AppWidgetHostView hostView = null;
        if(info != null) {
            int height = info.getHeight();
            // The same params object sizes the host view, with the shared width and this widget's
            // own height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            hostView = WidgetManagerCommunication.getInstance(playground).getWidgetView(info, params);
        }
        return hostView;
    }

    private float getFloat(int floatId){
        TypedValue value = new TypedValue();
        playground.getResources().getValue(floatId, value, true);
        return value.getFloat();
    }
}
