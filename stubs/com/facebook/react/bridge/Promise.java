/*
 * Stand-in for React Native (its JS engine, bridge and renderer are native code that cannot load
 * on the JVM); only the members this project calls.
 */
package com.facebook.react.bridge;

/**
 * The JS side's pending result, handed to a @ReactMethod by its caller.
 */
public interface Promise {

    void resolve(Object value);
}
