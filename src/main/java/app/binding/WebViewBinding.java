/*
 * Binds layout_webview, whose root element is itself a CustomWebView, so there are no child
 * lookups. bind checks the root for null, casts it and stores the same object as both rootView and
 * webView. As a result, getRoot and the webView field always return one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cube.magictools.R;
import com.garnorio.views.webview.CustomWebView;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final CustomWebView rootView;

  @NonNull
  public final CustomWebView webView;

  private WebViewBinding(@NonNull CustomWebView rootView, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CustomWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, so parent must be non-null in
   * that case. The inflater never attaches on its own.
   */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException naming rootView, before the cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a CustomWebView; any other type fails here with a
    // ClassCastException.
    CustomWebView webView = (CustomWebView) rootView;

    return new WebViewBinding((CustomWebView) rootView, webView);
  }
}
