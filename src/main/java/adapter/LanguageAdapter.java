package adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemLanguageTitleBinding;
import app.binding.LanguageItemContentBinding;
import app.binding.LayoutItemLanguageHistoryBinding;
import cn.lorrolix.bean.BaseBean;
import cn.lorrolix.bean.translate.LanguageBean;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.talrolor.widget.recycler.BaseViewHolder;
import cn.talrolor.widget.recycler.GroupedItemAdapter;

import com.cube.magictools.R;

/**
 * Rows of the language picker, by view type: 0 a language, 1 a group title, 2 the divider after
 * the recently used pairs, 3 a recently used pair. Languages and pairs are clickable.
 */
public class LanguageAdapter extends GroupedItemAdapter<BaseBean> {

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getHeaderCount(Context context, int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.layout_item_language_title;
            case 2:
                return R.layout.layout_item_language_line;
            case 3:
                return R.layout.layout_item_language_history;
            default:
                return R.layout.layout_item_language_content;
        }
    }

    @Override
    public BaseViewHolder<BaseBean> getHolder(View itemView, int viewType) {
        switch (viewType) {
            case 1:
                return new TitleHolder(itemView, this);
            case 2:
                return new LineHolder(itemView, this);
            case 3:
                return new HistoryHolder(itemView, this);
            default:
                return new LanguageHolder(itemView, this);
        }
    }

    static class LanguageHolder extends BaseViewHolder<BaseBean> {
        private final LanguageItemContentBinding binding;

        LanguageHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
            binding = LanguageItemContentBinding.bind(itemView);
        }

        @Override
        public void bind(BaseBean data, int index) {
            super.bind(data, index);
            binding.text.setText(((LanguageBean) data).getName());
            setItemClickListener(data);
        }
    }

    static class TitleHolder extends BaseViewHolder<BaseBean> {
        private final ItemLanguageTitleBinding binding;

        TitleHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
            binding = ItemLanguageTitleBinding.bind(itemView);
        }

        @Override
        public void bind(BaseBean data, int index) {
            super.bind(data, index);
            binding.titleText.setText(data.mTitleDesc);
        }
    }

    static class LineHolder extends BaseViewHolder<BaseBean> {
        LineHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }
    }

    static class HistoryHolder extends BaseViewHolder<BaseBean> {
        private final LayoutItemLanguageHistoryBinding binding;

        HistoryHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
            binding = LayoutItemLanguageHistoryBinding.bind(itemView);
        }

        @Override
        public void bind(BaseBean data, int index) {
            super.bind(data, index);
            LanguageTransBean pair = (LanguageTransBean) data;
            binding.languageOneText.setText(pair.firstLanguage.getName());
            binding.languageTwoText.setText(pair.secondLanguage.getName());
            setItemClickListener(data);
        }
    }
}
