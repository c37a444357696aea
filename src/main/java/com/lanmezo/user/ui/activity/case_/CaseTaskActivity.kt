/*
 * Shows a case or task screen whose tabs and pages depend on an integer type passed in the
 * launching Intent. start stores the type and two ids as extras, and initView reads them back.
 * switchView then fills a FragmentPagerAdapter and a TabAdapter with matching entries in the same
 * order. Tapping a tab moves the pager through onTabSelected, and a page change highlights its tab
 * through onPageSelected. onDestroy detaches the adapter and both listeners.
 */
package com.lanmezo.user.ui.activity.case_

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.ui.adapter.TabAdapter
import com.lanmezo.user.ui.fragment.case_.AuditContentFragment
import com.lanmezo.user.ui.fragment.case_.CaseInfoFragment
import com.lanmezo.user.ui.fragment.case_.CaseTaskFragment
import com.lanmezo.user.ui.fragment.case_.DispatchInfoFragment
import com.lanmezo.user.ui.fragment.case_.TaskInfoFragment
import com.lanmezo.widget.layout.NoScrollViewPager

class CaseTaskActivity : AppActivity(), TabAdapter.OnTabListener, ViewPager.OnPageChangeListener {
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    private var tabAdapter: TabAdapter? = null

    /**
     * Both views are looked up once on first access; if either is missing it is null, and every
     * later ?. call on it is skipped.
     */
    private val tabView: RecyclerView? by lazy { findViewById(R.id.rv_tab) }
    private val viewPager: NoScrollViewPager? by lazy { findViewById(R.id.vp_list) }
    private var type: Int = 0
    private var incidentTaskId: String = ""
    private var incidentId: String = ""
    override fun getLayoutId(): Int  = R.layout.activity_case_task

    override fun initView() {
        // The type picks the tab set in switchView; any value outside 0 to 4 leaves both adapters
        // empty.
        type = getInt(TYPE)
        incidentId = getString(IncidentIds)
        incidentTaskId = getString(IncidentTaskIds)

        // Must be created before switchView runs, because switchView dereferences it with !!.
        pagerAdapter = FragmentPagerAdapter(this)

        tabAdapter = TabAdapter(this, 5)
        tabAdapter!!.setOnTabListener(this)
        tabView?.adapter = tabAdapter
        // Runs before the pager gets its adapter, so the pager is given an adapter that already
        // holds every page.
        switchView()
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(this)
    }

    override fun initData() {

    }

    private fun switchView() {
        when (type) {
            0 -> {
                // Pages and tabs are added in the same order, so tab index equals page index. For
                // type 2, index 0 is task info, 1 is dispatch info and 2 is case info in both
                // adapters.
                pagerAdapter!!.addFragment(CaseTaskFragment(incidentId.toString()), getString(R.string.case_task))
                pagerAdapter!!.addFragment(CaseInfoFragment(incidentId.toString()), getString(R.string.case_info))
                tabAdapter?.addItem(getString(R.string.case_task))
                tabAdapter?.addItem(getString(R.string.case_info))
            }
            1 -> {
                // TaskInfoFragment gets no id here or in types 2 to 4, while CaseInfoFragment gets
                // incidentId and DispatchInfoFragment gets incidentTaskId.
                pagerAdapter!!.addFragment(TaskInfoFragment(), getString(R.string.audit_task))
                pagerAdapter!!.addFragment(CaseInfoFragment(incidentId.toString()), getString(R.string.case_info))
                tabAdapter?.addItem(getString(R.string.audit_task))
                tabAdapter?.addItem(getString(R.string.case_info))
            }
            2 -> {
                pagerAdapter!!.addFragment(TaskInfoFragment(), getString(R.string.task_info))
                pagerAdapter!!.addFragment(DispatchInfoFragment(incidentTaskId.toString()), getString(R.string.dispatch_info))
                pagerAdapter!!.addFragment(CaseInfoFragment(incidentId.toString()), getString(R.string.case_info))
                tabAdapter?.addItem(getString(R.string.task_info))
                tabAdapter?.addItem(getString(R.string.dispatch_info))
                tabAdapter?.addItem(getString(R.string.case_info))
            }
            3 -> {
                // Types 3 and 4 build the same three pages; they differ only in the argument
                // passed to AuditContentFragment.newInstance, 0 here and 1 below.
                pagerAdapter!!.addFragment(AuditContentFragment.newInstance(0), getString(R.string.audit_content))
                pagerAdapter!!.addFragment(TaskInfoFragment(), getString(R.string.task_info))
                pagerAdapter!!.addFragment(CaseInfoFragment(incidentId.toString()), getString(R.string.case_info))
                tabAdapter?.addItem(getString(R.string.audit_content))
                tabAdapter?.addItem(getString(R.string.task_info))
                tabAdapter?.addItem(getString(R.string.case_info))
            }
            4 -> {
                pagerAdapter!!.addFragment(AuditContentFragment.newInstance(1), getString(R.string.audit_content))
                pagerAdapter!!.addFragment(TaskInfoFragment(), getString(R.string.task_info))
                pagerAdapter!!.addFragment(CaseInfoFragment(incidentId.toString()), getString(R.string.case_info))
                // 添加到 Tab 菜单栏之中
                tabAdapter?.addItem(getString(R.string.audit_content))
                tabAdapter?.addItem(getString(R.string.task_info))
                tabAdapter?.addItem(getString(R.string.case_info))

            }
        }
    }

    /**
     * The tab position is used directly as the page index, which relies on switchView adding tabs
     * and pages in the same order.
     */
    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        viewPager?.currentItem = position
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Fires for swipes and for currentItem changes made in onTabSelected, so the highlighted tab
     * follows the visible page either way.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pager adapter and both listeners, so the pager and tab adapter no longer
        // refer back to this activity.
        viewPager?.adapter = null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)
    }

    companion object {

        private const val TYPE = "type"
        private const val IncidentTaskIds = "incidentTaskId"
        private const val IncidentIds = "incidentId"
        /**
         * The ids are stored under the keys initView reads. For example, type 2 opens three tabs
         * and uses both ids, while type 0 uses only incidentId.
         */
        fun start(
            context: Context,
            type: Int,
            incidentTaskId: String,
            incidentId: String
        ) {
            val intent = Intent(context, CaseTaskActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(IncidentTaskIds, incidentTaskId)
            intent.putExtra(IncidentIds, incidentId)
            context.startActivity(intent)
        }
    }
}
