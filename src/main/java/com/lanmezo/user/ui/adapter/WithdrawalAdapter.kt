/*
 * Binds withdrawal records into list rows showing the amount with a ¥ sign, the request time and a
 * status label derived from the status code.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.WithdrawalBean

/**
 * 提现明细：金额、申请时间与审核状态
 */
class WithdrawalAdapter(context: Context) : AppAdapter<WithdrawalBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder()

    inner class ViewHolder : AppViewHolder(R.layout.item_withdrawal) {
        private val tvMoney: TextView? by lazy { findViewById(R.id.tvMoney) }
        private val tvDate: TextView? by lazy { findViewById(R.id.tvDate) }
        private val tvStatus: TextView? by lazy { findViewById(R.id.tvStatus) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // Example: an applyValue of 100 is shown as "¥100".
            tvMoney?.text = "¥${item.applyValue}"
            tvDate?.text = item.createTime
            // "PASS" is approved, "REJECT" and "REJECT_LEAD" are rejected, and any other code,
            // including null, shows as pending review.
            tvStatus?.text = when (item.applyStatusDictData) {
                "PASS" -> "已通过"
                "REJECT", "REJECT_LEAD" -> "已拒绝"
                else -> "审核中"
            }
        }
    }
}
