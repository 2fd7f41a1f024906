/*
 * Returns a TextView's extra line spacing, using the public getter from API 16 and a reflective
 * field read on older versions.
 */
package app.spacing;

import android.os.Build;
import android.widget.TextView;

import com.garnorio.utils.ReflectionUtils;

public class LineSpacingHelper {
    public static float getLineSpacing(TextView textView) {
        if (Build.VERSION.SDK_INT >= 16) {
            return textView.getLineSpacingExtra();
        }

        // Older platforms only keep the value in a private field
        try {
            Object value = ReflectionUtils.getFieldValue(textView, TextView.class, "mSpacingAdd");
            // The cast unboxes a Float; any failure is printed, and the method falls back to 0.
            return (float) value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
