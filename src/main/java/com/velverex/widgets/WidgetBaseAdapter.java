package com.velverex.widgets;

import android.content.Context;
import android.view.View;

import com.fenlalio.activity.GeneralActivity;
import com.jalneto.shortcut_widgets.WidgetContainer;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;
import com.velverex.general_list.SettingsListContent;
import com.velverex.general_list.SettingsListItemViewHolder;
import com.velverex.general_list.SettingsRecyclerAdapter;
import com.shiftlauncher.R;

import java.util.List;

/**
 * This class is for the list of widgets which uses {@link WidgetViewHolder} to customize the single widgets.
 */
public class WidgetBaseAdapter extends SettingsRecyclerAdapter {
	private GeneralActivity activity = null;

	public WidgetBaseAdapter(Context context, SettingsListContent listView, List<WidgetContainer> data) {
		super(context, listView, data, R.layout.layout_list_entry);
		// The context must be a GeneralActivity or this cast throws ClassCastException.
		activity = (GeneralActivity) context;
	}

	@Override
	public String getName(int i) {
		String name = null;
		// An index past the end gives a null name instead of throwing.
		if (i < listContent.size()) {
			if (listContent.get(i) instanceof WidgetContainer)
				name = WidgetManagerCommunication.getInstance(activity).getWidgetLabel(((WidgetContainer) listContent.get(i)).info);
		}
		return name;
	}

	@Override
	protected boolean isLegitObject(Object obj) {
		return obj instanceof WidgetContainer;
	}

	@Override
	public SettingsListItemViewHolder getViewHolder(View view) {
		// The activity is passed on so the holder can look up widget icons and labels.
		return new WidgetViewHolder(view, activity);
	}

}
