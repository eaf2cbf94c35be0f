/*
 * Fills in the layout resource and the icon and label lookups that AppMenuBaseAdapter asks for,
 * using the vertical menu layout. The constructor hands the activity, actions and shadow flag on
 * unchanged.
 */
package com.jalneto.app_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actions.Action;
import com.fenlalio.activity.GeneralActivity;
import com.shiftlauncher.R;

import java.util.ArrayList;

public class	VerticalAppMenuBaseAdapter extends AppMenuBaseAdapter
{

	public VerticalAppMenuBaseAdapter(GeneralActivity activity, ArrayList<Action> actions, boolean showTextViewShadows)
	{
		super(activity, actions, showTextViewShadows);
	}
	

	@Override
	protected 	int 		getLayoutId()									{	return R.layout.layout_app_menu_vertical;				}
	
	/**
	 * findViewById returns null when the view lacks this id, so the id must belong to the vertical
	 * layout.
	 */
	@Override
	protected 	ImageView 	getImageView(View parentView)					{	return (ImageView) parentView.findViewById(R.id.iv_appIcon_vertical);	}

	@Override
	protected 	TextView 	getTextView(View parentView)					{	return (TextView) parentView.findViewById(R.id.tv_appLabel_vertical);	}
}
