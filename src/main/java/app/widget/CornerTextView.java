/*
 * Text view that can draw a filled shape behind its text, using a border width and colour read
 * from XML attributes. The shape's path is rebuilt on every layout from the padded content
 * rectangle, its height and the border width, and onDraw fills it before the text. With no border
 * width, an existing background is instead replaced by the configured colour.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.config.R;
import com.garnorio.utils.BitmapUtils;

public class CornerTextView extends AppCompatTextView {

    /**
     * 边框
     */
    private int borderWidth;
    private int borderColor;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path borderPath = new Path();
    /**
     * 内容高度
     */
    private float contentHeight = 0;

    public CornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornerTextView);
        // Both values are read as plain integers, with 0 when the attribute is absent.
        borderWidth = array.getInt(R.styleable.CornerTextView_ctv_border, 0);
        borderColor = array.getInt(R.styleable.CornerTextView_ctv_bgColor, 0);
        array.recycle();
        // Only views that already have a background are recoloured; a view without one stays
        // transparent.
        if (borderWidth == 0 && getBackground() != null) {
            setBackgroundColor(borderColor);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until the first layout the path is empty, so nothing visible is drawn.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            // Filled before super.onDraw so the text is painted on top of the shape.
            canvas.drawPath(borderPath, borderPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (borderWidth > 0) {
            // Content height is the view height minus vertical padding and is recomputed on each
            // layout, so padding changes take effect at the next layout.
            contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            borderPath = BitmapUtils.createRoundRectPathAt(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), contentHeight, borderWidth);
        }
    }
}
