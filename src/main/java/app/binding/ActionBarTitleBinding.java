/*
 * Holds typed references to the views of the actionbar_title_layout layout: a TitleBarLayout root
 * with a left icon, a menu container and a marquee title. Both inflate overloads build the view
 * tree and then call bind, and bind can also be called directly on a view that is already
 * inflated. bind looks up each child by id once, so later code reads the public fields instead of
 * searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.text.HorizontalMarqueeTextView;
import cn.lorrolix.widget.toolbar.ActionBarLeftView;
import cn.lorrolix.widget.toolbar.TitleBarLayout;

import com.cube.magictools.R;

public final class ActionBarTitleBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final ActionBarLeftView leftIcon;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final HorizontalMarqueeTextView title;

  /**
   * Only bind calls this, and only after it has found all three children, so every field of a
   * built instance refers to a view.
   */
  private ActionBarTitleBinding(@NonNull TitleBarLayout rootView,
      @NonNull ActionBarLeftView leftIcon, @NonNull LinearLayout menu,
      @NonNull HorizontalMarqueeTextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.menu = menu;
    this.title = title;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand only when
   * attachToParent is true. The parent is still passed to the inflater so it can supply layout
   * parameters, but it must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActionBarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order: left icon, then menu, then title. The first one not
   * found ends the search. For example, if the menu and the title are both absent, only the menu
   * id is reported.
   */
  @NonNull
  public static ActionBarTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.actionbar_title_layout_left_icon;
      ActionBarLeftView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.actionbar_title_layout_menu;
      LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.actionbar_title_layout_title;
      HorizontalMarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a TitleBarLayout; a layout whose root is any other type fails here with a
      // ClassCastException.
      return new ActionBarTitleBinding((TitleBarLayout) rootView, leftIcon, menu, title);
    }
    // The id is turned into its full resource name so the exception message says which view is
    // missing, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
