/*
 * Shared base for the app's React Native bridge modules. Subclasses call sendEvent to push events
 * to JavaScript through the device event emitter. They call parseArray to turn a JavaScript array
 * into a Java array whose element type is chosen from its first entry.
 */
package com.cydatra.cxm.supplier.reactpackage;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseModule extends ReactContextBaseJavaModule {

    public BaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Emits on the JavaScript device event emitter; listeners subscribe by eventName and receive
     * params as the payload.
     */
    protected void sendEvent(String eventName, Object params) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @SuppressWarnings({"unchecked", "SuspiciousArrayCast"})
    protected <T> T[] parseArray(ReadableArray array) {
        ArrayList<Object> arrayList = array.toArrayList();
        T[] values;
        // A null or empty list yields a zero-length Object array, not one of the typed arrays
        // below.
        if (arrayList == null || arrayList.isEmpty()) {
            values = (T[]) new Object[0];
        } else {
            // the element type of the result follows the type of the first entry
            ReadableType type = array.getType(0);
            int size = array.size();
            // Numbers become an Integer array, so [3, 5] gives Integer[]{3, 5}; a first entry of
            // any type not tested here, such as Null or String, falls through to the String array.
            if (ReadableType.Number == type) {
                values = (T[]) new Integer[size];
            } else if (ReadableType.Boolean == type) {
                values = (T[]) new Boolean[size];
            } else if (ReadableType.Map == type) {
                values = (T[]) new HashMap[size];
            } else if (ReadableType.Array == type) {
                values = (T[]) new ArrayList[size];
            } else {
                values = (T[]) new String[size];
            }
            for (int i = 0; i < array.size(); i++) {
                // Every entry is read as the first entry's type, so the input is expected to be
                // uniform; maps and nested arrays are converted to HashMap and ArrayList values.
                values[i] = (T) (ReadableType.Number == type ? array.getInt(i) : ReadableType.Boolean == type
                        ? array.getBoolean(i) : ReadableType.Map == type ? array.getMap(i).toHashMap()
                        : ReadableType.Array == type ? array.getArray(i).toArrayList() : array.getString(i));
            }
        }
        return values;
    }
}
