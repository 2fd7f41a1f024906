/*
 * Binds the layout_recycle_footer layout, holding only its root as a FooterLayout. The no-parent
 * inflate passes null and false; the full overload inflates against parent, adds to it when
 * attachToParent is set, then hands the view to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.widget.recycler.header.FooterLayout;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_recycle_footer.
 */
@SuppressWarnings("all")
public final class RecycleFooterBinding implements ViewBinding {
  @NonNull
  private final FooterLayout root;

  private RecycleFooterBinding(@NonNull FooterLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FooterLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecycleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recycle_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleFooterBinding bind(@NonNull View rootView) {
    // bind can also be called directly on an existing view; this check makes null fail immediately
    // with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecycleFooterBinding((FooterLayout) rootView);
  }
}
