/*
 * Clickable span that restyles its text with an optional colour, size and bold flag, and reports
 * clicks to a listener that receives the span itself. While pressed and enabled, the colour is
 * drawn at half alpha to give press feedback.
 */
package app.richtext;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 自定义文本段样式，支持点击效果
 */
public class StyledClickableSpan extends PressableSpan {

	/** 文本段点击事件监听 */
	public interface OnStyledClickListener {
		/** 点击事件 */
		void onStyledClick(StyledClickableSpan span);
	}

	// properties about StyledClickableSpan
	public int color;
	public float textSize;
	public boolean bold;
	public int highlightColor;
	public StyledClickableSpan.OnStyledClickListener listener;

	public int getColor() {
		return color;
	}

	public float getTextSize() {
		return textSize;
	}

	public boolean isBold() {
		return bold;
	}

	public void setHighlightColor(int highlightColor) {
		this.highlightColor = highlightColor;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public int getHighlightColor() {
		return highlightColor;
	}

	@Override
	public void onClick(View widget) {
		// Redraws first so the pressed styling is refreshed before the listener runs.
		widget.invalidate();
		if (listener != null) {
			listener.onStyledClick(this);
		}
	}

	/**
	 * 设置文本段点击事件监听
	 */
	public void setListener(OnStyledClickListener listener) {
		this.listener = listener;
	}

	public OnStyledClickListener getListener() {
		return listener;
	}

	/**
	 * 设置文本的颜色
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * 设置文本的大小
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	@Override
	public void updateDrawState(@NonNull TextPaint ds) {
		// A colour of 0 leaves the paint colour as it is; the parent's underline and link colour
		// are not applied because super is not called.
		if (color != 0) {
			// 按下且可用时以半透明颜色显示
			if (pressed && enabled) {
				// 将alpha设为0x80
				final int alphaMask = 0x80FFFFFF;
				final int alphaXOR = 0x80000000;
				// Forces the alpha byte to 0x80 whatever it was: 0xFF3366CC becomes 0x803366CC.
				ds.setColor((color | alphaXOR) & alphaMask);
			} else {
				ds.setColor(color);
			}
		}
		// A size of 0 or less keeps the paint's current text size.
		if (textSize > 0) {
			ds.setTextSize(textSize);
		}
		// Bold is always written, so false turns off fake bold even when an earlier span set it.
		ds.setFakeBoldText(bold);
	}
}
