/*
 * Static helpers that look up system services from a Context to hide or show the soft keyboard for
 * an EditText, convert between dp and pixels using the display density, and read the default
 * display's width and height in pixels.
 */
package com.melvono.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 设备相关工具类
 */
public class DeviceUtils {
	/**
	 * 关闭键盘
	 * @param mContext 上下文
	 * @param mEditText edittext控件
	 */
	public static void closeSoftInput(Context mContext, EditText mEditText) {
		// Hiding works through the EditText's window token, and a flags value of 0 requests no
		// special hide behavior.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	/**
	 * 打开键盘
	 * @param mContext 上下文
	 * @param mEditText edittext控件
	 */
	public static void openSoftInput(Context mContext, EditText mEditText) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way in the other direction: 28px at density 2.75 gives 10.18 + 0.5,
		// which becomes 10.
		return (int) (pxValue / scale + 0.5f);
	}

	/** 获取屏幕宽度 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getMetrics fills the supplied DisplayMetrics in place; only its width or height field is
		// read afterwards.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/** 获取屏幕高度 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
}
