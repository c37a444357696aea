// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.PickerBuilder;

/**
 * A bottom dialog: a cancel/submit row (or the builder's custom layout) above a row of
 * NumberPicker columns.
 */
public abstract class BasePickerView {
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout columns;

    protected BasePickerView(PickerBuilder<?> b) {
        context = b.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // In this stub a custom layout replaces only the cancel/submit row, and the NumberPicker
        // columns are still added below it; in the library the custom layout takes the whole
        // picker content and must hold the wheels itself.
        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(b.layoutRes, root, false);
            root.addView(custom);
            if (b.customListener != null) b.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(b.titleBgColor);
            bar.addView(button("取消", b.cancelColor, b.subCalSize, v -> dismiss()));
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(button("确定", b.submitColor, b.subCalSize, v -> {
                onSubmit(v);
                dismiss();
            }));
            root.addView(bar);
        }
        columns = new LinearLayout(context);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog at the bottom of the window; the library
        // by default adds its view to the activity's decor view and uses a dialog only when the
        // builder asks for one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.getDecorView().setPadding(0, 0, 0, 0);
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int color, int sizeSp, View.OnClickListener l) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(2 * pad, pad, 2 * pad, pad);
        t.setOnClickListener(l);
        return t;
    }

    /** Reports the current selection to the builder's listener; v is the clicked view or null. */
    protected abstract void onSubmit(View v);

    protected NumberPicker addColumn() {
        NumberPicker np = new NumberPicker(context);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return np;
    }

    protected void removeColumns() {
        columns.removeAllViews();
    }

    /** Shows items (an empty list as one blank row) in the column and selects index (clamped). */
    protected static void fill(NumberPicker np, String[] items, int index) {
        if (items.length == 0) items = new String[]{""};
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(items.length - 1);
        np.setDisplayedValues(items);
        np.setValue(Math.max(0, Math.min(index, items.length - 1)));
        np.setWrapSelectorWheel(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
