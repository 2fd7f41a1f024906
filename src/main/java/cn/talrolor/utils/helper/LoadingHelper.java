/*
 * Provides one shared instance whose only action sets the status bar mode of a fragment's host
 * activity, passing isTopActivity straight to StatusBarUtil; a null fragment is ignored.
 */
package cn.talrolor.utils.helper;

import com.garnorio.utils.CollectionUtils;
import com.garnorio.utils.StatusBarUtil;

import cn.lorrolix.fragment.base.BaseFragment;

import java.util.Map;

/**
 * 设置状态栏模式的帮助类
 */
public class LoadingHelper {


    private volatile static String TAG = "new";

    // 状态表
    private Map<String, Boolean> loadingStates = CollectionUtils.newMap();

    private static volatile LoadingHelper instance;

    private LoadingHelper() {
        // 私有构造函数
    }

    /**
     * Double-checked locking on the volatile field creates the single instance lazily.
     */
    public static LoadingHelper getInstance() {
        if (instance == null) {
            synchronized (LoadingHelper.class) {
                if (instance == null) {
                    instance = new LoadingHelper();
                }
            }
        }
        return instance;
    }



    // 设置状态栏模式
    public void toggleLoading(BaseFragment fragment, boolean isTopActivity) {
        if(fragment != null) {
            StatusBarUtil.setStatusBarMode(fragment.getActivity(), isTopActivity);
        }
    }

}
