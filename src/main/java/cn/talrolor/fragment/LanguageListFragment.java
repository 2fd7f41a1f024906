/*
 * Shows a searchable linear list of languages. The presenter does the filtering, and a
 * LanguageAdapter reports item events back to this fragment as its listener.
 */
package cn.talrolor.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.fragment.base.LinearListFragment;
import cn.lorrolix.presenter.LanguageListPresenter;
import cn.talrolor.widget.recycler.GroupedItemAdapter;

import com.cube.magictools.R;

import adapter.LanguageAdapter;
import contract.LanguageListContract;

public class LanguageListFragment extends LinearListFragment<LanguageListPresenter, BaseBean, ViewBinding> implements LanguageListContract {

    public void filterLanguages(String query) {
        // Filtering is left entirely to the presenter; this fragment keeps no query of its own.
        presenter.search(query);
    }

    @Override
    public GroupedItemAdapter<BaseBean> createAdapter() {
        return new LanguageAdapter().setListener(this);
    }

    @Override
    public CharSequence getEmptyText() {
        // Shown when the list has no items, for example after a search that matches no language.
        return getString(R.string.text_no_corresponding_language_found);
    }

    @Override
    public String getFragmentName() {
        return "LanguageListFragment";
    }

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
