/*
 * Receives WeChat's callback intent, passes it to the React WeChat module, and closes at once
 * without showing a screen.
 */
package com.cydatra.cxm.supplier.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
