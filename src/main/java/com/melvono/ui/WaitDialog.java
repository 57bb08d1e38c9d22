/*
 * Shows a busy indicator with optional text in one of two ways: as an overlay added to a parent
 * view group, or as a translucent CustomDialog window when no parent is set. The mode follows
 * mParentView, which show(parent, text) overwrites, so dismiss and isShown act on whichever mode
 * the latest show or setParentView selected. The window dialog is built once and kept, while the
 * overlay is rebuilt on each show with a parent.
 */
package com.melvono.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvono.lib.R;
import com.melvono.util.DeviceUtils;
import com.melvono.util.LogUtil;

/**
 * 処理中ダイアログ
 */
public class WaitDialog {
    private final static String TAG = "WaitDialog";
    private CustomDialog mDialog;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Points at the text view in the most recently inflated content, so show sets text on the view
     * just shown.
     */
    private TextView mDialogText;
    private ViewGroup mParentView;
    private WaitLayout mLayout;


    public WaitDialog(Context context) {
        init(context);
    }

    public WaitDialog(Context context, ViewGroup parentView) {
        init(context);
        mParentView = parentView;
    }

    public void setParentView(ViewGroup parentView) {
        mParentView = parentView;
    }

    public void show() {
        show((String)null);
    }

    /**
     * Uses the stored parent; with none set, the dialog window is used.
     */
    public void show(String text) {
        show(mParentView, text);
    }

    public void show(ViewGroup parentView, String text) {
        mParentView = parentView;
        if (mParentView != null) {
            addDialog(mParentView);
        } else {
            if (mDialog == null) {
                mDialog = initDialog();
            }

            // The window is not opened when already showing or when the context is an Activity
            // that is finishing; a context that is null or not an Activity skips the finishing
            // check.
            if (mDialog != null && !mDialog.isShowing() && (mContext == null || !(mContext instanceof Activity) || !((Activity)mContext).isFinishing())) {
                mDialog.show();
            }
        }

        // Text is set after either path; null leaves the label empty.
        mDialogText.setText(text);
    }

    public void dismiss() {
        if (mParentView != null) {
            if (mLayout != null && mLayout.isShown()) {
                mParentView.removeView(mLayout);
            }
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                // Exceptions from dismissing are caught and printed, so this step never throws to
                // the caller.
                try {
                    mDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isShown() {
        if (mParentView != null) {
            if (mLayout != null) {
                return mLayout.isShown();
            }
        } else {
            if (mDialog != null) {
                return mDialog.isShowing();
            }
        }
        return false;
    }

    private void init(Context context) {
        // A null context leaves mContext and the inflater unset; getLayoutInflater retries later
        // from mContext.
        if (context == null) {
            return;
        }
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    private LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        return mLayoutInflater;
    }

    private View initView(ViewGroup rootView) {
        // With a null root, inflate returns the layout's own root view, which callers then attach
        // themselves.
        View content = getLayoutInflater().inflate(R.layout.dialog_wait, rootView);
        content.setBackgroundResource(R.drawable.single_color5);
        mDialogText = content.findViewById(R.id.waitName);

        return content;
    }

    private CustomDialog initDialog() {
        View contentView = initView(null);
        CustomDialog dialog = new CustomDialog(mContext,
                R.style.translucent_dialog);

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void addDialog(ViewGroup parentView) {
        // An overlay still up from an earlier show is taken down first, so dismiss finds the one
        // it removes.
        if (mLayout != null && mLayout.getParent() != null) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        mLayout = new WaitLayout(mContext);
        mLayout.setBackgroundColor(Color.parseColor("#40000000"));
        // The content box is 100 dp square, converted to pixels for this device, and centred in
        // the full-size overlay.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.dip2px(mContext, 100), DeviceUtils.dip2px(mContext, 100));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        View view = initView(null);
        mLayout.addView(view, params);
        parentView.addView(mLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The listener and cancel setters only work once the window dialog exists, that is after a
     * show without a parent; otherwise they log a warning and do nothing.
     */
    private boolean check() {
        if (mDialog == null) {
            LogUtil.w(TAG, "check fail, dialog is null.");
            return false;
        }
        return true;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (!check()) {
            return;
        }
        mDialog.setOnCancelListener(listener);
    }

    public void setCancelable(boolean flag) {
        if (!check()) {
            return;
        }
        mDialog.setCancelable(flag);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (!check()) {
            return;
        }
        mDialog.setCanceledOnTouchOutside(cancel);
    }
}
