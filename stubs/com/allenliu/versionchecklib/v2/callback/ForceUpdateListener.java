/*
 * Replacement for the update checker library (not served here): shows the update dialog,
 * downloads the package over HTTP and asks Android to install it.
 */
package com.allenliu.versionchecklib.v2.callback;

/**
 * Told when a forced update starts its download.
 */
public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
