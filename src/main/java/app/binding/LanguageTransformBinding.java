/*
 * Binds the fragment_language_transform layout: a LinearLayout root and the descendant FrameLayout
 * with id layout_frame, exposed as frameLayout. inflate delegates to bind, which looks the child
 * up and throws a NullPointerException naming the id when it is absent, so a constructed binding
 * holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.fragment_language_transform.
 */
@SuppressWarnings("all")
public final class LanguageTransformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  private LanguageTransformBinding(@NonNull LinearLayout root, @NonNull FrameLayout frameLayout) {
    this.root = root;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LanguageTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means parent is used for layout
    // params even when not attaching.
    View root = inflater.inflate(R.layout.fragment_language_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageTransformBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the single lookup break out to one shared error path, with id still
    // set to the id that failed.
    missingId: {
      id = R.id.layout_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new LanguageTransformBinding((LinearLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
