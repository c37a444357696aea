/*
 * Shows a paged list of knowledge items fetched over HTTP, optionally filtered by the type id
 * passed in the arguments. Pull-to-refresh resets the page counter to 1 and load-more advances it,
 * then both call initData. The success callback replaces the list for page 1 or appends for later
 * pages. A failed later page rolls the counter back. Tapping an item opens its detail screen.
 */
package com.lanmezo.user.ui.fragment.knowleage

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.NewsListApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.NewsBean
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.activity.knowledge.KnowledgeDetailActivity
import com.lanmezo.user.ui.adapter.KnowledgeAdapter
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * desc   : 医学知识列表
 */
class KnowledgeListFragment : AppFragment<AppActivity>(), BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {
    companion object {

        /**
         * Stores the type id under "ID" for initView to read back. The value "-1" means no type
         * filter.
         */
        fun newInstance(id: String): KnowledgeListFragment {
            val bundle = Bundle()
            bundle.putString("ID",id)
            val fragment = KnowledgeListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_status_refresh) }
    private val recyclerView: WrapRecyclerView? by lazy { findViewById(R.id.rv_list) }

    private var adapter: KnowledgeAdapter? = null
    /**
     * Page that the next initData request asks for, starting at 1. It is shared by onRefresh,
     * onLoadMore and the callbacks.
     */
    private var pageNum = 1
    private var id: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView() {
        setShowDialog(false)
        id = arguments?.getString("ID")
        // The adapter stays null until this runs, which onSucceed checks before touching it.
        adapter = KnowledgeAdapter(getAttachActivity()!!)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * An id of "-1" is sent as a null type, so no filter is applied; any other id, such as "3", is
     * passed through unchanged.
     */
    override fun initData() {
        EasyHttp.get(this)
                .api(NewsListApi()
                        .setPageNum(pageNum)
                        .setTypeDictData(if ("-1" == id) null else id))
                .request(object : HttpCallback<HttpListData<NewsBean>>(this) {

                    override fun onSucceed(data: HttpListData<NewsBean>) {
                        if (adapter != null) {
                            // Page 1 clears and replaces the items. Later pages append and set the
                            // no-more-data state from isLastPage.
                            if (pageNum == 1) {
                                adapter?.clearData()
                                adapter?.setData(data.items)
                                refreshLayout?.finishRefresh()
                            } else {
                                refreshLayout?.finishLoadMore()
                                adapter?.addData(data.items)
                                adapter?.setLastPage(data.isLastPage)
                                refreshLayout?.setNoMoreData(data.isLastPage)
                            }
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        // Undoes the increment from onLoadMore so a retry asks for the same page.
                        // For example, if page 3 fails, pageNum returns to 2 and the next
                        // load-more requests page 3 again.
                        if (pageNum > 1) {
                            pageNum--
                            refreshLayout?.finishLoadMore(false)
                        }
                    }
                })
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // Does nothing if the fragment is no longer attached to an activity.
        getAttachActivity()?.let { KnowledgeDetailActivity.start(it,adapter?.getItem(position)) }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onSucceed clear the old items instead of appending.
        pageNum = 1
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so onFail must roll it back.
        pageNum++
        initData()
    }


}
