/*
 * Shows a dialog in which the user picks one of three application kinds and then submits it.
 * Tapping an option records its code (0, 1 or 2) in type and marks only that view as selected, so
 * the options behave like radio buttons. Submit refuses with a toast until an option has been
 * picked. After a pick, it passes type to OnListener.onConfirm and dismisses.
 */
package com.lanmezo.user.ui.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.hjq.shape.view.ShapeButton
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick

class LaunchApplicationDialog {

    class Builder(context: Context): BaseDialog.Builder<Builder>(context) {
        private var listener: OnListener? = null// 回调监听
        private var autoDismiss = true// 是否自动取消对话框
        private val tvExtraMoney by lazy { findViewById<ShapeTextView>(R.id.tvExtraMoney) }
        private val tvExtraTime by lazy { findViewById<ShapeTextView>(R.id.tvExtraTime) }
        private val tvChargeback by lazy { findViewById<ShapeTextView>(R.id.tvChargeback) }
        private val closeView by lazy { findViewById<RelativeLayout>(R.id.rlClose) }
        private val btnSubmit by lazy { findViewById<ShapeButton>(R.id.btnSubmit) }
        /**
         * -1 means nothing has been picked yet; the only values ever assigned are 0, 1 and 2.
         */
        private var type :Int = -1


        init {
            setContentView(R.layout.dialog_launch_application)
            setCancelable(true)
            setOnClickListener(closeView, tvExtraMoney, tvExtraTime, tvChargeback, btnSubmit)
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            when(view.id){
                R.id.rlClose-> {
                    if (autoDismiss) {
                        dismiss()
                    }
                }R.id.tvExtraMoney->{
                    // Each option branch sets all three selection states, so exactly one view
                    // stays selected after any tap.
                    type = 0
                    tvExtraMoney?.isSelected =true
                    tvExtraTime?.isSelected =false
                    tvChargeback?.isSelected =false
                }R.id.tvExtraTime->{
                    type = 1
                    tvExtraMoney?.isSelected =false
                    tvExtraTime?.isSelected =true
                    tvChargeback?.isSelected =false
                }R.id.tvChargeback->{
                    type = 2
                    tvExtraMoney?.isSelected =false
                    tvExtraTime?.isSelected =false
                    tvChargeback?.isSelected =true
                }R.id.btnSubmit->{
                    // Without a pick, the toast is shown and the dialog stays open.
                    if(type == -1){
                        ToastUtils.show(R.string.please_apply_type_tip)
                        return
                    }
                    // When no listener has been set, the call is skipped but the dialog still
                    // dismisses.
                    listener?.onConfirm(type)
                    dismiss()
                }
            }
        }

    }

    interface OnListener {
        /**
         * 点击确定
         */
        fun onConfirm(type: Int)
    }
}
