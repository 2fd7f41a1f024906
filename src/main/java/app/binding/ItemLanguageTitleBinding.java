/*
 * Binds layout_item_language_title, whose whole layout is a single TextView, so the root and
 * titleText are the same view. bind makes no child lookups and cannot report a missing id; it only
 * checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;

public final class ItemLanguageTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * An alias of rootView: setting text on titleText changes the root itself.
   */
  @NonNull
  public final TextView titleText;

  private ItemLanguageTitleBinding(@NonNull TextView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_language_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search by id is needed because the title view is the root; both fields receive this same
    // cast object.
    TextView titleText = (TextView) rootView;

    return new ItemLanguageTitleBinding((TextView) rootView, titleText);
  }
}
