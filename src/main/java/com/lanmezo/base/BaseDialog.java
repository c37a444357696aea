package com.lanmezo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog without a title and with a transparent window background, built by a Builder.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Builder of type B. The content view is inflated in setContentView, so findViewById works
     * before the dialog exists. The dialog is created once, on create() or the first show(), and
     * the same dialog is shown again on later show() calls.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(@LayoutRes int id) {
            // A temporary parent keeps the layout's own width and height attributes.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /** Makes this builder the click listener of each view; null views are skipped. */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View view) {
        }

        /** The view with this id in the content view, or null when there is none. */
        @Nullable
        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView == null ? null : mContentView.<V>findViewById(id);
        }

        /** Builds the dialog on the first call and returns the same dialog afterwards. */
        public BaseDialog create() {
            if (mDialog != null) {
                return mDialog;
            }
            mDialog = new BaseDialog(mContext);
            if (mContentView != null) {
                mDialog.setContentView(mContentView);
            }
            mDialog.setCancelable(mCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams params = mContentView == null ? null : mContentView.getLayoutParams();
                if (params != null) {
                    window.setLayout(params.width, params.height);
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
                dialog.show();
            }
            return dialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /** The dialog, or null before create() or show(). */
        @Nullable
        public BaseDialog getDialog() {
            return mDialog;
        }

        public void startActivity(Intent intent) {
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
