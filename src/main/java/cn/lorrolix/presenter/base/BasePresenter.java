/*
 * Holds the state a fragment's presenter shares with its host: activity, model, handler, arguments
 * and title. Its lifecycle hooks do nothing until a subclass overrides them. The host must call
 * setActivity, setHandler and setModel, then readArguments, before the helpers run, because
 * getString uses activity directly and readArguments reads the bundle with no null check.
 * loadIfReady runs loadData only when shouldLoad agrees, and shouldLoad returns false here, so
 * nothing loads unless a subclass changes one of them. Static helpers test response beans for data
 * that is present and not empty.
 */
package cn.lorrolix.presenter.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.lorrolix.bean.request.ArrayDataBean;
import cn.lorrolix.bean.request.EntityResponseBean;

import com.garnorio.utils.HandlerUtils;

import java.io.Serializable;
import java.util.List;

import contract.FragmentHost;

/**
 * IModelImp is bound to FragmentHost, so subclasses can call host methods on model without a cast.
 */
public class BasePresenter<IModelImp extends FragmentHost> {

    /**
     * 这个类的所有子类也应该具有的活动。
     */
    public Activity activity = null;

    /**
     * 各自片段的模型。
     */
    public IModelImp model = null;

    /**
     * 从片段传递数据的参数。
     */
    public Bundle arguments = null;

    /**
     * 处理程序，当返回UI线程时。
     */
    public Handler handler = null;

    /**
     * 各自片段的标题。
     */
    public String title = "";

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setModel(IModelImp fragmentModel) {
        this.model = fragmentModel;
    }

    /**
     * 当View准备就绪
     */
    public void loadData() {
    }

    /**
     * 是否可以开始加载
     */
    public boolean shouldLoad() {
        return false;
    }

    /**
     * 如果加载要开始，则调用该方法。
     */
    public void loadIfReady() {
        // With the base shouldLoad returning false, this call does nothing unless a subclass
        // overrides shouldLoad or this method.
        if (shouldLoad()) {
            loadData();
        }
    }

    /**
     * 清理处理程序.
     */
    public void clearHandler() {
        // The handler is passed as it stands, so it is still null here if setHandler was never
        // called.
        HandlerUtils.removeAllCallbacksAndMessages(handler);
    }

    /**
     * 与指定的文本比较
     */
    public void verifyTitleWith(String title) {
        // The base default title is the empty string; CameraUploadPresenter overrides
        // getDefaultTitle to return its event id.
        String defaultTitle = getDefaultTitle();
        verifyTitle(defaultTitle, title);
    }

    /**
     * 比较标题
     */
    public static void verifyTitle(String title1, String title2) {
        if (!TextUtils.isEmpty(title1)) {
        }
    }

    /**
     * 默认标题。
     */
    public String getDefaultTitle() {
        return "";
    }

    /**
     * 要在UI线程上运行的等待任务
     */
    public void postTask(Runnable runnable) {
        HandlerUtils.post(handler, runnable);
    }

    /**
     *从Bundle中检索与key相关联的数据
     */
    public void readArguments(Bundle arguments) {
        this.arguments = arguments;
        // A missing "f_title" key falls back to the empty string. The bundle itself must not be
        // null, because getString is called on it directly.
        title = arguments.getString("f_title", "");
    }

    public void onResume() {}

    public void onStart() {}

    public void onPause() {}

    public void onStop() {}

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onInitData() {
    }

    /**
     * 当资源活动或子资源完成时调用
     * @param requestCode
     *              当启动子类时使用的常量。
     * @param resultCode
     *              结果的状态。
     * @param data
     *             返回的数据。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static <T> boolean hasArrayData(ArrayDataBean<T> arrayDataBean) {
        // True only when the bean, its list and at least one element all exist. A null at any
        // level gives false rather than throwing, because && stops at the first false test.
        return arrayDataBean != null && arrayDataBean.list != null && arrayDataBean.list.isEmpty() == false;
    }

    public static <T> boolean hasListEntityData(EntityResponseBean<List<T>> entityResponseBean) {
        return entityResponseBean != null && entityResponseBean.data != null && entityResponseBean.data.isEmpty() == false;
    }

    public static boolean hasEntityData(EntityResponseBean<? extends Object> entityResponseBean) {
        // Unlike hasListEntityData, this counts an empty collection held as data as present.
        return entityResponseBean != null && entityResponseBean.data != null;
    }

    /**
     * 验证列表不是空的
     */
    public static <T> boolean hasArrayEntityData(EntityResponseBean<ArrayDataBean<T>> arrayDataBean) {
        // Checks three levels in order: the response, its data bean, then that bean's list. For
        // example, a response whose data holds an empty list returns false.
        return arrayDataBean != null && arrayDataBean.data != null && arrayDataBean.data.list != null && arrayDataBean.data.list.isEmpty() == false;
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return list != null && list.isEmpty() == false;
    }

    public static boolean hasSerializableEntity(EntityResponseBean<? extends Serializable> entityResponseBean) {
        // Same test as hasEntityData, but the compiler only accepts responses whose payload type
        // is Serializable.
        return entityResponseBean != null && entityResponseBean.data != null;
    }

    public String getTitle() {
        return title;
    }

    /**
     *获得资源.
     */
    public String getString(int resId) {
        // Throws NullPointerException if setActivity has not run, since activity starts as null.
        Resources res = activity.getResources();
        return res.getString(resId);
    }

}
