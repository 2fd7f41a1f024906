/*
 * Runs a text translation screen. It registers with TranslationManager when the view is built and
 * unregisters on destroy. The language pair with key 2 is loaded from LanguageUtils into both the
 * presenter and a LanguageTransformLayout. The translate action checks login, then passes the
 * input to the presenter, and setTranslationResult shows the returned text. Choosing a language
 * opens a selector, and its choice comes back through translate(index, data), which only accepts
 * key 2. A TextWatcher shows the clear button while there is input and wipes the result once the
 * input is empty.
 */
package cn.talrolor.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lorrolix.fragment.base.ActionBarBgFragment;
import cn.lorrolix.presenter.TextTranslatePresenter;
import cn.lorrolix.utils.LanguageUtils;
import cn.lorrolix.utils.TranslationManager;
import cn.tellarel.utils.user.UserManager;
import cn.lorrolix.application.BoxApplication;
import cn.lorrolix.bean.translate.LanguageTransBean;
import cn.lorrolix.bean.translate.TextTranslateBean;
import cn.lorrolix.widget.custom.LanguageTransformLayout;
import cn.lorrolix.widget.custom.TextTranslationActionLayout;

import com.cube.magictools.R;

import callback.TranslationActionListener;
import callback.PermissionCallback;

import helper.MediaScanner;
import app.binding.TextTranslationBinding;
import contract.TextTranslateContract;

public class TextTranslationFragment extends ActionBarBgFragment<TextTranslatePresenter, TextTranslationBinding> implements TextTranslateContract {
    private LanguageTransformLayout languageTransformLayout;
    private ImageView clearButton;
    private EditText originalTextEdit;
    private TextView translationTextView;
    private TextTranslationActionLayout originalActionLayout;
    private TextTranslationActionLayout translationActionLayout;


    /**
     * Reads clearButton and translationTextView, so it must run after both are assigned.
     */
    private void setupTextWatcher() {
        originalTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input also blanks the result, so old translations never sit beside an
                // empty source.
                if (TextUtils.isEmpty(editable)) {
                    clearButton.setVisibility(View.GONE);
                    translationTextView.setText("");
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public String getFragmentName() {
        return "TextTranslationFragment";
    }

    @Override
    public void onViewInflated(@NonNull View rootView) {
        super.onViewInflated(rootView);
        // Registration here pairs with removeListener in onDestroy, which keeps the manager from
        // calling a destroyed fragment.
        TranslationManager.getInstance().addListener(this);
        languageTransformLayout = (LanguageTransformLayout) findView(R.id.layout_language_transform);
        languageTransformLayout.setOnLanguageTransformListener(this);

        // 2 identifies this screen's language pair. The selector, swap and translate filter use
        // the same value.
        LanguageTransBean language = LanguageUtils.getInstance().getTransBean(2);
        presenter.setLanguage(language);
        languageTransformLayout.setLanguage(presenter.getLanguage());

        // 清除文本按钮
        clearButton = (ImageView) findView(R.id.iv_text_to_clear);
        // originalTextEdit is assigned just below; the click only runs later, by which time the
        // field is set. Setting empty text also fires the watcher, which hides this button.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                originalTextEdit.setText("");
                translationTextView.setText("");
            }
        });

        originalTextEdit = (EditText) findView(R.id.edit_original_text);

        translationTextView = (TextView) findView(R.id.tv_translation_text);

        // 设置原始文本操作布局
        originalActionLayout = (TextTranslationActionLayout) findView(R.id.layout_text_original);
        originalActionLayout.bindEditText(originalTextEdit);
        originalActionLayout.setTranslateListener(new TranslationActionListener() {
            @Override
            public void onCopyClick() {
                presenter.copyText(originalTextEdit.getText().toString());
            }

            @Override
            public void onTranslateClick() {
                // The translation only starts if the login check passes. There is no empty-text
                // check, so blank input is also wrapped and sent.
                if (UserManager.getInstance().checkLogin(1, true)) {
                    BoxApplication.instance.setLoginStatus(1);
                    // The raw input is wrapped into a request string before translateText receives
                    // it.
                    String data = TextTranslateBean.buildNormalTextBean(originalTextEdit.getText().toString());
                    presenter.translateText(data);
                }
            }

            @Override
            public void onImageTranslateClick() {
                BoxApplication.instance.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(int status) {
                        // refreshMedia runs whatever status is delivered.
                        super.onPermissionResult(status);
                        MediaScanner.refreshMedia(activity, null);
                    }
                });
            }
        });

        // 设置翻译结果操作布局
        translationActionLayout = (TextTranslationActionLayout) findView(R.id.layout_text_translation);
        translationActionLayout.bindTextView(translationTextView);
        // On the result side only copy does anything; the other two actions are empty.
        translationActionLayout.setTranslateListener(new TranslationActionListener() {
            @Override
            public void onCopyClick() {
                presenter.copyText(translationTextView.getText().toString());
            }

            @Override
            public void onTranslateClick() {

            }

            @Override
            public void onImageTranslateClick() {

            }
        });

        // Runs last, because the watcher needs the edit text, clear button and result view already
        // found.
        setupTextWatcher();
    }

    @Override
    public void onLanguageSelected(int index) {
        // The selector gets the same key 2 and the current pair, so its choice returns to
        // translate with index 2.
        MediaScanner.openLanguageSelector(activity, 2, index, presenter.getLanguage());
    }

    @Override
    public void onSwapRequested() {
        LanguageUtils.getInstance().swapLanguagesAndSave(
                2, presenter.getLanguage());
    }

    @Override
    public void translate(int index, LanguageTransBean data) {
        // Choices for other screens' pairs are ignored.
        if (index == 2){
            presenter.setLanguage(data);
            languageTransformLayout.setLanguage(data);
        }
    }

    @Override
    public void onRetry() {
    }

    // 销毁时移除监听
    @Override
    public void onDestroy() {
        super.onDestroy();
        TranslationManager.getInstance().removeListener(this);
    }

    @Override
    public void setTranslationResult(String result) {
        // Null or empty results leave the previous translation shown.
        if (!TextUtils.isEmpty(result)) {
            translationTextView.setText(result);
        }
    }

    @Override
    public TextTranslationBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return TextTranslationBinding.inflate(inflater, container, false);
    }
}
