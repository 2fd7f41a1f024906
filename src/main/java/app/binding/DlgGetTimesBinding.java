/*
 * Binds the dlg_get_times layout: a LinearLayout root holding a RatioColorFilterImageView and
 * three TextViews. The inflate overloads build the view tree and pass it to bind. bind looks the
 * four children up in a fixed order and throws with the first missing id instead of returning a
 * partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cube.magictools.R;
import com.garnorio.views.icon.RatioColorFilterImageView;

public final class DlgGetTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If a view of another class carries the dlg_close id, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RatioColorFilterImageView dlgClose;

  @NonNull
  public final TextView dlgNoticeTitle;

  @NonNull
  public final TextView dlgTvBuy;

  @NonNull
  public final TextView dlgTvWatch;

  private DlgGetTimesBinding(@NonNull LinearLayout rootView, @NonNull RatioColorFilterImageView dlgClose,
      @NonNull TextView dlgNoticeTitle, @NonNull TextView dlgTvBuy,
      @NonNull TextView dlgTvWatch) {
    this.rootView = rootView;
    this.dlgClose = dlgClose;
    this.dlgNoticeTitle = dlgNoticeTitle;
    this.dlgTvBuy = dlgTvBuy;
    this.dlgTvWatch = dlgTvWatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgGetTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgGetTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens through addView below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dlg_get_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgGetTimesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run close, title, buy, then watch; if both dlg_tv_buy and dlg_tv_watch are
      // missing, only dlg_tv_buy is reported.
      id = R.id.dlg_close;
      RatioColorFilterImageView dlgClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgClose == null) {
        break missingId;
      }

      id = R.id.dlg_notice_title;
      TextView dlgNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgNoticeTitle == null) {
        break missingId;
      }

      id = R.id.dlg_tv_buy;
      TextView dlgTvBuy = ViewBindings.findChildViewById(rootView, id);
      if (dlgTvBuy == null) {
        break missingId;
      }

      id = R.id.dlg_tv_watch;
      TextView dlgTvWatch = ViewBindings.findChildViewById(rootView, id);
      if (dlgTvWatch == null) {
        break missingId;
      }

      return new DlgGetTimesBinding((LinearLayout) rootView, dlgClose, dlgNoticeTitle, dlgTvBuy,
          dlgTvWatch);
    }
    // Turns the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
