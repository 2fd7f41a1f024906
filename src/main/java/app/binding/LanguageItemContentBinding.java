/*
 * Binds the layout_item_language_content layout, a single TextView that serves both as root and as
 * the public text field. Callers get it via inflate, which inflates, optionally attaches to
 * parent, and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_item_language_content.
 */
@SuppressWarnings("all")
public final class LanguageItemContentBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  /**
   * Alias of root: bind assigns the same TextView to both, so text and getRoot are one view.
   */
  @NonNull
  public final TextView text;

  private LanguageItemContentBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static LanguageItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_language_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemContentBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the casts below would otherwise accept it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new LanguageItemContentBinding((TextView) rootView, text);
  }
}
