/*
 * Edits the language pair held by the presenter. A LanguageTransformLayout shows the pair and
 * highlights the slot named by presenter.languagePos. A child LanguageListFragment lists the
 * languages, filtered by the search box text. Clicking a list item fills the highlighted slot or
 * replaces the whole pair, then the layout is redrawn. Leaving the screen calls
 * presenter.saveSelection.
 */
package cn.talrolor.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import cn.lorrolix.fragment.base.ActionBarBgFragment;
import cn.lorrolix.fragment.base.BaseFragment;
import cn.lorrolix.presenter.LanguageDetailPresenter;
import cn.lorrolix.utils.LanguageUtils;
import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.widget.custom.LanguageTransformLayout;
import cn.lorrolix.widget.custom.SearchInputLayout;

import com.cube.magictools.R;

import callback.LanguageTransformListener;
import contract.SearchListener;

import app.binding.LanguageTransformBinding;

public class LanguageTransformFragment extends ActionBarBgFragment<LanguageDetailPresenter, LanguageTransformBinding> implements SearchListener {
    private LanguageTransformLayout languageTransformLayout;
    private LanguageListFragment translationFragment;

    @Override
    public String getFragmentName() {
        return "LanguageTransformFragment";
    }

    @Override
    public void onViewInflated(@NonNull View rootView) {
        super.onViewInflated(rootView);
        // 初始化语言变换布局
        languageTransformLayout = (LanguageTransformLayout) findView(R.id.layout_language_transform);
        // The highlight and the pair come from presenter state that exists before the view does,
        // so a recreated view shows the same selection.
        languageTransformLayout.highlightLanguage(presenter.languagePos);
        languageTransformLayout.setLanguage(presenter.data);
        languageTransformLayout.setOnLanguageTransformListener(new LanguageTransformListener() {
            @Override
            public void onLanguageSelected(int index) {
                // Updated before highlighting so that the next onItemClick targets the slot the
                // user just chose.
                presenter.languagePos = index;
                languageTransformLayout.highlightLanguage(index);
            }

            @Override
            public void onSwapRequested() {
                // presenter.index tells LanguageUtils which stored pair the swap belongs to.
                LanguageUtils.getInstance().swapLanguagesAndSave(
                        presenter.index, presenter.data);
            }

            @Override
            public void onRetry() {

            }
        });

        SearchInputLayout searchInputLayout = (SearchInputLayout) findView(R.id.layout_search_input);
        searchInputLayout.setOnSearchListener(this);

        // Adding the list through the child fragment manager ties its lifecycle to this fragment.
        // Its clicks come back to onItemClick here.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        translationFragment = new LanguageListFragment();
        translationFragment.setItemClickListener(this);
        translationFragment.setHasTitle(false);
        translationFragment.loadOnFirstShow();
        transaction.add(R.id.layout_frame, translationFragment);
        BaseFragment.commitSafely(transaction);
    }

    /**
     * Relies on onViewInflated having created translationFragment, which happens before this
     * listener is registered.
     */
    @Override
    public void onSearch(String text) {
        // 调用Fragment的过滤方法
        translationFragment.filterLanguages(text);
    }

    @Override
    public void onItemClick(View view, int position, BaseBean data) {
        if (data != null){
            if (data instanceof LanguageBean){
                LanguageBean bean = (LanguageBean) data;
                // Slot 1 is the first language and slot 2 the second. For any other languagePos
                // the bean is ignored, but the layout is still redrawn.
                if (presenter.languagePos == 1){
                    presenter.data.firstLanguage = bean;
                }else if (presenter.languagePos == 2){
                    presenter.data.secondLanguage = bean;
                }
            }else if (data instanceof LanguageTransBean){
                // A LanguageTransBean item replaces the whole pair object, not just one slot.
                presenter.data = (LanguageTransBean) data;
            }
            languageTransformLayout.setLanguage(presenter.data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The selection is saved each time the fragment pauses, not only when it closes.
        presenter.saveSelection();
    }

    @Override
    public LanguageTransformBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return LanguageTransformBinding.inflate(inflater, container, false);
    }
}
