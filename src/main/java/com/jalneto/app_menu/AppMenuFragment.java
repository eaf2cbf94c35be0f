/*
 * Shows apps as vertical icon-over-label cells packed into GridLayouts, one grid per first-letter
 * section. feed appends cells to a grid created on first use; publish attaches that grid to
 * appContainer and drops the reference, so the next feed starts a new grid below the next letter
 * header.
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

/**
 * Class used to display the installed applications.
 */
public class AppMenuFragment extends LetterSeparationAppMenuFragment {

    // Grid used to display the apps.
    private GridLayout gridLayout = null;

    /**
     * Load an app on the grid layout.
     */
    @Override
    protected void feed(Action action) {
        // Lazy creation.
        if (gridLayout == null) {
            // The column count comes from loadContent, so it must have run before the first feed.
            this.gridLayout = getConfiguredGridLayout();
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
            // Clearing the reference is what splits sections: later apps go into a new grid below
            // the next header. When nothing was fed since the last publish this is a no-op, so the
            // publish before the first letter adds no empty grid.
            gridLayout = null;
        }
    }
}
