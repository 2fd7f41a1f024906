/*
 * Binds the fragment_text_translation layout: a LinearLayout root, an EditText, an ImageView, a
 * FrameLayout, a TextView, a plain View, and two included layouts each wrapped in its own
 * TextTranslationActionBinding. inflate delegates to bind, which searches the ids in a fixed
 * order, binds each included view as soon as it is found, and throws a NullPointerException naming
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.fragment_text_translation.
 */
@SuppressWarnings("all")
public final class TextTranslationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText editOriginalText;

  @NonNull
  public final ImageView ivTextToClear;

  @NonNull
  public final FrameLayout layoutAd;

  /**
   * Nested binding over the view with id layout_text_original; its getRoot is that included view
   * and its fields are children of it.
   */
  @NonNull
  public final TextTranslationActionBinding layoutTextOriginal;

  @NonNull
  public final TextTranslationActionBinding layoutTextTranslation;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final View viewLine;

  private TextTranslationBinding(@NonNull LinearLayout root, @NonNull EditText editOriginalText,
      @NonNull ImageView ivTextToClear, @NonNull FrameLayout layoutAd,
      @NonNull TextTranslationActionBinding layoutTextOriginal,
      @NonNull TextTranslationActionBinding layoutTextTranslation,
      @NonNull TextView translationText, @NonNull View viewLine) {
    this.root = root;
    this.editOriginalText = editOriginalText;
    this.ivTextToClear = ivTextToClear;
    this.layoutAd = layoutAd;
    this.layoutTextOriginal = layoutTextOriginal;
    this.layoutTextTranslation = layoutTextTranslation;
    this.translationText = translationText;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_text_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextTranslationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first one that returns null breaks out of the block with id
    // set to that view's id.
    missingId: {
      id = R.id.edit_original_text;
      EditText editOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (editOriginalText == null) {
        break missingId;
      }

      id = R.id.iv_text_to_clear;
      ImageView ivTextToClear = ViewBindings.findChildViewById(rootView, id);
      if (ivTextToClear == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_text_original;
      View layoutTextOriginal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextOriginal == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups: if the included view lacks one of its
      // own children, that bind throws with the child's id, so the outer error path is never
      // reached and later ids such as tv_translation_text are not checked.
      TextTranslationActionBinding binding_layoutTextOriginal = TextTranslationActionBinding.bind(layoutTextOriginal);

      id = R.id.layout_text_translation;
      View layoutTextTranslation = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextTranslation == null) {
        break missingId;
      }
      // Same as for layout_text_original; the two included views are bound independently, so each
      // gets its own four child references.
      TextTranslationActionBinding binding_layoutTextTranslation = TextTranslationActionBinding.bind(layoutTextTranslation);

      id = R.id.tv_translation_text;
      TextView translationText = ViewBindings.findChildViewById(rootView, id);
      if (translationText == null) {
        break missingId;
      }

      // view_line is kept as a plain View, so any view class with that id satisfies the lookup.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new TextTranslationBinding((LinearLayout) rootView, editOriginalText, ivTextToClear,
          layoutAd, binding_layoutTextOriginal, binding_layoutTextTranslation, translationText,
          viewLine);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
