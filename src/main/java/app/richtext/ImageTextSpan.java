/*
 * Image span that stands in for a placeholder word appended to editable text, drawing its drawable
 * vertically centred on the text or the line. The static insert helpers append the placeholder and
 * attach the span, optionally sizing the drawable to its intrinsic bounds first. getSize reports
 * the drawable's right edge as the width and, when the image is taller than the font, widens the
 * line metrics to fit it; draw then picks a vertical offset from the resulting line bounds. A
 * drawable set on the span takes precedence over the one held by the parent ImageSpan.
 */
package app.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.garnorio.utils.UiUtils;

public class ImageTextSpan extends ImageSpan {

	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean enabled;

	private Drawable drawable;
	private Object tag;

	/** 图片文本的占位文字 */
	private static final String placeholderText = "图片";

	/**
	 * 将一个图片文本段追加到编辑文本的末尾
	 */
	public static void insertSpan(Editable text, ImageTextSpan span, final boolean updateDrawableBound){
		// A null span leaves the text untouched and appends no placeholder.
		if (span == null) return;

		// Without intrinsic bounds the drawable keeps whatever bounds it already has, which may be
		// empty, and then getSize reports zero width.
		if (updateDrawableBound) {
			span.drawable.setBounds(0,0, span.drawable
					.getIntrinsicWidth(), span.drawable
					.getIntrinsicHeight());
		}
		// The span covers exactly the placeholder just appended, from the old length to the old
		// length plus the placeholder's length.
		int start = text.length();
		text.append(placeholderText);
		int end = start + placeholderText.length();
		UiUtils.setSpan(text, span, start, end);
	}

	/**
	 * 将一个图片追加到编辑文本的末尾
	 */
	public static void insertDrawable(Editable text, Drawable drawable){
		ImageTextSpan span = new ImageTextSpan(drawable);
		insertSpan(text, span, true);
	}

	/**
	 * 将一个图片文本段追加到编辑文本的最后面
	 */
	public static void appendSpan(Editable text, ImageTextSpan span){
		insertSpan(text, span, false);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ImageTextSpan setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		final Drawable drawable = getDrawable();
		canvas.save();
		final Paint.FontMetrics metrics = paint.getFontMetrics();
		final Rect drawableBounds = drawable.getBounds();
		final int drawableHeight = drawableBounds.height();
		// Line height comes from the layout's line bounds, while textHeight comes from the paint's
		// own ascent and descent.
		final int lineHeight = bottom - top;
		final float textHeight = metrics.descent - metrics.ascent;
		// Distance from the line top down to the text's ascent line; with top 0, y 30 and ascent
		// -24 this is 6.
		final float fontAscentOffset = y - top + metrics.ascent;

		float offset;
		// An image at least as tall as the line is centred on the line, so it can start above top;
		// a 50 px image in a 40 px line starting at 0 gets offset -5.
		if (lineHeight <= drawableHeight) {
			offset = top
					+ (lineHeight - drawable.getBounds().height()) / 2;
		} else {
			if (textHeight > drawableHeight) {
				// Centres the image on the text box; with the figures above, descent 6 (so
				// textHeight 30) and a 20 px image, the offset is 0 + 6 + 5 = 11.
				offset = top + fontAscentOffset + (textHeight - drawableHeight)/ 2;
			}else {
				offset = top + fontAscentOffset + (textHeight - drawableHeight)/ 2;
				// An image taller than the text but shorter than the line would start above the
				// line top, so it is pinned to top.
				if(offset < top){
					offset=top;
				}
			}
		}
		canvas.translate(x, offset);
		drawable.draw(canvas);
		canvas.restore();
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public Drawable getDrawable() {
		// Falls back to the parent's drawable only when no drawable has been set on this span.
		return drawable != null ? drawable : super.getDrawable();
	}
	@Override
	public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetrics fmPaint = paint.getFontMetrics();
			float fontHeight = fmPaint.bottom - fmPaint.top;
			float drHeight = rect.bottom - rect.top;
			// Only an image taller than the font changes the metrics; otherwise the font's own
			// metrics are copied with rounding.
			if (fontHeight < rect.height()) {
				// Splits the image height around the baseline, shifted up by a quarter of the font
				// height; a 60 px image with a 40 px font gives ascent -40 and descent 20,
				// together exactly 60.
				fm.ascent = -(int) (drHeight / 2.0f + fontHeight / 4.0f + 0.5f);
				fm.descent = (int) (drHeight / 2.0f - fontHeight / 4.0f + 0.5f);
				fm.top = fm.ascent;
				fm.bottom = fm.descent;
			} else {
				fm.ascent = (int) (fmPaint.ascent + 0.5f);
				fm.top = (int) (fmPaint.top + 0.5f);
				fm.bottom = (int) (fmPaint.bottom + 0.5f);
				fm.descent = (int) (fmPaint.descent + 0.5f);
			}
		}
		// The width is measured from x 0, so it equals the drawable width only when its bounds
		// start at left 0.
		return rect.right;
	}

	public ImageTextSpan setDrawableBounds(int left, int top, int right, int bottom) {
		this.drawable.setBounds(left, top, right, bottom);
		return this;
	}

	public ImageTextSpan setDrawable(Drawable drawable) {
		this.drawable = drawable;
		return this;
	}

	public ImageTextSpan(Drawable d) {
		// Baseline alignment is passed to the parent; draw in this class computes its own offset
		// and does not read it.
		this(d, DynamicDrawableSpan.ALIGN_BASELINE);
	}

	public ImageTextSpan(Drawable d, int verticalAlignment) {
		super(d, verticalAlignment);
		setDrawable(d);
	}
}
