/*
 * Shows paged search results for the term passed through start, loaded with SearchApi and
 * displayed by CaseHomeAdapter inside a pull-to-refresh layout. pageNum is state shared by these
 * methods. onRefresh sets it to 1 and clears the adapter, and onLoadMore increases it. Both then
 * call initData, which requests the current page and replaces the items on page 1 or appends them
 * on later pages. A failed load-more moves pageNum back, so the next attempt asks for the same
 * page again. Tapping a result opens TaskDetailActivity with its incident ids, and the cancel icon
 * closes the screen.
 */
package com.lanmezo.user.ui.activity.case_

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.action.StatusAction
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.SearchApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.ui.adapter.CaseHomeAdapter
import com.lanmezo.user.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 *
 * desc   : 搜索结果页面
 */

class SearchResultActivity : AppActivity(), OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener, StatusAction {

    companion object {

        private const val SEARCH_VALUE = "searchValue"

        /**
         * The term is stored as an extra under SEARCH_VALUE and read back with
         * getString(SEARCH_VALUE) in initView and initData.
         */
        fun start(activity: Context, searchValue: String) {
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtra(SEARCH_VALUE, searchValue)
            activity.startActivity(intent)
        }
    }

    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val hintLayout by lazy { findViewById<StatusLayout>(R.id.hl_status_hint) }
    private val ivCancel by lazy { findViewById<AppCompatImageView>(R.id.ivCancel) }
    private val edSearch by lazy { findViewById<AppCompatTextView>(R.id.edSearch) }
    private val tvResult by lazy { findViewById<AppCompatTextView>(R.id.tvResult) }
    protected var adapter: CaseHomeAdapter? = null
    /**
     * The 1-based page number sent to SearchApi; after two load-mores it is 3.
     */
    internal var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }


    override fun initView() {
        adapter = CaseHomeAdapter(this)
        adapter!!.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        setOnClickListener(ivCancel)
        // The term is only displayed here; changing it means going back to the search screen.
        edSearch?.text = getString(SEARCH_VALUE)
        tvResult?.text = "以下是“" + getString(SEARCH_VALUE) + "”的搜索结果"
    }

    /**
     * Used for the first load and for every refresh or load-more; it always requests whatever page
     * pageNum holds when it is called.
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(SearchApi().setPageNum(pageNum).setSearchValue(getString(SEARCH_VALUE)))
            .request(object : HttpCallback<HttpListData<FindSurveyBean?>>(this) {
                override fun onSucceed(data: HttpListData<FindSurveyBean?>) {
                    if (adapter != null) {
                        // Page 1 replaces the list and ends pull-to-refresh; later pages append and
                        // end load-more. Every page passes isLastPage on to the adapter and refresh layout.
                        if (pageNum == 1) {
                            adapter!!.clearData()
                            adapter!!.setData(data.getItems())
                            refreshLayout?.finishRefresh()
                        } else {
                            refreshLayout?.finishLoadMore()
                            adapter!!.addData(data.getItems())
                        }
                        adapter?.setLastPage(data.isLastPage)
                        refreshLayout?.setNoMoreData(data.isLastPage)
                    }

                    // The empty state is checked after the update, so a later page with no items
                    // does not hide results that are already shown; null data counts as not empty.
                    if (adapter != null && adapter!!.data != null && adapter!!.data!!.size == 0) {
                        showEmpty()
                    } else {
                        showComplete()
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Example: load-more had raised pageNum from 2 to 3; on failure it goes back
                    // to 2 and load-more ends as unsuccessful. A failure on page 1 leaves pageNum
                    // at 1.
                    if (pageNum > 1) {
                        pageNum -= 1
                        refreshLayout?.finishLoadMore(false)
                    }
                }

            })
    }

    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivCancel -> {
                finish()
            }

            else -> {}
        }
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        val bundle = Bundle()
        // Both ids come from the tapped item; if the adapter or the item is null, null is stored
        // under the key.
        val incidentTaskId = adapter?.getItem(position)?.incidentTaskId
        val incidentId =
            adapter?.getItem(position)?.incidentId
        bundle.putString("incidentTaskId", incidentTaskId)
        bundle.putString("incidentId", incidentId)
        val intent = Intent(this, TaskDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        // The list is cleared before the request is sent, so old results are gone even if the
        // refresh fails.
        if (adapter != null)
            adapter!!.clearData()
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; onFail undoes this if the request fails.
        pageNum += 1
        initData()
    }

}
