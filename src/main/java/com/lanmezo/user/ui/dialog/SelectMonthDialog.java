/*
 * Builds a date picker from three NumberPicker wheels. Their raw values are the year, the month (1
 * to 12) and the day, and fill gives each wheel labels built from the 年, 月 and 日 formats. The
 * constructor wires the year and month wheels to onValueChange and seeds every wheel from the
 * current time through setDate. fillDays rebuilds the day wheel whenever the year or month moves,
 * so the day range always matches the length of that month. On confirm, the wheel values are
 * formatted for the listener; the labels are not used.
 */
package com.lanmezo.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanmezo.base.BaseDialog;
import com.lanmezo.user.R;
import com.lanmezo.user.aop.SingleClick;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框: year, month and day wheels (the day wheel hidden by setIgnoreDay). It opens at
 * the time given to setDate, or now. The listener gets "yyyy", "MM" and "dd" texts, zero-padded.
 */
public final class SelectMonthDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.select_month_dialog);
            mTitleView = findViewById(R.id.tv_date_title);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            setOnClickListener(mCancelView, mConfirmView);
            // Only the year and month are observed, because turning the day wheel never changes
            // the day range.
            mYearView.setOnValueChangedListener(this);
            mMonthView.setOnValueChangedListener(this);
            // Gives every wheel a valid range and value before any caller's setDate, which
            // rebuilds all three again.
            setDate(System.currentTimeMillis());
        }

        /** Shows only the year and month wheels. */
        public Builder setIgnoreDay() {
            mDayView.setVisibility(View.GONE);
            mTitleView.setText("请选择月份");
            return this;
        }

        /** Opens the wheels at this time (milliseconds). */
        public Builder setDate(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int year = calendar.get(Calendar.YEAR);
            // The range starts at 1900, or at the given year if that is earlier, and ends 50 years
            // past the current year, or at the given year if that is later. The given year always
            // fits: a time before 1900 starts the range at its own year.
            fill(mYearView, Math.min(1900, year), Math.max(Calendar.getInstance().get(Calendar.YEAR) + 50, year), "%d年", year);
            // Calendar.MONTH is zero-based, hence the +1; the first month shows as "01月".
            fill(mMonthView, 1, 12, "%02d月", calendar.get(Calendar.MONTH) + 1);
            // fillDays reads the year and month wheels, so it has to come after the two fill calls
            // above.
            fillDays(calendar.get(Calendar.DAY_OF_MONTH));
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The number of days follows the year and month; the chosen day is kept where it fits.
            fillDays(mDayView.getValue());
        }

        private void fillDays(int day) {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time of day and other fields, so only the year, the month
            // (back to zero-based) and day 1 set below count.
            calendar.clear();
            calendar.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            // getActualMaximum gives 28 to 31 for that month. A day of 31 kept from a 31-day month
            // is then clamped by fill to 30 or to February's length.
            fill(mDayView, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d日", day);
        }

        /**
         * Labels are indexed from min: with min 1, max 12 and "%02d月", labels[0] is "01月" and
         * labels[11] is "12月".
         */
        private static void fill(NumberPicker picker, int min, int max, String format, int value) {
            String[] labels = new String[max - min + 1];
            for (int i = min; i <= max; i++) {
                // Locale.ROOT keeps ASCII digits whatever the device locale is.
                labels[i - min] = String.format(Locale.ROOT, format, i);
            }
            // The old labels are dropped before the range changes, so the picker never holds a
            // label array that does not fit its min and max.
            picker.setDisplayedValues(null);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setDisplayedValues(labels);
            // Clamps the value into [min, max]. A day of 31 in a 30-day month becomes 30, and a
            // value below min becomes min.
            picker.setValue(Math.max(min, Math.min(value, max)));
            // Scrolling stops at the first and last entries instead of wrapping from one end to
            // the other.
            picker.setWrapSelectorWheel(false);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            BaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // The year goes out unpadded via valueOf, while the month and day are padded to
                // two digits: wheel values 3 and 9 give "03" and "09".
                mListener.onSelected(dialog, String.valueOf(mYearView.getValue()),
                        String.format(Locale.ROOT, "%02d", mMonthView.getValue()),
                        String.format(Locale.ROOT, "%02d", mDayView.getValue()));
            } else if (view == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }

    public interface OnListener {

        /** 选择完日期; month and day are two digits, day is reported even when ignored */
        void onSelected(BaseDialog dialog, String year, String month, String day);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
