/*
 * Fixed build constants: release build type, debugging switched off, and the library package name.
 */
package app.config;

/**
 * 配置信息
 */
public final class AppConfig {
    public final static String BUILD_TYPE = "release";
    public final static boolean DEBUG = false;
    public final static String LIBRARY_PACKAGE_NAME = "com.garnorio.views";
}
