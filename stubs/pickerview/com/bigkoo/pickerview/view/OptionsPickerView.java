// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Up to three option columns. setPicker links them (column 2 lists o2[i1], column 3 o3[i1][i2]);
 * setNPicker keeps them independent.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private int count;
    private boolean linked;
    private List<? extends T> o1, n2, n3;
    private List<? extends List<? extends T>> o2;
    private List<? extends List<? extends List<? extends T>>> o3;

    public OptionsPickerView(OptionsPickerBuilder b) {
        super(b);
        listener = b.listener;
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        linked = true;
        o1 = options1;
        o2 = options2;
        o3 = options2 == null ? null : options3;
        init(options2 == null ? 1 : options3 == null ? 2 : 3);
    }

    public void setNPicker(List<? extends T> options1, List<? extends T> options2, List<? extends T> options3) {
        linked = false;
        o1 = options1;
        n2 = options2;
        n3 = options2 == null ? null : options3;
        init(options2 == null ? 1 : options3 == null ? 2 : 3);
    }

    private void init(int columns) {
        removeColumns();
        count = columns;
        for (int i = 0; i < count; i++) {
            final int next = i + 1;
            pickers[i] = addColumn();
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> {
                if (linked) refresh(next);
            });
        }
        for (int i = 0; i < count; i++) fill(pickers[i], labels(column(i)), 0);
    }

    /** After a change in column from-1, reloads the linked columns below it at their first item. */
    private void refresh(int from) {
        // Linked columns below the changed one always restart at their first item here; the
        // library by default keeps each column's previous index, clamped to the size of the new
        // list, unless the builder asks it to restore the first item.
        for (int i = from; i < count; i++) fill(pickers[i], labels(column(i)), 0);
    }

    private List<?> column(int i) {
        if (i == 0) return o1;
        if (!linked) return i == 1 ? n2 : n3;
        if (i == 1) return item(o2, selected(0));
        return item(item(o3, selected(0)), selected(1));
    }

    private static <E> E item(List<? extends E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private int selected(int i) {
        return i < count ? pickers[i].getValue() : 0;
    }

    private static String[] labels(List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] out = new String[n];
        for (int i = 0; i < n; i++) {
            Object o = items.get(i);
            out[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return out;
    }

    /** Sends the current selection to the listener (used by custom layouts' own submit buttons). */
    public void returnData() {
        onSubmit(null);
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) listener.onOptionsSelect(selected(0), selected(1), selected(2), v);
    }
}
