/*
 * A two-language picker row: onFinishInflate looks up the child views from the inflated layout and
 * wires their clicks to the optional LanguageTransformListener. Taps on the two language texts
 * report FIRST_LANGUAGE or SECOND_LANGUAGE, the left icon reports a retry, and the transform icon
 * runs a short animation that then swaps the two texts. setLanguage, highlightLanguage and
 * bindTransformListener all use the looked-up views, so they must run only after inflation has
 * finished.
 */
package cn.lorrolix.widget.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lorrolix.bean.translate.LanguageTransBean;

import com.cube.magictools.R;

import callback.LanguageTransformListener;

/**
 * describe：语言转换控件
 */
public class LanguageTransformLayout extends LinearLayout {
    /**
     * This may stay null, and every callback checks it first, so clicks are simply ignored until a
     * listener is set.
     */
    private LanguageTransformListener listener;
    private LinearLayout layoutLanguageOne;
    private ImageView ivLeft;
    private TextView tvLanguageOne;
    private ImageView ivTransform;
    private TextView tvLanguageTwo;
    /**
     * These two values are what the text clicks send to onLanguageSelected, and they are the only
     * values highlightLanguage acts on.
     */
    public static final int FIRST_LANGUAGE = 1;
    public static final int SECOND_LANGUAGE = 2;

    public LanguageTransformLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        layoutLanguageOne = findViewById(R.id.layout_language_one);
        ivLeft = findViewById(R.id.iv_left_view);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        //第一语言
        tvLanguageOne = findViewById(R.id.tv_language_one);
        //切换语言
        ivTransform = findViewById(R.id.iv_transform);
        //第二语言
        tvLanguageTwo = findViewById(R.id.tv_language_two);

        ivTransform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                animateSwap();
            }
        });

        tvLanguageOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLanguageSelected(FIRST_LANGUAGE);
                }
            }
        });

        tvLanguageTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLanguageSelected(SECOND_LANGUAGE);
                }
            }
        });
    }

    /**
     * 交换语言的动画
     */
    private void animateSwap() {
        //动画结束后交换两种语言的文字
        final Runnable swapText = new Runnable() {
            @Override
            public void run() {
                //取出第一语言和第二语言的内容
                String firstLanguage = tvLanguageOne.getText().toString();
                String secondLanguage = tvLanguageTwo.getText().toString();
                // Only the shown text is swapped; the listener has to update its own language
                // state in onSwapRequested.
                tvLanguageOne.setText(secondLanguage);
                tvLanguageTwo.setText(firstLanguage);
                if (listener != null) {
                    listener.onSwapRequested();
                }
            }
        };

        // The rotation always starts from 0f, so on a later click the icon jumps back from 180 to
        // 0 before it turns again.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(ivTransform, "rotation", 0f, 180f).setDuration(300);
        // The keyframes 0, 100, 0 move the first language block 100 pixels right and back while
        // the second text moves 100 left and back, so both end where they started; ObjectAnimator
        // finds setTranslationX from the name TranslationX.
        ObjectAnimator shirtOne = ObjectAnimator.ofFloat(layoutLanguageOne, "TranslationX", 0f, 100f, 0f).setDuration(300);
        ObjectAnimator shirtTwo = ObjectAnimator.ofFloat(tvLanguageTwo, "TranslationX", 0f, -100f, 0f).setDuration(300);
        // The text swap and onSwapRequested wait for the rotation to end, about 300 ms after the
        // click. Each click starts its own set, so two quick clicks swap twice and end where they
        // began.
        rotate.addListener(new AnimatorListenerAdapter () {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                swapText.run();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // with gives all three animators the same start, and each lasts 300 ms, so the sliding and
        // the rotation finish together.
        animatorSet.play(rotate).with(shirtOne).with(shirtTwo);
        animatorSet.start();
    }

    /**
     * 设置语言变化
     * @param languageTransBean
     */
    public void setLanguage(LanguageTransBean languageTransBean) {
        // A null bean leaves both texts as they were; a non-null one must carry both languages.
        if (languageTransBean != null) {
            tvLanguageOne.setText(languageTransBean.firstLanguage.getName());
            tvLanguageTwo.setText(languageTransBean.secondLanguage.getName());
        }
    }

    /**
     * 监听
     * @param languageTransformListener
     */
    public void setOnLanguageTransformListener(LanguageTransformListener languageTransformListener) {
        this.listener = languageTransformListener;
    }

    /**
     * 高亮显示点击的语言
     * @param languageTransType
     */
    public void highlightLanguage(int languageTransType) {
        // Any other value leaves both colours unchanged.
        if (languageTransType == FIRST_LANGUAGE) {
            tvLanguageOne.setTextColor(getResources().getColor(R.color.color_language_choose));
            tvLanguageTwo.setTextColor(getResources().getColor(R.color.color_text));
        } else if (languageTransType == SECOND_LANGUAGE) {
            tvLanguageOne.setTextColor(getResources().getColor(R.color.color_text));
            tvLanguageTwo.setTextColor(getResources().getColor(R.color.color_language_choose));
        }
    }

    /**
     * 绑定转换
     * @param listener
     */
    public void bindTransformListener(LanguageTransformListener listener) {
        setOnLanguageTransformListener(listener);
        // This switches the row to its camera look. It shows the retry icon, puts the down-arrow
        // icon at the left of both texts, replaces the transform icon, removes the text
        // backgrounds and turns both texts white. A later highlightLanguage call replaces the
        // white with its two colours.
        ivLeft.setVisibility(VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_in_camera);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_transition_in_camera);
        tvLanguageOne.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvLanguageTwo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ivTransform.setImageDrawable(drawable1);
        tvLanguageOne.setBackground(null);
        tvLanguageTwo.setBackground(null);
        tvLanguageOne.setTextColor(getResources().getColor(R.color.white));
        tvLanguageTwo.setTextColor(getResources().getColor(R.color.white));
    }
}
