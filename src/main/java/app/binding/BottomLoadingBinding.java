/*
 * Binds the layout_bottom_view layout, whose root view is itself a BottomLoadingView. The inflate
 * overloads hand the inflated view to bind, which checks it for null and casts it; a root of any
 * other type fails there with ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.widget.text.BottomLoadingView;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_bottom_view.
 */
@SuppressWarnings("all")
public final class BottomLoadingBinding implements ViewBinding {
  @NonNull
  private final BottomLoadingView root;

  /**
   * Same object as root: the layout's top view is the loading view, so this field and getRoot
   * return one instance.
   */
  @NonNull
  public final BottomLoadingView loadingView;

  private BottomLoadingBinding(@NonNull BottomLoadingView root,
      @NonNull BottomLoadingView loadingView) {
    this.root = root;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public BottomLoadingView getRoot() {
    return root;
  }

  @NonNull
  public static BottomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the next step, and only when
    // requested.
    View root = inflater.inflate(R.layout.layout_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    BottomLoadingView loadingView = (BottomLoadingView) rootView;

    return new BottomLoadingBinding((BottomLoadingView) rootView, loadingView);
  }
}
