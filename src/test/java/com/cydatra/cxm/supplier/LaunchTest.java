/*
 * Robolectric smoke test of app start-up. It builds and resumes LaunchActivity, then checks three
 * things: the running Application is MainApplication, the first child of the content frame is a
 * TextView reading cxmApp, and the decor view asks for fullscreen.
 */
package com.cydatra.cxm.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does: the manifest's MainApplication, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsCxmAppFullscreen() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        // The cast makes the test fail with a ClassCastException if the launcher puts anything
        // other than a TextView first.
        TextView root = (TextView) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Hidden status bar means the SYSTEM_UI_FLAG_FULLSCREEN bit is set in the decor view's
        // flags.
        boolean fullscreen = (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Resumed: " + activity.getClass().getSimpleName() + ", root view: \"" + root.getText()
                + "\", status bar hidden: " + fullscreen);
        assertTrue(activity.getApplication() instanceof MainApplication);
        assertEquals("cxmApp", root.getText().toString());
        assertTrue(fullscreen);
    }
}
