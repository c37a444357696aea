/*
 * Builds a message dialog over a fixed layout. Setters write text into four views found once in
 * the constructor, and the title and cancel setters also hide their view when the text is null or
 * empty. Each setter that takes a string resource resolves it through the context and delegates to
 * its CharSequence twin, so the visibility rule lives in one place. Both buttons share onClick,
 * which closes the dialog before telling the listener which button was pressed.
 */
package com.lanmezo.user.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lanmezo.base.BaseDialog;
import com.lanmezo.user.R;
import com.lanmezo.user.aop.SingleClick;

/**
 * 消息对话框: a title, a message and cancel/confirm buttons. Either button closes the dialog
 * before the listener hears of it. An empty title or cancel text hides that view.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            // Only the two buttons are registered; taps on the title or message do not reach
            // onClick.
            setOnClickListener(mCancelView, mConfirmView);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getContext().getString(id));
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // TextUtils.isEmpty treats null and "" alike, so either hides the title, and any later
            // non-empty text shows it again.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getContext().getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getContext().getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // With cancel hidden, confirm is the only button the user can press, so onCancel
            // cannot be reached from this view.
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getContext().getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            // Unlike the title and cancel setters, this one never changes visibility, so confirm
            // stays shown even with empty text.
            mConfirmView.setText(text);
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
            // The dialog closes even when no listener is set; the reference read just above is the
            // one the listener receives.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Any view other than these two is ignored after the dialog has closed.
            if (view == mConfirmView) {
                mListener.onConfirm(dialog);
            } else if (view == mCancelView) {
                mListener.onCancel(dialog);
            }
        }
    }

    public interface OnListener {

        /** 点击确定 */
        void onConfirm(BaseDialog dialog);

        /** 点击取消 */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
