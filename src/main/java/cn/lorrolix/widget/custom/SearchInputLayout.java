/*
 * A search box built from an inflated EditText and a clear button. The keyboard's search action
 * and the clear button both report to the optional OnSearchListener: the first sends the trimmed
 * input and the second sends an empty string. A TextWatcher shows the clear button only while the
 * input has text. The static helpers forward to the private setSearchText, updateClearVisibility
 * and getSearchText.
 */
package cn.lorrolix.widget.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cube.magictools.R;
import com.garnorio.views.icon.RatioColorFilterImageView;

import callback.OnSearchListener;

/**
 * describe：搜索框控件
 */
public class SearchInputLayout extends LinearLayout {

    public static void setTextFromOutside(SearchInputLayout searchInputLayout, String text) {
        searchInputLayout.setSearchText(text);
    }

    public static void setClearVisible(SearchInputLayout searchInputLayout, boolean visible) {
        searchInputLayout.updateClearVisibility(visible);
    }

    public static String readSearchText(SearchInputLayout searchInputLayout) {
        return searchInputLayout.getSearchText();
    }

    private RatioColorFilterImageView clearButton;//清空按钮
    private EditText editText;//输入框
    private OnSearchListener listener;//搜索监听

    public SearchInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        editText = findViewById(R.id.edit_search_input);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is consumed only when it is a search and a listener is set; otherwise
                // returning false lets the system handle the key as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击软件盘搜索键
                    if (listener != null) {
                        listener.onSearch(readSearchText(SearchInputLayout.this));
                        return true;
                    }
                }
                return false;
            }
        });
        clearButton = findViewById(R.id.iv_search_clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides the clear button, before the
                // listener hears the empty search.
                SearchInputLayout.setTextFromOutside(SearchInputLayout.this, "");
                if (listener != null) {
                    listener.onSearch("");
                }
            }
        });
        setShowClearViewAction(editText);
        // The button starts hidden and shows only after the next text change, even if the input
        // already holds text.
        updateClearVisibility(false);
    }

    /**
     * 设置搜索文本
     * @param searchText
     */
    private void setSearchText(String searchText) {
        editText.getText().clear();
        editText.setText(searchText);
        // The cursor goes to the end, so after "cat" it sits at position 3; searchText must not be
        // null.
        editText.setSelection(searchText.length());
    }

    /**
     * 监听editText的改变
     * 设置清空按钮是否可用
     * @param searchInput
     */
    private void setShowClearViewAction(EditText searchInput) {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearVisibility(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * 设置清空按钮
     * @param isShow
     */
    private void updateClearVisibility(boolean isShow) {
        // INVISIBLE keeps the button's space in the layout, and clickability follows visibility.
        clearButton.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        clearButton.setClickable(isShow);
    }

    /**
     * 获取输入框的内容
     * @return
     */
    private String getSearchText() {
        // Whitespace is trimmed, so "  cat " gives "cat" and an input of only spaces gives an
        // empty string.
        return editText.getText().toString().trim();
    }

    /**
     * 设置搜索监听
     * @param searchListener
     */
    public void setOnSearchListener(OnSearchListener searchListener) {
        this.listener = searchListener;
    }
}
