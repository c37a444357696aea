/*
 * Base for screens that adds a shared loading dialog, toasts, title-bar wiring and default HTTP
 * callbacks. The HTTP onStart and onEnd callbacks pair up with showDialog and hideDialog, and a
 * counter keeps the dialog up until every showDialog call has been matched by hideDialog. The
 * title bar is found by searching the content view and is then cached.
 */
package com.lanmezo.user.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.lanmezo.base.BaseActivity;
import com.lanmezo.base.BaseDialog;
import com.lanmezo.user.action.TitleBarAction;
import com.lanmezo.user.action.ToastAction;
import com.lanmezo.user.http.model.HttpData;
import com.lanmezo.user.ui.dialog.WaitDialog;

import okhttp3.Call;

/**
 * 业务 Activity 基类：加载对话框、吐司、标题栏、网络请求的默认处理
 */
public abstract class AppActivity extends BaseActivity implements ToastAction, TitleBarAction, OnHttpListener<Object> {

    private TitleBar titleBar;

    private BaseDialog dialog;

    /** 对话框数量 */
    private int dialogCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has set the layout, which the search in getTitleBar
        // needs.
        TitleBar bar = getTitleBar();
        if (bar != null) {
            bar.setOnTitleBarListener(this);
        }
        ImmersionBar immersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        immersionBar.init();
        if (bar != null) {
            ImmersionBar.setTitleBar(this, bar);
        }
    }

    /**
     * 状态栏字体深色模式
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Each call counts, even while the dialog is already showing. Example: two requests start,
        // so the count is 2. When the first ends, the count is 1 and the dialog stays. When the
        // second ends, the count is 0 and the dialog closes.
        dialogCount++;
        if (dialog == null) {
            // The dialog is built on first use and then reused; setCancelable(false) keeps the
            // back key from closing it.
            dialog = new WaitDialog.Builder(this).setCancelable(false).create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // The guard keeps the count from going below zero when hideDialog is called more often
        // than showDialog.
        if (dialogCount > 0) {
            dialogCount--;
        }
        if (dialogCount == 0 && dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            // A null result is not cached, so later calls search again.
            titleBar = obtainTitleBar((ViewGroup) findViewById(android.R.id.content));
        }
        return titleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        // Only HttpData results produce a toast, showing their message; other result types are
        // ignored.
        if (result instanceof HttpData) {
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        if (isShowDialog()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }
}
