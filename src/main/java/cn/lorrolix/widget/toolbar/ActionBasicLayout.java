/*
 * A Toolbar that sets a fixed id and background, adds the status bar height to its top padding
 * after inflation, and renders its own menu. inflateMenu gives each item a MenuIconView or
 * MenuTextView action view, with its own padding, selection state, click forwarding to
 * menuItemClickListener and a long-press toast shown at the item. Content insets are reported as
 * 0, touches are refused unless the bar is visible, and setSelected passes each selection change
 * to LoadingHelper together with baseFragment. Title and navigation setters do nothing in this
 * class; TitleBarLayout overrides them.
 */
package cn.lorrolix.widget.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.lorrolix.fragment.base.BaseFragment;
import cn.talrolor.utils.helper.LoadingHelper;
import cn.lorrolix.widget.toolbar.menu.MenuIconView;
import cn.lorrolix.widget.toolbar.menu.MenuTextView;

import com.cube.magictools.R;
import com.garnorio.utils.ScreenUtils;
import com.garnorio.utils.StatusBarUtil;

import java.lang.reflect.Field;

/**
 * 头部
 */
public class ActionBasicLayout extends Toolbar {


    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 线条画笔
    public float lineWidth = 0;// 线条宽度
    public boolean main = false;
    public SparseArray<Boolean> selectedStates = null;

