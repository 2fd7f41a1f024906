/*
 * Turns an HTML string into styled text whose links open through the app's own handlers, and
 * paints those links blue, fading them while pressed. setHtmlText and toSpannable both run the
 * string through HtmlBuilder.build. build turns line breaks into <br> and parses the HTML. It then
 * passes each style's range to UiUtils.setSpan, with a new LinkSpan for a URLSpan and null for any
 * other style. A tapped LinkSpan runs its ClickCallback only while enabled, then redraws the
 * widget so updateDrawState picks normalColor or pressedColor.
 */
package cn.lorrolix.span.click;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.richtext.PressableSpan;
import app.richtext.SpanLinkMovementMethod;

import cn.lorrolix.activity.SchemeActivity;
import cn.lorrolix.utils.AppUtils;

import com.garnorio.utils.UiUtils;

import callback.ClickCallback;

/*
 *
 * 富文本设置
 *
 */
public class LinkSpan extends PressableSpan
{
    // 点击回调
    public ClickCallback listener;
    // 默认颜色
    public int normalColor;
    // 按下颜色
    public int pressedColor;

    public LinkSpan(ClickCallback click)
    {
        this.listener = click;
        // The inherited enabled flag starts true, so a new span reacts to taps at once.
        this.enabled = true;
        // Both colours are ARGB with the same RGB: 0xFF makes the normal colour opaque, and 0x80
        // makes the pressed one about half transparent.
        this.normalColor = 0xFF5AADF9;
        this.pressedColor = 0x805AADF9;
    }

    /**
     * string 转 富文本
     */
    public static CharSequence toSpannable(String msg)
    {
        // The builder keeps convertNewlines at its default of true, so plain line breaks in msg
        // survive the HTML parse.
        return new HtmlBuilder()
                .setSource(msg)
                .build();
    }

    /**
     * 富文本文件 设置 转TextView
     */
    public static void setHtmlText(TextView textView, String msg)
    {
        textView.setText(toSpannable(msg));
        // Installs the shared SpanLinkMovementMethod instance as the view's movement method, which
        // handles touches on the text.
        textView.setMovementMethod(SpanLinkMovementMethod.getInstance());
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(View widget)
    {
        // A disabled span returns before both the callback and the redraw.
        if (enabled == false)
        {
            return;
        }

        if (listener != null)
        {
            listener.onClick();
        }
        // The redraw makes updateDrawState run again, so the colour follows the current pressed
        // flag.
        widget.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
        // super runs first, so the colour chosen below is the last one set on the paint.
        super.updateDrawState(paint);
        if (pressed && enabled)
        {
            paint.setColor(this.pressedColor);
        } else
        {
            paint.setColor(this.normalColor);
        }
    }


    /**
     * 拦截 处理
     */
    public static class HtmlBuilder
    {

        /**
         * 传入的字符内容
         */
        private CharSequence source;

        private boolean convertNewlines = true;
        private TextView textView;

        public HtmlBuilder setTextView(TextView textView)
        {
            this.textView = textView;
            return this;
        }

        public CharSequence build()
        {
            // setSource must be called before build, because a null source throws
            // NullPointerException here.
            String src = source.toString();
            // 换行处理
            if (convertNewlines)
            {
                // CRLF must be replaced first: "a\r\nb" becomes "a<br>b", but replacing "\r" first
                // would give "a<br><br>b".
                src = src.replace("\r\n", "<br>");
                src = src.replace("\r", "<br>");
                src = src.replace("\n", "<br>");
            }

            // 传入的string 生成 富文本String 对象
            Spanned spanned = Html.fromHtml(src);
            SpannableStringBuilder spannedBuilder = new SpannableStringBuilder(spanned);

            CharacterStyle[] characterStyles = spannedBuilder.getSpans(0, src.length(),
                    CharacterStyle.class);
            for (int i = characterStyles.length - 1; i >= 0; i--)
            {
                CharacterStyle characterStyle = characterStyles[i];
                final int start = spannedBuilder.getSpanStart(characterStyle);
                // Despite its name, flags holds the span's end offset and is passed to setSpan as
                // the end.
                int flags = spannedBuilder.getSpanEnd(characterStyle);

                LinkSpan takeSpan = null;
                if (characterStyle instanceof URLSpan)
                {
                    // 链接地址 获取
                    final String url = ((URLSpan) characterStyle).getURL();

                    takeSpan = new LinkSpan(new ClickCallback()
                    {
                        @Override
                        public void onClick()
                        {
                            // The prefix test is case-sensitive, so "FYGJ:..." takes the openUrl
                            // branch.
                            if (url.startsWith("fygj:"))
                            {
                                SchemeActivity.openInBrowser(url);
                            } else
                            {
                                AppUtils.getInstance().openUrl(url);
                            }

                        }
                    });
                }

                // 设置链接捕获
                UiUtils.setSpan(spannedBuilder, takeSpan, start, flags);


            }
            // Returns the builder itself, a mutable Spannable, as the CharSequence.
            return spannedBuilder;
        }

        public HtmlBuilder setSource(CharSequence source)
        {

            this.source = source;
            return this;
        }
    }


}
