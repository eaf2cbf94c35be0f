/*
 * Dialog content for choosing one of three widget heights. The constructor inflates the radio
 * group layout and checks the button that matches the list's current height factor. Each later
 * change passes the chosen factor back to WidgetListView.modifyWidgetHeight.
 */
package com.velverex.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.shiftlauncher.R;

public class ModifyWidgetHeightDialogView extends LinearLayout {

    public ModifyWidgetHeightDialogView(Context c, final WidgetListView widgetList) {
        super(c);

        View v = LayoutInflater.from(c).inflate(R.layout.layout_widget_height_modification, null, false);
        addView(v);

        int factor = widgetList.getWidgetHeightFactor();

        // Factors run from 1 to 3 while the cases run from 0 to 2, so factor 2 becomes 1 and
        // checks the normal button. Any other value leaves every button unchecked.
        factor--;

        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.widget_height_radio_group);

        switch (factor) {
            case 0:
                radioGroup.check(R.id.small_widget_radio_button);
                break;
            case 1:
                radioGroup.check(R.id.normal_widget_radio_button);
                break;
            case 2:
                radioGroup.check(R.id.big_widget_radio_button);
                break;

        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View v = group.findViewById(checkedId);
                // The child index plus one gives the factor, so the third child sets 3. This
                // assumes the buttons are the group's direct children in small, normal, big order.
                int index = group.indexOfChild(v);

                widgetList.modifyWidgetHeight(index + 1);
            }
        });
    }
}
