/*
 * Builds and shows bottom-sheet wheel pickers for times, dates, months and option lists, and
 * forwards what the user confirms to one of two listener interfaces. The time pickers are built by
 * the init methods, kept in their own fields, and shown later by the matching show methods, so
 * each init must run before its show call. The option pickers are built, filled and shown in one
 * call, and each call replaces the shared pvOptions field. Confirmed dates go to
 * onTimeSelectCallBack and selected indices go to onOptionSelectCallBack, so the relevant listener
 * must be set before the user confirms, since the handlers call it without a null check.
 */
package com.lanmezo.user.manager;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.lanmezo.user.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The type parameter only types the lists handed to the option pickers; the time pickers do not
 * use it.
 */
public class PickerManager<T> {
    /**
     * 分钟选择控制器
     **/
    private TimePickerView pvMinTime;

    /**
     * 日期选择控制器
     **/
    private TimePickerView pvDateTime;
    /**
     * Built by initStartDateTime with a range from the caller's minimum up to the moment of that
     * init call.
     */
    private TimePickerView pvStartDateTime;
    /**
     * Built by initEndDateTime with a range from the moment of that init call up to the caller's
     * maximum.
     */
    private TimePickerView pvEndDateTime;
    /**
     * Built by initStartEndDateTime with both range ends supplied by the caller.
     */
    private TimePickerView pvStartEndDateTime;
    /**
     * Built by initMonthTime with only the year and month wheels shown.
     */
    private TimePickerView pvMonthTime;
    /**
     * 条件选择控制器
     */
    private OptionsPickerView pvOptions;


    private Context mContext;
    /**
     * Receives the Date confirmed in any of the time pickers; it must be set before a picker is
     * confirmed.
     */
    private OnTimeSelectCallBack onTimeSelectCallBack;
    /**
     * Receives the selected indices from the option pickers, through the overload that matches the
     * number of wheels.
     */
    private OnOptionSelectCallBack onOptionSelectCallBack;


    public void setOnTimeSelectCallBack(OnTimeSelectCallBack onTimeSelectCallBack) {
        this.onTimeSelectCallBack = onTimeSelectCallBack;
    }


    public void setOnOptionSelectCallBack(OnOptionSelectCallBack onOptionSelectCallBack) {
        this.onOptionSelectCallBack = onOptionSelectCallBack;
    }

    public interface OnTimeSelectCallBack {
        void onTimeSelect(Date date);
    }

    public interface OnOptionSelectCallBack {
        /**
         * Implementers must supply all three overloads even though each picker calls only one of
         * them.
         */
        void onOptionSelect(int options1);

        void onOptionSelect(int options1, int options2);

        void onOptionSelect(int options1, int options2, int options3);
    }

    /**
     * The context is used by every picker builder, so it must be able to host a dialog-style view.
     */
    public PickerManager(Context context) {
        mContext = context;
    }

