/*
 * Shows the dialog_chargeback_rule layout with a close icon, a cancel button and a confirm button.
 * Close and cancel only dismiss the dialog, while confirm notifies the optional OnListener and
 * then dismisses.
 */
package com.lanmezo.user.ui.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.hjq.shape.view.ShapeButton
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick

class ChargebackRuleDialog {
    interface OnListener {
        fun onConfirm()
    }

    class Builder(context: Context) :
        BaseDialog.Builder<Builder>(context) {
        private var autoDismiss = true
        private val closeView: RelativeLayout? by lazy { findViewById(R.id.rlClose) }
        private var listener: OnListener? = null
        private val btnSure by lazy { findViewById<ShapeButton>(R.id.btnSure) }
        private val btnCancel by lazy { findViewById<ShapeButton>(R.id.btnCancel) }
        private var type=  -1

        init {
            setContentView(R.layout.dialog_chargeback_rule)
            setCancelable(true)
            // All three views are routed to onClick below, which tells them apart by view id.
            setOnClickListener(closeView,btnSure,btnCancel)
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            when(view.id) {
                R.id.rlClose, R.id.btnCancel -> {
                    if (autoDismiss) dismiss()
                }
                R.id.btnSure->{
                    // The listener runs before dismiss, and with no listener set the confirm
                    // button just closes the dialog.
                    listener?.onConfirm()
                    dismiss()
                }
            }

        }
    }
}
