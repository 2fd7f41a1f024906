/*
 * Holds string keys for a package name and bundled data in extras.
 */
package common.util;

public class IntentExtras {
    /**
     * 应用包名
     */
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    /**
     * Bundle extra中的数据
     */
    public static final String EXTRA_DATA = "data";
}
