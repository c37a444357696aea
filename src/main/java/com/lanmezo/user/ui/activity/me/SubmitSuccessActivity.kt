/*
 * Shows a two-second countdown, updating tvSecond on each tick, and closes the page when the
 * countdown ends.
 */
package com.lanmezo.user.ui.activity.me

import androidx.appcompat.widget.AppCompatTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.utils.countDown

/**
 *  类描述：提交成功页面
 */
class SubmitSuccessActivity : AppActivity() {
    private val tvSecond: AppCompatTextView? by lazy { findViewById(R.id.tvSecond) }

    override fun getLayoutId(): Int {
        return R.layout.activity_submit_success
    }

    override fun initView() {
        // 倒计时 2 秒，显示剩余时间，结束后关闭页面
        countDown(this, 2, {
        },{ second ->
            tvSecond?.text = second
        },{
            finish()
        })
    }

    override fun initData() {
    }
}
