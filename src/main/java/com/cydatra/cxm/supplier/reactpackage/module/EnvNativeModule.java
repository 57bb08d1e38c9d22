/*
 * Exposes build environment facts to JavaScript under the module name cxmEnv. Both methods answer
 * through a promise with values read from the shared application instance.
 */
package com.cydatra.cxm.supplier.reactpackage.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.melvono.common.CommonApplication;
import com.cydatra.cxm.supplier.reactpackage.BaseModule;

/**
 * 获取debug
 */
public class EnvNativeModule extends BaseModule {

    private static final String TAG = "EnvNativeModule";

    public EnvNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "cxmEnv";
    }

    @ReactMethod
    public void isDebug(Promise promise) {
        // Resolves the debug-signature flag as the string "true" or "false", not as a JavaScript
        // boolean.
        promise.resolve(String.valueOf(CommonApplication.getInstance().isDebugSignature()));
    }

    @ReactMethod
    public void getEnvName(Promise promise) {
        promise.resolve(CommonApplication.getInstance().getEnv());
    }

}
