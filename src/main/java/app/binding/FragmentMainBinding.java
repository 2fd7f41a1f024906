/*
 * Binds the main fragment layout, either by inflating it or by taking an existing root, and
 * resolves six child views by id into final fields so callers skip repeated lookups. Both inflate
 * overloads end in bind. bind checks the children in a fixed order and either builds the binding
 * from all of them or throws an exception naming the first one missing. The root is held twice:
 * privately through getRoot and publicly as rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cube.magictools.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView bollTranslateIcon;

  @NonNull
  public final FrameLayout openFloatLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView imageTranslationText;

  @NonNull
  public final TextView moreWaysText;

  @NonNull
  public final TextView photoTranslationText;

  @NonNull
  public final TextView textTranslationText;

  private FragmentMainBinding(@NonNull LinearLayout root, @NonNull ImageView bollTranslateIcon,
      @NonNull FrameLayout openFloatLayout, @NonNull LinearLayout rootLayout,
      @NonNull TextView imageTranslationText, @NonNull TextView moreWaysText,
      @NonNull TextView photoTranslationText, @NonNull TextView textTranslationText) {
    this.root = root;
    this.bollTranslateIcon = bollTranslateIcon;
    this.openFloatLayout = openFloatLayout;
    this.rootLayout = rootLayout;
    this.imageTranslationText = imageTranslationText;
    this.moreWaysText = moreWaysText;
    this.photoTranslationText = photoTranslationText;
    this.textTranslationText = textTranslationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false lets the inflater build layout params from the parent without
    // attaching the view; the addView call below does the attaching, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code with id still
    // holding the id that failed, while reaching the constructor's return skips the error code
    // entirely.
    missingId: {
      id = R.id.iv_boll_translate;
      ImageView bollTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (bollTranslateIcon == null) {
        break missingId;
      }

      id = R.id.layout_open_float;
      FrameLayout openFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (openFloatLayout == null) {
        break missingId;
      }

      // rootLayout is not looked up, because it is rootView itself, cast; it and getRoot return
      // the same LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_image_translation;
      TextView imageTranslationText = ViewBindings.findChildViewById(rootView, id);
      if (imageTranslationText == null) {
        break missingId;
      }

      id = R.id.tv_more_ways_to_translate;
      TextView moreWaysText = ViewBindings.findChildViewById(rootView, id);
      if (moreWaysText == null) {
        break missingId;
      }

      id = R.id.tv_photo_translation;
      TextView photoTranslationText = ViewBindings.findChildViewById(rootView, id);
      if (photoTranslationText == null) {
        break missingId;
      }

      id = R.id.tv_text_translation;
      TextView textTranslationText = ViewBindings.findChildViewById(rootView, id);
      if (textTranslationText == null) {
        break missingId;
      }

      return new FragmentMainBinding((LinearLayout) rootView, bollTranslateIcon, openFloatLayout,
          rootLayout, imageTranslationText, moreWaysText, photoTranslationText, textTranslationText);
    }
    // For example, if iv_boll_translate is found but layout_open_float is not, id still holds
    // layout_open_float's id, and the message gives its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
