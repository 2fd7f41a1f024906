/*
 * Binds the layout_margin_view layout, whose root is a single ImageView and the binding's only
 * view. inflate creates it, adds it to parent only when attachToParent is true, and returns the
 * wrapper built by bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_margin_view.
 */
@SuppressWarnings("all")
public final class MarginViewBinding implements ViewBinding {
  @NonNull
  private final ImageView root;

  private MarginViewBinding(@NonNull ImageView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static MarginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it only supplies layout params.
    View root = inflater.inflate(R.layout.layout_margin_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarginViewBinding bind(@NonNull View rootView) {
    // Null is rejected here because the cast below would let it through; a non-ImageView root
    // throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MarginViewBinding((ImageView) rootView);
  }
}
