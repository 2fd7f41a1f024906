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
        return "V5".equals(RomUtils.getSystemProperty("ro.miui.ui.version.name"));
    }
}
