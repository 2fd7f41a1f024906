/*
 * Wraps the layout_recycle_empty layout and exposes only its LinearLayout root, with no child
 * fields. Because of that, bind does no id lookups: it checks the root for null and casts it. Both
 * inflate overloads build the tree and end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

public final class RecycleEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecycleEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand only when attachToParent is true, so parent must be non-null then.
   * Parent is still passed to the inflater so it can supply layout parameters.
   */
  @NonNull
  public static RecycleEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recycle_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleEmptyBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException that names the parameter, before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a LinearLayout; any other type fails here with a ClassCastException.
    return new RecycleEmptyBinding((LinearLayout) rootView);
  }
}
