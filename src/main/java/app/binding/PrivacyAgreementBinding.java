/*
 * Binds the dlg_privacy_agreement layout: a LinearLayout root with three TextViews, a LoadingView
 * and a WebView. A root from inflate, or one passed in directly, goes through bind. bind finds the
 * five children in a fixed order and stores them in public final fields, and getRoot returns the
 * LinearLayout for placement in its container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.icon.LoadingView;

import com.cube.magictools.R;

public final class PrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView loadingFail;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final WebView webview;

  /**
   * Only bind calls this, once all five views have been found, so each field refers to an existing
   * view.
   */
  private PrivacyAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView cancel, @NonNull TextView loadingFail,
      @NonNull LoadingView loadingView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agree = agree;
    this.cancel = cancel;
    this.loadingFail = loadingFail;
    this.loadingView = loadingView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach. The root is added to parent by hand only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is agree, cancel, loading fail, loading view, webview. The first id that
   * resolves to null is the one reported, and later ids are not checked.
   */
  @NonNull
  public static PrivacyAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dlg_privace_agreement_agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.dlg_privace_agreement_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dlg_privacy_agreement_loading_fail;
      TextView loadingFail = ViewBindings.findChildViewById(rootView, id);
      if (loadingFail == null) {
        break missingId;
      }

      id = R.id.dlg_privacy_agreement_loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The WebView is checked last, so a layout missing only the WebView passes the four earlier
      // checks and fails here with the webview id in the message.
      id = R.id.dlg_privacy_agreement_webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails here with a
      // ClassCastException.
      return new PrivacyAgreementBinding((LinearLayout) rootView, agree, cancel, loadingFail,
          loadingView, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
