/*
 * Binds the fragment_camera_translation layout: a ConstraintLayout that holds a TextureView,
 * several ImageViews and TextViews, two nested layouts, a barrier, a FloatingTranslateContentView
 * and a title bar. inflate builds the tree and hands its root to bind. bind finds all thirteen
 * children by id and wraps the title bar view in its own CameraTransTitleBarBinding. The result
 * exposes each child as a public final field, and getRoot returns the ConstraintLayout so it can
 * be placed in its container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jaldenex.ocr.floating.widget.FloatingTranslateContentView;

import com.cube.magictools.R;

public final class CameraTranslationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivShowImage;

  @NonNull
  public final ImageView ivShowTransImage;

  @NonNull
  public final ImageView ivTakePicture;

  @NonNull
  public final ImageView ivToAlbum;

  @NonNull
  public final LinearLayout layoutHasPicture;

  @NonNull
  public final ConstraintLayout layoutToTakePhoto;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView rotatePicView;

  @NonNull
  public final TextView savePicView;

  @NonNull
  public final TextView syncTranslateView;

  /**
   * Holds a nested binding rather than a raw view. Its root is the view found under the title_bar
   * id, and the views inside it are reached through that binding's own fields.
   */
  @NonNull
  public final CameraTransTitleBarBinding titleBar;

  @NonNull
  public final FloatingTranslateContentView translateContent;

  /**
   * The parameter order differs from the field order: titleBar and translateContent come before
   * the three TextViews. A call site must follow this signature, not the order of the field
   * declarations.
   */
  private CameraTranslationBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView ivShowImage, @NonNull ImageView ivShowTransImage,
      @NonNull ImageView ivTakePicture, @NonNull ImageView ivToAlbum,
      @NonNull LinearLayout layoutHasPicture, @NonNull ConstraintLayout layoutToTakePhoto,
      @NonNull TextureView textureView, @NonNull CameraTransTitleBarBinding titleBar,
      @NonNull FloatingTranslateContentView translateContent, @NonNull TextView rotatePicView,
      @NonNull TextView savePicView, @NonNull TextView syncTranslateView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivShowImage = ivShowImage;
    this.ivShowTransImage = ivShowTransImage;
    this.ivTakePicture = ivTakePicture;
    this.ivToAlbum = ivToAlbum;
    this.layoutHasPicture = layoutHasPicture;
    this.layoutToTakePhoto = layoutToTakePhoto;
    this.textureView = textureView;
    this.rotatePicView = rotatePicView;
    this.savePicView = savePicView;
    this.syncTranslateView = syncTranslateView;
    this.titleBar = titleBar;
    this.translateContent = translateContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. In
   * that case parent must be non-null. The parent still supplies layout parameters during
   * inflation.
   */
  @NonNull
  public static CameraTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order of the id assignments below, and the id variable always holds
   * the view currently being tried. When a lookup returns null, the message therefore names
   * exactly that view, and views later in the list are not examined.
   */
  @NonNull
  public static CameraTranslationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iv_show_image;
      ImageView ivShowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShowImage == null) {
        break missingId;
      }

      id = R.id.iv_show_trans_image;
      ImageView ivShowTransImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTransImage == null) {
        break missingId;
      }

      id = R.id.iv_take_picture;
      ImageView ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.iv_to_album;
      ImageView ivToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivToAlbum == null) {
        break missingId;
      }

      id = R.id.layout_has_picture;
      LinearLayout layoutHasPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasPicture == null) {
        break missingId;
      }

      id = R.id.layout_to_take_photo;
      ConstraintLayout layoutToTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutToTakePhoto == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View because only the nested binding needs its concrete type.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This runs before translate_content and the three TextViews are checked. Whatever
      // CameraTransTitleBarBinding.bind does with an incomplete title bar therefore happens before
      // any of those later lookups.
      CameraTransTitleBarBinding binding_titleBar = CameraTransTitleBarBinding.bind(titleBar);

      id = R.id.translate_content;
      FloatingTranslateContentView translateContent = ViewBindings.findChildViewById(rootView, id);
      if (translateContent == null) {
        break missingId;
      }

      id = R.id.tv_camera_rotate_pic;
      TextView rotatePicView = ViewBindings.findChildViewById(rootView, id);
      if (rotatePicView == null) {
        break missingId;
      }

      id = R.id.tv_camera_save_pic;
      TextView savePicView = ViewBindings.findChildViewById(rootView, id);
      if (savePicView == null) {
        break missingId;
      }

      id = R.id.tv_camera_sync_translate_pic;
      TextView syncTranslateView = ViewBindings.findChildViewById(rootView, id);
      if (syncTranslateView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new CameraTranslationBinding((ConstraintLayout) rootView, barrier, ivShowImage,
          ivShowTransImage, ivTakePicture, ivToAlbum, layoutHasPicture, layoutToTakePhoto,
          textureView, binding_titleBar, translateContent, rotatePicView, savePicView,
          syncTranslateView);
    }
    // Converting the id to its resource name puts a readable view name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
