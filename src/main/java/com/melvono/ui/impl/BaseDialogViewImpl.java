package com.melvono.ui.impl;

import android.app.Activity;
import android.os.Handler;

import com.melvono.ui.IBaseDialogView;

/**
 * Base Dialog View
 */
public class BaseDialogViewImpl extends BaseFragViewImpl implements IBaseDialogView {
	
	/**
	 * Base Dialog View
	 * @param handler
	 * @param activity
	 */
	public BaseDialogViewImpl(Handler handler, Activity activity) {
		// Adds nothing of its own; the base constructor attaches the activity and builds the wait
		// dialog.
		super(handler, activity);
	}
}
