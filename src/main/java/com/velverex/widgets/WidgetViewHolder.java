/*
 * Fills one row of the added-widgets list from a WidgetContainer; both the icon and the label come
 * from WidgetManagerCommunication using the container's provider info.
 */
package com.velverex.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlalio.activity.GeneralActivity;
import com.jalneto.shortcut_widgets.WidgetContainer;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;
import com.velverex.general_list.SettingsListItemViewHolder;
import com.shiftlauncher.R;

/**
 * ViewHolder for the general widget fragment
 */
@SuppressWarnings("deprecation")
public class WidgetViewHolder extends SettingsListItemViewHolder {
	private GeneralActivity activity = null;

	public WidgetViewHolder(View view, GeneralActivity activity) {
		super(view);
		this.activity = activity;
	}

	@Override
	public void setFields(Object obj) {
		// Other object types and a missing view leave the row as it is.
		if (view != null && obj instanceof WidgetContainer) {
			WidgetContainer cont = (WidgetContainer) obj;
			ImageView iv = (ImageView) view.findViewById(R.id.imageView_list_entry_icon);
			TextView labelTV = (TextView) view.findViewById(R.id.text_view_list_entry);

			// Passes false here, whereas the add picker asks for the icon with true.
			Drawable icon = WidgetManagerCommunication.getInstance(activity).getWidgetIcon(cont.info, false);
			iv.setImageDrawable(icon);

			labelTV.setText(WidgetManagerCommunication.getInstance(activity).getWidgetLabel(cont.info));
		}
	}
}
