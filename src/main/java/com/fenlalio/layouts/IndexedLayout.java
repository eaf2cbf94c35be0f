package com.fenlalio.layouts;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Layout shown in a list entry's customization dialog.
 */
public class IndexedLayout extends LinearLayout {

    /**
     * Built in code only; there is no constructor for XML inflation.
     */
    public IndexedLayout(Context context) {
        super(context);
    }

}
