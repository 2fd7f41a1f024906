/*
 * Base for fragments that pair a ViewBinding with a presenter, passing lifecycle callbacks,
 * arguments and dialog requests on to that presenter. The constructor picks the presenter.
 * onAttach(Activity) hands it this fragment and the shared handler, and onCreate passes it the
 * activity and arguments. onCreateView builds the root view once and reuses it on later calls.
 * Data loads through loadDataIfReady only after the root view exists and isLoaded is set, normally
 * on the first onResume. Static helpers commit transactions with fallbacks, and the child helpers
 * show, hide and look up child fragments by class name.
 */
package cn.lorrolix.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;
import com.garnorio.utils.HandlerUtils;
import com.garnorio.utils.UiUtils;

import contract.PresenterView;

import contract.FragmentHost;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.lorrolix.dlg.LoadingDialog;
import cn.lorrolix.network.base.ParameterizedTypeImpl;
import cn.lorrolix.presenter.base.BasePresenter;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.talrolor.utils.helper.DialogManager;

/**
 * Fragment的基类，用于抽象fragment的一些基础操作
 */
public abstract class BaseFragment<Presenter extends CameraUploadPresenter, VB extends ViewBinding> extends Fragment implements FragmentHost, PresenterView {

    /**
     * 根视图
     */
    public View rootView;

    /**
     * ViewBinding
     */
    public VB binding;
    /**
     * 用来处理内部行为的presenter
     */
    public Presenter presenter;
    /**
     * 是否已经加载
     */
    public boolean isLoaded;
    /**
     * 关联的activity，在onAttach中初始化
     */
    public Activity activity;

    /**
     * Shared with the presenter in onAttach(Activity) and with FragmentPresenter; onDestroy clears
     * it through HandlerUtils.removeAllCallbacksAndMessages.
     */
    public Handler handler;

    public boolean isHandled;

    public String pageTitle = "";

    public String loadingTag = "";

    public String pageName = "";

