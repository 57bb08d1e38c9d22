/*
 * Robolectric tests of the library's UI layer through NoticeDialog, a minimal BaseDialog subclass
 * shown on a FragmentActivity before each test. They cover how the content view is built and
 * bound, window sizing, the loading dialog and how responseResult turns a result Message into
 * toasts. They also cover the WaitDialog overlay, CustomDialog's confirm flow, and toast helpers
 * called from other threads. The last group covers small helpers: the fast-click guard, list
 * height, button locking, version text and moving work between threads. Toast visibility is a
 * static flag, so the @After hook turns it back on.
 */
package com.melvono.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvono.bean.HttpResult;
import com.melvono.lib.R;
import com.melvono.util.DeviceUtils;
import com.melvono.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A BaseDialog subclass shown on a FragmentActivity, and the library's UI helpers through it.
 */
@RunWith(RobolectricTestRunner.class)
public class UiTest {

    /**
     * Smallest BaseDialog subclass: it inflates the library's wait layout and records what its
     * hooks receive, so tests can see what each hook was given.
     */
    public static class NoticeDialog extends BaseDialog {
        View bound;
        Bundle initArguments;

        @Override
        protected View onCreateContentView(LayoutInflater inflater) {
            // Inflated with no parent; BaseDialog decides where the view goes.
            return inflater.inflate(R.layout.dialog_wait, null);
        }

        @Override
        protected void onBindView(View view) {
            bound = view;
        }

        @Override
        protected void init(Bundle bundle) {
            initArguments = bundle;
        }
    }

    private FragmentActivity activity;
    private NoticeDialog dialog;

