/*
 * Follows the main screen's user icon to the Me page and from there to two web pages loaded from
 * app assets, checking each loaded URL and the title on screen. The privacy page's WebView carries
 * a script bridge registered as "cc"; js() finds its annotated methods by reflection and calls
 * them as page script would, and copyText and setTitle are then checked through the clipboard and
 * the screen text. The steps run in order, since each screen is reached by a click on the one
 * before and caught with AppStartTest.follow.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;

import agreement.AgreementManager;
import backend.BackendStub;
import cn.lorrolix.activity.BaseActivity;
import cn.talrolor.MainActivity;
import cn.talrolor.fragment.MeFragment;
import cn.talrolor.fragment.WebViewFragment;
import common.AppConfig;

/** Main → user icon → Me page → privacy link → web page, its "cc" bridge, and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MePageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The stub URL must be in place before any activity is built.
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }

    /** Calls a @JavascriptInterface method of the object registered under "cc", as a page's script would. */
    static Object js(WebView webView, String name, Object... args) throws Exception {
        // Robolectric's WebView shadow keeps the objects given to addJavascriptInterface, so the
        // bridge is looked up by its registered name.
        Object cc = shadowOf(webView).getJavascriptInterface("cc");
        for (Method m : cc.getClass().getMethods()) {
            // Matches on name, argument count and the annotation; the first fitting method is
            // called, so overloads with the same count are not told apart.
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.setAccessible(true); // the bridge object is an anonymous class, as WebView sees it
                return m.invoke(cc, args);
            }
        }
        throw new AssertionError("no @JavascriptInterface cc." + name);
    }

    @Test
    public void userIconOpensMePageThenPrivacyPageWithBridge() throws Exception {
        AgreementManager.getInstance().setAgreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        main.findViewById(R.id.actionbar_title_layout_left_icon).performClick();

        BaseActivity me = AppStartTest.follow(BaseActivity.class).get();
        assertTrue(me.fragment instanceof MeFragment);
        assertTrue(Screens.dump(me, "me").contains("1.0.0"));

        me.findViewById(R.id.fragment_me_privacy_protocol).performClick();
        BaseActivity web = AppStartTest.follow(BaseActivity.class).get();
        Screens.idle();
        WebViewFragment page = (WebViewFragment) web.fragment;
        String privacy = me.getString(R.string.text_privacy_policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(Screens.dump(web, "web-privacy").contains(privacy));

        js(page.webView, "copyText", "abc");
        js(page.webView, "setTitle", "T");
        // Idling lets any work the bridge posted to the main looper run before the clipboard and
        // the title are read.
        Screens.idle();
        ClipboardManager cm = (ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screens.dump(web, "web-title").contains("T"));

        web.onBackPressed();
        // isFinishing shows that back closed the web page's activity.
        assertTrue(web.isFinishing());

        // The user agreement opens under its own title, not the privacy one.
        me.findViewById(R.id.fragment_me_user_protocol).performClick();
        // The Me screen is still alive under the closed web page, so its second link can be
        // clicked.
        BaseActivity agreement = AppStartTest.follow(BaseActivity.class).get();
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf(((WebViewFragment) agreement.fragment).webView).getLastLoadedUrl());
        assertTrue(Screens.dump(agreement, "web-agreement").contains(me.getString(R.string.text_user_agreement)));
    }
}
