package com.lanmezo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment of host activity type A. The layout from getLayoutId() is inflated once and kept
 * for the fragment's lifetime, so a pager that detaches and re-attaches the fragment gets the same
 * views back; initView() and initData() run once, when that view is first created.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** The host activity, set in onAttach and cleared in onDetach. */
    private A mActivity;
    /** The root view, inflated on the first onCreateView. */
    private View mRootView;
    /** True once initView() and initData() have run. */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity activity = requireActivity();
        if (activity instanceof BaseActivity) {
            mActivity = (A) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            int layoutId = getLayoutId();
            if (layoutId <= 0) {
                return null;
            }
            mRootView = inflater.inflate(layoutId, container, false);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mLoading) {
            initView();
            initData();
            mLoading = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoading = false;
        mRootView = null;
        HANDLER.removeCallbacksAndMessages(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    /** Whether initView() and initData() have run. */
    public boolean isLoading() {
        return mLoading;
    }

    /** The view with this id in the fragment's layout, or null when there is none. */
    @Nullable
    public <V extends View> V findViewById(@IdRes int id) {
        return mRootView == null ? null : mRootView.<V>findViewById(id);
    }

    /** Makes this fragment the click listener of each view; null views are skipped. */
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

    /** Argument as an int, 0 when absent. */
    public int getInt(String name) {
        Bundle arguments = getArguments();
        return arguments == null ? 0 : arguments.getInt(name, 0);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }

    /** Starts the activity through the host activity, which hands the result to callback. */
    public void startActivityForResult(Class<? extends Activity> clazz,
                                       @Nullable BaseActivity.OnActivityCallback callback) {
        if (mActivity != null) {
            mActivity.startActivityForResult(clazz, callback);
        }
    }

    /** Finishes the host activity, if there is one. */
    public void finish() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Runs r on the main thread after delayMillis; pending runs are dropped in onDestroy. */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }
}
