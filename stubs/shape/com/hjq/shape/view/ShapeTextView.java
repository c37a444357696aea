// Replacement for the ShapeView library (com.hjq.shape), written from this app's callers only.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.ShapeAttrs;

/** A {@link AppCompatTextView} whose background may come from the shape_* attributes (see {@link ShapeAttrs}). */
public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context) { super(context); }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeAttrs.apply(this, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttrs.apply(this, attrs);
    }
}
