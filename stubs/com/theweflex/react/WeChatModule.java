/*
 * Stand-in for the WeChat module (a sign-in and share service that can't be reached here): it
 * logs the intent that WeChat hands back.
 */
package com.theweflex.react;

import android.content.Intent;
import android.util.Log;

public class WeChatModule {

    private static final String TAG = "WeChatModule";

    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent action: " + intent.getAction() + ", extras: " + intent.getExtras());
    }
}
