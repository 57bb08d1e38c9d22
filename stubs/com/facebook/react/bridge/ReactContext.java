/*
 * Stand-in for React Native (its JS engine, bridge and renderer are native code that cannot load
 * on the JVM); only the members this project calls.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's React context: its native modules by JS name, and the JS modules native code calls.
 * With no JS engine here, each JS call is kept in order as [module.method, args...].
 */
public class ReactContext extends ContextWrapper {

    private final Map<String, NativeModule> mNativeModules = new HashMap<>();

    private final List<List<Object>> mJSCalls = Collections.synchronizedList(new ArrayList<>());

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            mNativeModules.put(module.getName(), module);
        }
    }

    /**
     * The module JS reaches under this name, or null.
     */
    public NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
                new Class<?>[]{moduleInterface}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(moduleInterface.getSimpleName() + "." + method.getName());
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    mJSCalls.add(call);
                    return null;
                }));
    }

    /**
     * The calls made to JS modules so far, oldest first.
     */
    public List<List<Object>> getJSCalls() {
        return mJSCalls;
    }
}
