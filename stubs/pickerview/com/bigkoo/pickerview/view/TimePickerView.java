// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year/month/day/hours/minutes/seconds columns (those switched on by the type array), limited to
 * the range. Hidden fields keep the values of the date set.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final String[] labels;
    /**
     * The columns are Android NumberPicker widgets, one for each field switched on in the type
     * array, whereas the library's TimePickerView draws its own WheelView wheels.
     */
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final int[] cur = new int[6];
    private final int[] low = new int[6];

    public TimePickerView(TimePickerBuilder b) {
        super(b);
        listener = b.listener;
        labels = b.labels;
        start = b.rangeStart != null ? b.rangeStart : calendar(1900, 0, 1, 0, 0, 0);
        end = b.rangeEnd != null ? b.rangeEnd : calendar(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < 6; i++) {
            if (b.type == null || i >= b.type.length || !b.type[i]) continue;
            final int f = i;
            pickers[i] = addColumn();
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> {
                cur[f] = low[f] + newVal;
                refresh(f + 1);
            });
        }
        setDate(b.date);
    }

    private static Calendar calendar(int... v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1], v[2], v[3], v[4], v[5]);
        return c;
    }

    /** Moves the columns to date (now if null), kept inside the range. */
    public void setDate(Calendar date) {
        Calendar c = date != null ? date : Calendar.getInstance();
        if (c.before(start)) c = start;
        else if (c.after(end)) c = end;
        for (int i = 0; i < 6; i++) cur[i] = c.get(FIELDS[i]);
        refresh(0);
    }

    /** Recomputes the bounds of fields from..5, which depend on the fields above them. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            boolean atStart = true, atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= cur[j] == start.get(FIELDS[j]);
                atEnd &= cur[j] == end.get(FIELDS[j]);
            }
            int lo = atStart ? start.get(FIELDS[i]) : i == 2 ? 1 : 0;
            int hi = atEnd ? end.get(FIELDS[i]) : naturalMax(i);
            hi = Math.max(lo, Math.min(hi, naturalMax(i)));
            cur[i] = Math.max(lo, Math.min(cur[i], hi));
            low[i] = lo;
            if (pickers[i] == null) continue;
            String[] items = new String[hi - lo + 1];
            for (int k = 0; k < items.length; k++) {
                int v = lo + k + (i == 1 ? 1 : 0);
                items[k] = (i == 0 ? String.valueOf(v) : String.format(Locale.ROOT, "%02d", v))
                        + (labels != null && labels[i] != null ? labels[i] : "");
            }
            fill(pickers[i], items, cur[i] - lo);
        }
    }

    private int naturalMax(int i) {
        switch (i) {
            case 0: return Integer.MAX_VALUE;
            case 1: return 11;
            case 2: return calendar(cur[0], cur[1], 1, 0, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) listener.onTimeSelect(calendar(cur).getTime(), v);
    }
}
