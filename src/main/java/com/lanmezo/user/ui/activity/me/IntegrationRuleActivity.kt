/*
 * Shows the fixed activity_integration_rule layout; initView and initData add nothing to it.
 */
package com.lanmezo.user.ui.activity.me

import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity

class IntegrationRuleActivity : AppActivity() {
    override fun getLayoutId(): Int = R.layout.activity_integration_rule

    override fun initView() {

    }

    override fun initData() {

    }
}
