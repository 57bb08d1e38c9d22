package com.melvono.ui.impl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.bean.Constant;
import com.melvono.bean.HttpResult;
import com.melvono.common.CommonApplication;
import com.melvono.ui.IBaseView;
import com.melvono.ui.WaitDialog;
import com.melvono.util.ThreadUtil;
import com.melvono.util.ToastUtil;

import java.lang.ref.SoftReference;

/**
 * Base View Implements
 */
public abstract class BaseViewImpl implements IBaseView {
	/**
	 * LOG TAG
	 */
	private static final String TAG = IBaseView.class.getSimpleName();
    /**
     * WAIT DIALOG
     */
    private WaitDialog mWaitDialog = null;
	/**
	 * Handler
	 */
	private Handler mHandler;
	/**
	 * ACTIVITY
	 */
	private SoftReference<Activity> mActivity;


	/**
	 * The handler is kept for delayed work such as lockButton. The activity is attached at once,
	 * so the wait dialog exists before any showLoading call.
	 */
	public BaseViewImpl(Handler handler, Activity activity) {
		mHandler = handler;
		attach(activity);
	}

	/**
	 * Attach Activity
	 *
	 * @param activity Activity
	 */
	@Override
	public void attach(Activity activity) {
		// Held softly, so the activity can be reclaimed and getActivity may return null; the UI
		// helpers below check for that.
		mActivity = new SoftReference<>(activity);
		// Built while the caller still holds the activity strongly, so the dialog gets a live
		// context.
		mWaitDialog = new WaitDialog(mActivity.get());
	}

	/**
	 * Get Activity
	 *
	 * @return Activity
	 */
	@Override
	public Activity getActivity() {
		return mActivity.get();
	}

	/**
	 * Show an Toast with Single Instance
	 * @param text Show Text
	 */
	@Override
	public void showShort(String text) {
		if (getActivity() != null) {
			// Unlike successMsg, this calls ToastUtil on the calling thread.
			ToastUtil.showShort(getActivity(), text);
		}
	}

    /**
	 * Start showing modal Load Dialog
	 */
	@Override
	public void showLoading(String message) {
        runOnUiThread(() -> {
            mWaitDialog.show(message);
            // Back cannot dismiss the dialog; only hideLoading closes it. The window dialog exists
            // only once shown, so this follows show.
            mWaitDialog.setCancelable(false);
        });
	}

	/**
	 * Start showing modal Load Dialog
	 */
	@Override
	public void showLoading() {
		this.showLoading("加载中...");
	}

	/**
	 * Stop showing modal Load Dialog
	 */
	@Override
	public void hideLoading() {
		// Dialog work is posted to the UI thread so this can be called from worker threads.
		runOnUiThread(() -> {
                    if (null != mWaitDialog && mWaitDialog.isShown()) {
                        mWaitDialog.dismiss();
                    }
		});
	}

	@Override
	public void successMsg(String content) {
		if (getActivity() == null) {
			return;
		}
		runOnUiThread(() -> ToastUtil.showLong(getActivity(), content));
	}

	@Override
	public void errorMsg(String content) {
		if (getActivity() == null) {
			return;
		}
		runOnUiThread(() -> ToastUtil.showLong(getActivity(), content));
	}

	/**
	 * Toast
	 *
	 * @param text the show text.
	 */
	@Override
	public void showToast(String text) {
		if (getActivity() == null) {
			return;
		}
		ToastUtil.showShort(getActivity(), text);
	}

	/**
	 * Get Handler
	 *
	 * @return Handler
	 */
	@Override
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void checkAppVersion(boolean isTip) {
	}

	/**
	 * Handler Message
	 *
	 * @param msg Message
	 * @return true or false
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return responseResult(msg);
	}
	
	/**
	 * 处理网络相应码
	 *
	 * @param msg               Message
	 * @param isShowErrorDialog 是否需要弹出报错对话框
	 * @return true or false
	 */
	@Override
	public boolean handleMessage(Message msg, boolean isShowErrorDialog) {
		return responseResult(msg, isShowErrorDialog);
	}

	/**
	 * Request results processing.
	 *
	 * @param message Message
	 * @return true/false
	 */
	@Override
	public boolean responseResult(Message message) {
		return responseResult(message, true);
	}

