/*
 * A RelativeLayout with no behaviour of its own, inflated from XML through the two-argument
 * constructor.
 */
package com.fenlalio.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of a fragment's screen.
 */
public class FragmentLayout extends RelativeLayout {

    public FragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
