/*
 * Shows the user's tasks across five tabs, each a TaskListFragment built from an index 0 to 4,
 * with a tab strip above a ViewPager. The strip and the pager drive each other: picking a tab
 * moves the pager, and settling on a page marks that tab as selected. initView must fill both
 * adapters through switchView before the pager receives its adapter. onDestroy detaches that
 * adapter and both listeners. The back button closes the screen and the search button opens
 * SearchActivity.
 */
package com.lanmezo.user.ui.activity.case_

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shape.view.ShapeButton
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GetDictDataType
import com.lanmezo.user.ui.adapter.TabAdapter
import com.lanmezo.user.ui.fragment.case_.TaskListFragment

class MyTaskActivity : AppActivity(), ViewPager.OnPageChangeListener, TabAdapter.OnTabListener {
    /**
     * Holds the five list pages; its positions line up with tabAdapter's items, and the two-way
     * sync depends on that.
     */
    private lateinit var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>
    private var tabAdapter: TabAdapter? = null

    private val tabView by lazy { findViewById<RecyclerView>(R.id.rv_home_tab) }
    private val viewPager by lazy { findViewById<ViewPager>(R.id.vp_list) }
    private val rlTitle by lazy { findViewById<RelativeLayout>(R.id.rlTitle) }
    private val llBack by lazy { findViewById<LinearLayout>(R.id.llBack) }
    private val tvTitle by lazy { findViewById<AppCompatTextView>(R.id.tvTitle) }
    private val btnSearch by lazy { findViewById<ShapeButton>(R.id.btnSearch) }

    private var educationList= ArrayList<String>()
    private var educations= ArrayList<GetDictDataType.DictDataTypeItem>()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_task
    }

    override fun initView() {

        setOnClickListener(llBack,btnSearch)
        pagerAdapter = FragmentPagerAdapter(this)

        // The activity registers itself as the listener so that tab taps reach onTabSelected;
        // onDestroy clears it again.
        tabAdapter = TabAdapter(this,1).apply {
            setOnTabListener(this@MyTaskActivity)
        }
        tabView?.adapter = tabAdapter

        // Pads the title bar by the status bar height so the title is not drawn under the status
        // bar.
        ImmersionBar.setTitleBar(this, rlTitle)
        // Runs before the pager gets its adapter, so the pages already exist when the pager first
        // lays out.
        switchView()
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(this)
    }

    override fun initData() {
    }

    // Pages and tabs are added in the same order so positions match
    private fun switchView(){
        pagerAdapter.addFragment(TaskListFragment.newInstance(0), getString(R.string.underway))
        pagerAdapter.addFragment(TaskListFragment.newInstance(1), getString(R.string.reviewed))
        pagerAdapter.addFragment(TaskListFragment.newInstance(2), getString(R.string.completed))
        pagerAdapter.addFragment(TaskListFragment.newInstance(3), getString(R.string.chargeback))
        pagerAdapter.addFragment(TaskListFragment.newInstance(4), getString(R.string.extra_time_money))
        tabAdapter?.addItem(getString(R.string.underway))
        tabAdapter?.addItem(getString(R.string.reviewed))
        tabAdapter?.addItem(getString(R.string.completed))
        tabAdapter?.addItem(getString(R.string.chargeback))
        tabAdapter?.addItem(getString(R.string.extra_time_money))
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id){
            R.id.llBack->finish()
            R.id.btnSearch->{startActivity(SearchActivity::class.java)}
        }
    }

    /**
     * A tab position equals a page index because both lists were filled in the same order;
     * changing the item fires onPageSelected, which syncs the tab back.
     */
    override fun onTabSelected(recyclerView: RecyclerView, position: Int):Boolean {
        viewPager?.setCurrentItem(position)
        return true
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    /**
     * This also covers swipes, which do not pass through the tab strip.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter and both listeners drops the references the pager and the tab
        // adapter hold to this destroyed activity.
        viewPager?.adapter=null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)
    }
}
