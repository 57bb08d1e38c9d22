/*
 * Launch entry point that behaves exactly like the main React activity.
 */
package com.cydatra.cxm.supplier;

public class LaunchActivity extends MainActivity {
}
