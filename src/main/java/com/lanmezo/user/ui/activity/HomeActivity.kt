/*
 * Main screen that first loads the user's profile, saves it into UserInfo, and only then builds
 * the five pages behind the tab bar. initData sends the request, and on success it creates the
 * pager adapter once and selects the first tab. The tab views and the pages share one index: tab
 * child i shows page i, so their order in the layout must match the order of the pages added
 * below.
 */
package com.lanmezo.user.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GetUserInfoApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.fragment.CaseHomeFragment
import com.lanmezo.user.ui.fragment.HomeFragment
import com.lanmezo.user.ui.fragment.MeFragment
import com.lanmezo.user.ui.fragment.knowleage.KnowledgeChildFragment
import com.lanmezo.widget.layout.NoScrollViewPager

/**
 * 首页：首页、案源、知识库、文件、我的 五个标签
 */
class HomeActivity : AppActivity() {

    private val viewPager by lazy { findViewById<NoScrollViewPager>(R.id.vp_home) }

    private val tabs by lazy { findViewById<ViewGroup>(R.id.ll_home_tab) }

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun initView() {
        for (i in 0 until tabs.childCount) {
            // A tap before the pages exist repeats the profile request instead of switching, which
            // lets the user retry after a failed load.
            tabs.getChildAt(i).setOnClickListener { if (viewPager.adapter == null) initData() else switchTab(i) }
        }
    }

    /**
     * 我的、首页读取的用户信息在这里加载并保存，之后才创建各个标签页
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(GetUserInfoApi())
            .request(object : HttpCallback<HttpData<GetUserInfoApi.GetUserInfo>>(this) {
                override fun onSucceed(data: HttpData<GetUserInfoApi.GetUserInfo>) {
                    // With no data, nothing is saved and the pages are not created.
                    val info = data.data ?: return
                    UserInfo.setUser(info.sysUserVo)
                    UserInfo.setSurveyApplyInfo(info.surveyApply)
                    // A missing roleKey is passed on as an empty string.
                    UserInfo.setClaimsmanByRoleKey(info.roleKey ?: "")
                    // Guards against building the pages twice when initData runs again after a tab
                    // tap.
                    if (viewPager.adapter == null) {
                        val pagerAdapter = FragmentPagerAdapter<AppFragment<*>>(this@HomeActivity)
                        pagerAdapter.addFragment(HomeFragment.newInstance())
                        pagerAdapter.addFragment(CaseHomeFragment())
                        // The knowledge and file tabs use the same fragment class, told apart only
                        // by the argument 0 or 1.
                        pagerAdapter.addFragment(KnowledgeChildFragment.newInstance(0))
                        pagerAdapter.addFragment(KnowledgeChildFragment.newInstance(1))
                        pagerAdapter.addFragment(MeFragment())
                        viewPager.adapter = pagerAdapter
                        switchTab(0)
                    }
                }
            })
    }

    /**
     * Moves to the page without scrolling animation and restyles every tab; each child of the tab
     * bar must be a TextView, or the cast fails.
     */
    fun switchTab(position: Int) {
        viewPager.setCurrentItem(position, false)
        for (i in 0 until tabs.childCount) {
            val tab = tabs.getChildAt(i) as TextView
            tab.isSelected = i == position
            tab.setTextColor(getColor(if (i == position) R.color.main_color else R.color.color_666666))
        }
    }
}
