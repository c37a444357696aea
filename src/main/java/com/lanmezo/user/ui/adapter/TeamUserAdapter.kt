/*
 * Binds each row of the team member list: a member whose userId matches the userId from
 * UserInfo.getSurveyApplyInfo() gets the captain badge and no remove button, and every other
 * member gets the reverse. The name, join time and balance are then filled in. Views are looked up
 * lazily on first use and may be null, so every write uses a safe call.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.MyTeamBean
import com.lanmezo.user.other.UserInfo

/**
 *  我的团队-用户列表
 */
class TeamUserAdapter(context: Context) : AppAdapter<MyTeamBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<MyTeamBean>.AppViewHolder(R.layout.item_user) {
        private val tvName: TextView? by lazy { findViewById(R.id.tvName) }
        private val tvJoinTime: TextView? by lazy { findViewById(R.id.tvJoinTime) }
        private val tvMoney: TextView? by lazy { findViewById(R.id.tvMoney) }
        private val ivTz: ImageView? by lazy { findViewById(R.id.ivTz) }
        private val tvRemove: TextView? by lazy { findViewById(R.id.tvRemove) }
        override fun onBindView(position: Int) {
            // TextUtils.equals returns true when both ids are null, so such a row is treated as
            // the captain.
            if (TextUtils.equals(UserInfo.getSurveyApplyInfo()?.userId,getItem(position).userId)){//判断是否是队长
                // Both branches set both views because recycled holders keep the visibility from
                // their previous row.
                ivTz?.visibility = View.VISIBLE
                tvRemove?.visibility = View.GONE
            }else{
                ivTz?.visibility = View.GONE
                tvRemove?.visibility = View.VISIBLE
            }
            tvName?.text= getItem(position).surveyName
            tvJoinTime?.text= "加入"+getItem(position).joinTime
            // The balance is joined after the currency sign as it is, so a balance of 12.5 shows
            // as ¥12.5.
            tvMoney?.text= "¥"+getItem(position).balance
        }
    }
}
