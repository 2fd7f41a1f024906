/*
 * Callback reporting a clicked view, its position and the item there.
 */
package app.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
