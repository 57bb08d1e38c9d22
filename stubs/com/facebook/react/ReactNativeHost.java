/*
 * Stand-in for React Native (its JS engine, bridge and renderer are native code that cannot load
 * on the JVM); only the members this project calls.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

/**
 * Holds the app's packages and the instance manager made from them on first use.
 */
public abstract class ReactNativeHost {

    private final Application mApplication;

    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }
}
