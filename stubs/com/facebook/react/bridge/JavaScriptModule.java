/*
 * Stand-in for React Native (its JS engine, bridge and renderer are native code that cannot load
 * on the JVM); only the members this project calls.
 */
package com.facebook.react.bridge;

/**
 * A JS-side module that native code calls through ReactContext.getJSModule.
 */
public interface JavaScriptModule {
}
