// Replacement for the ShapeView library (com.hjq.shape), written from this app's callers only.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.hjq.shape.ShapeAttrs;

/** A {@link RelativeLayout} whose background may come from the shape_* attributes (see {@link ShapeAttrs}). */
public class ShapeRelativeLayout extends RelativeLayout {
    public ShapeRelativeLayout(Context context) { super(context); }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeAttrs.apply(this, attrs);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttrs.apply(this, attrs);
    }
}
