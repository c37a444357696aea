/*
 * Lists invitation records, showing a labelled user name, a masked phone-style number, the invite
 * time, and either the reward or a placeholder when no reward is set.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.SurveyInviteLogsBean

class MyInvitationAdapter constructor(context: Context) : AppAdapter<SurveyInviteLogsBean>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<SurveyInviteLogsBean>.AppViewHolder(R.layout.item_my_invitation) {
        private val textView by lazy { findViewById<TextView>(R.id.tvName) }
        private val tvMobile by lazy { findViewById<TextView>(R.id.tvMobile) }
        private val tvDate by lazy { findViewById<TextView>(R.id.tvDate) }
        private val tvMoney by lazy { findViewById<TextView>(R.id.tvMoney) }

        override fun onBindView(position: Int) {
            // nickName feeds the masked field: for "13812345678" the regex keeps 138 and 5678 and
            // gives "138****5678", while text without eleven digits in a row is shown unchanged.
            val bean = getItem(position)
            textView?.text = "用户昵称：${bean.userName}"
            // 手机号中间四位打码
            tvMobile?.text = bean.nickName.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            tvDate?.text = bean.inviteTime
            // TextUtils.isEmpty treats both null and "" as empty, so either one shows 暂无, and an
            // amount such as "5.00" shows as "+5.00".
            if (!TextUtils.isEmpty(bean.inviteRewardAmount)) {
                tvMoney?.text = "+" + bean.inviteRewardAmount
            } else {
                tvMoney?.text = "暂无"
            }
        }
    }
}
