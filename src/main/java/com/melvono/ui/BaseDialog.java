/*
 * Base for the app's dialog fragments: it builds the content view while attaching, wraps it in an
 * AlertDialog, sizes the window on resume, and hands toasts, loading indicators, message results
 * and threading to a helper view obtained from ViewFactory. The order matters: onAttach runs
 * attach, stores the context, locks the activity to portrait and calls initView, which inflates
 * rootView through the subclass and binds it. onCreateDialog then places that rootView in the
 * builder and calls init with the fragment arguments. Messages posted to the main-thread handler
 * come back through handleMessage, which hides loading before the helper interprets the result.
 */
package com.melvono.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.common.CommonApplication;
import com.melvono.util.DeviceUtils;
import com.melvono.util.LogUtil;
import com.melvono.util.ViewFactory;

import java.util.List;

public abstract class BaseDialog extends DialogFragment implements IBaseDialogView {

    private static final String TAG = "BaseDialog";
    protected CommonApplication application;
    protected Context mContext;
    /**
     * Created lazily by getHandler on the main looper; every message it receives goes to
     * handleMessage on this dialog.
     */
    private Handler mHandler;
    public View rootView;
    /**
     * Helper that carries out the IBaseView calls this class forwards; set once in the
     * constructor.
     */
    private IBaseDialogView mBaseDialogView;

    public BaseDialog() {
        super();
        LogUtil.d(TAG, "BaseDialog new instance: " + this.toString());
        // Calling getHandler here creates the main-thread handler before the helper receives it.
        mBaseDialogView = ViewFactory.createBaseDialogView(getHandler(), getActivity());
    }

    @Override
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseDialog.this.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    public static void showDialog(FragmentActivity activity, BaseDialog dialog) {
        dialog.show(activity);
    }

    public void showDialog(FragmentActivity activity) {
        // The simple class name serves as the fragment tag, so every instance of one subclass
        // shows under the same tag.
        String tag = this.getClass().getSimpleName();
        show(activity.getSupportFragmentManager(), tag);
    }

    public void show(FragmentActivity activity) {
        showDialog(activity);
    }

    @Override
    public void attach(Activity activity) {
        mBaseDialogView.attach(this.getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // attach runs before mContext is set, so the helper is given the host activity first.
        attach(getActivity());
        mContext = context;
        application = CommonApplication.getInstance();
        orientationPortrait();
        // initView must run here, before onCreateDialog, because onCreateDialog puts rootView into
        // the builder and would otherwise get null.
        initView();
    }

    public void orientationPortrait() {
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public Context getMyActivity() {
        return this.getActivity();
    }

    /**
     * Checks the app version without saving, inflates rootView from the context stored in
     * onAttach, then binds it through refresh(true).
     */
    protected void initView() {
        checkAppVersion(false);
        rootView = onCreateContentView(LayoutInflater.from(mContext));
        refresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window attributes are applied on each resume, once the dialog window exists.
        setDialogSize();
    }

    protected void setDialogSize() {
        setDialogSize(false);
    }

    /**
     * Centres the window at 80% of the screen width and 90% of its height; a 1080 by 1920 screen
     * gives 864 by 1728 pixels. Alpha is 0.9 normally and 0 when isTransparent, which makes the
     * whole window invisible.
     */
    protected void setDialogSize(boolean isTransparent) {
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.x = 0;
        lp.y = 0;
        lp.width = (int) (DeviceUtils.getScreenWidth(CommonApplication.getInstance()) * 0.8);
        lp.height = (int) (DeviceUtils.getScreenHeight(CommonApplication.getInstance()) * 0.9);
        if (isTransparent) {
            lp.alpha = 0.0f;
        } else {
            lp.alpha = 0.9f;
        }
        dialogWindow.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);

        // Subclass init sees the fragment arguments after the view is set but before the dialog is
        // created; passing this as cancel listener routes cancels to the fragment's onCancel.
        init(getArguments());
        builder.setOnCancelListener(this);
        return builder.create();
    }

    protected abstract View onCreateContentView(LayoutInflater inflater);

    protected void onBindView(View view) {
    }

    /**
     * Only a true flag rebinds rootView through onBindView; false does nothing here.
     */
    public void refresh(boolean checkInitNet) {
        if (checkInitNet) {
            onBindView(rootView);
        }
    }

    /**
     * Searches only rootView, so lookups made before onCreateContentView has produced it return
     * null.
     */
    protected <T extends View> T findViewById(int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    abstract protected void init(Bundle bundle);

    @Override
    public void runOnUiThread(Runnable run) {
        mBaseDialogView.runOnUiThread(run);
    }

    @Override
    public void runOnAsyncThread(Runnable runnable) {
        mBaseDialogView.runOnAsyncThread(runnable);
    }

    @Override
    public boolean isFastClick() {
        return mBaseDialogView.isFastClick();
    }

    @Override
    public void updateListViewHeight(ListView listView) {
        mBaseDialogView.updateListViewHeight(listView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d(TAG, this.getClass().getSimpleName() + " onHiddenChanged hidden: " + hidden);
        // Each child fragment gets the same hidden flag, so nested pages react along with the
        // dialog; a null list skips dispatch.
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            LogUtil.d(TAG, this.getClass().getSimpleName() + " onHiddenChanged dispatch " + fragments.size());
            for (Fragment fragment : fragments) {
                LogUtil.d(TAG, this.getClass().getSimpleName() + " onHiddenChanged dispatch " + fragment.getClass().getSimpleName());
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void showShort(String msg) {
        mBaseDialogView.showShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        mBaseDialogView.showLoading(msg);
    }

    @Override
    public void showLoading() {
        mBaseDialogView.showLoading();
    }

    @Override
    public void hideLoading() {
        mBaseDialogView.hideLoading();
    }

    @Override
    public void successMsg(String text) {
        mBaseDialogView.successMsg(text);
    }

    @Override
    public void errorMsg(String text) {
        mBaseDialogView.errorMsg(text);
    }

    @Override
    public void showToast(String message) {
        mBaseDialogView.showToast(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return responseResult(msg);
    }

    @Override
    public boolean handleMessage(Message msg, boolean isShowErrorDialog) {
        return responseResult(msg, isShowErrorDialog);
    }

    @Override
    public boolean responseResult(Message msg) {
        return responseResult(msg, true);
    }

    @Override
    public boolean responseResult(Message msg, boolean isShowErrorDialog) {
        // Loading is hidden before each result is handled, so an indicator started before a
        // request ends with its response.
        this.hideLoading();
        return mBaseDialogView.responseResult(msg, isShowErrorDialog);
    }

    @Override
    public void showOKDialog(String msg, String title) {
        mBaseDialogView.showOKDialog(msg, title);
    }

    @Override
    public void checkAppVersion(boolean saveFlag) {
        mBaseDialogView.checkAppVersion(saveFlag);
    }

    @Override
    public void logout() {
        mBaseDialogView.logout();
    }

    @Override
    public void lockButton(final View view, int resId) {
        mBaseDialogView.lockButton(view, resId);
    }

    @Override
    public void initVersion(TextView textVersion, String name) {
        mBaseDialogView.initVersion(textVersion, name);
    }
}
