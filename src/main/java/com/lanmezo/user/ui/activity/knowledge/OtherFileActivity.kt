/*
 * Shows the activity_other_file layout as a screen whose view and data setup hooks are empty.
 */
package com.lanmezo.user.ui.activity.knowledge

import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity

class OtherFileActivity:AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_other_file
    }

    override fun initView() {
    }

    override fun initData() {
    }
}
