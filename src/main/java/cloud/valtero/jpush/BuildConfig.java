package cloud.valtero.jpush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cloud.valtero.jpush";
  public static final String BUILD_TYPE = "release";
  public static final boolean JPUSH_CONFIGURED = true;
  public static final String JPUSH_VENDOR_CHANNELS = "";
}
