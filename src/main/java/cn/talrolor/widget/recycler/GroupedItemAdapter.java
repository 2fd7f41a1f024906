/*
 * Adapter that shows a list of items either one per row or packed into rows of columnCount items.
 * Item views come from subclasses, through createItemView or a layout id returned by
 * getHeaderCount, and holders are kept per view type. Each row binds its holder: single-column
 * rows go through bind with the item at that position, and multi-column rows through onBindItems
 * with the row's slice of the list. Payload updates go to onPartialBind and fall back to a full
 * bind if it throws. The list is held by reference from setItems and must be set before the
 * RecyclerView asks for a count.
 */
package cn.talrolor.widget.recycler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;

import java.util.List;

/**
 * 多列元素适配类
 */
public class GroupedItemAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Held as passed, not copied. getItemCount dereferences it, so it has to be set before the
     * adapter is attached.
     */
    public List<T> items = null;
    public LayoutInflater inflater = null;
    public boolean clearOnSet = true;
    public ItemClickListener<T> listener = null;
    public String emptyText1 = "";
    public String emptyText2 = "";
    public String emptyText3 = "";
    public String emptyText4 = "";
    public Handler handler = null;
    public Activity activity = null;
    public FragmentManager fragmentManager = null;
    /**
     * getHolder looks holders up here by view type and returns null for a type that was never
     * registered.
     */
    public SparseArray<BaseViewHolder> holders = new SparseArray<>();

    // 显示列数
    public int columnCount = 1;

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, final int position) {
        try {
            if (listener != null) {
                holder.setListener(listener);
            }
            if (columnCount > 1) {
                // 多列显示，每一行都以子列表形式传入
                int startIndex = position * columnCount;
                int amount = Math.min(columnCount, items.size() - startIndex);
                int endIndex = startIndex + amount;
                holder.onBindItems(items.subList(startIndex, endIndex), endIndex);
            } else {
                // 单列显示，一次传一个进去
                if (!TextUtils.isEmpty(emptyText1)) {
                    holder.setTexts4(emptyText1, emptyText2, emptyText3, emptyText4);
                }
                holder.bind(getItem(position), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position, List<Object> payloads) {
        // Without payloads, the base implementation forwards to the full two-argument bind.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            try {

                // Only the first payload is used, cast unchecked to the item type. A failing
                // partial bind falls back to a full bind.
                holder.onPartialBind((T) payloads.get(0), position);
            } catch (Exception e) {
                e.printStackTrace();
                onBindViewHolder(holder, position);
            }
        }
    }


    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A positive result is treated as a layout id and inflated; otherwise createItemView
        // builds the view.
        if (getHeaderCount(parent.getContext(), viewType) > 0) {
            // 返回值为布局资源ID时直接加载该布局
            view = inflateLayout(parent.getContext(), getHeaderCount(parent.getContext(), viewType), parent);
        } else {
            view = createItemView(parent.getContext(), viewType);
        }
        return getHolder(view, viewType);
    }

    public boolean isLoading() {
        return false;
    }

    public BaseViewHolder<T> getHolder(View itemView, int viewType) {
        BaseViewHolder holder = holders.get(viewType);
        if (holder == null) {
            return null;
        }
        return (BaseViewHolder<T>) holder;
    }

    /**
     * 创建一个对应的ItemView对象
     */
    public View createItemView(Context itemView, int viewType) {
        return null;
    }

    public void clearItems() {
        // The list is emptied in place, so any caller holding the same list sees it emptied too.
        if (items != null && clearOnSet) {
            items.clear();
        }
    }

    public int getHeaderCount(Context context, int layoutId) {
        return 0;
    }

    public GroupedItemAdapter<T> setListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void removeItem(int index) {
        if (items != null) {
            items.remove(index);
            // Every row is refreshed, because removing one item can shift later items across rows
            // in multi-column mode.
            notifyDataSetChanged();
        }
    }

    public T getItem(int poistion) {
        return items.get(poistion);
    }

    @Override
    public int getItemCount() {
        // Ceiling division gives the row count: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        // With one column it equals the item count.
        return (items.size() + columnCount - 1) / columnCount;
    }

    public View inflateLayout(Context context, int layout, ViewGroup parent) {
        // The inflater is created from the first context it sees and reused afterwards.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        return this.inflater.inflate(layout, parent, false);
    }

    public void setEmptyText3(String emptyText3) {
        this.emptyText3 = emptyText3;
    }

    public void setEmptyText2(String emptyText2) {
        this.emptyText2 = emptyText2;
    }

    public void setEmptyText1(String emptyText1) {
        this.emptyText1 = emptyText1;
    }

    public GroupedItemAdapter<T> setEmptyTexts(String emptyText1, String emptyText2, String emptyText3) {
        this.emptyText1 = emptyText1;
        this.emptyText2 = emptyText2;
        this.emptyText3 = emptyText3;
        return this;
    }

    public GroupedItemAdapter<T> setAllEmptyTexts(String emptyText1, String emptyText2, String emptyText3, String emptyText4) {
        this.emptyText1 = emptyText1;
        this.emptyText2 = emptyText2;
        this.emptyText3 = emptyText3;
        this.emptyText4 = emptyText4;
        return this;
    }

    public GroupedItemAdapter setItems(List<T> items) {
        this.items = items;
        return this;
    }

    public GroupedItemAdapter setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public GroupedItemAdapter setClearOnSet(boolean clearOnSet) {
        this.clearOnSet = clearOnSet;
        return this;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
