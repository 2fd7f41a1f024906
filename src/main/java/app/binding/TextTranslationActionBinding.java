/*
 * Binds the layout_text_translation_action layout: a TextTranslationActionLayout root with three
 * ImageViews and a TextView found by id among its descendants. inflate builds the tree and
 * delegates to bind, which looks the four children up in a fixed order and throws a
 * NullPointerException naming the first absent id. TextTranslationBinding also calls bind on two
 * included views, so the same rules apply to each of them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.custom.TextTranslationActionLayout;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_text_translation_action.
 */
@SuppressWarnings("all")
public final class TextTranslationActionBinding implements ViewBinding {
  @NonNull
  private final TextTranslationActionLayout root;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView imageTranslateButton;

  @NonNull
  public final ImageView readButton;

  @NonNull
  public final TextView translateText;

  private TextTranslationActionBinding(@NonNull TextTranslationActionLayout root,
      @NonNull ImageView copyButton, @NonNull ImageView imageTranslateButton,
      @NonNull ImageView readButton, @NonNull TextView translateText) {
    this.root = root;
    this.copyButton = copyButton;
    this.imageTranslateButton = imageTranslateButton;
    this.readButton = readButton;
    this.translateText = translateText;
  }

  @Override
  @NonNull
  public TextTranslationActionLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextTranslationActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTranslationActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when this binding comes from
    // TextTranslationBinding, inflate is not involved and bind receives an existing view.
    View root = inflater.inflate(R.layout.layout_text_translation_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTranslationActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the view not found; if
    // iv_text_to_read is absent, the message names it and tv_text_to_translate is never searched.
    missingId: {
      id = R.id.iv_text_to_copy;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.iv_text_to_image_translate;
      ImageView imageTranslateButton = ViewBindings.findChildViewById(rootView, id);
      if (imageTranslateButton == null) {
        break missingId;
      }

      id = R.id.iv_text_to_read;
      ImageView readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.tv_text_to_translate;
      TextView translateText = ViewBindings.findChildViewById(rootView, id);
      if (translateText == null) {
        break missingId;
      }

      // The root cast happens only after all four children were found, so a root of the wrong
      // class surfaces as ClassCastException, not as a missing id.
      return new TextTranslationActionBinding((TextTranslationActionLayout) rootView, copyButton,
          imageTranslateButton, readButton, translateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