    /**
     * 底部轮选时间
     */
    public void initMinTime() {
        // The six type flags follow the order of the labels passed to setLabel, so only the hour
        // and minute wheels are shown; the initial selection is supplied later by showMinPicker.
        pvMinTime = new TimePickerBuilder(mContext, (date, view) -> {
            onTimeSelectCallBack.onTimeSelect(date);
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setContentTextSize(20)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#4265FF"))
                .setCancelColor(Color.parseColor("#4265FF"))
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .build();

    }

    /**
     * 底部轮选时间
     */
    public void initDateTime() {
        // Only the year, month and day wheels are shown, with no range or initial date set, so the
        // library defaults apply.
        pvDateTime = new TimePickerBuilder(mContext, (date, view) -> {
            onTimeSelectCallBack.onTimeSelect(date);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xfff0f0f1)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff888888)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .build();
    }

    /**
     * 底部轮选时间
     */
    public void initStartDateTime(Calendar min, Calendar nowParam) {
        // The upper bound is read when this method runs, not when the picker is shown, so a picker
        // kept open past midnight still stops at the init day.
        Calendar now = Calendar.getInstance();
        pvStartDateTime = new TimePickerBuilder(mContext, (date, view) -> {
            onTimeSelectCallBack.onTimeSelect(date);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xfff0f0f1)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff888888)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .setDate(nowParam)
                .setRangDate(min, now)
                .build();
    }

    /**
     * 底部轮选时间
     */
    public void initEndDateTime(Calendar max, Calendar nowParam) {
        // Here the current moment is the lower bound and max is the upper bound, the mirror image
        // of initStartDateTime.
        Calendar now = Calendar.getInstance();
        pvEndDateTime = new TimePickerBuilder(mContext, (date, view) -> {
            onTimeSelectCallBack.onTimeSelect(date);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xfff0f0f1)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff888888)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .setDate(nowParam)
                .setRangDate(now, max)
                .build();
    }

    /**
     * Both ends of the range come from the caller, and nowParam sets the initial selection.
     */
    public void initStartEndDateTime(Calendar min, Calendar max, Calendar nowParam) {
        pvStartEndDateTime = new TimePickerBuilder(mContext, (date, view) -> {
            onTimeSelectCallBack.onTimeSelect(date);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xfff0f0f1)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff888888)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .setDate(nowParam)
                .setRangDate(min, max)
                .build();
    }
    /**
     * 选择月份
     */
    public void initMonthTime() {
        // The flags keep only the year and month wheels, so the returned Date carries the chosen
        // month.
        pvMonthTime = new TimePickerBuilder(mContext, (date, view) -> {
            onTimeSelectCallBack.onTimeSelect(date);
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xfff0f0f1)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff888888)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .build();
    }

    /**
     * showMonthPicker
     */
    public void showMonthPicker() {
        // Requires initMonthTime to have run first, since the field is only assigned there.
        pvMonthTime.show();
    }

    /**
     * showDatePicker
     */
    public void showDatePicker() {
        // Requires initDateTime to have run first.
        pvDateTime.show();
    }

    /**
     * showEndDatePicker
     */
    public void showEndDatePicker() {
        // Requires initEndDateTime to have run first; the range it shows is the one captured at
        // that init.
        pvEndDateTime.show();
    }


    /**
     * showStartDatePicker
     */
    public void showStartDatePicker() {
        // Requires initStartDateTime to have run first.
        pvStartDateTime.show();
    }

    /**
     * showStartEndDatePicker
     */
    public void showStartEndDatePicker() {
        // Requires initStartEndDateTime to have run first.
        pvStartEndDateTime.show();
    }

    /**
     * showMinPicker
     *
     * @param cl
     */
    public void showMinPicker(Calendar cl) {
        // The selection is reset to the given Calendar each time, so the hour and minute wheels
        // open on the caller's value; initMinTime must have run first.
        pvMinTime.setDate(cl);
        pvMinTime.show();
    }

    /**
     * Wraps a Date in a Calendar in the default zone, the form the init methods need for their
     * range and initial-date arguments.
     */
    public Calendar getDateCalendar(Date date) {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(date);
        return todayCalendar;
    }

    /**
     * showCustomPicker
     *
     * @param layoutResID
     * @param text
     * @param data
     */
    public void showCustomPicker(int layoutResID, String text, List<T> data) {
        pvOptions = new OptionsPickerBuilder(mContext, (v1, v2, v3, v) -> {
            // Only the first wheel index is forwarded, through the single-argument overload.
            onOptionSelectCallBack.onOptionSelect(v1);
        }).isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xffffffff)
                .setTextColorCenter(0xff7a63ff)
                .setTextColorOut(0xff313131)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(0xffeaeaea)
                .setLayoutRes(layoutResID, v -> {
                    final TextView title = (TextView) v.findViewById(R.id.title);

                    final TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
                    title.setText(text);
                    btnSubmit.setOnClickListener(v1 -> {
                        // returnData fires the selection listener above with the current wheel
                        // positions, and only then is the picker dismissed; the lambda reads the
                        // pvOptions field at click time, which is this picker unless another
                        // option picker was built since.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    });
                })
                .build();
        // The data is set after build and before show, since the picker has no items until
        // setPicker runs.
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    /**
     * showPickerBuilder
     *
     * @param data
     */
    public void showPickerBuilder(List<T> data) {
        pvOptions = new OptionsPickerBuilder(mContext, (v1, v2, v3, v) -> {
            // A single-column list; only the first index is forwarded.
            onOptionSelectCallBack.onOptionSelect(v1);
        }).isCenterLabel(false)
                .setContentTextSize(17)
                .setSubCalSize(17)
                .setTitleSize(17)
                .setTitleColor(0xff333333)
                .setTitleBgColor(0xfff0f0f1)
                .setTextColorCenter(0xff000000)
                .setTextColorOut(0xff888888)
                .setSubmitColor(0xff7a63ff)
                .setCancelColor(0xff7a63ff)
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(0xffeaeaea)
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    /**
     * showPickerBuilder
     *
     * @param options1Items
     * @param options2Items
     */
    public void showPickerBuilder(List<T> options1Items, List<T> options2Items) {
        pvOptions = new OptionsPickerBuilder(mContext, (v1, v2, v3, v) -> {
            // Both wheel indices are forwarded through the two-argument overload.
            onOptionSelectCallBack.onOptionSelect(v1, v2);
        }).isCenterLabel(false)
                .setContentTextSize(20)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#4265FF"))
                .setCancelColor(Color.parseColor("#4265FF"))
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .build();
        // Both lists share the element type T.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * showPickerBuilder
     *
     * @param options1Items
     * @param options2Items
     * @param options3Items
     */
    public void showPickerBuilder(List<T> options1Items, List<T> options2Items,
                                  List<T> options3Items) {
        pvOptions = new OptionsPickerBuilder(mContext, (v1, v2, v3, v) -> {
            // All three wheel indices are forwarded through the three-argument overload.
            onOptionSelectCallBack.onOptionSelect(v1, v2, v3);
        }).isCenterLabel(false)
                .setContentTextSize(20)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#4265FF"))
                .setCancelColor(Color.parseColor("#4265FF"))
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * showNPickerBuilder
     *
     * @param options1Items
     * @param options2Items
     * @param options3Items
     */
    public void showNPickerBuilder(List<T> options1Items, List<T> options2Items,
                                   List<T> options3Items) {
        pvOptions = new OptionsPickerBuilder(mContext, (v1, v2, v3, v) -> {
            onOptionSelectCallBack.onOptionSelect(v1, v2, v3);
        }).isCenterLabel(false)
                .setContentTextSize(20)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleColor(Color.parseColor("#333333"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setTextColorOut(Color.parseColor("#999999"))
                .setSubmitColor(Color.parseColor("#4265FF"))
                .setCancelColor(Color.parseColor("#4265FF"))
                .setOutSideCancelable(true)
                .setDividerType(WheelView.DividerType.WRAP)
                .setDividerColor(Color.parseColor("#eaeaea"))
                .build();
        // Uses setNPicker instead of setPicker; apart from that call this method is the same as
        // the three-list showPickerBuilder.
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
