package com.cydatra.cxm.supplier;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydatra.cxm.supplier";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vegetable_channel_store";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "v1.0StoreBuild92";
}
