/*
 * Hosts a two-step mobile-number change as a ViewPager that holds UpdateMobileOneFragment and then
 * UpdateMobileTwoFragment, built in initView. switchFragment moves the pager to a given page and
 * ignores -1. The adapter is detached in onDestroy.
 */
package com.lanmezo.user.ui.activity.me

import androidx.viewpager.widget.ViewPager
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.ui.fragment.me.UpdateMobileOneFragment
import com.lanmezo.user.ui.fragment.me.UpdateMobileTwoFragment

class UpdateMobileActivity : AppActivity() {

    private val viewPager by lazy { findViewById<ViewPager>(R.id.vp_pager) }

    /** ViewPager 适配器 */
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_update_mobile
    }

    override fun initData() {
    }

    override fun initView() {
        val pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this)
        pagerAdapter.addFragment(UpdateMobileOneFragment())
        pagerAdapter.addFragment(UpdateMobileTwoFragment())

        viewPager?.adapter = pagerAdapter
        this.pagerAdapter = pagerAdapter
    }

    fun switchFragment( fragmentIndex: Int) {
        // -1 means "no page" and leaves the current page showing. Any other index is passed
        // straight to the ViewPager.
        if (fragmentIndex == -1) {
            return
        }
        viewPager?.currentItem = fragmentIndex
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the adapter to null drops the pager's hold on the adapter and its fragments as
        // the activity is destroyed.
        viewPager?.adapter = null
    }
}
