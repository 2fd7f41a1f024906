package private_.overlay;

import com.garnorio.utils.RomUtils;

/**
 * ROM checks of the overlay-permission helpers.
 */
public class RomVersionChecker {

    public static boolean isMiui() {
        return RomUtils.isMiui();
    }

    /**
     * MIUI's version name, e.g. "V5", from ro.miui.ui.version.name.
     */
    public static boolean isMiuiV5() {
        String version = RomUtils.getSystemProperty("ro.miui.ui.version.name");
        return version != null && "V5".equals(version.trim());
    }
}
