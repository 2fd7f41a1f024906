/*
 * Binds the dlg_loading_android layout: a LinearLayout root plus the TextView with id
 * dlg_loading_text, looked up among its descendants. inflate funnels into bind, and bind either
 * returns a complete binding or throws, so loadingText is never null in a constructed binding.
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

/**
 * Inflated binding class for layout R.layout.dlg_loading_android.
 */
@SuppressWarnings("all")
public final class DlgLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView loadingText;

  private DlgLoadingBinding(@NonNull LinearLayout root, @NonNull TextView loadingText) {
    this.root = root;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DlgLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_loading_android, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id searched for, so the
    // code after the block can name it.
    missingId: {
      id = R.id.dlg_loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new DlgLoadingBinding((LinearLayout) rootView, loadingText);
    }
    // getResourceName turns the numeric id into its resource name, so a layout lacking
    // dlg_loading_text yields a message naming that entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
