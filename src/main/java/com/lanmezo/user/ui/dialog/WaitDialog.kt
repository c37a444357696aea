/*
 * Builds a non-cancelable dialog from the wait_dialog layout, with no buttons or listener, so only
 * code can close it.
 */
package com.lanmezo.user.ui.dialog

import android.content.Context
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R

/**
 * 加载中对话框
 */
class WaitDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        init {
            setContentView(R.layout.wait_dialog)
            setCancelable(false)
        }
    }
}
