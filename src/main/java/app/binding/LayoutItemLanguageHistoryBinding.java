/*
 * Binds one language history item layout, a LinearLayout root with one image view and two text
 * views, exposed as final fields. Both inflate overloads inflate the item and pass its root to
 * bind. bind resolves the three children by id and builds the binding only when all are found;
 * otherwise it throws an exception naming the first missing id.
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

import com.cube.magictools.R;

public final class LayoutItemLanguageHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView transformIcon;

  @NonNull
  public final TextView languageOneText;

  @NonNull
  public final TextView languageTwoText;

  private LayoutItemLanguageHistoryBinding(@NonNull LinearLayout root,
      @NonNull ImageView transformIcon, @NonNull TextView languageOneText,
      @NonNull TextView languageTwoText) {
    this.root = root;
    this.transformIcon = transformIcon;
    this.languageOneText = languageOneText;
    this.languageTwoText = languageTwoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutItemLanguageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemLanguageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload passes no parent, so the root gets no parent layout params.
    // This form with false applies the parent's params and leaves attaching to the addView call
    // below.
    View root = inflater.inflate(R.layout.layout_item_language_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemLanguageHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, with iv_transform and tv_language_one present but tv_language_two missing, the
    // third check breaks out with id set to tv_language_two, and the exception below names that
    // id.
    missingId: {
      id = R.id.iv_transform;
      ImageView transformIcon = ViewBindings.findChildViewById(rootView, id);
      if (transformIcon == null) {
        break missingId;
      }

      id = R.id.tv_language_one;
      TextView languageOneText = ViewBindings.findChildViewById(rootView, id);
      if (languageOneText == null) {
        break missingId;
      }

      id = R.id.tv_language_two;
      TextView languageTwoText = ViewBindings.findChildViewById(rootView, id);
      if (languageTwoText == null) {
        break missingId;
      }

      return new LayoutItemLanguageHistoryBinding((LinearLayout) rootView, transformIcon,
          languageOneText, languageTwoText);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the
    // exception is a NullPointerException even though rootView itself is not null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
