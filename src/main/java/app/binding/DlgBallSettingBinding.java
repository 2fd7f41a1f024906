/*
 * Gives typed access to the views of the dlg_ball_setting layout, whose root is a LinearLayout
 * holding two CheckViews, four ImageViews, a RadioGroup with two RadioButtons, two SeekBars and
 * eight TextViews. Both inflate overloads end in bind, which looks up every child by id in a fixed
 * order and builds the object only once all nineteen are found; otherwise it throws, naming the
 * first absent id. The constructor is private, so bind is the only way to get an instance, and
 * each public field then refers to a view inside the tree that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.custom.CheckView;

import com.cube.magictools.R;

public final class DlgBallSettingBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot; bind obtains it by
   * casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckView autoHideCheck;

  @NonNull
  public final CheckView autoWeltCheck;

  @NonNull
  public final TextView dlgNoticeTitle;

  @NonNull
  public final ImageView ivBallAutoHide;

  @NonNull
  public final ImageView ivBallAutoWelt;

  @NonNull
  public final ImageView ivBallSize;

  @NonNull
  public final ImageView ivBallTransparency;

  @NonNull
  public final RadioButton rbBallFullTranslate;

  @NonNull
  public final RadioButton rbBallRegionalTranslate;

  @NonNull
  public final RadioGroup rgBallTranslate;

  @NonNull
  public final SeekBar seekBallSize;

  @NonNull
  public final SeekBar seekBallTransparency;

  @NonNull
  public final TextView tvBallAutoHide;

  @NonNull
  public final TextView tvBallAutoHideDesc;

  @NonNull
  public final TextView tvBallAutoWelt;

  @NonNull
  public final TextView tvBallAutoWeltDesc;

  @NonNull
  public final TextView tvBallCompleteSetting;

  @NonNull
  public final TextView tvBallSize;

  @NonNull
  public final TextView tvBallTransparency;

  /**
   * Stores views that bind has already found and checked for null; because the constructor is
   * private, no caller outside this class can pass it unchecked arguments.
   */
  private DlgBallSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckView autoHideCheck, @NonNull CheckView autoWeltCheck,
      @NonNull TextView dlgNoticeTitle, @NonNull ImageView ivBallAutoHide,
      @NonNull ImageView ivBallAutoWelt, @NonNull ImageView ivBallSize,
      @NonNull ImageView ivBallTransparency, @NonNull RadioButton rbBallFullTranslate,
      @NonNull RadioButton rbBallRegionalTranslate, @NonNull RadioGroup rgBallTranslate,
      @NonNull SeekBar seekBallSize, @NonNull SeekBar seekBallTransparency,
      @NonNull TextView tvBallAutoHide, @NonNull TextView tvBallAutoHideDesc,
      @NonNull TextView tvBallAutoWelt, @NonNull TextView tvBallAutoWeltDesc,
      @NonNull TextView tvBallCompleteSetting, @NonNull TextView tvBallSize,
      @NonNull TextView tvBallTransparency) {
    this.rootView = rootView;
    this.autoHideCheck = autoHideCheck;
    this.autoWeltCheck = autoWeltCheck;
    this.dlgNoticeTitle = dlgNoticeTitle;
    this.ivBallAutoHide = ivBallAutoHide;
    this.ivBallAutoWelt = ivBallAutoWelt;
    this.ivBallSize = ivBallSize;
    this.ivBallTransparency = ivBallTransparency;
    this.rbBallFullTranslate = rbBallFullTranslate;
    this.rbBallRegionalTranslate = rbBallRegionalTranslate;
    this.rgBallTranslate = rgBallTranslate;
    this.seekBallSize = seekBallSize;
    this.seekBallTransparency = seekBallTransparency;
    this.tvBallAutoHide = tvBallAutoHide;
    this.tvBallAutoHideDesc = tvBallAutoHideDesc;
    this.tvBallAutoWelt = tvBallAutoWelt;
    this.tvBallAutoWeltDesc = tvBallAutoWeltDesc;
    this.tvBallCompleteSetting = tvBallCompleteSetting;
    this.tvBallSize = tvBallSize;
    this.tvBallTransparency = tvBallTransparency;
  }

  /**
   * Returns the same LinearLayout that bind received, so it is the top of the tree that all the
   * public fields belong to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add it somewhere itself.
   */
  @NonNull
  public static DlgBallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static DlgBallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while leaving attachment to the explicit addView below; root is therefore the layout's own
    // top view, never parent.
    View root = inflater.inflate(R.layout.dlg_ball_setting, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a missing child still throws after root has already
      // been attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nineteen children one after another, setting id before each lookup so that on a
   * break it still holds the id that failed. Example: if every view up to rg_ball_translate exists
   * but seek_ball_size does not, id equals R.id.seek_ball_size at the break, the message names
   * that id, and the later views are never looked up.
   */
  @NonNull
  public static DlgBallSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // When several views are missing, the order of these checks, not the field order, decides
      // which id is reported.
      id = R.id.checkView_ball_auto_hide;
      CheckView autoHideCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoHideCheck == null) {
        break missingId;
      }

      id = R.id.checkView_ball_auto_welt;
      CheckView autoWeltCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoWeltCheck == null) {
        break missingId;
      }

      id = R.id.dlg_notice_title;
      TextView dlgNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgNoticeTitle == null) {
        break missingId;
      }

      id = R.id.iv_ball_auto_hide;
      ImageView ivBallAutoHide = ViewBindings.findChildViewById(rootView, id);
      if (ivBallAutoHide == null) {
        break missingId;
      }

      id = R.id.iv_ball_auto_welt;
      ImageView ivBallAutoWelt = ViewBindings.findChildViewById(rootView, id);
      if (ivBallAutoWelt == null) {
        break missingId;
      }

      id = R.id.iv_ball_size;
      ImageView ivBallSize = ViewBindings.findChildViewById(rootView, id);
      if (ivBallSize == null) {
        break missingId;
      }

      id = R.id.iv_ball_transparency;
      ImageView ivBallTransparency = ViewBindings.findChildViewById(rootView, id);
      if (ivBallTransparency == null) {
        break missingId;
      }

      id = R.id.rb_ball_full_translate;
      RadioButton rbBallFullTranslate = ViewBindings.findChildViewById(rootView, id);
      if (rbBallFullTranslate == null) {
        break missingId;
      }

      id = R.id.rb_ball_regional_translate;
      RadioButton rbBallRegionalTranslate = ViewBindings.findChildViewById(rootView, id);
      if (rbBallRegionalTranslate == null) {
        break missingId;
      }

      id = R.id.rg_ball_translate;
      RadioGroup rgBallTranslate = ViewBindings.findChildViewById(rootView, id);
      if (rgBallTranslate == null) {
        break missingId;
      }

      id = R.id.seek_ball_size;
      SeekBar seekBallSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBallSize == null) {
        break missingId;
      }

      id = R.id.seek_ball_transparency;
      SeekBar seekBallTransparency = ViewBindings.findChildViewById(rootView, id);
      if (seekBallTransparency == null) {
        break missingId;
      }

      id = R.id.tv_ball_auto_hide;
      TextView tvBallAutoHide = ViewBindings.findChildViewById(rootView, id);
      if (tvBallAutoHide == null) {
        break missingId;
      }

      id = R.id.tv_ball_auto_hide_desc;
      TextView tvBallAutoHideDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBallAutoHideDesc == null) {
        break missingId;
      }

      id = R.id.tv_ball_auto_welt;
      TextView tvBallAutoWelt = ViewBindings.findChildViewById(rootView, id);
      if (tvBallAutoWelt == null) {
        break missingId;
      }

      id = R.id.tv_ball_auto_welt_desc;
      TextView tvBallAutoWeltDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBallAutoWeltDesc == null) {
        break missingId;
      }

      id = R.id.tv_ball_complete_setting;
      TextView tvBallCompleteSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBallCompleteSetting == null) {
        break missingId;
      }

      id = R.id.tv_ball_size;
      TextView tvBallSize = ViewBindings.findChildViewById(rootView, id);
      if (tvBallSize == null) {
        break missingId;
      }

      id = R.id.tv_ball_transparency;
      TextView tvBallTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvBallTransparency == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast still throws
      // ClassCastException if the given view is not a LinearLayout.
      return new DlgBallSettingBinding((LinearLayout) rootView, autoHideCheck, autoWeltCheck,
          dlgNoticeTitle, ivBallAutoHide, ivBallAutoWelt, ivBallSize, ivBallTransparency,
          rbBallFullTranslate, rbBallRegionalTranslate, rgBallTranslate, seekBallSize,
          seekBallTransparency, tvBallAutoHide, tvBallAutoHideDesc, tvBallAutoWelt,
          tvBallAutoWeltDesc, tvBallCompleteSetting, tvBallSize, tvBallTransparency);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the message points at a layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is signalled as a NullPointerException, so bind never returns a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
