/*
 * Binds layout_language_transform, whose root is a LanguageTransformLayout holding two ImageViews,
 * a LinearLayout and two TextViews. inflate builds the tree and passes it to bind. bind looks up
 * the five children by id in order, takes the root itself as languageTransform, and throws naming
 * the first missing id. After binding, rootView and languageTransform refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.custom.LanguageTransformLayout;

import com.cube.magictools.R;

public final class LayoutLanguageTransformBinding implements ViewBinding {
  @NonNull
  private final LanguageTransformLayout rootView;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivTransform;

  @NonNull
  public final LinearLayout layoutLanguageOne;

  /**
   * Holds the root view rather than a child, so there is no id lookup behind it.
   */
  @NonNull
  public final LanguageTransformLayout languageTransform;

  @NonNull
  public final TextView tvLanguageOne;

  @NonNull
  public final TextView tvLanguageTwo;

  /**
   * Receives the root twice, as rootView and as languageTransform; bind passes the same object for
   * both.
   */
  private LayoutLanguageTransformBinding(@NonNull LanguageTransformLayout rootView,
      @NonNull ImageView ivLeftView, @NonNull ImageView ivTransform,
      @NonNull LinearLayout layoutLanguageOne, @NonNull LanguageTransformLayout languageTransform,
      @NonNull TextView tvLanguageOne, @NonNull TextView tvLanguageTwo) {
    this.rootView = rootView;
    this.ivLeftView = ivLeftView;
    this.ivTransform = ivTransform;
    this.layoutLanguageOne = layoutLanguageOne;
    this.languageTransform = languageTransform;
    this.tvLanguageOne = tvLanguageOne;
    this.tvLanguageTwo = tvLanguageTwo;
  }

  @Override
  @NonNull
  public LanguageTransformLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageTransformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageTransformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachment is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_language_transform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageTransformBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order is iv_left_view, iv_transform, layout_language_one, then the two text
      // views, and this order fixes which id is reported when several are absent.
      id = R.id.iv_left_view;
      ImageView ivLeftView = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftView == null) {
        break missingId;
      }

      id = R.id.iv_transform;
      ImageView ivTransform = ViewBindings.findChildViewById(rootView, id);
      if (ivTransform == null) {
        break missingId;
      }

      id = R.id.layout_language_one;
      LinearLayout layoutLanguageOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageOne == null) {
        break missingId;
      }

      // Because the cast happens between lookups, a root of another type throws ClassCastException
      // here and the two text views are never looked up.
      LanguageTransformLayout languageTransform = (LanguageTransformLayout) rootView;

      id = R.id.tv_language_one;
      TextView tvLanguageOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageOne == null) {
        break missingId;
      }

      id = R.id.tv_language_two;
      TextView tvLanguageTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTwo == null) {
        break missingId;
      }

      return new LayoutLanguageTransformBinding((LanguageTransformLayout) rootView, ivLeftView,
          ivTransform, layoutLanguageOne, languageTransform, tvLanguageOne, tvLanguageTwo);
    }
    // id still holds the last value assigned before the break; the cast above assigns none, so it
    // never affects the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
