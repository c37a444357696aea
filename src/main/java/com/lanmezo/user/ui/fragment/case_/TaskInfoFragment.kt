/*
 * Shows two tabbed pages whose content depends on an int argument. newInstance stores it in the
 * arguments bundle, and initView reads it back and fills a pager adapter with two knowledge-list
 * pages or two file-list pages. A tab strip held in a RecyclerView mirrors the pager: tapping a
 * tab moves the pager, and swiping marks the matching tab. initData adds tab titles to the adapter
 * created in initView, and onDestroy detaches the adapter and both listeners.
 */
package com.lanmezo.user.ui.fragment.case_

import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.ui.adapter.TabAdapter
import com.lanmezo.user.ui.fragment.knowleage.FileListFragment
import com.lanmezo.user.ui.fragment.knowleage.KnowledgeListFragment

/**
 *    desc   : 按类型以分页标签显示知识列表或文件列表
 */
class TaskInfoFragment : AppFragment<AppActivity>(), TabAdapter.OnTabListener, ViewPager.OnPageChangeListener {


    private val tvContent: AppCompatTextView? by lazy { findViewById(R.id.tvContent) }
    private val tabView: RecyclerView? by lazy { findViewById(R.id.rv_tab) }
    private val viewPager: ViewPager? by lazy { findViewById(R.id.vp_list) }

    private var tabAdapter: TabAdapter? = null
    private var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    private var type:Int = 0

    override fun getLayoutId() = R.layout.fragment_task_info

    override fun initView() {
        type = getInt(TYPE)

        pagerAdapter = FragmentPagerAdapter(this)

        // 类型 0 显示知识列表，其他类型显示文件列表
        if (type == 0) {
            pagerAdapter!!.addFragment(KnowledgeListFragment.newInstance("11"), "最新")
            pagerAdapter!!.addFragment(KnowledgeListFragment.newInstance("11"), "分类 1")
        }else {
            pagerAdapter!!.addFragment(FileListFragment.newInstance("11"), "最新")
            pagerAdapter!!.addFragment(FileListFragment.newInstance("11"), "分类 1")
        }


        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(this)

        // The !! throws if the fragment has no attached activity at this point.
        tabAdapter = TabAdapter(attachActivity!!, 4, false)
        tabView?.adapter = tabAdapter

    }

    override fun initData() {
        // These titles must match the count and order of the pages added in initView, so that tab
        // position n and page n stay paired.
        tabAdapter?.addItem("最新")
        tabAdapter?.addItem("分类 1")
        tabAdapter?.setOnTabListener(this)
    }

    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        // Changing currentItem makes the ViewPager call onPageSelected, which updates the selected
        // tab through the same path a swipe uses.
        viewPager?.currentItem = position
        return true
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pager's adapter and listener so the destroyed fragment no longer receives page
        // callbacks.
        viewPager?.adapter = null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)
    }


    companion object {

        private const val TYPE = "type"

        /**
         * For example, newInstance(0) gives knowledge lists, while 1 or any other value gives file
         * lists.
         */
        fun newInstance(type: Int): TaskInfoFragment {
            val fragment = TaskInfoFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }


}
