/*
 * Binds layout_recycleview_pull, whose root is a CustomSwipeRefreshLayout and the only view
 * exposed, under both rootView and refreshLayout. bind checks the given view for null, casts it
 * once to fill both fields and never searches for children, so no missing-id error can arise here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.talrolor.widget.recycler.CustomSwipeRefreshLayout;

import com.cube.magictools.R;

public final class LayoutRecycleviewPullBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  /**
   * The same object as the root, not a nested view.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private LayoutRecycleviewPullBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleviewPullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleviewPullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recycleview_pull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleviewPullBinding bind(@NonNull View rootView) {
    // Stops a null view early; without it the cast would accept null and store it in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView;

    return new LayoutRecycleviewPullBinding((CustomSwipeRefreshLayout) rootView, refreshLayout);
  }
}
