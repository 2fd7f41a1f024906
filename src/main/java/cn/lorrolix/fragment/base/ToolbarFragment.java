/*
 * Builds the fragment's root around the inflated content in onViewInflated, in three steps. First,
 * an optional toolbar, chosen by the presenter's layout id, goes either in a vertical LinearLayout
 * above the content or in a FrameLayout over it. Next, the content view is swapped for
 * layout_loading, which then holds it, so loading, empty and failure states cover it. Last, a
 * CustomSwipeRefreshLayout found by id gets this fragment as its refresh listener. showLoading,
 * hideLoading, showEmpty and showLoadFail switch loadingImage and loadingScroll, and they do
 * nothing unless hasLoading() is true.
 */
package cn.lorrolix.fragment.base;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.talrolor.widget.recycler.CustomSwipeRefreshLayout;
import cn.lorrolix.widget.toolbar.ActionBasicLayout;
import cn.lorrolix.presenter.base.CameraUploadPresenter;

import com.cube.magictools.R;
import com.garnorio.utils.LogUtils;
import com.garnorio.utils.UiUtils;

/**
 * 1）ActionBasicLayout作为顶部标题栏
 * 2）设置swipeRefreshLayout的刷新的回调
 * 3）layout_loading中loadingImage，loadingScroll，loadingText的绑定和使用逻辑
 *
 * @param <Presenter> 内部需要用到的Presenter
 */
