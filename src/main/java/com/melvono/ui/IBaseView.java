/*
 * Contract shared by screens for UI feedback, thread switching, message-result handling and
 * app-level actions; BaseDialog implements it by forwarding most calls to a helper instance of the
 * same interface.
 */
package com.melvono.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public interface IBaseView {

    void runOnUiThread(Runnable action);

    void runOnAsyncThread(Runnable action);

    boolean isFastClick();

    void updateListViewHeight(ListView listView);

    void showShort(String msg);

    void showLoading(String msg);

    void showLoading();

    void hideLoading();

    void successMsg(String text);

    void errorMsg(String text);

    void showToast(String message);

    /**
     * Returns a boolean from handling a result message; BaseDialog's single-argument form passes
     * true for isShowErrorDialog.
     */
    boolean responseResult(Message msg);

    boolean responseResult(Message msg, boolean isShowErrorDialog);

    boolean handleMessage(Message msg);

    boolean handleMessage(Message msg, boolean isShowErrorDialog);

    void showOKDialog(String msg, String title);

    void checkAppVersion(boolean saveFlag);

    void logout();

    void lockButton(final View view, int resId);

    void initVersion(TextView textVersion, String name);

    Activity getActivity();

    void attach(Activity activity);

    Handler getHandler();
}