    /**
     * 获取基于类型信息的presenter
     */
    public BaseFragment() {
        rootView = null;
        presenter = null;
        isLoaded = false;
        activity = null;
        handler = new Handler();

        isHandled = false;

        //若没有数据则新建
        if (getArguments() == null) {
            // Created here so that the setters and mergeIntentExtras, which write into
            // getArguments(), find a Bundle.
            setArguments(new Bundle());
        }
        //初始化Presenter
        if (presenter == null) {
            // First choice is a subclass override of createPresenter; the base version returns
            // null, so resolution falls through.
            presenter = createPresenter();
        }
        //尝试从当前类的父类中的泛型类型创建出对象
        if (presenter == null) {
            // Next, each type the visitor reports for this class is tried. A Class assignable to
            // CameraUploadPresenter is built with its no-arg constructor. Other types, such as a
            // ParameterizedType, fail the cast, and the exception is printed and skipped. When
            // several types match, each one replaces the previous presenter.
            ParameterizedTypeImpl.visitSuperTypes(getClass(), new ParameterizedTypeImpl.TypeVisitor() {
                @Override
                public void visit(Type type) {
                    try {
                        createPresenterFromType(type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (presenter == null) {
            // Last fallback, so presenter is non-null after construction unless
            // createDefaultPresenter is overridden to return null.
            presenter = (Presenter) createDefaultPresenter();
        }
    }

    /**
     * 先尝试调用commit()提交Fragment，
     * 失败时改用commitAllowingStateLoss()提交。
     *
     * @param transaction
     */
    public static void commitSafely(FragmentTransaction transaction) {
        // Tries commit, then commitAllowingStateLoss, then commitNowAllowingStateLoss. Every
        // failure is swallowed, so a transaction that fails all three is dropped without any error
        // reaching the caller.
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
            commitAllowingLoss(transaction);
        }
    }

    /**
     * 允许提交事务丢失所有状态的操作，失败时改用commitNowAllowingStateLoss()
     * @param fragmentTransaction
     */
    public static void commitAllowingLoss(FragmentTransaction fragmentTransaction) {
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // No stack trace is printed at this step; commitNowSafely prints one only if the last
            // attempt also fails.
            commitNowSafely(fragmentTransaction);
        }
    }

    /**
     * 调用commitNowAllowingStateLoss()提交Fragment，忽略异常
     * @param transaction
     */
    public static void commitNowSafely(FragmentTransaction transaction) {
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportEvent(String title, String eventName) {
        BasePresenter.verifyTitle(title, eventName);
    }

    /**
     * 将新的值合并到arguments中
     * @param intent
     */
    public void mergeIntentExtras(Intent intent) {
        try {
            // Extras overwrite argument keys of the same name. presenter.onCreate then gets the
            // merged bundle so it can reread the values. A null intent, null extras or null
            // arguments make this do nothing.
            if (intent != null && intent.getExtras() != null)  {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    bundle.putAll(intent.getExtras());
                    //重新读取一下数据
                    if (presenter!=null){
                        presenter.onCreate(getArguments());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全地发送一条消息
     * @param runnable
     */
    public void postRunnable(Runnable runnable) {
       HandlerUtils.post(handler, runnable);
    }

    /**
     * 安全地发送一条延时消息
     * @param runnable
     * @param delay
     */
    public void postRunnableDelayed(Runnable runnable, long delay) {
        HandlerUtils.postDelayed(handler, runnable, delay);
    }


    /**
     * 设置点击事件的名字
     */
    public void setClickEventName(String v) {
        // The value goes both to the presenter and into the arguments under "event_click_name", so
        // it stays in the bundle with the other arguments; the two setters below follow the same
        // pattern with their own keys.
        presenter.setEventClickName(v);
        if (getArguments()!=null){
            getArguments().putString("event_click_name", v);
        }
    }

    /**
     * 设置下载事件的名字
     */
    public void setDownEventName(String v) {
        presenter.setEventDownName(v);
        if (getArguments()!=null){
            getArguments().putString("event_down_name", v);
        }
    }

    /**
     * 设置Presenter的事件id
     */
    public void setEventId2(String v) {
        presenter.setEventId(v);
        if (getArguments()!=null){
            getArguments().putString("event_id", v);
        }
    }


    /**
     * 设置presenter的useMainLayout状态
     * @param enable true 或 false
     */
    public void setUseMainLayout(boolean enable) {
        presenter.setUseMainLayout(enable);
    }

    /**
     * 设置presenter的hasLoading状态
     * @param enable true 或 false
     */
    public void setHasLoading(boolean enable) {
        presenter.setHasLoading(enable);
    }

    /**
     * 设置presenter的hasTitle状态
     * @param enable
     */
    public void setHasTitle(boolean enable) {
        presenter.setHasTitle(enable);
    }

    /**
     * 显示子fragment
     */
    public void showChildFragment(@IdRes int container, @NonNull Fragment fragment) {
        showChildFragmentHidingOthers(container, fragment, false);
    }

    /**
     * 显示子fragment，可选择隐藏其他子fragment
     */
    public void showChildFragmentHidingOthers(@IdRes int container, @NonNull Fragment fragment, boolean hideOthers) {
        // Returns early while detached, because getChildFragmentManager throws
        // IllegalStateException before the fragment is attached.
        if (!isAdded()) {
            return;
        }
        //优先显示
        if (fragment.isAdded()) {
            // A child that is already added is only shown, never added twice; new children are
            // tagged with their full class name.
            getChildFragmentManager().beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(container, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
        //隐藏其他的，tag为"publish"的除外
        if (hideOthers) {
            // The show or add above is committed asynchronously, while each hide below commits at
            // once. Every child of the same class as fragment stays visible, including other
            // instances of it, and so does any child tagged "publish".
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments == null) {
                return;
            }
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment temp = fragments.get(i);
                if (temp == null) {
                    continue;
                }
                if (temp.getClass().getName().equals(fragment.getClass().getName())) {
                    continue;
                }
                String tag = temp.getTag();
                if (tag != null && tag.equals("publish")) {

                } else {
                    hideChildFragment(temp);
                }
            }
        }
    }

    /**
     * 隐藏子fragment
     *
     * @param fragment
     */
    public void hideChildFragment(@NonNull Fragment fragment) {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.hide(fragment);
        // Runs the hide synchronously through commitNowAllowingStateLoss; a failure is printed and
        // ignored.
        commitNowSafely(transaction);
    }

    @Override
    public void dismissLoadingDialog() {
        DialogManager.getInstance().dismissByClass(activity, LoadingDialog.class);
    }

    /**
     * 出错时关闭加载对话框
     *
     * @param title
     * @param statusCode
     * @param message
     */
    @Override
    public void showErrorTip(String title, int statusCode, String message) {
        DialogManager.getInstance().dismissByClass(activity, LoadingDialog.class);
    }

    /**
     * 根据类型创建presenter
     *
     * @param type
     */
    public void createPresenterFromType(Type type) throws Exception {
        // A Type that is not a Class throws ClassCastException here, and a class without an
        // accessible no-arg constructor throws from newInstance; both propagate to the caller.
        Class<?> clazz = (Class<?>) type;
        if (CameraUploadPresenter.class.isAssignableFrom(clazz)) {
            presenter = (Presenter) clazz.newInstance();
        }
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }


    public void loadDataIfReady() {
        // Both gates are needed: rootView is set in onCreateView, and isLoaded by loadOnFirstShow
        // or markLoadedAndLoad. onActivityCreated normally calls this while isLoaded is still
        // false, so the first request comes from onResume.
        if (rootView != null && isLoaded) {
            requestData();
        }
    }

    @Override
    public void showLoadingMessage(String message) {
        DialogManager.getInstance().showMessage(activity,message);
    }

    public <TView extends View> TView findView(@IdRes int id) {
        // Valid only after onCreateView has set rootView; before that it throws
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public void closeActivity() {
        if (activity!=null){
            activity.finish();
        }
    }

    public CameraUploadPresenter createDefaultPresenter() {
        return new CameraUploadPresenter<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before the load check, so the presenter has done its onInitData work
        // before any requestData call from here.
        initData();
        loadDataIfReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so onInitViews has no root view yet. The presenter reads the
        // arguments, including any keys already merged in.
        presenter.setActivity(getActivity());
        presenter.readArguments(getArguments());
        onInitViews();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created only for the first view. Later onCreateView calls reuse the same
        // rootView and binding.
        if (rootView == null) {
            binding=createBinding(inflater,container);
        }
        return attachRootView(inflater, container,binding);
    }

    /**
     * 获取根视图：已存在时从旧父视图中移除，否则从binding或布局文件创建
     *
     * @param inflater
     * @param group
     * @param binding
     * @return
     */
    public View attachRootView(LayoutInflater inflater, @Nullable ViewGroup group, ViewBinding binding) {
        if (rootView != null) {
            // The cached view may still sit in the container of an earlier onCreateView. It is
            // removed because Android throws IllegalStateException when a view that already has a
            // parent is added again.
            ViewGroup lastParent = (ViewGroup) rootView.getParent();
            if (lastParent != null)
                lastParent.removeView(rootView);
        } else {
            if (binding!=null){
                rootView=binding.getRoot();
            }
            if (rootView==null){
                // The layout from getLayoutId() is used when createBinding returns null or a
                // binding without a root.
                rootView=UiUtils.inflateView(activity,getLayoutId());
            }
            // Called only when the root view is first created, never when the cached one is
            // reused.
            onViewInflated(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the presenter's handler and the callbacks of the shared handler keeps posted
        // runnables from running against a destroyed fragment.
        binding=null;
        if (presenter!=null){
            presenter.clearHandler();
        }
        HandlerUtils.removeAllCallbacksAndMessages(this.handler);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isLoaded changes only on the first resume, so later resumes do not request data through
        // this path.
        loadOnFirstShow();
        isVisible();
    }

    public abstract String getFragmentName();

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 描述：是否要保持打开时传入的参数
     * @return
     */
    public boolean shouldKeepState() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showDefaultLoading() {
        showLoadingMessage("");
    }

    @Override
    public void showContent() {
        hideLoading();
    }

    public abstract void showLoading();

    @Override
    public void showTip(String message, boolean cancelable) {
        DialogManager.getInstance().showMessageDialog(activity, message, cancelable);
    }

    @Override
    public void showMessageRes(int resId) {
        // Needs activity, which stays null until onAttach(Activity) has run.
        showLoadingMessage(activity.getResources().getString(resId));
    }

    public void initData() {
        presenter.onInitData();
    }

    /**
     * 自定义事件
     *
     * @param i
     * @param arrayList
     * @param j
     * @param parcelable
     */
    @Override
    public void onCustomEvent(String name, ArrayList<String> files, int action, Parcelable parcelable) {

    }


    @Override
    public void onProgress(String name, int action, float max) {
        // A non-positive max becomes 100 and currentSize is passed as 0, so the ratio shown is
        // always 0. action selects the message type.
        float total = max > 0 ? max : 100;
        showProgressMessage(name, action, 0, total);
    }

    /**
     * 检查当前fragment的子fragment是否已经添加
     *
     * @param classType
     * @return true：添加过，false：其他情况
     */
    public boolean hasFragmentOfType(String classType) {
        // Matches by simple class name, whereas showChildFragmentHidingOthers tags children with
        // the full name. It returns false when there are no children.
        List<Fragment> fas = getChildFragmentManager().getFragments();
        if (fas == null || fas.isEmpty()) {
            return false;
        }

        //检查每一个fragment
        for (int i = fas.size() - 1; i >= 0; i--) {
            Fragment fa = fas.get(i);
            if (fa == null) {
                continue;
            }
            if (fas.get(i).getClass().getSimpleName().equals(classType)) {
                return true;
            }
        }
        return false;
    }

    public void loadOnFirstShow() {
        if (!isLoaded) {
            isLoaded = true;
            loadDataIfReady();
        }
    }

    /**
     * 此时显示进度要以进度条的形式显示
     * @param title 信息标题
     * @param messageType 消息类型，4时不显示
     * @param currentSize 当前发送的大小
     * @param totalSize 总大小
     */
    @Override
    public void showProgressMessage(String title, int messageType, float currentSize, float totalSize) {
        // Type 4 shows nothing. Type 3 uses the archive download text, type 1 the bitmap upload
        // text, and any other value the file upload text. Each text gets currentSize / totalSize
        // as its format argument, so 50 of 200 gives 0.25. A totalSize of 0 yields NaN or Infinity
        // from float division and does not throw.
        if (4==messageType){
            return;
        }
        String message = "";
        if (3 == messageType) {
            message = getResources().getString(R.string.dlg_loading_archive_down_point, currentSize / totalSize);
        } else if (1 == messageType) {
            message = getResources().getString(R.string.dlg_loading_upload_bitmap_point, currentSize / totalSize);
        } else {
            message = getResources().getString(R.string.dlg_loading_upload_file_point, currentSize / totalSize);
        }
        showLoadingMessage(message);
    }

    public void markLoadedAndLoad() {
        if (!isLoaded) {
            isLoaded = true;
        }
        // Unlike loadOnFirstShow, this attempts a load on every call, even when already loaded.
        loadDataIfReady();
    }

    public void requestData() {
        presenter.loadIfReady();
    }

    @Override
    public void onAttach(Activity activity) {
        // Reached through super.onAttach(Context) when the host is an activity; the presenter
        // receives this fragment as its model.
        super.onAttach(activity);
        // Wires the presenter to this fragment and the shared handler. activity is set here, so
        // it stays null until attach.
        presenter.setModel(this);
        presenter.setHandler(handler);
        this.activity = activity;
    }

    public void onBeforeLoad() {
            
    }

    public abstract VB createBinding(@NonNull LayoutInflater inflater, ViewGroup container);


    public Presenter createPresenter(){
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialized. Returning null lets the type-based and default presenters take over.
        return null;
    }

    public void onInitViews(){

    }

    /**
     * fragment加载所需的视图文件，默认为R.layout.layout_frame
     * @return 视图文件的id
     */
    public int getLayoutId(){
        return R.layout.layout_frame;
    }

    /**
     * 根视图首次创建后调用
     */
    public void onViewInflated(View view){
    }

}
