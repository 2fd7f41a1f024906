/*
 * Wraps the inflated horizontal footer layout, whose root is a FooterLayout and is the only view
 * the binding exposes through getRoot. Both inflate overloads end in bind, which rejects null and
 * casts the root.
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

public final class LayoutRecycleFooterHorizontalBinding implements ViewBinding {
  @NonNull
  private final FooterLayout root;

  private LayoutRecycleFooterHorizontalBinding(@NonNull FooterLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FooterLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecycleFooterHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleFooterHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.layout_recycle_footer_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleFooterHorizontalBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView; a root that is not a FooterLayout
    // fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutRecycleFooterHorizontalBinding((FooterLayout) rootView);
  }
}
