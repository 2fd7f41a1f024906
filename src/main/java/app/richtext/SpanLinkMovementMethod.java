/*
 * Touch handler for text views that tracks one pressed PressableSpan through a gesture: on down it
 * marks the span under the finger as pressed, on move it keeps it pressed while the finger stays
 * on it, and on other actions such as up it fires the span's click. Leaving the span or a cancel
 * clears the press and redraws. onTouchEvent turns view coordinates into layout coordinates and
 * hands off to handleTouch, which can also be called directly. The pressed span lives on the
 * single instance from getInstance, so every view using that instance shares it.
 */
package app.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 点击文本段时显示按下效果的 LinkMovementMethod
 */
public class SpanLinkMovementMethod extends LinkMovementMethod {
	
	private static SpanLinkMovementMethod instance;

	/**
	 * The span pressed on the latest down event, or null when no press is in progress.
	 */
	private PressableSpan pressedSpan;

	private void clearPressedSpan(View view) {
		if (pressedSpan != null) {
			pressedSpan.setPressed(false);
			view.invalidate();
			pressedSpan = null;
		}
	}

	public static SpanLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new SpanLinkMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		Spannable text = buffer;
		// Subtracting the scroll offset maps touch points on a scrolled view back into layout
		// space.
		int padding_x = widget.getTotalPaddingLeft() - widget.getScrollX();
		int padding_y = widget.getTotalPaddingTop() - widget.getScrollY();
		return handleTouch(widget, widget.getLayout(), padding_x, padding_y, text, event);
	}

	public boolean handleTouch(View widget, Layout layout, float padding_x, float padding_y,
			Spanned text, MotionEvent event) {
		final int action = event.getAction();
		// Without an active press, only a down event can start one.
		if (pressedSpan == null && action != MotionEvent.ACTION_DOWN) {
			return false;
		}
		// 触摸点相对于文本布局的坐标
		int x = (int) (event.getX() - padding_x);
		int y = (int) (event.getY() - padding_y);

		final int line = layout.getLineForVertical(y);

		// A point below the last line returns false instead of matching a span.
		if (line >= layout.getLineCount()) {
			return false;
		}
		int offset = layout.getOffsetForHorizontal(line, x);
		float bottom = layout.getLineBottom(line);
		float top = layout.getLineTop(line);
		PressableSpan[] links = null;
		// Spans are looked up only when y lies inside the line's vertical bounds, so a touch in
		// the gap between lines matches nothing.
		if (top <= y && y <= bottom) {
			links = text.getSpans(offset, offset, PressableSpan.class);
		}
		// Action 3 is ACTION_CANCEL, which always drops the press.
		if (3 == action) {
			clearPressedSpan(widget);
		} else {
			if (action == MotionEvent.ACTION_DOWN) {
				clearPressedSpan(widget);
				pressedSpan = null;
			}
			if (action != MotionEvent.ACTION_DOWN && (links == null || links.length == 0)) {
				clearPressedSpan(widget);
			}
			if (links != null && links.length > 0) {
				if (links != null && links.length > 0) {
					final PressableSpan span = links[0];
					final int start = text.getSpanStart(span);
					final int end = text.getSpanEnd(span);
					// 考虑文字跨行的情况
					float spanLeft = layout.getPrimaryHorizontal(start);
					float spanRight = layout.getPrimaryHorizontal(end);
					int startLine = layout.getLineForOffset(start);
					int endLine = layout.getLineForOffset(end);
					float lineLeft = layout.getLineLeft(line);
					float lineRight = layout.getLineRight(line);
					boolean isClick = ((startLine == endLine) && spanLeft <= x
							&& x <= spanRight)
							|| startLine < endLine
							&& (((startLine == line) && spanLeft <= x && x <= lineRight)
									|| ((endLine == line) && lineLeft <= x && x <= spanRight) || (startLine < line
									&& line < endLine && lineLeft <= x && x <= lineRight));
					if (action == MotionEvent.ACTION_DOWN) {
						if (isClick) {
							pressedSpan = span;
							span.setPressed(true);
							widget.invalidate();
							return true;
						}
					} else {
						// Only the span pressed on down can be clicked, so sliding onto a
						// different span cancels the press.
						if (isClick && span.equals(pressedSpan)) {
							// Action 2 is ACTION_MOVE, which only keeps the press state; any other
							// action performs the click and then clears the press.
							if (2 == action) {
								pressedSpan.setPressed(true);
							} else {
								widget.setClickable(false);
								pressedSpan.onClick(widget);
								clearPressedSpan(widget);
							}
							return true;
						} else {
							clearPressedSpan(widget);
						}
					}
				}
			}
		}
		return false;
	}
}
