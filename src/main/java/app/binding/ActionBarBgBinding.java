/*
 * Wraps the root of the layout_action_bar_bg layout in a ViewBinding whose only reference is that
 * root, cast to FrameLayout. Both inflate overloads funnel into bind, which rejects a null view
 * and wraps the rest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_action_bar_bg.
 */
@SuppressWarnings("all")
public final class ActionBarBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ActionBarBgBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionBarBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets the inflater build layout params for it; attaching is done
    // separately below, so a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.layout_action_bar_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionBarBgBinding((FrameLayout) rootView);
  }
}