public abstract class ToolbarFragment<Presenter extends CameraUploadPresenter, VB extends ViewBinding> extends BaseFragment<Presenter, VB>
        implements SwipeRefreshLayout.OnRefreshListener {

    // 标题栏
    public ActionBasicLayout toolbar = null;


    // 加载失败、空布局
    public TextView loadingText=null;
    // 加载失败、空布局
    public View loadingScroll=null;
    // 加载布局
    public ImageView loadingImage=null;

    /** 下拉刷新布局 **/
    public  CustomSwipeRefreshLayout swipeRefreshLayout=null;

    /** 是否是主界面 **/
    private boolean isMainLayout(){
        // When true, setupToolbar is skipped, so the toolbar is not installed as the activity's
        // action bar.
        return presenter.isMainLayout();
    }
    /**
     * A value of zero or less means no toolbar is inflated, and no toolbar-based top margin is
     * applied.
     */
    public int getToolbarLayoutId(){
        return presenter.getLayoutId();
    }
    /** 上面的标题 **/
    public CharSequence getTitle() {
        return presenter.getTitle();
    }

    //是否是自上而下的顺序
    public boolean isTitleLinear(){
        // True places the toolbar above the content in a column. False overlays it, and the
        // loading area is pushed down by the toolbar height.
        return presenter.isTitleLinear();
    }
    /** 用在顶部之上的布局，铺在顶部标题的下面 **/
    public int getTopBarLayoutId(){
        // Used only in overlay mode; this layout is added first, so it lies under the content and
        // the toolbar.
        return 0;
    }
    /**
     * Extra top margin for the loading area, added to the toolbar height in overlay mode.
     */
    public int getTopOffset(){
        return 0;
    }
    public boolean isScrollToTopOnTitleClick(){
        return false;
    }
    public int getNavigationIconRes(){
        return R.drawable.icon_toolbar_back;
    }

    /** 需要被加载布局包裹的内容View的id **/
    public int getContentViewId() {
        return 0;
    }

    /** 内部是否有加载的可能性，组装效果 **/
    public boolean hasLoading(){
        return false;
    }
    @Override
    public void showLoading(){
        if(hasLoading()){
            loadingImage.setVisibility(View.VISIBLE);
            setLoadingScrollVisibility(View.GONE);
        }
    }
    @Override
    public void hideLoading(){
        if(hasLoading()){
            loadingImage.setVisibility(View.GONE);
            setLoadingScrollVisibility(View.GONE);
        }
    }
    public void setLoadingScrollVisibility(int visiblity) {
        loadingScroll.setVisibility(visiblity);
    }
    //空页面时候的图标
    public int getEmptyIconRes() {
        return R.drawable.icon_loading_none;
    }
    /**
     * Null or empty text falls back to R.string.data_none, shown with the empty icon.
     */
    public void showEmpty(CharSequence text) {
        if(hasLoading()) {
            loadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEmptyClick();
                }
            });
            loadingText.setClickable(false);
            loadingImage.setVisibility(View.GONE);
            setLoadingScrollVisibility(View.VISIBLE);
            loadingText.setCompoundDrawablesWithIntrinsicBounds(0, getEmptyIconRes(), 0, 0);
            if (TextUtils.isEmpty(text)) {
                loadingText.setText(R.string.data_none);
            } else {
                loadingText.setText(text);
            }
        }

    }

    public void onEmptyClick(){

    }

    /**
     * Also paints the loading container with the page background and makes the text retry on tap.
     * A retry goes through requestData, which shows the loading image again.
     */
    public void showLoadFail(){
        if(hasLoading()) {
            ((ViewGroup) (loadingText.getParent())).setBackgroundColor(getResources().getColor(R.color.color_page_bg));
            loadingImage.setVisibility(View.GONE);
            setLoadingScrollVisibility(View.VISIBLE);
            loadingText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_loading_fail, 0, 0);
            loadingText.setText(R.string.data_fail);
            loadingText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoad();
                }
            });
        }
    }

    @Override
    public void requestData() {
        // The loading image is shown before the request starts in super.
        showLoading();
        super.requestData();
    }

    public void retryLoad() {
        requestData();
    }

    /**
     * A positive id makes onViewInflated look up that view for pull-to-refresh.
     */
    public int getSwipeRefreshId(){
        return 0;
    }
    /** 菜单资源id，大于0时展示menu **/
    public int getMenuRes(){
        return 0;
    }
    //绑定自定义toolbar
    public void setToolbar(ActionBasicLayout actionBar) {
        toolbar = actionBar;
    }

    /**
     * 布局配置：标题栏、加载布局、下拉刷新
     *
     * @param view
     */
    @Override
    public void onViewInflated(View view) {
        // The toolbar exists only while this branch runs, and hasLoading() later reads it to size
        // the top margin.
        super.onViewInflated(view);
        // 从presenter中获取toolbarID
        if (getToolbarLayoutId() > 0) {
            setHasOptionsMenu(getMenuRes() > 0);
            toolbar = (ActionBasicLayout) UiUtils.inflateView(activity, getToolbarLayoutId());
            toolbar.setBaseFragment(this);
            // The content fills its new parent in both arrangements.
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout=null;
            FrameLayout frameLayout;
            if (isTitleLinear()){
                linearLayout=new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(toolbar);
                linearLayout.addView(view, contentParams);
                rootView=linearLayout;
            }else {
                // Overlay mode. FrameLayout draws children in the order they are added: the
                // background first, then the content, then the toolbar on top.
                toolbar.clearBackground();
                frameLayout=new FrameLayout(activity);
                if (getTopBarLayoutId()>0){
                    View bgView=UiUtils.inflateView(activity, getTopBarLayoutId());
                    frameLayout.addView(bgView);
                }
                frameLayout.addView(view,contentParams);

                frameLayout.addView(toolbar);
                rootView=frameLayout;
            }
           if (!isMainLayout()){
               //设置填充的toolbar
               setupToolbar();
           }
        }
        if (hasLoading()){
            ViewGroup loadingToolbar = (ViewGroup) UiUtils.inflateView(activity, R.layout.layout_loading);
            loadingText=loadingToolbar.findViewById(R.id.layout_loading_tv);
            loadingScroll=loadingToolbar.findViewById(R.id.layout_loading_scroll);
            if (toolbar!=null){
                // Example: offset 0 and a 56 px toolbar in overlay mode give a 56 px margin, so
                // the empty or failure text starts below the toolbar. The cast assumes
                // loadingScroll sits in a FrameLayout.
                int topMargin=getTopOffset();
                if (!isTitleLinear()){
                    topMargin+=toolbar.getRealHeight();
                }
                if (topMargin>0){
                    ((FrameLayout.LayoutParams) loadingScroll.getLayoutParams()).topMargin = topMargin;
                }
            }
            loadingImage= loadingToolbar.findViewById(R.id.layout_loading_img);

            View contentView=view;
            // RecyclerListFragment supplies the list id here, so only that child is wrapped.
            // Otherwise the whole inflated view is wrapped.
            if (getContentViewId() > 0) {
			 contentView = view.findViewById(getContentViewId());
            }
            // If a toolbar was added, the inflated view already has a parent, so the wrapper takes
            // its index and layout params there. With no toolbar and no content id, there is no
            // parent, and the wrapper becomes the root.
            ViewParent viewParent = contentView.getParent();
            if (viewParent != null) {
                ViewGroup recycleParent = (ViewGroup) viewParent;
                int childCount = recycleParent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View viewItem = recycleParent.getChildAt(i);
                    if (viewItem.equals(contentView)) {
                        //获取contentView 在父布局的位置下，移除当前的contentView，把加载布局添加上去 再把contentView添加到加载布局中
                        recycleParent.addView(loadingToolbar, i, contentView.getLayoutParams());// 添加到 当前位置，顶替原View
                        recycleParent.removeView(contentView);
                        break;
                    }
                }
            } else {
                //contentView没有父布局时，加载布局作为根布局
                rootView = loadingToolbar;
            }
            // Index 0 puts the content under the loading image and text inside the wrapper.
            loadingToolbar.addView(contentView,0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }

        if (getSwipeRefreshId()>0){
            View refreshView=view.findViewById(getSwipeRefreshId());
            // Only the CustomSwipeRefreshLayout subclass is hooked up; a plain
            // SwipeRefreshLayout is left alone.
            if (refreshView instanceof CustomSwipeRefreshLayout){
                swipeRefreshLayout= (CustomSwipeRefreshLayout) refreshView;
                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_blue));
                swipeRefreshLayout.setOnRefreshListener(this);
            }
        }
    }

    /**
     * Casts the host to AppCompatActivity, sets the toolbar as its action bar with getTitle(), and
     * routes navigation and title taps. A title tap scrolls to the top only if
     * isScrollToTopOnTitleClick() is true.
     */
    public void setupToolbar() {
        setHasOptionsMenu(getMenuRes() > 0);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitle());
        //设置navigation为icon
        toolbar.setNavigationIcon(getNavigationIconRes());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavigationClick();
            }
        });
        toolbar.setTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isScrollToTopOnTitleClick()) {
                    onBeforeLoad();
                }
            }
        });
    }

    public void onNavigationClick() {
        // The default navigation action is the activity's back press.
        activity.onBackPressed();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu,  MenuInflater inflater){
        //使用自定义的布局的时候，直接使用menu
        if (getMenuRes() > 0) {
            // Earlier items are cleared first. The menu then goes into the custom toolbar when one
            // exists, or through the standard inflater otherwise; nothing happens when
            // getMenuRes() is zero.
            menu.clear();
            if (toolbar != null) {
                toolbar.inflateMenu(getMenuRes());
            } else {
                inflater.inflate(getMenuRes(), menu);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onBeforeLoad runs after the base destroy.
        presenter.onBeforeLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (toolbar != null) {
            // Any search text in the toolbar is cleared when the fragment pauses.
            toolbar.clearSearchText();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolbar != null) {
            toolbar.resetNavigation();
        }
    }


    @Override
    public void onRefresh() {
        // Only notifies the presenter and cancels its request; RecyclerListFragment stops the
        // spinner in onLoadFinished.
        presenter.onBeforeLoad();
        presenter.cancelRequest();
    }

    public void onToolbarOpaqueChanged(boolean opaque) {
    }

    public void onToolbarScrolled(ActionBasicLayout toolBar, int maxLength, int scrollLength) {
        // Guards the division below against a zero or negative length.
        if (maxLength <= 0) {
            return;
        }
        // Example: maxLength 200 and scroll 50 give ratio 0.25 and alpha 63. A scroll of 300 is
        // clamped to ratio 1, so alpha is 255 and the toolbar reports opaque.
        float ratio = Math.min(1f * scrollLength / maxLength, 1f);
        int alpha = (int) (255 * ratio);

        LogUtils.logInfoAll("onActionToolBarScrolled", maxLength, scrollLength, ratio, alpha);

        if (toolBar.getBackground() != null) {
            toolBar.getBackground().setAlpha(alpha);
        }
        onToolbarOpaqueChanged(alpha == 255);
    }
}
