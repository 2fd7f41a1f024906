/*
 * Base RecyclerView holder that keeps the bound item, an optional click listener, up to four
 * caption strings, the owning adapter and a FragmentManager for subclasses. The adapter sets the
 * texts, listener and index through the chained setters, then calls bind (one item) or onBindItems
 * (one row of items). Once setItemClickListener has wired the item view, a click goes through
 * onItemClicked, which hands the item and the adapter position to the listener.
 * attachFragmentManager also routes the item view's attach and detach events to the overridable
 * hooks.
 */
package cn.talrolor.widget.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import com.garnorio.utils.UiUtils;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public T data;
    public ItemClickListener<T> listener = null;
    public String text1 = "";
    public String text2 = "";
    public String text3 = "";
    public String text4 = "";
    public RecyclerView.Adapter adapter = null;
    public int index = 0;
    public FragmentManager fragmentManager = null;
    /**
     * Created when the holder is constructed, so it posts to the Looper of the thread that built
     * the holder.
     */
    public Handler handler = new Handler();

    public BaseViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    /**
     * 点击事件处理
     */
    public void onItemClicked(View v) {
        // setListener must have been called before the first click. getAdapterPosition can be
        // RecyclerView.NO_POSITION while a layout update is pending.
        listener.onItemClick(v, getAdapterPosition(), data);
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public void bind(T data, int index) {
        this.data = data;
        itemView.setClickable(true);
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public String getFormattedString(@StringRes int resId, Object... objects) {
        return getResources().getString(resId,objects);
    }

    /**
     * Each call registers another attach-state listener on the same item view, so calling it twice
     * fires each hook twice.
     */
    public BaseViewHolder<T> attachFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // 处理View的attach和detached事件
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onViewAttached(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onViewDetached(v);
            }
        });
        return this;
    }

    public void setItemClickListener(T memo) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicked(view);
            }
        });
    }

    /**
     * This method's own T hides the holder's item type. The view type is inferred from the
     * assignment target, so a wrong target type fails with ClassCastException at the caller.
     */
    public final <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder<T> setListener(ItemClickListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public BaseViewHolder<T> setIndex(int index) {
        this.index = index;
        return this;
    }

    public void onViewAttached(View view) {
    }

    public void onViewDetached(View view) {
    }

    public boolean isContextDead() {
        // A holder with no item view counts as dead without the activity being checked.
        if (this.itemView == null) {
            return true;
        }
        return UiUtils.isActivityFinishing(UiUtils.getBaseActivity(getContext()));
    }

    public BaseViewHolder<T> setTexts3(String text1, String text2, String text3) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        return this;
    }

    public Context getContext() {
        return UiUtils.getBaseActivity(itemView.getContext());
    }

    public BaseViewHolder<T> setTexts4(String text1, String text2, String text3, String text4) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        return this;
    }

    /**
     * GroupedItemAdapter calls this instead of bind when it shows more than one column, passing
     * the row's slice of items.
     */
    public void onBindItems(List<T> items, int index) {
    }

    /**
     * notifyItemChange(position, Object payload) 进行局部更新
     */
    public void onPartialBind(T t, int index) {

    }


}
