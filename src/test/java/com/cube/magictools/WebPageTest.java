/*
 * Robolectric tests of the in-app web page, each starting from a user-agreement page that the
 * setup method opens from MainActivity. They check that back walks WebView history before closing
 * and that intent extras become URL query parameters. They also check that a load error shows the
 * error view and that a fygj: link from the page reaches SchemeActivity and then MainActivity.
 * Finally, they check that the token and uninstall bridge calls answer only on the page's own
 * origin, and that the page's toast call shows its text.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import agreement.AgreementManager;
import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.activity.SchemeActivity;
import cn.talrolor.MainActivity;
import cn.talrolor.fragment.WebViewFragment;
import cn.tellarel.utils.user.UserManager;
import config.PolicyLinks;
import helper.MediaScanner;

/** The web page's rules: back through history, the error view, fygj: links, the toast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest {

    /**
     * Host activity and its fragment for the page opened in the setup method.
     */
    private BaseActivity web;
    private WebViewFragment page;

    @Before
    public void openPage() {
        AgreementManager.getInstance().setAgreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        MediaScanner.openWebPage(main, PolicyLinks.getUserPolicyUrl(), main.getString(R.string.text_user_agreement));
        // The page opens in a new BaseActivity, whose fragment is taken as WebViewFragment.
        web = AppStartTest.follow(BaseActivity.class).get();
        page = (WebViewFragment) web.fragment;
        Screens.idle();
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeClosing() {
        // The page follows a link: WebView's history now holds two entries.
        shadowOf(page.webView).pushEntryToHistory(PolicyLinks.getUserPolicyUrl());
        shadowOf(page.webView).pushEntryToHistory(PolicyLinks.getPrivacyPolicyUrl());
        // The first back, with history present, goes back one entry and keeps the activity. The
        // second, with nothing left to go back to, finishes it.
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageUrlGetsTheQueryOfTheSetArguments() {
        String url = "file:///android_asset/agreement.html?x=1";
        Intent intent = BaseActivity.buildIntent(web, WebViewFragment.class);
        intent.putExtra("url", url);
        intent.putExtra("coupons_id", 5);
        intent.putExtra("account_type", 0);
        intent.putExtra("meal_type", "vip");
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        String loaded = shadowOf(((WebViewFragment) other.fragment).webView).getLastLoadedUrl();
        // The URL already has ?x=1, so the extras are appended with &: coupons_id 5 becomes
        // couponId=5 and meal_type vip becomes mealType=vip.
        assertTrue(loaded, loaded.startsWith(url + "&") && loaded.contains("couponId=5") && loaded.contains("mealType=vip"));
        // account_type 0 adds no parameter, and the query does not end on a dangling &.
        assertFalse(loaded, loaded.contains("accountType") || loaded.endsWith("&"));
    }

    @Test
    public void loadErrorShowsTheErrorView() {
        // Error -2 from the client makes the loading scroll view visible with the data_fail text.
        shadowOf(page.webView).getWebViewClient()
                .onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", PolicyLinks.getUserPolicyUrl());
        TextView error = web.findViewById(R.id.layout_loading_tv);
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_loading_scroll).getVisibility());
        assertEquals(web.getString(R.string.data_fail), error.getText().toString());
        Screens.dump(web, "web-error");
    }

    @Test
    public void fygjLinkFromThePageStartsSchemeActivity() throws Exception {
        MePageTest.js(page.webView, "gotoScheme", "fygj://open/main");
        Screens.idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = shadowOf(app).getNextStartedActivity();
        // The link is an implicit intent; resolving it through the manifest must pick
        // SchemeActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);

        link.setClassName(app, target.activityInfo.name);
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        // Started with that intent, SchemeActivity finishes at once and starts MainActivity.
        assertTrue(scheme.isFinishing());
        AppStartTest.follow(MainActivity.class);
    }

    @Test
    public void bridgeGivesTokenAndUninstallOnlyToThePagesOwnOrigin() throws Exception {
        UserManager.loginBeanOf(UserManager.getInstance()).userToken = "t1";
        Application app = RuntimeEnvironment.getApplication();
        // The page counts as started on the privacy policy URL, which the bridge accepts as its
        // own origin: the token comes back and uninstall starts ACTION_DELETE.
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, PolicyLinks.getPrivacyPolicyUrl(), null);
        assertEquals("t1", MePageTest.js(page.webView, "getToken"));
        MePageTest.js(page.webView, "uninstallApp", "x.y");
        Screens.idle();
        assertEquals(Intent.ACTION_DELETE, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://elsewhere.test/", null);
        // From another origin, getToken answers an empty string and uninstallApp starts nothing.
        assertEquals("", MePageTest.js(page.webView, "getToken"));
        MePageTest.js(page.webView, "uninstallApp", "x.y");
        Screens.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageToastShowsItsText() throws Exception {
        MePageTest.js(page.webView, "toast", "saved", 1);
        Screens.idle();
        Toast toast = ShadowToast.getLatestToast();
        // A duration argument of 1 gives LENGTH_LONG.
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals("saved", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        Screens.dump(toast.getView(), "toast");
    }
}
