/*
 * Lists EarningsBean entries in item_earnings rows showing the source id, start and end times and
 * a signed money amount. Each bind reads one item via getItem and sets all five text views, so no
 * text from a previously bound item is left behind.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.EarningsBean

class EarningsAdapter(context: Context) : AppAdapter<EarningsBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.item_earnings) {

        private val tvName: TextView? by lazy { findViewById<TextView>(R.id.tvName) }
        /**
         * The field is named tvTaskId but is bound to R.id.tvContent; it shows the task-ID label
         * followed by sourceId.
         */
        private val tvTaskId: TextView? by lazy { findViewById<TextView>(R.id.tvContent) }
        private val tvDate1: TextView? by lazy { findViewById<TextView>(R.id.tvDate1) }
        private val tvDate2: TextView? by lazy { findViewById<TextView>(R.id.tvDate2) }
        private val tvMoney: TextView? by lazy { findViewById<TextView>(R.id.tvMoney) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            tvName?.text = "任务结算"
            tvTaskId?.text = "任务ID：${item.sourceId}"

            // TextUtils.isEmpty treats null and "" alike, so either one shows "--" in place of a
            // time.
            if (TextUtils.isEmpty(item.startTime))
                tvDate1?.text = "接单 --"
            else
                tvDate1?.text = "接单 ${item.startTime}"
            if (TextUtils.isEmpty(item.endTime))
                tvDate2?.text = "结算 --"
            else
                tvDate2?.text = "结算 ${item.endTime}"
            // The sign logic is the reverse of CreditScoreAdapter: disburse true prefixes "-", so
            // money 12 reads "-12", and false reads "+12".
            if (item.disburse)
                tvMoney?.text = "-${item.money}"
            else
                tvMoney?.text = "+${item.money}"
        }

    }

}