    public ActionBasicLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setId(R.id.toolbar);
        // 分割线宽度
        lineWidth = ScreenUtils.getInstance().dpToPx(0.5f);
        setBackgroundColor(getResources().getColor(R.color.color_tool_bar));
        selectedStates = new SparseArray<>();
        // titlePadding, titleMargin and menuPadding are declared further down; their = 0
        // initialisers run before this constructor body, so the values set here are kept.
        titlePadding = ScreenUtils.getInstance().dpToPx(10.0F);
        titleMargin = ScreenUtils.getInstance().dpToPx(13.0F);
        // 菜单项的间距
        menuPadding = ScreenUtils.getInstance().dpToPx(6.5f);
    }

    /**
     * 透明某个view的背景图片
     */
    public void clearBackground() {
        if (getBackground() != null) {
            getBackground().setAlpha(0);
        }
    }

    /**
     * 设置标题栏是否展示
     */
    public void setShown(boolean show) {
        if (show) {
            setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the bar's space in the layout, so content below does not shift.
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unhandled, so it can go to views behind the bar, as
        // after setShown(false).
        if (getVisibility() != View.VISIBLE) {
            return false;
        }

        return super.dispatchTouchEvent(ev);
    }

    public int getBarPaddingTop() {
        // onFinishInflate stores this sum as the top padding, so later calls return a value that
        // counts the status bar height twice.
        return getPaddingTop() + StatusBarUtil.getInstance().statusBarHeight;
    }

    /**
     * 通过反射获取Toolbar中的mMenuView
     */
    public ViewGroup getMenuChildView() {
        ViewGroup actionMenuView = null;
        try {
            // Reads a private field of the androidx Toolbar; returns null if the field cannot be
            // read or the menu view has not been created yet.
            Field field = Toolbar.class.getDeclaredField("mMenuView");
            field.setAccessible(true);
            actionMenuView = (ViewGroup) field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actionMenuView;
    }

    public int getRealHeight() {
        return StatusBarUtil.getInstance().statusBarHeight + getResources().getDimensionPixelSize(R.dimen.common_actionbar_height);
    }


    /**
     * Item count saved at the last inflateMenu; setMenuItemSelect and setMenuTextColor loop over
     * this count, not over the live menu size.
     */
    public int menuSize = 0;

    public ColorStateList menuTextColor = null;

    // 解析菜单项布局
    @Override
    public void inflateMenu(int resId) {
        // Clearing first makes repeated calls replace the items instead of appending to them.
        getMenu().clear();
        super.inflateMenu(resId);
        menuSize = getMenu().size();
        for (int i = 0; i < menuSize; i++) {
            final MenuItem menuItem = getMenu().getItem(i);
            View v = menuItem.getActionView();
            if (v == null) {
                // Items with an icon get a MenuIconView, the rest get a MenuTextView tinted with
                // menuTextColor if one is set; an action view already present is reused as it is.
                if (menuItem.getIcon() != null) {
                    v = new MenuIconView(getContext());
                    menuItem.setActionView(v);
                } else {
                    MenuTextView menuTextView = new MenuTextView(getContext());
                    v = menuTextView;
                    if (menuTextColor != null) {
                        menuTextView.setTextColor(menuTextColor);
                    }
                    menuItem.setActionView(v);
                }
            }
            // 给一个默认的边距
            v.setPadding(menuPadding, 0, i == menuSize - 1 ? menuPadding * 2 : menuPadding, 0);
            // 设置是否被选中
            v.setSelected(this.menuItemSelected);
            // Any action view that is not an ImageView is cast to TextView, so an action view
            // declared in the menu resource must be one of the two.
            if (v instanceof ImageView) {
                ((ImageView) v).setImageDrawable(menuItem.getIcon());
            } else {
                ((TextView) v).setText(menuItem.getTitle());
            }
            // Clicks reach the listener stored by the overridden setOnMenuItemClickListener; each
            // handler holds the menuItem of its own loop pass.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(menuItem);
                    }
                }
            });
            v.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Shows titleCondensed in a custom toast view aligned to the item's left edge,
                    // just below it, using its window position. Returning true consumes the long
                    // press, so no click follows.
                    Toast toast = new Toast(getContext());
                    int paddingHorizontal = ScreenUtils.getInstance().dpToPx(15.0F);
                    int paddingVertical = ScreenUtils.getInstance().dpToPx(5.0F);
                    TextView textView = new TextView(getContext());
                    textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    textView.setText(menuItem.getTitleCondensed());
                    textView.setBackgroundResource(R.color.color_text);
                    textView.setTextColor(getResources().getColor(R.color.color_common_white));
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    toast.setView(textView);
                    toast.setGravity(Gravity.TOP | Gravity.LEFT, location[0], location[1] + v.getHeight());
                    toast.show();
                    return true;
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //  扩充padding 以适配各种屏幕样式
        setPadding(getPaddingLeft(), getBarPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void resetNavigation() {

    }

    public void setBackVisible(boolean show) {

    }

    public void setSearchStyle(int type, int showtype, int buttontype) {

    }

    public BaseFragment baseFragment = null;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        // Goes through the overridden setSelected, so LoadingHelper is told about the new fragment
        // at once.
        setSelected(false);
    }

    /**
     * 设置是否是主页面的菜单
     */
    public void setMain(boolean isMain) {
        this.main = isMain;
    }

    // 菜单点击监听
    public OnMenuItemClickListener menuItemClickListener = null;
    // 判断菜单的显示器是否被选中
    public boolean menuItemSelected = false;

    public void setMenuItemSelect(boolean selected) {
        this.menuItemSelected = selected;
        for (int i = 0; i < menuSize; i++) {
            // Skips indexes past the live menu size, in case the menu shrank after inflation.
            if (i <= getMenu().size() - 1) {
                MenuItem menuItem = getMenu().getItem(i);
                View v = menuItem.getActionView();
                if (v != null) {
                    v.setSelected(selected);
                }
            }
        }
    }

    /**
     * 菜单上文字按钮的文字颜色
     */
    public void setMenuTextColor(ColorStateList colorResId) {
        this.menuTextColor = colorResId;
        // The colour is stored first so that text items created by a later inflateMenu get it too;
        // only TextView action views already present are recoloured here.
        if (getMenu() != null && menuSize > 0) {
            for (int i = 0; i < menuSize; i++) {
                MenuItem menuItem = getMenu().getItem(i);
                View v = menuItem.getActionView();
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(colorResId);
                }
            }
        }
    }

    public void setNavigationTextDrawablePadding(int padding) {

    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // super is not called; the listener is reached through the click handlers that inflateMenu
        // sets on each action view.
        this.menuItemClickListener = listener;
    }

    @Override
    public int getCurrentContentInsetLeft() {
        // With all four inset getters returning 0, Toolbar lays out its children with no start or
        // end content inset; setContentInsets also has no effect.
        return 0;
    }

    @Override
    public int getCurrentContentInsetRight() {
        return 0;
    }

    @Override
    public int getCurrentContentInsetEnd() {
        return 0;
    }

    @Override
    public int getCurrentContentInsetStart() {
        return 0;
    }

    public void setContentInsets(int contentInsetStartWithNavigation, int contentInsetLeft, int contentInsetEndWithActions, int contentInsetRight) {

    }

    public int titlePadding = 0;
    public int titleMargin = 0;
    // 菜单项的间距
    public int menuPadding = 0;

    public void setNavigationTextPadding(int padding) {

    }

    /**
     * 设置选中状态
     */
    @Override
    public void setSelected(boolean select) {
        super.setSelected(select);
        // Each selection change is passed to LoadingHelper with the current baseFragment, which is
        // null until setBaseFragment is called.
        LoadingHelper.getInstance().toggleLoading(this.baseFragment, select);
    }


    public void resetSelection() {
        // Marks the title, the navigation icon and every menu action view as selected while the
        // bar itself is deselected, which also notifies LoadingHelper.
        this.setTitleSelect(true);
        this.setSelected(false);
        this.setNavigationIconSelect(true);
        this.setMenuItemSelect(true);
    }


    public void setNavigationIconSelect(boolean selected) {

    }

    public void setSearchHitText(String title) {

    }

    public void setSearchDrawablePadding(int padding) {

    }

    public void setSearchInputBg(int resId) {

    }

    public void addSearchTextWatcher(TextWatcher textWatcher) {

    }


    public void setSearchInputLayoutClickListener(OnClickListener clickListener) {

    }


    public void clearSearchText() {

    }

    public void setSearchDelResource(int resId) {

    }


    public void setSearchText(String content) {

    }

    public String getSearchText() {
        return "";
    }

    public void setSearchEditable(boolean editable) {

    }

    public void setShowSearchEditFocus(boolean isShow) {

    }

    public void setSearchFlagResource(int resId) {

    }

    public String getSearchTextNoHint() {
        return "";
    }

    public void setTitleClick(boolean clickable) {

    }

    public void setTitleSize(float size) {

    }

    public void setTitleColor(ColorStateList textColor) {

    }

    public void setNavigationText(CharSequence title) {

    }

    public void setTitleColor(int color) {

    }

    public void setNavigationTextSize(int size) {

    }

    public void setNavigationText(int title) {

    }

    public void setTitleVisibility(int visibility) {

    }

    public void setNavigationTextColor(int color) {

    }

    public void setTitleOnClickListener(OnClickListener clickListener) {

    }

    public void setTitleSelect(boolean selected) {

    }
}
