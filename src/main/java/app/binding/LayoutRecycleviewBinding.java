/*
 * Wraps an inflated layout whose root is itself a CustomRecyclerView, exposing it both through
 * getRoot and as the public recyclerView field. Both inflate overloads end in bind, which rejects
 * null and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.talrolor.widget.recycler.CustomRecyclerView;

import com.cube.magictools.R;

public final class LayoutRecycleviewBinding implements ViewBinding {
  @NonNull
  private final CustomRecyclerView root;

  @NonNull
  public final CustomRecyclerView recyclerView;

  private LayoutRecycleviewBinding(@NonNull CustomRecyclerView root,
      @NonNull CustomRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CustomRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for its layout params; attaching happens in addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, because recyclerView is rootView cast; both fields hold the same
    // object.
    CustomRecyclerView recyclerView = (CustomRecyclerView) rootView;

    return new LayoutRecycleviewBinding((CustomRecyclerView) rootView, recyclerView);
  }
}
