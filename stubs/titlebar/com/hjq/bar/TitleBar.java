// Replacement for the TitleBar library (com.hjq.bar), written from this app's callers only.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar with a left, a centred title and a right TextView. From XML it reads the app attributes
 * {@code title}, {@code leftTitle}, {@code rightTitle}, {@code leftIcon} and {@code rightIcon}
 * (each only if the app's resources declare an attr of that name).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TextView leftView, titleView, rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) { this(context, null); }

    public TitleBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, 15, 0xFF666666, pad);
        titleView = addText(Gravity.CENTER, 18, 0xFF333333, 0);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, 15, 0xFF666666, pad);
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.leftMargin = lp.rightMargin = dp(64);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setCompoundDrawablePadding(dp(4));
        rightView.setCompoundDrawablePadding(dp(4));
        setMinimumHeight(dp(48));
        if (attrs != null) {
            CharSequence text;
            if ((text = readText(attrs, "title")) != null) setTitle(text);
            if ((text = readText(attrs, "leftTitle")) != null) setLeftTitle(text);
            if ((text = readText(attrs, "rightTitle")) != null) setRightTitle(text);
            Drawable icon;
            // Without a leftIcon attribute the left view here stays empty, whereas the TitleBar
            // library shows its style's back-arrow icon by default.
            if ((icon = readDrawable(attrs, "leftIcon")) != null) setLeftIcon(icon);
            if ((icon = readDrawable(attrs, "rightIcon")) != null) setRightIcon(icon);
        }
    }

    private TextView addText(int gravity, int sp, int color, int pad) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) return;
        if (view == leftView) listener.onLeftClick(view);
        else if (view == titleView) listener.onTitleClick(view);
        else if (view == rightView) listener.onRightClick(view);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener l) { listener = l; return this; }

    public TitleBar setTitle(CharSequence text) { titleView.setText(text); return this; }

    public TitleBar setTitle(int id) { return setTitle(getResources().getText(id)); }

    public CharSequence getTitle() { return titleView.getText(); }

    public TitleBar setLeftTitle(CharSequence text) { leftView.setText(text); return this; }

    public TitleBar setLeftTitle(int id) { return setLeftTitle(getResources().getText(id)); }

    public CharSequence getLeftTitle() { return leftView.getText(); }

    public TitleBar setRightTitle(CharSequence text) { rightView.setText(text); return this; }

    public TitleBar setRightTitle(int id) { return setRightTitle(getResources().getText(id)); }

    public CharSequence getRightTitle() { return rightView.getText(); }

    public TitleBar setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setLeftIcon(int id) { return setLeftIcon(id == 0 ? null : getContext().getDrawable(id)); }

    public Drawable getLeftIcon() { return leftView.getCompoundDrawablesRelative()[0]; }

    public TitleBar setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public TitleBar setRightIcon(int id) { return setRightIcon(id == 0 ? null : getContext().getDrawable(id)); }

    public Drawable getRightIcon() { return rightView.getCompoundDrawablesRelative()[2]; }

    public TextView getLeftView() { return leftView; }

    public TextView getTitleView() { return titleView; }

    public TextView getRightView() { return rightView; }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Reads the app attribute {@code name} without a declared styleable; null if absent or undeclared. */
    private TypedArray attr(AttributeSet attrs, String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return null;
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {id});
        if (array.hasValue(0)) return array;
        array.recycle();
        return null;
    }

    private CharSequence readText(AttributeSet attrs, String name) {
        TypedArray array = attr(attrs, name);
        if (array == null) return null;
        CharSequence text = array.getText(0);
        array.recycle();
        return text;
    }

    private Drawable readDrawable(AttributeSet attrs, String name) {
        TypedArray array = attr(attrs, name);
        if (array == null) return null;
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }
}
