/*
 * Binds the layout_loading layout: a FrameLayout root holding a LoadingView, a LinearLayout and a
 * TextView found by id among its descendants. inflate creates the view tree and delegates to bind;
 * bind looks the three children up in a fixed order and either builds the binding with all of them
 * or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.lorrolix.widget.icon.LoadingView;

import com.cube.magictools.R;

/**
 * Inflated binding class for layout R.layout.layout_loading.
 */
@SuppressWarnings("all")
public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LoadingView loadingImage;

  @NonNull
  public final LinearLayout loadingScroll;

  @NonNull
  public final TextView loadingText;

  private LoadingLayoutBinding(@NonNull FrameLayout root, @NonNull LoadingView loadingImage,
      @NonNull LinearLayout loadingScroll, @NonNull TextView loadingText) {
    this.root = root;
    this.loadingImage = loadingImage;
    this.loadingScroll = loadingScroll;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds exactly the id that failed.
    int id;
    missingId: {
      id = R.id.layout_loading_img;
      LoadingView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // Reached only when layout_loading_img was found; if this lookup fails, the message names
      // layout_loading_scroll even when layout_loading_tv is also absent, because the break skips
      // the remaining lookups.
      id = R.id.layout_loading_scroll;
      LinearLayout loadingScroll = ViewBindings.findChildViewById(rootView, id);
      if (loadingScroll == null) {
        break missingId;
      }

      id = R.id.layout_loading_tv;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingLayoutBinding((FrameLayout) rootView, loadingImage, loadingScroll,
          loadingText);
    }
    // Resolves the numeric id back to its resource name so the message reads as a name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
