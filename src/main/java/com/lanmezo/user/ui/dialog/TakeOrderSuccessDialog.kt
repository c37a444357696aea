/*
 * Builds a cancelable dialog with two tappable views that share one onClick. Both views close the
 * dialog, and only the view with id btnShowTask also reaches the listener.
 */
package com.lanmezo.user.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hjq.shape.view.ShapeButton
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.SingleClick

/**
 * 抢单成功对话框: "查看任务" closes it and calls onShowTask; "稍后再看" only closes it.
 */
class TakeOrderSuccessDialog {
    interface OnListener {
        fun onShowTask(dialog: BaseDialog?)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private var listener: OnListener? = null
        /**
         * Looked up lazily, and first used in init after setContentView has set the layout, so
         * findViewById finds both views.
         */
        private val btnShowTask by lazy { findViewById<ShapeButton>(R.id.btnShowTask) }
        private val tvClose by lazy { findViewById<TextView>(R.id.tvClose) }

        init {
            setContentView(R.layout.dialog_take_order_success)
            setCancelable(true)
            setOnClickListener(btnShowTask, tvClose)
        }

        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            val dialog = getDialog()
            dismiss()
            // Matched by id rather than by view reference; a tap on tvClose only closes the
            // dialog, and a null listener is skipped.
            if (view.id == R.id.btnShowTask) listener?.onShowTask(dialog)
        }
    }
}
