package route;

import android.app.Activity;
import android.content.Intent;

import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.talrolor.fragment.CameraTranslationFragment;
import cn.talrolor.fragment.LanguageTransformFragment;
import cn.talrolor.fragment.MeFragment;
import cn.talrolor.fragment.TextTranslationFragment;
import cn.talrolor.fragment.WebViewFragment;
import media.MediaScanner;

/**
 * Opens the translation pages, each in a BaseActivity with its arguments as extras.
 */
public class RouteHelper extends MediaScanner {

    /**
     * The text translation page.
     */
    public static void openTextTranslation(Activity activity) {
        activity.startActivity(BaseActivity.buildIntent(activity, TextTranslationFragment.class));
    }

    /**
     * The image translation page: data is the picked image, or null to take a photo.
     */
    public static void handleImageIntent(Activity activity, Intent data) {
        Intent intent = BaseActivity.buildIntent(activity, CameraTranslationFragment.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * The language picker for the pair of a slot (1 ball, 2 text, 3 camera); languagePos 1 edits
     * the source, 2 the target.
     */
    public static void startTranslation(Activity activity, int index, int languagePos, LanguageTransBean data) {
        Intent intent = BaseActivity.buildIntent(activity, LanguageTransformFragment.class);
        intent.putExtra("index", index);
        intent.putExtra("language_pos", languagePos);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * A web page with its title.
     */
    public static void openWebPage(Activity activity, String url, String title) {
        Intent intent = BaseActivity.buildIntent(activity, WebViewFragment.class);
        intent.putExtra("url", url);
        intent.putExtra("f_title", title);
        activity.startActivity(intent);
    }

    /**
     * The Me page.
     */
    public static void openMePage(Activity activity) {
        activity.startActivity(BaseActivity.buildIntent(activity, MeFragment.class));
    }

    /**
     * The main page loads nothing, so it shows no loading state over the activity.
     */
    public static void showLoadingFor(Activity activity) {
    }
}
