/*
 * Wraps the inflated action bar layout, whose root, an ActionBasicLayout, is the only view this
 * binding exposes through getRoot. Both inflate overloads end in bind, which checks for null and
 * casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.widget.toolbar.ActionBasicLayout;

import com.cube.magictools.R;

public final class ActionbarMainLayoutBinding implements ViewBinding {
  @NonNull
  private final ActionBasicLayout root;

  private ActionbarMainLayoutBinding(@NonNull ActionBasicLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ActionBasicLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionbarMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params without attaching; addView
    // below then attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarMainLayoutBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView; a root that is not an
    // ActionBasicLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionbarMainLayoutBinding((ActionBasicLayout) rootView);
  }
}
