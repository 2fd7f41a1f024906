/*
 * EditText base that hears its own text only while attached. It adds itself as a TextWatcher on
 * attach and removes itself on detach, so subclasses only override afterTextChanged.
 */
package app.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class WatchedEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Last formatted text, kept by subclasses; it starts empty and is never written here.
     */
    public String lastText = "";

    public WatchedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        addTextChangedListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This one method serves both TextWatcher and TextView's hook of the same signature, so the
     * super call keeps TextView's own handling.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
