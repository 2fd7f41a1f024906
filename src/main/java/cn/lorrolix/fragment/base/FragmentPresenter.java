/*
 * Helper base that ties a BaseFragment, a view and a context together and posts work on the
 * fragment's handler.
 */
package cn.lorrolix.fragment.base;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.garnorio.utils.HandlerUtils;

public class FragmentPresenter {

    public BaseFragment fragment;
    public Handler handler;
    public Context context;
    public View view;

    public FragmentPresenter(BaseFragment fragment, View view, Context context) {
        this.context = context;
        this.fragment = fragment;
        this.view = view;
        // Uses the fragment's own handler, so anything posted here is cleared when the fragment's
        // onDestroy empties that handler.
        this.handler = fragment.handler;
        // Runs inside this constructor, before subclass field initializers and constructor bodies,
        // so overrides must not rely on subclass fields.
        onBindView(view);
    }



    /**
     * 供子类覆盖的初始化方法
     */
    public void onInit() {
    }

    /**
     * 将presenter绑定到视图，在构造时调用
     *
     * @param view
     */
    public void onBindView(View view) {
    }

    /**
     * 提交一条消息到队列
     *
     * @param runnable
     */
    public void post(Runnable runnable) {
        HandlerUtils.post(handler, runnable);
    }

    public void postDelayed(Runnable runnable, long mols) {
        HandlerUtils.postDelayed(handler, runnable, mols);
    }
}
