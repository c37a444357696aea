/*
 * Base fragment that turns HTTP callbacks into user feedback. onStart and onEnd show and hide the
 * host activity's loading dialog as a pair, gated by a private flag set through setShowDialog,
 * while successes and failures are reported as toasts. Dialog work goes to the attached
 * AppActivity and is skipped when none is attached.
 */
package com.lanmezo.user.app

import com.hjq.http.listener.OnHttpListener
import com.lanmezo.base.BaseFragment
import com.lanmezo.user.action.ToastAction
import com.lanmezo.user.http.model.HttpData
import okhttp3.Call

/**
 * desc   : 项目中的 fragment 基类
 */
abstract class AppFragment<A : AppActivity> : BaseFragment<A>(), ToastAction, OnHttpListener<Any> {
    //显示进度框
    private var isShowDialog = true


    /**
     * 是否显示对话框
     */
    open fun isShowDialog(): Boolean {
        val attachActivity = attachActivity as AppActivity?
        return attachActivity != null && attachActivity.isShowDialog()
    }

    /**
     * 显示加载对话框
     */
    open fun showDialog() {
        val attachActivity = attachActivity as AppActivity?
        attachActivity?.showDialog()
    }

    /**
     * 隐藏加载对话框
     */
    open fun hideDialog() {
        val attachActivity = attachActivity as AppActivity?
        attachActivity?.hideDialog()
    }

    fun setShowDialog(showDialog: Boolean) {
        isShowDialog = showDialog
    }

    /**
     * Reads the private field, not the overridable isShowDialog(), so overriding that method does
     * not change this gate.
     */
    override fun onStart(call: Call) {
        if (isShowDialog) {
            showDialog()
        }
    }

    override fun onSucceed(result: Any) {
        if (result !is HttpData<*>) {
            return
        }
        toast(result.getMessage())
    }

    override fun onFail(e: java.lang.Exception) {
        toast(e.message)
    }

    override fun onEnd(call: Call) {
        if (isShowDialog) {
            hideDialog()
        }
    }

}