    @Before
    public void showDialog() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        dialog = new NoticeDialog();
        Bundle arguments = new Bundle();
        arguments.putString("order", "A1");
        dialog.setArguments(arguments);
        // show queues work on the main looper; idling runs it so the dialog and its hooks are done
        // before each test.
        dialog.show(activity);
        idle();
    }

    @After
    public void showToasts() {
        // ToastUtil.isShow is static; restoring it stops one test's muting from hiding toasts in
        // the next.
        ToastUtil.isShow = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogIsBuiltBoundAndSized() {
        assertTrue(dialog.getDialog().isShowing());
        // rootView must be the very view that onBindView received.
        assertSame(dialog.rootView, dialog.bound);
        assertTrue(dialog.findViewById(R.id.waitName) instanceof TextView);
        assertEquals("A1", dialog.initArguments.getString("order"));
        // Showing the dialog locks the activity to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        WindowManager.LayoutParams lp = dialog.getDialog().getWindow().getAttributes();
        // By default the window is 80% of screen width and 90% of screen height, cut to int, with
        // alpha 0.9.
        assertEquals((int) (DeviceUtils.getScreenWidth(activity) * 0.8), lp.width);
        assertEquals((int) (DeviceUtils.getScreenHeight(activity) * 0.9), lp.height);
        assertEquals(0.9f, lp.alpha, 0f);
        // setDialogSize(true) makes the window fully transparent.
        dialog.setDialogSize(true);
        assertEquals(0f, dialog.getDialog().getWindow().getAttributes().alpha, 0f);
    }

    /** Shows the loading dialog, hands the result on, and checks that loading ended. */
    private boolean respond(int arg1, Object obj, boolean showError) {
        // Every call must end with the loading dialog hidden, whatever the result; the return
        // value says whether responseResult dealt with the message itself.
        dialog.showLoading("加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Reset so that toast() sees only the toast from this call.
        ShadowToast.reset();
        Message message = Message.obtain();
        message.arg1 = arg1;
        message.obj = obj;
        boolean handled = dialog.responseResult(message, showError);
        assertFalse(loading.isShowing());
        return handled;
    }

    private static String toast() {
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void requestResultsAreHandled() {
        // arg1 99 counts as a failed request: it is handled, with the generic retry toast.
        assertTrue(respond(99, null, true));
        assertEquals("请求失败,请重试!", toast());
        // A success result, or an obj that is not an HttpResult, is left to the caller (false).
        assertFalse(respond(0, new HttpResult("200", "ok"), true));
        assertFalse(respond(0, "not a result", true));
        // Error code 1999 means the login has expired; with showError false it is still handled,
        // but no toast appears.
        assertTrue(respond(0, new HttpResult("failure", "expired", "1999"), true));
        assertEquals("登录状态失效，请重新登录！", toast());
        assertTrue(respond(0, new HttpResult("failure", "expired", "1999"), false));
        assertEquals(null, toast());
        // Other failure codes show the server's error text, or, when that is null, a message
        // quoting the code.
        assertTrue(respond(0, new HttpResult("failure", "库存不足", "1002"), true));
        assertEquals("库存不足", toast());
        assertTrue(respond(0, new HttpResult("failure", null, "1002"), true));
        assertEquals("请求失败 ，返回码 1002", toast());

        // The same failure sent through the dialog's own handler is processed once the looper
        // idles.
        Message message = dialog.getHandler().obtainMessage();
        message.arg1 = 99;
        message.sendToTarget();
        idle();
        assertEquals("请求失败,请重试!", toast());
    }

    @Test
    public void loadingIgnoresBackAndOverlays() {
        dialog.showLoading("打印中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("打印中", ((TextView) loading.findViewById(R.id.waitName)).getText().toString());
        // The loading dialog ignores Back and stays open.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        dialog.hideLoading();
        assertFalse(loading.isShowing());

        ViewGroup parent = activity.findViewById(android.R.id.content);
        // WaitDialog draws into the given parent view instead of its own window.
        WaitDialog overlay = new WaitDialog(activity, parent);
        overlay.show("等待");
        // A second show reuses the overlay and only changes its text, so the parent still has one
        // child.
        overlay.show("载入");
        assertEquals(1, parent.getChildCount());
        WaitLayout layout = (WaitLayout) parent.getChildAt(0);
        assertTrue(overlay.isShown());
        // The overlay's background is translucent, and its inner box is 100 dp wide.
        assertEquals(0x40000000, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(DeviceUtils.dip2px(activity, 100), layout.getChildAt(0).getLayoutParams().width);
        assertEquals("载入", ((TextView) layout.findViewById(R.id.waitName)).getText().toString());
        // dismiss removes the overlay from the parent.
        overlay.dismiss();
        assertFalse(overlay.isShown());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void confirmDialogReportsChoiceAndCloses() {
        CustomDialog confirm = new CustomDialog(activity);
        List<String> clicks = new ArrayList<>();
        // The listener records the dialog id and whether OK was chosen.
        confirm.setOnCustomClickListener((id, isOK) -> clicks.add(id + ":" + isOK));
        // show with an id, title and message uses the default button labels.
        confirm.show(1, "提示", "删除吗？");
        Button ok = confirm.findViewById(R.id.ok);
        Button cancel = confirm.findViewById(R.id.cancel);
        assertEquals("提示", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        assertEquals("删除吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        assertEquals("确定", ok.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        // Clicking OK reports (1, true) and closes the dialog.
        ok.performClick();
        assertFalse(confirm.isShowing());

        // The first argument labels the cancel button, the second the OK button.
        confirm.setClickBtnTitle("否", "是");
        confirm.show(2, "提示", "打印吗？", 5L);
        assertEquals("是", ok.getText().toString());
        assertEquals("否", cancel.getText().toString());
        // Clicking cancel reports (2, false) and closes the dialog.
        cancel.performClick();
        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("1:true", "2:false"), clicks);
    }

    @Test
    public void toastsFromAnyThreadAndViewMessages() throws Exception {
        // A toast from a worker thread is posted to the main looper, so it appears only after join
        // and idle.
        Thread worker = new Thread(() -> ToastUtil.showShort(activity, "后台"));
        worker.start();
        worker.join();
        idle();
        assertEquals("后台", toast());
        // With isShow false, showMsg shows nothing and the latest toast is still 后台.
        ToastUtil.isShow = false;
        ToastUtil.showMsg("hidden");
        assertEquals("后台", toast());
        ToastUtil.isShow = true;

        // Each of these message helpers ends in a toast of its text.
        dialog.showOKDialog("消息", "内容");
        assertEquals("内容", toast());
        dialog.successMsg("成功");
        assertEquals("成功", toast());
        dialog.errorMsg("失败");
        assertEquals("失败", toast());
        dialog.showShort("短");
        assertEquals("短", toast());
        dialog.showToast("提示");
        assertEquals("提示", toast());
    }

    @Test
    public void uiHelpers() throws Exception {
        // The first call arms the guard; a second call within about a second counts as a fast
        // click, and after 1010 ms it no longer does.
        dialog.isFastClick();
        assertTrue(dialog.isFastClick());
        Thread.sleep(1010);
        assertFalse(dialog.isFastClick());

        ListView list = new ListView(activity);
        list.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<String>(activity, 0, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup group) {
                View item = new View(getContext());
                item.setMinimumHeight(100);
                return item;
            }
        });
        // Three 100 px items plus two 2 px dividers: 3 × 100 + 2 × 2 = 304.
        dialog.updateListViewHeight(list);
        assertEquals(304, list.getLayoutParams().height);

        Button button = new Button(activity);
        // lockButton disables the button with a gray background; after 2 s of looper time it
        // enables it again with the given drawable.
        dialog.lockButton(button, R.drawable.single_color5);
        assertFalse(button.isEnabled());
        assertEquals(Color.GRAY, ((ColorDrawable) button.getBackground()).getColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals(R.drawable.single_color5, shadowOf(button.getBackground()).getCreatedFromResId());

        TextView version = new TextView(activity);
        // An empty text falls back to the app's version name.
        dialog.initVersion(version, "");
        assertEquals("v1.0StoreBuild92", version.getText().toString());
        dialog.initVersion(version, "v2");
        assertEquals("v2", version.getText().toString());

        List<Boolean> onMain = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(1);
        // The task runs off the main thread; its runOnUiThread posts back to the main looper,
        // which runs only on idle, so the list ends up [false, true].
        dialog.runOnAsyncThread(() -> {
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            dialog.runOnUiThread(() -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
            done.countDown();
        });
        done.await();
        idle();
        assertEquals(Arrays.asList(false, true), onMain);
    }
}
