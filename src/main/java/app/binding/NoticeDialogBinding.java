/*
 * Binds the dlg_notice layout: a LinearLayout root holding four TextViews, an ImageView and a
 * RatioColorFilterImageView. The inflate overloads build the tree and pass its root to bind. bind
 * finds all six children by id and builds the instance through the private constructor. Callers
 * then use the public fields for the individual views and getRoot for the whole dialog view.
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
import com.garnorio.views.icon.RatioColorFilterImageView;

public final class NoticeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final RatioColorFilterImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after each of the six lookups has succeeded, so no field of a built
   * instance is null.
   */
  private NoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull RatioColorFilterImageView close, @NonNull TextView content,
      @NonNull ImageView image, @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.content = content;
    this.image = image;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching turned off, then calls parent.addView only when attachToParent is
   * true. A null parent is therefore allowed only when attachToParent is false.
   */
  @NonNull
  public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is cancel, close, content, image, sure, title, and the block is left at the
   * first null. For example, if both image and title are absent, only the dlg_notice_image name
   * appears in the message.
   */
  @NonNull
  public static NoticeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dlg_notice_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dlg_notice_close;
      RatioColorFilterImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dlg_notice_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dlg_notice_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dlg_notice_sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.dlg_notice_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout with another root type fails here with a
      // ClassCastException.
      return new NoticeDialogBinding((LinearLayout) rootView, cancel, close, content, image, sure,
          title);
    }
    // The resource name of the last id tried is the one that failed, because id is assigned just
    // before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
