/*
 * Lets implementers show a toast through ToastUtils with a single call.
 */
package com.lanmezo.user.action

import com.hjq.toast.ToastUtils

/**
 * 吐司意图
 */
interface ToastAction {

    fun toast(text: CharSequence?) {
        ToastUtils.show(text)
    }
}
