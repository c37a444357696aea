// Replacement for the Toaster library (com.hjq.toast), written from this app's callers only.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/** White text on a rounded dark background; subclasses override the getters. */
public class BlackToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setId(android.R.id.message);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getTextColor(context));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));
        int h = getHorizontalPadding(context), v = getVerticalPadding(context);
        view.setPadding(h, v, h, v);
        view.setBackground(getBackgroundDrawable(context));
        view.setMaxLines(5);
        return view;
    }

    public int getTextColor(Context context) { return Color.WHITE; }

    public float getTextSize(Context context) { return dp(context, 14, TypedValue.COMPLEX_UNIT_SP); }

    public int getHorizontalPadding(Context context) { return (int) dp(context, 24, TypedValue.COMPLEX_UNIT_DIP); }

    public int getVerticalPadding(Context context) { return (int) dp(context, 16, TypedValue.COMPLEX_UNIT_DIP); }

    public Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xB3000000);
        drawable.setCornerRadius(dp(context, 10, TypedValue.COMPLEX_UNIT_DIP));
        return drawable;
    }

    private static float dp(Context context, float value, int unit) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
