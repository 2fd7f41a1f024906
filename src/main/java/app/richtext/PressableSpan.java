/*
 * Base clickable span carrying public enabled and pressed flags that subclasses and the touch
 * handler read and set; it draws without an underline, and its own click does nothing.
 */
package app.richtext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class PressableSpan extends ClickableSpan {

	public boolean enabled;
	public boolean pressed;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isPressed() {
		return pressed;
	}

	@Override
	public void updateDrawState(@NonNull TextPaint ds) {
		super.updateDrawState(ds);
		// Keeps the link colour applied by the parent but drops the underline.
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(@NonNull View widget) {
	}
}
