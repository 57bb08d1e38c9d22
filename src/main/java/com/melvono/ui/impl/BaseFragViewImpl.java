package com.melvono.ui.impl;

import android.app.Activity;
import android.os.Handler;

/**
 * Base View Implements
 */
public class BaseFragViewImpl extends BaseViewImpl {
    /**
     * Base View
     * @param handler Handler
     * @param activity Activity
     */
    public BaseFragViewImpl(Handler handler, Activity activity) {
        // Forwards unchanged to BaseViewImpl, which stores the handler and attaches the activity.
        super(handler,activity);
    }
}
