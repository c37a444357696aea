/*
 * Hosts a row of tabs above a ViewPager of list pages, showing either knowledge items or files as
 * chosen by type. initView builds empty adapters and wires the listeners, initData asks for the
 * category dictionary, and KnowledgeChildCallback fills both adapters and attaches them. Tab taps
 * move the pager and page swipes move the tab selection, so the two stay on the same index.
 */
package com.lanmezo.user.ui.fragment.knowleage

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.hjq.http.EasyHttp
import com.lanmezo.base.FragmentPagerAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.GetDictDataType
import com.lanmezo.user.ui.activity.HomeActivity
import com.lanmezo.user.ui.adapter.TabAdapter

/**
 * 知识库-文件
 */
class KnowledgeChildFragment : AppFragment<HomeActivity>(), ViewPager.OnPageChangeListener,
    TabAdapter.OnTabListener {

    val tabView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_tab) }

    val viewPager: ViewPager? by lazy { findViewById<ViewPager>(R.id.vp_list) }

    var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    var tabAdapter: TabAdapter? = null

    //0:知识库  1:文件
    var type = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_knowledge_child
    }

    override fun initView() {
        setShowDialog(false)
        // Throws if the fragment has no arguments; newInstance always sets them, and a missing key
        // reads as 0.
        type = arguments?.getInt(TYPE)!!
        pagerAdapter = FragmentPagerAdapter(this)
        viewPager?.addOnPageChangeListener(this)
        tabAdapter =
            TabAdapter(context = attachActivity!!, 4, false)
        tabAdapter?.setOnTabListener(this)
    }

    override fun initData() {
        //分类接口知识库：news_type  文件：file_type
        EasyHttp.get(this)
            .api(GetDictDataType().setDictDataType(if (type == 0) "news_type" else "file_type"))
            .request(KnowledgeChildCallback(this))
    }

    override fun onTabSelected(recyclerView: RecyclerView, position: Int): Boolean {
        viewPager?.currentItem = position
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
     * Keeps the highlighted tab on the page the user swiped to.
     */
    override fun onPageSelected(position: Int) {
        tabAdapter?.selectedPosition = position
    }

    /**
     * Detaches the pager adapter and both listeners that initView set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewPager?.adapter = null
        viewPager?.removeOnPageChangeListener(this)
        tabAdapter?.setOnTabListener(null)
    }

    companion object {

        private const val TYPE = "type"

        /**
         * Stores type under TYPE for initView; 0 selects knowledge items and any other value
         * selects files.
         */
        fun newInstance(type: Int): KnowledgeChildFragment {
            val fragment = KnowledgeChildFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
