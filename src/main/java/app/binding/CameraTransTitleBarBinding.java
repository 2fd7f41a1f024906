/*
 * Binds the actionbar_camera_transform_layout layout, keeping only its root as a
 * CameraTransTitleBarLayout. The one-argument inflate forwards a null parent and no attachment;
 * the three-argument one inflates, optionally adds the view to parent, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.widget.toolbar.CameraTransTitleBarLayout;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.actionbar_camera_transform_layout.
 */
@SuppressWarnings("all")
public final class CameraTransTitleBarBinding implements ViewBinding {
  @NonNull
  private final CameraTransTitleBarLayout root;

  private CameraTransTitleBarBinding(@NonNull CameraTransTitleBarLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public CameraTransTitleBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraTransTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTransTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_camera_transform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTransTitleBarBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below lets null through and would build a binding with a
    // null root; a non-null view of another type instead throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraTransTitleBarBinding((CameraTransTitleBarLayout) rootView);
  }
}
