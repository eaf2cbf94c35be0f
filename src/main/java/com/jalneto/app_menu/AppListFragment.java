/*
 * Lists apps as horizontal rows of icon and label, one row per Action. Under the letter-separated
 * flow each row goes straight into appContainer right after the header added by showLetter, so
 * publish has nothing left to flush.
 */
package com.jalneto.app_menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actions.Action;
import com.shiftlauncher.R;

public class AppListFragment extends LetterSeparationAppMenuFragment {

    @Override
    public void feed(final Action action) {
        // A fresh row is inflated for every action with no parent, so its layout params are
        // settled only by the later addView into appContainer.
        LinearLayout appMenuLayout = (LinearLayout) ((LayoutInflater) playground.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_app_menu_horizontal, null);

        TextView appLabel = (TextView) appMenuLayout.findViewById(R.id.tv_appLabel_horizontal);
        ImageView appIcon = (ImageView) appMenuLayout.findViewById(R.id.iv_appIcon_horizontal);

        appLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mutate() gives this Drawable its own state, so the gray multiply tint lands on
                // this icon instance rather than on every drawable sharing its constant state; the
                // tint is applied just before act() runs.
                Drawable grayFilter = action.getIcon().mutate();
                grayFilter.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                action.act();
            }
        });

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
        appIcon.setBackground(action.getIcon());

        appContainer.addView(appMenuLayout);
    }

    @Override
    public void publish() {
        // Nothing to publish; apps are added directly to the container in feed.
    }


}
