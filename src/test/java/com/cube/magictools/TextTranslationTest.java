/*
 * Robolectric tests of text translation against the BackendStub HTTP server, which is started once
 * for the class and named through the AppConfig base-URL system property. One test drives the
 * screen from MainActivity: it translates two phrases, copies, hits a missing language pair and
 * clears. The others run TextTranslateRequest and LanguageListRequest directly through Recorder,
 * which logs each callback and blocks until completion, to check server codes, network and parse
 * failures and the reply cache. Tests that repoint the base URL rely on the @After method to
 * restore it.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import agreement.AgreementManager;
import backend.BackendStub;
import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.bean.translate.TextTranslateBean;
import cn.lorrolix.dlg.LoadingDialog;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;
import cn.lorrolix.utils.LanguageUtils;
import cn.lorrolix.utils.TranslationManager;
import cn.talrolor.MainActivity;
import cn.talrolor.fragment.TextTranslationFragment;
import cn.tellarel.utils.user.UserManager;
import common.AppConfig;
import request.LanguageListRequest;
import request.TextTranslateRequest;

/** Main → text translation (slot 2) → translate through the backend stand-in; copy; errors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTranslationTest {

    /**
     * Base URL of the server, kept so each test can be pointed back at it.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        baseUrl = BackendStub.start();
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl);
    }

    @After
    public void pointBackAtBackend() {
        // Two tests point the property at a dead port or at a plain HTML server; without this,
        // later tests in the class would hit them too.
        System.setProperty(AppConfig.KEY_BASE_URL, baseUrl);
    }

    /** A language as the backend's list gives it (stubs/server/backend/languages.json). */
    static LanguageBean language(int id, String code, String nameEn) {
        // Builds the bean through fastjson from a JSON literal, so it is filled the way parsing a
        // server reply fills it. name and nameEn share the given value, and ordering and status
        // are fixed at 1.
        return JSON.parseObject("{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"" + nameEn
                + "\",\"nameEn\":\"" + nameEn + "\",\"ordering\":1,\"status\":1}", LanguageBean.class);
    }

    /** Saves the pair of a language slot (1 ball, 2 text, 3 camera) as the picker does. */
    static void savePair(int slot, LanguageBean from, LanguageBean to) {
        LanguageTransBean pair = new LanguageTransBean();
        pair.firstLanguage = from;
        pair.secondLanguage = to;
        LanguageUtils.getInstance().saveTransBean(slot, pair);
    }


    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; the text is read from the R.id.toast_text view of the
        // toast's own layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Taps translate and waits until its loading dialog has come and gone. */
    static void translate(BaseActivity page) throws InterruptedException {
        // Remembered so the wait below notices a new dialog by identity; if the click opens none,
        // waitFor fails after its 60 seconds.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.tv_text_to_translate).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(Screens.texts(loading.getWindow().getDecorView()).contains(page.getString(R.string.text_translating)));
        // The loading dialog closing is the sign that the reply has been handled, so the caller
        // can check the result text right after.
        Screens.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void translateTwoPhrasesCopyAndMissingPair() throws Exception {
        AgreementManager.getInstance().setAgreed();
        // Slot 2 is set to English → Spanish before the page opens, so the page starts with that
        // pair.
        savePair(2, language(2, "en", "English"), language(3, "es", "Spanish"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        main.findViewById(R.id.tv_text_translation).performClick();
        BaseActivity page = AppStartTest.follow(BaseActivity.class).get();
        assertTrue(page.fragment instanceof TextTranslationFragment);
        Screens.idle();

        EditText input = page.findViewById(R.id.edit_original_text);
        TextView result = page.findViewById(R.id.tv_translation_text);
        View copy = page.findViewById(R.id.layout_text_translation).findViewById(R.id.iv_text_to_copy);

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // With empty input, copy only shows the hint toast and leaves the clipboard untouched.
        copy.performClick();
        assertEquals(page.getString(R.string.text_text_original_hint_text), latestToast());
        assertFalse(clipboard.hasPrimaryClip());

        input.setText("hello world");
        translate(page);
        assertEquals("hola Mundo", result.getText().toString());
        Screens.dump(page, "text-1-hello");

        input.setText("good morning");
        translate(page);
        assertEquals("buenos días", result.getText().toString());
        // Each successful translation spends one use, so two calls leave START_TIMES_PER_TYPE − 2
        // for type 1.
        assertEquals(BackendStub.START_TIMES_PER_TYPE - 2, UserManager.getInstance().getTranslateTimes(1));

        copy.performClick();
        assertEquals("buenos días", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.toast_copy), latestToast());
        Screens.dump(page, "text-2-copied");

        // The picker's path: the pair is saved and TranslationManager tells the screen.
        savePair(2, language(2, "en", "English"), language(9, "ja", "Japanese"));
        TranslationManager.getInstance().translate(2, LanguageUtils.getInstance().getTransBean(2));
        input.setText("good night");
        translate(page);
        // The failed request leaves the previous result in place and shows the server's message as
        // a toast.
        assertEquals("buenos días", result.getText().toString());
        assertEquals("translation pair en-ja is not available", latestToast());
        Screens.dump(page, "text-3-no-pair");

        View clear = page.findViewById(R.id.iv_text_to_clear);
        // Clearing empties the input and the result and hides the clear icon; copy then falls back
        // to the hint toast.
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", result.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        copy.performClick();
        assertEquals(page.getString(R.string.text_text_original_hint_text), latestToast());
    }

    /** Records what a request reports, in order. */
    static class Recorder<T> extends MainThreadCallback<T> {
        /**
         * Callback names in arrival order, e.g. [success, complete] or [error CODE MSG, complete].
         */
        final List<String> events = new ArrayList<>();
        /**
         * Response from the latest success or error; onComplete leaves it unchanged.
         */
        EntityResponseBean<T> last;

        @Override
        public void onSuccess(EntityResponseBean<T> r) {
            events.add("success");
            last = r;
        }

        @Override
        public void onError(EntityResponseBean<T> r) {
            events.add("error " + r.code + " " + r.msg);
            last = r;
        }

        @Override
        public void onComplete(EntityResponseBean<T> r) {
            events.add("complete");
        }

        Recorder<T> run(cn.lorrolix.network.base.HttpRequest<T> request) throws InterruptedException {
            request.setCallback(this);
            request.execute();
            // Blocks until onComplete has been recorded. waitFor idles the main looper meanwhile,
            // which lets callbacks posted there run. Returns this so a test can chain new
            // Recorder().run(...).
            Screens.waitFor(() -> events.contains("complete"));
            return this;
        }
    }

    static TextTranslateRequest translateRequest(String text, String to) {
        // Each request first saves slot 2 as English to the given code, using the code as the name
        // too, and marks the user logged in before the URL is built from the text.
        savePair(2, language(2, "en", "English"), language(9, to, to));
        BoxApplication.instance.setLoginStatus(1);
        TextTranslateRequest request = new TextTranslateRequest();
        request.setUrl(TextTranslateBean.buildNormalTextBean(text));
        return request;
    }

    static int freePort() throws IOException {
        // Port 0 lets the system pick a free port. Once the socket closes nothing listens there,
        // so requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void envelopeCodeAndMessageReachTheCaller() throws Exception {
        // Spanish is available: success then complete, with the first content item translated and
        // the unspent total count reported.
        Recorder<TextTranslateBean> ok = new Recorder<TextTranslateBean>().run(translateRequest("hello", "es"));
        assertEquals(List.of("success", "complete"), ok.events);
        assertEquals("hola", ok.last.data.contentList.get(0).targetText);
        assertEquals(1, ok.last.data.contentList.get(0).textId);
        assertEquals(BackendStub.START_TIMES_TOTAL, ok.last.data.remainingTranslateTimes);

        // Japanese is not: the server's code and message reach onError unchanged, and complete
        // still follows.
        Recorder<TextTranslateBean> no = new Recorder<TextTranslateBean>().run(translateRequest("hello", "ja"));
        assertEquals(List.of("error " + BackendStub.CODE_NO_PAIR + " translation pair en-ja is not available", "complete"), no.events);
    }

    @Test
    public void networkFailureAndUnreadableReplyAreErrors() throws Exception {
        System.setProperty(AppConfig.KEY_BASE_URL, "http://localhost:" + freePort() + "/api/%s");
        // A refused connection is reported as code -1 with its fixed message.
        assertEquals(List.of("error -1 网络请求错误", "complete"),
                new Recorder<TextTranslateBean>().run(translateRequest("hello", "es")).events);

        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every path with 200 and an HTML body, so the transport succeeds but the reply
        // cannot be parsed into the envelope.
        html.createContext("/", ex -> {
            byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        html.start();
        try {
            System.setProperty(AppConfig.KEY_BASE_URL, "http://localhost:" + html.getAddress().getPort() + "/api/%s");
            // An unparseable reply gives code -2 with its own message, again followed by complete.
            assertEquals(List.of("error -2 数据解析出错", "complete"),
                    new Recorder<TextTranslateBean>().run(translateRequest("hello", "es")).events);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server bound.
            html.stop(0);
        }
    }

    @Test
    public void skippedRequestIsServedFromTheCacheOfTheNetworkReply() throws Exception {
        LanguageListRequest first = new LanguageListRequest();
        // With nothing cached yet, this skipped request is answered by the server.
        first.isSkipped = true;
        Recorder<List<LanguageBean>> network = new Recorder<List<LanguageBean>>().run(first);
        assertEquals(List.of("success", "complete"), network.events);
        // The reply is stored on the worker thread after the callbacks have run.
        Screens.waitFor(() -> BoxApplication.instance.getLong(first.getCacheKey()) > 0);

        // The base URL is now dead, so a success for the second request can only come from the
        // stored reply; entry 1 of that list is es.
        System.setProperty(AppConfig.KEY_BASE_URL, "http://localhost:" + freePort() + "/api/%s");
        LanguageListRequest second = new LanguageListRequest();
        second.isSkipped = true;
        Recorder<List<LanguageBean>> cached = new Recorder<List<LanguageBean>>().run(second);
        assertEquals(List.of("success", "complete"), cached.events);
        assertEquals("es", cached.last.data.get(1).code);
    }
}
