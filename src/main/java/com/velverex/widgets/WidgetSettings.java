/*
 * Widget settings screen that holds a WidgetListView. It also keeps the widget id and provider of
 * a bind request sent to the system permission screen, and saves them across recreation. On a
 * positive result of that request, it inserts the widget into the list. setCurrentWidgetData must
 * be called before the request starts, because onActivityResult reads only these fields.
 */
package com.velverex.widgets;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.fenlalio.activity.GeneralActivity;
import com.jalneto.shortcut_widgets.WidgetContainer;
import com.jalneto.shortcut_widgets.WidgetManagerCommunication;
import com.shiftlauncher.R;

/**
 * This class is kind of a 'main' activity for the widget settings
 */
public class WidgetSettings extends GeneralActivity {
	private RelativeLayout workspaceSettingsContainer = null;
	private WidgetListView widgetList = null;
	/**
	 * Zero until set, and addToDatabase accepts any id of zero or more.
	 */
	private int currentId;
	private AppWidgetProviderInfo info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.widget_settings);
		setContentView(R.layout.activity_widget_settings);

		initializeElements();

		// A bind request still open when the activity was recreated keeps its widget.
		if (savedInstanceState != null) {
			// Runs after initializeElements, so widgetList exists when a later result inserts into
			// it.
			setCurrentWidgetData(savedInstanceState.getInt("currentId"), (AppWidgetProviderInfo) savedInstanceState.getParcelable("info"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentId", currentId);
		outState.putParcelable("info", info);
	}

	/**
	 * Initialize all elements needed
	 */
	@Override
	protected void initializeElements() {
		workspaceSettingsContainer = (RelativeLayout) findViewById(R.id.workspace_settings_container);
		workspaceSettingsContainer.removeAllViews();
		widgetList = new WidgetListView(this);
		workspaceSettingsContainer.addView(widgetList);
	}

	public void setCurrentWidgetData(int id, AppWidgetProviderInfo info){
		currentId = id;
		this.info = info;
	}

	private void addToDatabase(){
		if(currentId >= 0 && info != null){
			widgetList.insert(new WidgetContainer(info.provider, currentId));
			Log.v("widget bind", "settings");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == WidgetManagerCommunication.REQUEST_BIND_APPWIDGET) {
			// Activity.RESULT_OK is -1, so a negative code means the user allowed the binding; a
			// cancellation (0) adds nothing.
			if (resultCode < 0) {
				addToDatabase();
			}
		}
	}
}
