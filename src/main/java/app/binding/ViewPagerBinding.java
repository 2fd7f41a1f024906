/*
 * Binds layout_viewpager, whose root element is itself a CustomViewPager, so no child lookups are
 * needed. bind checks the root for null, casts it once and stores the same object in both rootView
 * and pager. As a result, getRoot and the pager field refer to one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;
import com.garnorio.widget.custom.CustomViewPager;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final CustomViewPager rootView;

  @NonNull
  public final CustomViewPager pager;

  private ViewPagerBinding(@NonNull CustomViewPager rootView, @NonNull CustomViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CustomViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching to parent happens by hand only when attachToParent is true, which requires a
   * non-null parent. The inflater itself always receives false.
   */
  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException that names the parameter, before either
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a CustomViewPager; any other type fails here with a
    // ClassCastException.
    CustomViewPager pager = (CustomViewPager) rootView;

    return new ViewPagerBinding((CustomViewPager) rootView, pager);
  }
}