	/**
	 * Request results processing.
	 *
	 * @param message
	 *            Message
	 * @param isShowErrorDialog
	 *            是否需要弹出报错对话框，如果需要，需重写showOKDialog方法
	 * @return true/false
	 */
	@Override
	public boolean responseResult(Message message, boolean isShowErrorDialog) {
		// Dismissed first so the loading dialog closes on every path, including a finished
		// activity.
		hideLoading();

		// Reports the message as handled when there is no live activity, so callers skip their UI
		// work.
		if (getActivity() == null || getActivity().isFinishing()) {
			return true;
		}

		// A network error fails the request. The toast depends on isShowErrorDialog, but the
		// message always counts as handled.
		if (Constant.ReturnCode.ERROR_NETWORK_ERROR == message.arg1) {
			if (isShowErrorDialog) {
				showToast("请求失败,请重试!");
			}
			return true;
		}

		// Returns false for anything that is not an HttpResult, so the caller handles it. A
		// successful result below also returns false.
		if (!(message.obj instanceof HttpResult)) {
			return false;
		}

		HttpResult httpResult = (HttpResult)message.obj;
		if (httpResult.isOK()) {
			return false;
		}

		// 处理登录状态失效情况，做退出登录处理
		if (Constant.ReturnCode.LOGIN_TIMEOUT.equals(httpResult.getErrorCode())) {
			// Both branches log out; the flag only decides whether the expired-login toast is
			// shown.
			if (isShowErrorDialog) {
				ToastUtil.showLong(getActivity(), "登录状态失效，请重新登录！");
				logout();
			} else {
				logout();
			}
			return true;
		}

		// 弹出消息对话框
		if (!TextUtils.isEmpty(httpResult.getError())) {
			if (isShowErrorDialog) {
				this.showOKDialog("消息", "" + httpResult.getError());
			}
		} else {
			if (isShowErrorDialog) {
				// When the error code is empty, only the generic failure text is shown.
				this.showOKDialog("消息", "请求失败 " + (TextUtils.isEmpty(httpResult.getErrorCode()) ? "" : "，返回码 " + httpResult.getErrorCode()));
			}
		}
		return true;
	}

	/**
	 * 提示消息对话框
	 */
	@Override
	public void showOKDialog(String title, String content) {
		// The title is not shown; the content appears as a long toast on the UI thread.
		if (getActivity() != null) {
			runOnUiThread(() -> ToastUtil.showLong(getActivity(), content));
		}
	}

	/**
	 * 退出登录
	 */
	@Override
	public void logout() {
        if (getActivity() == null) {
			return;
        }
	}

	/**
	 * 在主界面线程中执行
	 *
	 * @param action
	 *            Runnable
	 */

	@Override
	public void runOnUiThread(Runnable action) {
		ThreadUtil.getInstance().runOnUiThread(action);
	}

	@Override
	public void runOnAsyncThread(Runnable action) {
		ThreadUtil.getInstance().execute(action);
	}

	/**
	 * 防止快速点击的方法
	 * @return true 或false
	 */
	@Override
	public boolean isFastClick() {
		// lastClickTime is static, so the one-second window is shared by every view. The time is
		// stored even when a click is rejected, so continuous tapping keeps being rejected.
		long currentTimeMillis = System.currentTimeMillis();
		boolean result = currentTimeMillis - lastClickTime < MIN_DELAY_TIME;
		lastClickTime = currentTimeMillis;
		return result;
	}

	/**
	 * 根据所有选项的高度动态设置listview的高度
	 * @param listView 传入的ListView
	 */
	@Override
	public void updateListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int allListHeight = 0;
		int itemNum = adapter.getCount();
		for (int i = 0; i < itemNum; i++) {
			View itemView = adapter.getView(i, null, listView);
			// Measures with both specs 0 (UNSPECIFIED), giving each item its natural height.
			itemView.measure(0, 0);
			allListHeight += itemView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit between items, so there are count - 1 of them. Example: three 100 px items
		// and a 2 px divider give 304 px.
		params.height = allListHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
		listView.setLayoutParams(params);
	}

	private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
	private static long lastClickTime;

	/**
	 * 一旦按键,立即更改背景色并禁用，
	 * 然后延迟解锁并还原背景色
	 * @param view 当前按键
	 * @param resId 按键背景RESID
	 */
	@Override
	public void lockButton(final View view, final int resId){
		view.setBackgroundColor(Color.GRAY);
		view.setEnabled(false);
		// Re-enabled after 2000 ms on the handler passed at construction. The resource is
		// reapplied because the gray color replaced the background.
		getHandler().postDelayed(()->{
                    view.setEnabled(true);
                    view.setBackgroundResource(resId);
        },2000);
	}

	/**
	 * 显示传入的版本号，为空时显示应用自身的版本名
	 * @param textVersion 要显示的视图
	 * @param name 要显示的版本号
	 */
	@Override
	public void initVersion(TextView textVersion,String name){
		// An empty or null text falls back to the app's version name.
		if(TextUtils.isEmpty(name)){
			textVersion.setText(CommonApplication.getInstance().getAppVersionName());
		}else {
			textVersion.setText(name);
		}
	}
}
