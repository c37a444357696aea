// Replacement for the ShapeView library (com.hjq.shape), written from this app's callers only.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.hjq.shape.ShapeAttrs;

/** A {@link AppCompatRadioButton} whose background may come from the shape_* attributes (see {@link ShapeAttrs}). */
public class ShapeRadioButton extends AppCompatRadioButton {
    public ShapeRadioButton(Context context) { super(context); }

    public ShapeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeAttrs.apply(this, attrs);
    }

    public ShapeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttrs.apply(this, attrs);
    }
}
