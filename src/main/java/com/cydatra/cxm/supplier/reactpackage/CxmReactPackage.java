/*
 * Registers the app's native modules with React Native: each call builds a new EnvNativeModule and
 * a new UpdaterNativeModule, both bound to the context passed in.
 */
package com.cydatra.cxm.supplier.reactpackage;

import com.cydatra.cxm.supplier.reactpackage.module.EnvNativeModule;
import com.cydatra.cxm.supplier.reactpackage.module.UpdaterNativeModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The app's native modules: cxmEnv and updater.
 */
public class CxmReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Fixed-size list in this order; Arrays.asList allows no add or remove.
        return Arrays.asList(new EnvNativeModule(reactContext), new UpdaterNativeModule(reactContext));
    }
}
