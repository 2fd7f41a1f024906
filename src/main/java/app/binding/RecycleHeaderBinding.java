/*
 * Binds the layout_recycle_header layout, keeping its root as a HeaderLayout and no child
 * references. inflate feeds bind, which null-checks the view and casts it, so a root of another
 * class throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.widget.recycler.header.HeaderLayout;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_recycle_header.
 */
@SuppressWarnings("all")
public final class RecycleHeaderBinding implements ViewBinding {
  @NonNull
  private final HeaderLayout root;

  private RecycleHeaderBinding(@NonNull HeaderLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public HeaderLayout getRoot() {
    // Returns the root typed as HeaderLayout, so callers need no cast.
    return root;
  }

  @NonNull
  public static RecycleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView call below; with attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_recycle_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecycleHeaderBinding((HeaderLayout) rootView);
  }
}
