/*
 * Drives the language picker under Robolectric against a stub backend whose URL is set once for
 * the class. Helpers go from a picker activity to its list fragment, match list items by English
 * name or by pair ids, tap the matching row on screen and read the two slots of a language bar.
 * The main test is one ordered path: each picker is opened by a click and caught with
 * AppStartTest.follow, then left through back() so the calling screen sees the choice. The other
 * tests cover an unreachable backend, the history order, and paging callbacks called directly on
 * the presenter.
 */
package com.cube.magictools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import agreement.AgreementManager;
import backend.BackendStub;
import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.presenter.LanguageListPresenter;
import cn.lorrolix.utils.LanguageUtils;
import cn.talrolor.MainActivity;
import cn.talrolor.fragment.LanguageListFragment;
import cn.talrolor.fragment.LanguageTransformFragment;
import cn.talrolor.fragment.TextTranslationFragment;
import cn.talrolor.widget.recycler.CustomRecyclerView;
import common.AppConfig;

/**
 * Language pairs: text screen → target side of its bar → picker (recent pairs + all languages from
 * the backend) → search → pick → the bar and the translation use the pair; swap, restart, history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguagePickerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStub.start returns the stub's base URL, and it must be in the property before any
        // activity is built so that every request goes to the stub.
        System.setProperty(AppConfig.KEY_BASE_URL, BackendStub.start());
    }


    static LanguageListFragment list(Activity picker) {
        // Relies on the picker hosting a LanguageTransformFragment whose first child fragment is
        // the list; any other layout fails here with a cast or index exception.
        LanguageTransformFragment f = (LanguageTransformFragment) ((BaseActivity) picker).fragment;
        return (LanguageListFragment) f.getChildFragmentManager().getFragments().get(0);
    }

    static Predicate<BaseBean> language(String nameEn) {
        // Only LanguageBean rows can match, so recent-pair rows (LanguageTransBean) are never
        // found by name.
        return b -> b instanceof LanguageBean && nameEn.equals(((LanguageBean) b).nameEn);
    }

    static boolean shows(LanguageListFragment list, Predicate<BaseBean> item) {
        return list.getItems().stream().anyMatch(item);
    }

    /** Taps the list row bound to the first item that matches. */
    static void tap(LanguageListFragment list, Predicate<BaseBean> item) {
        CustomRecyclerView rv = list.recyclerView;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Adapter positions include the wrapper's header rows, so the header count is
            // subtracted to index getItems(); with one header, a child at adapter position 3 maps
            // to item 2. Only attached children are scanned, so a matching item that is off screen
            // ends in "no such row".
            int pos = rv.getChildAdapterPosition(rv.getChildAt(i)) - CustomRecyclerView.getWrapper(rv).getHeaderCount();
            if (pos >= 0 && pos < list.getItems().size() && item.test(list.getItems().get(pos))) {
                rv.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no such row");
    }

    /**
     * Index 0 is the source slot (tv_language_one) and index 1 the target slot.
     */
    static List<String> bar(Activity a) {
        return Arrays.asList(((TextView) a.findViewById(R.id.tv_language_one)).getText().toString(),
                ((TextView) a.findViewById(R.id.tv_language_two)).getText().toString());
    }

    static void search(Activity picker, String keyword) {
        EditText box = picker.findViewById(R.id.edit_search_input);
        box.setText(keyword);
        // Sending the search editor action is what starts the filtering here; the test does not
        // rely on setText alone.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Leaves a screen as the back key does. */
    static void back(ActivityController<BaseActivity> screen) {
        // After onBackPressed the controller still takes the screen through pause, stop and
        // destroy, and the idle lets the screen below pick up the result.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        Screens.idle();
    }

    @Test
    public void pickTargetBySearchThenSwapAndFindThePairUnderRecentlyUsed() throws Exception {
        AgreementManager.getInstance().setAgreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        // Saved before anything changes, so the test can later show that a pair picked on the text
        // screen leaves the main screen's pair alone.
        List<String> mainBar = bar(main);
        main.findViewById(R.id.tv_text_translation).performClick();
        ActivityController<BaseActivity> textScreen = AppStartTest.follow(BaseActivity.class);
        BaseActivity text = textScreen.get();
        assertTrue(text.fragment instanceof TextTranslationFragment);
        String auto = LanguageBean.getAutoLanguage().name;
        assertEquals(auto, bar(text).get(0));

        // Target side → the picker for slot 2: header "All languages" and the backend's list.
        text.findViewById(R.id.tv_language_two).performClick();
        ActivityController<BaseActivity> picker = AppStartTest.follow(BaseActivity.class);
        LanguageListFragment list = list(picker.get());
        // The full list arrives asynchronously from the backend; waiting for French makes sure it
        // is there before a search replaces it.
        Screens.waitFor(() -> shows(list, language("French")));
        assertTrue(Screens.dump(picker.get(), "lang-1-picker").contains(text.getString(R.string.text_language_all_languages)));

        search(picker.get(), "Spa");
        // French vanishing is the sign that the filtered result has replaced the full list.
        Screens.waitFor(() -> !shows(list, language("French")));
        assertTrue(Screens.dump(picker.get(), "lang-2-search-spa").contains("西班牙语"));
        tap(list, language("Spanish"));
        // The picker's own bar already shows the new pair before the screen is left.
        assertEquals(Arrays.asList(auto, "西班牙语"), bar(picker.get()));
        back(picker);

        // The text screen's bar shows the new pair, and a translation uses it (apertium en→es).
        assertEquals(Arrays.asList(auto, "西班牙语"), Screens.dump(text, "lang-3-text").subList(0, 2));
        ((EditText) text.findViewById(R.id.edit_original_text)).setText("hello");
        text.findViewById(R.id.layout_text_original).findViewById(R.id.tv_text_to_translate).performClick();
        TextView result = text.findViewById(R.id.tv_translation_text);
        Screens.waitFor(() -> result.getText().length() > 0);
        assertEquals("hola", result.getText().toString());
        // The main screen's bar (slot 1) stays as it was.
        assertEquals(mainBar, bar(main));

        // Swap: kept after a restart of the text screen.
        text.findViewById(R.id.iv_transform).performClick();
        // Running the main looper for 400 ms lets the swap's posted work finish before the screen
        // is destroyed.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        textScreen.pause().stop().destroy();
        // Rebuilt from the same intent, so the swapped pair can only come back from stored state.
        BaseActivity text2 = Robolectric.buildActivity(BaseActivity.class, textScreen.getIntent()).setup().get();
        Screens.idle();
        assertEquals(Arrays.asList("西班牙语", auto), Screens.dump(text2, "lang-4-swapped-restarted").subList(0, 2));
        // A freshly built main screen still shows its old pair, so the swap is kept only for the
        // text screen.
        assertEquals(mainBar, bar(Robolectric.buildActivity(MainActivity.class).setup().get()));

        // The next picker shows the pair under "Recently used"; a search with no match shows the
        // empty text, clearing it brings the full list back; the recent pair sets both sides.
        text2.findViewById(R.id.tv_language_one).performClick();
        ActivityController<BaseActivity> picker2 = AppStartTest.follow(BaseActivity.class);
        LanguageListFragment list2 = list(picker2.get());
        // The pair is recognised by its getIds() string, the first id and the second id joined by
        // an underscore.
        Predicate<BaseBean> recentPair = b -> b instanceof LanguageTransBean && ((LanguageTransBean) b).getIds().equals("0_3");
        Screens.waitFor(() -> shows(list2, language("English")));
        // The recent pair is expected at items index 1, so one entry comes before it in
        // getItems().
        assertTrue(recentPair.test(list2.getItems().get(1)));
        assertTrue(Screens.dump(picker2.get(), "lang-5-recent").contains(text.getString(R.string.text_language_recently_used)));

        search(picker2.get(), "zzz");
        // A search with no match empties the list rather than keeping the earlier rows.
        Screens.waitFor(() -> list2.getItems().isEmpty());
        assertTrue(Screens.dump(picker2.get(), "lang-6-no-match").contains(text.getString(R.string.text_no_corresponding_language_found)));
        picker2.get().findViewById(R.id.iv_search_clear).performClick();
        Screens.waitFor(() -> shows(list2, language("English")) && shows(list2, recentPair));
        Screens.dump(picker2.get(), "lang-7-cleared");

        // The recent pair was stored when Spanish was picked with auto as source, so tapping it
        // undoes the swap and sets both slots back to auto then Spanish.
        tap(list2, recentPair);
        back(picker2);
        assertEquals(Arrays.asList(auto, "西班牙语"), bar(text2));
    }

    @Test
    public void unreachableBackendLeavesAnEmptyPicker() throws Exception {
        String url = System.getProperty(AppConfig.KEY_BASE_URL);
        // Port 1 on the local host is refused; the old URL is put back in finally so later tests
        // still reach the stub.
        System.setProperty(AppConfig.KEY_BASE_URL, "http://localhost:1/api/%s");
        try {
            // The picker is opened straight from an intent with the default pair, not through the
            // text screen.
            BaseActivity picker = Robolectric.buildActivity(BaseActivity.class,
                    BaseActivity.buildIntent(RuntimeEnvironment.getApplication(), LanguageTransformFragment.class)
                            .putExtra("index", 2).putExtra("language_pos", 2)
                            .putExtra("data", LanguageTransBean.getDefaultTransBean())).setup().get();
            String empty = picker.getString(R.string.text_no_corresponding_language_found);
            Screens.waitFor(() -> Screens.texts(picker.getWindow().getDecorView()).contains(empty));
            // A failed first load with this setup leaves no rows and shows the no-match text.
            assertTrue(list(picker).getItems().isEmpty());
        } finally {
            System.setProperty(AppConfig.KEY_BASE_URL, url);
        }
    }

    /**
     * Only the ids are set, which is all getIds() needs: pair(100, 101) gives "100_101".
     */
    static LanguageTransBean pair(int first, int second) {
        LanguageTransBean pair = new LanguageTransBean();
        pair.firstLanguage = new LanguageBean();
        pair.firstLanguage.id = first;
        pair.secondLanguage = new LanguageBean();
        pair.secondLanguage.id = second;
        return pair;
    }

    static List<String> historyIds() {
        List<String> ids = new ArrayList<>();
        // getHistoryList() is read newest first, as the assertions below rely on.
        for (LanguageTransBean b : LanguageUtils.getInstance().getHistoryList()) {
            ids.add(b.getIds());
        }
        return ids;
    }

    @Test
    public void historyKeepsTheSixNewestAndARepeatComesFirstOnce() {
        LanguageUtils history = LanguageUtils.getInstance();
        for (int i = 1; i <= 7; i++) {
            history.addHistory(pair(100, 100 + i));
        }
        // The 7th pair pushes out the oldest (100_101), not the second-oldest.
        assertEquals(Arrays.asList("100_107", "100_106", "100_105", "100_104", "100_103", "100_102"), historyIds());
        // A pair already there is not added twice: it changes places with the first.
        history.addHistory(pair(100, 104));
        // Before the repeat the list is 107, 106, 105, 104, 103, 102; adding 104 swaps it with the
        // head 107, giving 104, 106, 105, 107, 103, 102 with no entry dropped.
        assertEquals(Arrays.asList("100_104", "100_106", "100_105", "100_107", "100_103", "100_102"), historyIds());
    }

    @Test
    public void laterPagesAppendAsInsertedRowsAndAFailedFirstPageShowsTheFailView() throws Exception {
        BaseActivity picker = Robolectric.buildActivity(BaseActivity.class,
                BaseActivity.buildIntent(RuntimeEnvironment.getApplication(), LanguageTransformFragment.class)
                        .putExtra("index", 2).putExtra("language_pos", 2)
                        .putExtra("data", LanguageTransBean.getDefaultTransBean())).setup().get();
        LanguageListFragment list = list(picker);
        // Waiting for the real first load keeps a late backend response from overwriting the rows
        // that the hand-called callbacks set up below.
        Screens.waitFor(() -> shows(list, language("English")));
        // The presenter's callbacks are called by hand below to stand in for responses, so the
        // test controls every page.
        LanguageListPresenter presenter = (LanguageListPresenter) list.presenter;
        List<int[]> inserted = new ArrayList<>();
        // Records each insertion range to prove that appended pages are announced as inserted
        // rows.
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(new int[]{start, count});
            }
        });

        // Page 1 of 2 replaces the rows; the footer offers more.
        presenter.pageCallback.onSuccess(page(1, 2, "a", "b", "c"));
        // Page 1 replaces the rows from the real load, leaving exactly the three given.
        assertEquals(3, list.getItems().size());
        assertTrue(list.hasNextPage);
        // Loading more asks for page 2; page 2 is appended and announced as 2 rows inserted at 3.
        list.loadMore();
        // loadMore moves the presenter on to page 2 before the page-2 response comes in.
        assertEquals(2, presenter.getCurrentPage());
        presenter.pageCallback.onSuccess(page(2, 2, "d", "e"));
        presenter.pageCallback.onComplete(null);
        assertEquals(5, list.getItems().size());
        // Three rows were there, so the two new rows are inserted at start 3 with count 2.
        assertEquals("[3, 2]", Arrays.toString(inserted.get(0)));
        // With current page 2 equal to total pages 2, the footer offers nothing more.
        assertFalse(list.hasNextPage);

        // A failed plain-list load goes back to page 1: with no rows, the full-page fail view.
        presenter.pageCallback.onSuccess(page(1, 1));
        presenter.listCallback.onError(new EntityResponseBean<>());
        // The error sets the presenter's page back to 1.
        assertEquals(1, presenter.getCurrentPage());
        assertTrue(Screens.dump(picker, "lang-8-load-fail").contains(picker.getString(R.string.data_fail)));
    }

    /**
     * Builds a response with the given page numbers; the names become LanguageBean rows, and
     * currentPage against totalPage decides hasNextPage.
     */
    static EntityResponseBean page(int page, int pages, String... names) {
        List<BaseBean> rows = new ArrayList<>();
        for (String n : names) {
            LanguageBean b = new LanguageBean();
            b.name = n;
            rows.add(b);
        }
        return new EntityResponseBean.Builder<BaseBean>().setCurrentPage(page).setTotalPage(pages).setList(rows).build();
    }
}
