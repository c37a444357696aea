// Replacement for the ShapeView library (com.hjq.shape), written from this app's callers only.
package com.hjq.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gives a shape view a GradientDrawable background from the app attributes {@code shape_solidColor},
 * {@code shape_radius}, {@code shape_strokeColor} and {@code shape_strokeWidth} (read by name, each
 * only if the app's resources declare it). Without any of them the view keeps its background.
 */
public final class ShapeAttrs {
    private ShapeAttrs() {}

    public static void apply(View view, AttributeSet attrs) {
        if (attrs == null) return;
        Context context = view.getContext();
        TypedArray solid = read(context, attrs, "shape_solidColor"), radius = read(context, attrs, "shape_radius");
        TypedArray stroke = read(context, attrs, "shape_strokeColor"), width = read(context, attrs, "shape_strokeWidth");
        if (solid == null && radius == null && stroke == null && width == null) return;
        GradientDrawable drawable = new GradientDrawable();
        if (solid != null) drawable.setColor(solid.getColorStateList(0));
        if (radius != null) drawable.setCornerRadius(radius.getDimension(0, 0));
        if (stroke != null || width != null) {
            int w = width != null ? width.getDimensionPixelSize(0, 0) : 1;
            drawable.setStroke(w, stroke != null ? stroke.getColorStateList(0) : null);
        }
        view.setBackground(drawable);
        for (TypedArray array : new TypedArray[] {solid, radius, stroke, width}) if (array != null) array.recycle();
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return null;
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {id});
        if (array.hasValue(0)) return array;
        array.recycle();
        return null;
    }
}
