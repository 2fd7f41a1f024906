/*
 * Two callbacks, each given a Context: one on overlay request, one on grant.
 */
package app.callback;

import android.content.Context;

public interface OverlayCallback {

    void onOverlayRequested(Context context);

    void onOverlayGranted(Context context);

}
