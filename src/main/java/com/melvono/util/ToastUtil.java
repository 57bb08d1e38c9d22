/*
 * Shows Toast messages from any calling thread. Every method checks the global isShow flag, then
 * hands a Runnable to ThreadUtil's runOnUiThread, and that Runnable builds and shows the Toast.
 * The Toast always uses CommonApplication.getInstance() as its context; every Context parameter is
 * ignored. The int overloads take a string resource id rather than literal text.
 */
package com.melvono.util;

import android.content.Context;
import android.widget.Toast;

import com.melvono.common.CommonApplication;

/**
 * toast弹出框工具类
 */
public final class ToastUtil {

    /**
     * toast全局显示与隐藏设置
     * 默认全局都显示
     */
    public static boolean isShow = true;

    /**
     * 无参构造 不能被实例化
     */
    private ToastUtil() {
        // Throwing here blocks instances even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 默认的短时间Toast显示方法
     */
    public static void showMsg(final String text) {
        // isShow is read when the method is called, so turning it off afterwards does not stop a
        // Toast that has already been posted.
        if (isShow) {
            // Toast.makeText must run on a thread with a Looper, which is why creation is deferred
            // to the Runnable instead of happening on the caller's thread.
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(CommonApplication.getInstance(), text,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 短时间Toast显示方法 CharSequence类型
     */
    public static void showShort(Context context, final CharSequence text) {
        // The context argument is never read; the application instance supplies the context
        // instead.
        if (isShow) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(CommonApplication.getInstance(), text,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 短时间Toast显示方法 int类型
     */
    public static void showShort(Context context, final int text) {
        if (isShow) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The int is resolved as a string resource id, so an unknown id makes Toast
                    // throw Resources.NotFoundException.
                    Toast.makeText(CommonApplication.getInstance(), text,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 长时间Toast显示方法 CharSequence类型
     */
    public static void showLong(Context context, final CharSequence text) {
        if (isShow) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // This is the same as showShort, except it uses LENGTH_LONG.
                    Toast.makeText(CommonApplication.getInstance(), text,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 长时间Toast显示方法 int类型
     */
    public static void showLong(Context context, final int text) {
        if (isShow) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(CommonApplication.getInstance(), text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 自定义Toast显示方法 --CharSequence类型
     * 可以自己设置显示时长
     *
     * @param text     -显示的文本内容
     * @param duration -显示时长
     */
    public static void show(Context context, final CharSequence text, final int duration) {
        if (isShow) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The duration is passed to Toast unchanged, so callers should give
                    // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
                    Toast.makeText(CommonApplication.getInstance(), text, duration).show();
                }
            });
        }
    }

    /**
     * 自定义Toast显示方法 --int类型
     * 可以自己设置显示时长
     *
     * @param text     -显示的文本内容
     * @param duration -显示时长
     */
    public static void show(Context context, final int text, final int duration) {
        if (isShow) {
            ThreadUtil.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The resource id and the duration both go straight to Toast, as in the
                    // CharSequence version.
                    Toast.makeText(CommonApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
