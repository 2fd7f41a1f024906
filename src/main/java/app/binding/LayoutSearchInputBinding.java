/*
 * Binds layout_search_input, whose SearchInputLayout root contains an EditText and a
 * RatioColorFilterImageView. bind looks up the edit field and then the clear icon by id. Only
 * after both are found does it cast the root, which it stores both as rootView and as
 * searchInputLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.custom.SearchInputLayout;

import com.cube.magictools.R;
import com.garnorio.views.icon.RatioColorFilterImageView;

public final class LayoutSearchInputBinding implements ViewBinding {
  @NonNull
  private final SearchInputLayout rootView;

  /**
   * Bound from the id edit_search_input; a view of another class under that id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RatioColorFilterImageView clearIcon;

  /**
   * The same object as rootView, set by the cast in bind rather than by an id lookup.
   */
  @NonNull
  public final SearchInputLayout searchInputLayout;

  private LayoutSearchInputBinding(@NonNull SearchInputLayout rootView,
      @NonNull EditText searchEdit, @NonNull RatioColorFilterImageView clearIcon,
      @NonNull SearchInputLayout searchInputLayout) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.clearIcon = clearIcon;
    this.searchInputLayout = searchInputLayout;
  }

  @Override
  @NonNull
  public SearchInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.edit_search_input;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // Checked after the edit field, so if both children are missing only edit_search_input is
      // named.
      id = R.id.iv_search_clear;
      RatioColorFilterImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // Runs only after both children are found, so a missing child is reported before a wrong
      // root type would be.
      SearchInputLayout searchInputLayout = (SearchInputLayout) rootView;

      return new LayoutSearchInputBinding((SearchInputLayout) rootView, searchEdit, clearIcon,
          searchInputLayout);
    }
    // Converts the failing id to its package:type/entry name, so the message shows which of the
    // two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
