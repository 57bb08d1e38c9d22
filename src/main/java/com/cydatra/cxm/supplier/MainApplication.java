/*
 * Application entry point for React Native. It extends CommonApplication and keeps one
 * ReactNativeHost, built together with the application, whose package list holds only
 * CxmReactPackage. getReactNativeHost returns that same host on every call.
 */
package com.cydatra.cxm.supplier;

import com.cydatra.cxm.supplier.reactpackage.CxmReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.melvono.common.CommonApplication;

import java.util.Collections;
import java.util.List;

public class MainApplication extends CommonApplication implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Immutable one-element list: CxmReactPackage is the only package registered here.
            return Collections.singletonList(new CxmReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
