/*
 * Shows every app in one GridLayout with no letter headers. The full list and the filtered search
 * both go through feedAll, which feeds each action into a lazily built grid and then calls publish
 * once, so a single grid holds the whole list.
 */
package com.jalneto.app_menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actions.Action;
import com.shiftlauncher.R;

import java.util.ArrayList;

/**
 * Displays the apps on a single grid, without letter separation.
 */
public class AppMenuGridFragment extends GeneralAppMenuFragment {

    private GridLayout gridLayout = null;

    /**
     * Show all apps on the grid.
     */
    @Override
    protected void showAllApps(ArrayList<Action> appList) {
        // Unlike the letter-separated variant this does not clear appContainer itself; the search
        // field's text watcher clears it before calling here.
        feedAll(appList);
    }

    /**
     * Load an app on the grid layout.
     */
    @Override
    protected void feed(Action action) {
        // Lazy creation.
        if (gridLayout == null) {
            gridLayout = getConfiguredGridLayout();
        }

        gridLayout.addView(getAppLayout(action));
    }

    /**
     * Provide the app layout.
     */
    private LinearLayout getAppLayout(final Action action) {
        LinearLayout appMenuLayout = (LinearLayout) ((LayoutInflater) playground.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_app_menu_vertical, null);

        TextView appLabel = (TextView) appMenuLayout.findViewById(R.id.tv_appLabel_vertical);
        ImageView appIcon = (ImageView) appMenuLayout.findViewById(R.id.iv_appIcon_vertical);

        appIcon.setBackground(action.getIcon());
        appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mutate() detaches this icon's state so only it gets the gray multiply tint
                // before the action runs.
                Drawable grayFilter = action.getIcon().mutate();
                grayFilter.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                action.act();
            }
        });

        appLabel.setText(action.getLabel());
        applyTextViewTheme(appLabel);

        return appMenuLayout;
    }

    @Override
    protected void publish() {
        if (gridLayout != null) {
            appContainer.addView(gridLayout);
            // Dropping the reference after attaching means the next feedAll, such as after a new
            // search, builds a fresh grid instead of reusing one that already has a parent.
            gridLayout = null;
        }
    }

}
