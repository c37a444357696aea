/*
 * Builds a dialog whose rows are made in code from a list: one TextView per element, labelled with
 * String.valueOf, above a cancel view taken from the layout. Each row carries its index as a tag.
 * The shared onClick closes the dialog first, then turns that tag back into a position and list
 * element for the listener, or reports cancel. setListener may be called before or after setList,
 * because the listener is read only when a click arrives.
 */
package com.lanmezo.user.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmezo.base.BaseDialog;
import com.lanmezo.user.R;
import com.lanmezo.user.aop.SingleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单对话框: one row per list item (shown with toString) above a cancel row. Tapping a row closes
 * the dialog, then reports the row's position and item.
 */
public final class MenuDialog {

    /**
     * The list and listener are raw, so elements reach onSelected unchecked; the listener's T has
     * to match the element type given to setList.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListView;
        private final TextView mCancelView;
        private List mList = new ArrayList<>();
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mListView = findViewById(R.id.ll_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            setOnClickListener(mCancelView);
        }

        public Builder setList(List data) {
            // A null list becomes an empty one, so no rows are built and onClick never reads from
            // a null list.
            mList = data == null ? new ArrayList<>() : data;
            // Clears earlier rows, so a second call replaces them instead of appending.
            mListView.removeAllViews();
            float density = getContext().getResources().getDisplayMetrics().density;
            for (int i = 0; i < mList.size(); i++) {
                TextView item = new TextView(getContext());
                item.setText(String.valueOf(mList.get(i)));
                item.setTextColor(0xFF333333);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setGravity(Gravity.CENTER);
                // onClick reads the element from the stored list by this index at click time; the
                // row's text is not what gets reported.
                item.setTag(i);
                item.setOnClickListener(this);
                // Each row is 50 dp converted to pixels and truncated by the cast: a density of
                // 2.75 gives 137.5, so the row is 137 px.
                mListView.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            BaseDialog dialog = getDialog();
            dismiss();
            if (mListener == null) {
                return;
            }
            // Cancel is matched by identity before the tag test, so only rows built by setList
            // reach onSelected.
            if (view == mCancelView) {
                mListener.onCancel(dialog);
            } else if (view.getTag() instanceof Integer) {
                int position = (Integer) view.getTag();
                mListener.onSelected(dialog, position, mList.get(position));
            }
        }
    }

    public interface OnListener<T> {

        /** 选择了第 position 项 */
        void onSelected(BaseDialog dialog, int position, T data);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
