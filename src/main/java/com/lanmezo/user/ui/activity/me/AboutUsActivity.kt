/*
 * Shows the about page, where two text links each open BrowserActivity with a URL from
 * DataListUtil and a fixed page title.
 */
package com.lanmezo.user.ui.activity.me

import androidx.appcompat.widget.AppCompatTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.activity.BrowserActivity
import com.lanmezo.user.utils.DataListUtil

class AboutUsActivity: AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        val tvPrivacyPolicy = findViewById<AppCompatTextView>(R.id.tvPrivacyPolicy)
        val tvUserAgreement = findViewById<AppCompatTextView>(R.id.tvUserAgreement)
        // Both views are looked up with safe calls, so a layout without either id leaves that link
        // inactive instead of crashing.
        tvUserAgreement?.setOnClickListener {
            BrowserActivity.start(this, DataListUtil.userAgreement,"用户协议")
        }
        tvPrivacyPolicy?.setOnClickListener {
            BrowserActivity.start(this, DataListUtil.userPrivacy,"隐私政策")
        }
    }

    override fun initData() {

    }
}
