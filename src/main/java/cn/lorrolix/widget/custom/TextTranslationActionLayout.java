/*
 * A row of translation actions that attaches to either an input EditText or an output TextView.
 * onFinishInflate looks up the buttons and forwards copy, image-translate and translate clicks to
 * the optional listener. bindEditText puts the row in input mode, where the translate button shows
 * only while the input has text. bindTextView hides the whole row until the output has text.
 */
package cn.lorrolix.widget.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cube.magictools.R;

import callback.TranslationActionListener;

/**
 * describe：文本翻译的操作控件
 */
public class TextTranslationActionLayout extends LinearLayout {

    /**
     * These static accessors expose private fields; the input watcher in bindEditText reaches the
     * translate button through getTranslateButton.
     */
    public static TranslationActionListener getListener(TextTranslationActionLayout textTranslationActionLayout) {
        return textTranslationActionLayout.listener;
    }

    public static TextView getTranslateButton(TextTranslationActionLayout textTranslationActionLayout) {
        return textTranslationActionLayout.translateButton;
    }

    private ImageView copyButton;//复制按钮
    private ImageView readButton;//朗读按钮
    private TextView translateButton;//翻译按钮
    private ImageView imageTranslateButton;//图片翻译按钮
    private EditText editText;//绑定的输入框
    private TextView translateView;//绑定的输出文本
    /**
     * This stays null until setTranslateListener is called, and each click handler checks it, so
     * clicks do nothing before then.
     */
    private TranslationActionListener listener;//事件监听

    public TextTranslationActionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //读部分
        readButton = findViewById(R.id.iv_text_to_read);
        //copy部分
        copyButton = findViewById(R.id.iv_text_to_copy);
        //图片翻译
        imageTranslateButton = findViewById(R.id.iv_text_to_image_translate);
        //翻译按钮
        translateButton = findViewById(R.id.tv_text_to_translate);

        copyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCopyClick();
                }
            }
        });

        imageTranslateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageTranslateClick();
                }
            }
        });

        translateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTranslateClick();
                }
            }
        });
    }

    /**
     * 绑定具有输入功能的edittext控件
     * @param editText
     */
    public void bindEditText(EditText editText) {
        // This uses the buttons looked up in onFinishInflate, so it must be called after
        // inflation.
        this.editText = editText;
        // Input mode starts with the image-translate button shown and the translate button gone,
        // whatever the input already holds; the watcher below changes that on the next edit.
        imageTranslateButton.setVisibility(VISIBLE);
        translateButton.setVisibility(GONE);

        // Each call adds another watcher, and watchers added earlier keep running.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // GONE rather than INVISIBLE, so the translate button also gives up its space
                // while the input is empty.
                if (TextUtils.isEmpty(s)) {
                    getTranslateButton(TextTranslationActionLayout.this).setVisibility(GONE);
                } else {
                    getTranslateButton(TextTranslationActionLayout.this).setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * 绑定输出文本的textview控件，文本为空时隐藏本控件
     * @param textView
     */
    public void bindTextView(TextView textView) {
        translateView = textView;
        // The row is hidden at once and shown again only after the output text changes to
        // something non-empty; clearing the output hides it again.
        setVisibility(GONE);
        translateView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * 设置监听
     * @param translationActionListener
     */
    public void setTranslateListener(TranslationActionListener translationActionListener) {
        this.listener = translationActionListener;
    }
}
