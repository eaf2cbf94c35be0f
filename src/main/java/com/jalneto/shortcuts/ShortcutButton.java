/*
 * A square image button that runs a ShortcutAction on each click and then swaps its background to
 * the drawable the action reports, so the icon follows the action's current state.
 */
package com.jalneto.shortcuts;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.actions.ShortcutAction;
import com.shiftlauncher.R;

public class ShortcutButton extends ImageButton {

    public ShortcutButton(Context context, final ShortcutAction action) {
        super(context);

        // getDimension returns pixels as a float, and the cast truncates them to whole pixels.
        int margin = (int) context.getResources().getDimension(R.dimen.shortcut_margin);
        int viewDim = (int) context.getResources().getDimension(R.dimen.shortcut_button_dim);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewDim, viewDim);
        params.setMargins(margin, margin, margin, margin);

        setLayoutParams(params);
        setBackground(action.getCurrentDrawable());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.act();
                // Fetched again after act() so the background shows any state the action just
                // changed.
                setBackground(action.getCurrentDrawable());
            }
        });
    }
}
