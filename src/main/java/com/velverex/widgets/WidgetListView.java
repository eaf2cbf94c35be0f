/*
 * List of the widgets the user added, loaded from the action facade and backed by the widget
 * store. Pressing add opens a dialog listing the providers; choosing one asks
 * WidgetManagerCommunication to bind a new widget id. If binding succeeds at once, the widget is
 * inserted right away. Otherwise the system bind permission screen starts, and WidgetSettings
 * inserts the widget when the result returns, using the id and provider saved beforehand.
 * Dismissing a row also deletes its app widget id.
 */
package com.velverex.widgets;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.fenlalio.layouts.IndexedLayout;
import com.jalneto.shortcut_widgets.WidgetContainer;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;
import com.velverex.general_list.SettingsListContent;
import com.velverex.general_list.SettingsRecyclerAdapter;
import com.shiftlauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the widgets added in the settings. Includes {@link WidgetAddAdapter}, which is used when the add icon is pressed on the
 * list to choose another widget.
 */
@SuppressWarnings("deprecation")
public class WidgetListView extends SettingsListContent {

	public WidgetListView(GeneralActivity activity) {
		super(activity);
		listAccess = activity.getDatabaseAccess().getWidgetAccess();
	}

	@Override
	protected SettingsRecyclerAdapter getListViewAdapter() {
		ArrayList<WidgetContainer> infoList = activity.getActionFacade().getWidgets();
		return new WidgetBaseAdapter(activity, this, infoList);
	}

	public void insert(WidgetContainer container) {
		if (container != null) {
			// The provider info is looked up from the widget id before the container is stored, so
			// the row can show its label and icon.
			container.setAppWidgetProviderInfo(WidgetManagerCommunication.getInstance(activity).getWidgetInfo(container.id));
			insertListElement(container);
		}
	}

	@Override
	protected void addListElement() {
		ListView listView = new ListView(getContext());
		RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int margin = (int) this.getContext().getResources().getDimension(R.dimen.add_widget_margin);
		lparams.setMargins(margin, margin, margin, margin);
		lparams.alignWithParent = true;
		listView.setLayoutParams(lparams);
		// Final because the click listener below reads this same list by the clicked position.
		final List<AppWidgetProviderInfo> info = WidgetManagerCommunication.getInstance(activity).appWidgetProviderInfo();
		// When no provider list is available, pressing add does nothing.
		if (info != null) {
			WidgetAddAdapter adapter = new WidgetAddAdapter(activity, info);
			listView.setAdapter(adapter);
			final Dialog dia = new Dialog(activity);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				dia.setTitle(R.string.add_widget);
			}

			dia.getWindow().setBackgroundDrawableResource(R.drawable.rounded_layout_white_transparent);

			dia.setContentView(listView);
			dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
					// bindWidget returns the new widget id and whether the user must first allow
					// binding; in that case the id is kept for the permission request.
					WaitForBinding wait = WidgetManagerCommunication.getInstance(activity).bindWidget(info.get(index));
					if (!wait.wait) {
						Log.v("widget bind", "list");
						insert(new WidgetContainer(info.get(index).provider, wait.id));
					} else {
						Log.v("widget bind", "wait");
						showAllowBindingDialog(info.get(index), wait.id);
					}
					// The picker closes in both branches, whether the widget was inserted or the
					// permission screen was started.
					dia.cancel();

				}
			});
			dia.show();
		}
	}

	/**
	 * Called when a widget is dismissed from the list. Its app widget id is deleted as well.
	 */
	@Override
	public void onItemDismiss(int position) {
		// The widget id is freed only when the position is in range and holds an element;
		// super.onItemDismiss still runs in every case.
		if (listAdapter.getListContent().size() > position && listAdapter.getListContent().get(position) != null) {
			WidgetContainer item = (WidgetContainer) listAdapter.getListContent().get(position);
			WidgetManagerCommunication.getInstance(activity).deleteAppWidgetID(item.id);
		}
		super.onItemDismiss(position);
	}

	@Override
	protected IndexedLayout getCustomizationView(int i) {
		return null;
	}

	private void showAllowBindingDialog(AppWidgetProviderInfo wInfo, int id) {
		final Intent bindingIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
		bindingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		bindingIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, wInfo.provider);
		((WidgetSettings)activity).setCurrentWidgetData(id, wInfo);
		activity.startActivityForResult(bindingIntent, WidgetManagerCommunication.REQUEST_BIND_APPWIDGET);
	}

}
