/*
 * Plain holder that pairs a layout with its spannable text and a drawing offset.
 */
package app.model;

import android.text.Layout;
import android.text.Spannable;

public class LayoutInfo {
    public Layout layout;
    public Spannable text;
    public float offsetX, offsetY;
}
