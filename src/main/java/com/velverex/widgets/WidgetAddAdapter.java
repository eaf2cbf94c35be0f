/*
 * Feeds the picker ListView that WidgetListView shows in its add dialog, with one row per
 * AppWidgetProviderInfo. Each row shows the icon and label that WidgetManagerCommunication gives
 * for that provider. Rows are taken by position from the list handed in, and the click handler in
 * WidgetListView indexes its own copy of that list with the same position.
 */
package com.velverex.widgets;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalio.activity.GeneralActivity;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;
import com.shiftlauncher.R;

import java.util.List;

/**
 * Class for showing the list of available widgets on the device.
 */
public class WidgetAddAdapter extends BaseAdapter {
    private GeneralActivity activity = null;
    private List<AppWidgetProviderInfo> widgetInfo = null;

    public WidgetAddAdapter(GeneralActivity a, List<AppWidgetProviderInfo> wInfo) {
        widgetInfo = wInfo;
        activity = a;
    }

    @Override
    public int getCount() {
        return widgetInfo != null ? widgetInfo.size() : -1;
    }

    /**
     * The click handler reads providers from its own list by index, so no item object is needed
     * here.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled row view is reused as is, and only its image and label are rewritten; a new
        // view is inflated only when none is given.
        View view = convertView;
        if (view == null && activity != null) {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_widget_list_selection, null);
        }

        if (view != null) {
            ImageView iv = (ImageView)view.findViewById(R.id.widget_image_view);
            TextView label = (TextView)view.findViewById(R.id.widget_label_text_view);
            if(widgetInfo != null){
                AppWidgetProviderInfo info = widgetInfo.get(i);
                iv.setImageDrawable(WidgetManagerCommunication.getInstance(activity).getWidgetIcon(info, true));
                label.setText(WidgetManagerCommunication.getInstance(activity).getWidgetLabel(info));
            }
        }

        return view;
    }
}
