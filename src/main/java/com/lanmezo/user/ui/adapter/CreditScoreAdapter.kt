/*
 * Shows SurveyIntegralLogBean records as item_credit_score rows, each with fixed name and task-ID
 * labels, the record's createTime and a signed integral amount. The item for each row comes from
 * getItem when onBindView runs for its position.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.SurveyIntegralLogBean

class CreditScoreAdapter(context: Context) : AppAdapter<SurveyIntegralLogBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_credit_score) {

        private val tvName: TextView? by lazy { findViewById<TextView>(R.id.tvName) }
        private val tvTaskId: TextView? by lazy { findViewById<TextView>(R.id.tvTaskId) }
        private val tvDate: TextView? by lazy { findViewById<TextView>(R.id.tvDate) }
        private val tvMoney: TextView? by lazy { findViewById<TextView>(R.id.tvMoney) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            tvName?.text = "任务结算"
            tvTaskId?.text = "任务ID：暂无"
            tvDate?.text = item.createTime

            // integralType only picks the sign placed before integral. With integral 5, true shows
            // "+5" and false shows "-5"; the number itself is printed unchanged.
            if (item.integralType) {
                tvMoney?.text = "+${item.integral}"
            } else {
                tvMoney?.text = "-${item.integral}"
            }
        }

    }

}
