package com.melvono.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The overlay that WaitDialog adds to a parent view; its wait box is laid out with
 * RelativeLayout.LayoutParams.
 */
public class WaitLayout extends RelativeLayout {

    public WaitLayout(Context context) {
        super(context);
    }
}
