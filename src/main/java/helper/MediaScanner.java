package helper;

import android.app.Activity;
import android.content.Intent;

import cn.lorrolix.bean.translate.LanguageTransBean;
import route.RouteHelper;

/**
 * The routes of route.RouteHelper under the names the text and web pages use.
 */
public class MediaScanner extends RouteHelper {

    public static void openLanguageSelector(Activity activity, int index, int languagePos, LanguageTransBean data) {
        startTranslation(activity, index, languagePos, data);
    }

    public static void refreshMedia(Activity activity, Intent data) {
        handleImageIntent(activity, data);
    }
}
