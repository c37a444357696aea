/*
 * A hub screen with two links: one opens ApplyWithdrawalActivity to start a withdrawal, and the
 * other opens WithdrawalDetailActivity to list past withdrawals. initView registers both views for
 * clicks, and onClick compares the tapped view against them to choose which screen to open.
 */
package com.lanmezo.user.ui.activity.me

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity

class TeamEarningsActivity : AppActivity() {

    private val tvApplyWithdrawable by lazy { findViewById<ShapeTextView>(R.id.tvApplyWithdrawable) }
    private val tvWithdrawalList by lazy { findViewById<AppCompatTextView>(R.id.tvWithdrawalList) }

    override fun getLayoutId(): Int {
        return R.layout.activity_team_earnings
    }

    override fun initData() {

    }

    override fun initView() {
        setOnClickListener(tvApplyWithdrawable, tvWithdrawalList)


    }

    override fun onClick(view: View) {
        when (view) {
            tvApplyWithdrawable -> startActivity(ApplyWithdrawalActivity::class.java)
            tvWithdrawalList -> startActivity(WithdrawalDetailActivity::class.java)

        }
    }
}
