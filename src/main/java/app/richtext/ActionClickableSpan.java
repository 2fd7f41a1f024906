/*
 * Clickable span that runs a callback when clicked while enabled, then redraws the widget.
 */
package app.richtext;

import android.view.View;

import androidx.annotation.NonNull;

public class ActionClickableSpan extends PressableSpan {
	
	public interface OnActionClickListener {
		void onAction();
	}

	public OnActionClickListener listener;

	public ActionClickableSpan(OnActionClickListener listener) {
		super();
		this.listener = listener;
		// Starts enabled, so clicks reach the listener until setEnabled(false) is called.
		this.enabled = true;
	}

	@Override
	public void onClick(@NonNull View widget) {
		if (!enabled) return;
		if (this.listener != null) {
			this.listener.onAction();
		}
		widget.invalidate();
	}
}
