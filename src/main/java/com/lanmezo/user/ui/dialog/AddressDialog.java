/*
 * A dialog with three NumberPicker columns for province, city and area, each filled with names
 * from the data that ProvinceCityAreaDialog holds. The column index is used to look up the nested
 * lists: the province value picks a city list, and the province and city values together pick an
 * area list. Turning a column refills every column after it and sets each of them back to its
 * first row. On confirm, the names at the current positions and the area's code are passed to
 * OnListener; on cancel, onCancel is called, and both close the dialog first.
 */
package com.lanmezo.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;
import com.lanmezo.base.BaseDialog;
import com.lanmezo.user.R;
import com.lanmezo.user.aop.SingleClick;

import java.util.Collections;
import java.util.List;

/**
 * 省市区三级联动对话框. The rows come from res/raw/province, read by ProvinceCityAreaDialog
 * (a municipality is its own single city). Changing a column resets the columns after it.
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements NumberPicker.OnValueChangeListener {

        /**
         * Used only as a data source; the empty callback given to it at construction is never
         * meant to report a choice.
         */
        private final ProvinceCityAreaDialog mData;
        private final NumberPicker mProvinceView;
        private final NumberPicker mCityView;
        private final NumberPicker mAreaView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        /**
         * Only the province and city columns get the listener, since nothing depends on the area
         * column.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.address_dialog);
            mProvinceView = findViewById(R.id.np_address_province);
            mCityView = findViewById(R.id.np_address_city);
            mAreaView = findViewById(R.id.np_address_area);
            mCancelView = findViewById(R.id.tv_address_cancel);
            mConfirmView = findViewById(R.id.tv_address_confirm);
            setOnClickListener(mCancelView, mConfirmView);
            mProvinceView.setOnValueChangedListener(this);
            mCityView.setOnValueChangedListener(this);
            // Province, city and area lists are read from here each time a column changes.
            mData = new ProvinceCityAreaDialog(context, (province, city, area, areaCode) -> { });
            fill(mProvinceView, mData.getProvinceBeans());
            // Fills the city and area columns for the first province so the dialog never opens
            // with empty columns.
            onValueChange(mProvinceView, 0, 0);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == mProvinceView) {
                fill(mCityView, cities());
            }
            fill(mAreaView, areas());
        }

        private List<AddressBean> cities() {
            // The city list belonging to the selected province.
            return item(mData.getCityBeans(), mProvinceView.getValue());
        }

        private List<AddressBean> areas() {
            // The area list for the selected city within the selected province.
            return item(item(mData.getAreaBeans(), mProvinceView.getValue()), mCityView.getValue());
        }

        /**
         * Returns an empty list when the index is out of range, so a blank or mismatched column
         * never throws.
         */
        private static <E> List<E> item(List<? extends List<E>> list, int index) {
            return index < list.size() ? list.get(index) : Collections.emptyList();
        }

        /**
         * An empty list still gets one blank label, because a NumberPicker needs at least one row.
         */
        private static void fill(NumberPicker picker, List<AddressBean> beans) {
            String[] labels = new String[Math.max(1, beans.size())];
            labels[0] = "";
            for (int i = 0; i < beans.size(); i++) {
                labels[i] = beans.get(i).getName();
            }
            // Clearing the labels first keeps the old labels from being checked against the new,
            // possibly larger, range.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            // Every refill starts the column at its first row.
            picker.setValue(0);
            picker.setWrapSelectorWheel(false);
        }

        private static AddressBean pick(List<AddressBean> beans, NumberPicker picker) {
            // A row with no backing entry, such as the blank row of an empty column, gives an
            // empty name and code.
            return picker.getValue() < beans.size() ? beans.get(picker.getValue()) : new AddressBean("", "");
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The dialog is read before dismiss so it can still be handed to the listener.
            BaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == mConfirmView) {
                // Areas and cities are looked up again from the current province and city values,
                // so the result matches what the columns show.
                AddressBean area = pick(areas(), mAreaView);
                mListener.onSelected(dialog, pick(mData.getProvinceBeans(), mProvinceView).getName(),
                        pick(cities(), mCityView).getName(), area.getName(), area.getCode());
            } else if (view == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }

    /** A province, city or area: its name and 6-digit administrative code. */
    public static final class AddressBean implements IPickerViewData {

        /**
         * Shown in the picker and returned on confirm.
         */
        private final String name;
        /**
         * Passed on as areaCode when an area is confirmed.
         */
        private final String code;

        public AddressBean(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The only way results leave the dialog; onCancel may be left out.
     */
    public interface OnListener {

        /** 选择完地区 */
        void onSelected(BaseDialog dialog, String province, String city, String area, String areaCode);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
