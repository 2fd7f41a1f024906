/*
 * Binds the me fragment layout, a LinearLayout root holding four text views, into final fields so
 * callers skip repeated lookups. inflate creates the views from the layout and hands the root to
 * bind. bind looks up each text view in a fixed order and either returns the binding or throws an
 * exception naming the first id it could not find.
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

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView baText;

  @NonNull
  public final TextView privacyProtocolText;

  @NonNull
  public final TextView userProtocolText;

  @NonNull
  public final TextView versionText;

  private FragmentMeBinding(@NonNull LinearLayout root, @NonNull TextView baText,
      @NonNull TextView privacyProtocolText, @NonNull TextView userProtocolText,
      @NonNull TextView versionText) {
    this.root = root;
    this.baText = baText;
    this.privacyProtocolText = privacyProtocolText;
    this.userProtocolText = userProtocolText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false applies the parent's layout params without attaching; with
    // attachToParent true, addView then attaches the view, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order baText, privacyProtocolText, userProtocolText, versionText; id is
    // reassigned before each lookup, so a break leaves the failing id behind for the message.
    missingId: {
      id = R.id.fragment_me_ba;
      TextView baText = ViewBindings.findChildViewById(rootView, id);
      if (baText == null) {
        break missingId;
      }

      id = R.id.fragment_me_privacy_protocol;
      TextView privacyProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (privacyProtocolText == null) {
        break missingId;
      }

      id = R.id.fragment_me_user_protocol;
      TextView userProtocolText = ViewBindings.findChildViewById(rootView, id);
      if (userProtocolText == null) {
        break missingId;
      }

      id = R.id.fragment_me_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all four children are found.
      return new FragmentMeBinding((LinearLayout) rootView, baText, privacyProtocolText,
          userProtocolText, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
