/*
 * Shows the user's messages as a paged list that is fetched one page at a time from the server.
 * Pull-to-refresh, load-more and returning to the screen all set the shared page field and then
 * call initData. The response callback reads that field to decide whether to replace or append the
 * adapter's data. Tapping a row opens the detail screen for that message's id.
 */
package com.lanmezo.user.ui.activity.company

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.GetMessageListApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.MessageBean
import com.lanmezo.user.ui.adapter.MessageAdapter
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MessageListActivity : AppActivity(), BaseAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener {
    private val llClean: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.llClean) }
    internal var adapter: MessageAdapter? = null
    internal val refreshLayout: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.rl_status_refresh) }
    private val recyclerView: WrapRecyclerView? by lazy { findViewById<WrapRecyclerView>(R.id.rv_list) }
    /**
     * One-based page number sent with each request. Callers must set it before calling initData,
     * because the callback also reads it to pick replace or append.
     */
    internal var page = 1

    override fun getLayoutId(): Int
        = R.layout.activity_message_list

    override fun initView() {
        adapter = MessageAdapter(this)
        adapter!!.setOnItemClickListener(this)
        recyclerView?.adapter = adapter

        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(GetMessageListApi().setPageNum(page))
            .request(object : HttpCallback<HttpListData<MessageBean>>(this) {
                override fun onSucceed(data: HttpListData<MessageBean>) {
                    if (adapter != null) {
                        // Page 1 replaces the whole list. Later pages append, so page 3 adds its
                        // items after those from pages 1 and 2.
                        if (page == 1) {
                            adapter!!.clearData()
                            adapter!!.setData(data.items)
                            //刷新结束
                            refreshLayout?.finishRefresh()
                        } else {
                            refreshLayout?.finishLoadMore()
                            adapter!!.addData(data.items)
                        }
                        // Every page updates the last-page state, so load-more stops once the
                        // server reports the final page and a reload from page 1 can page again.
                        adapter?.setLastPage(data.isLastPage)
                        refreshLayout?.setNoMoreData(data.isLastPage)
                    }

                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // A failed later page is stepped back: if page 3 fails, page becomes 2, so the
                    // next load-more asks for page 3 again rather than skipping it.
                    if (page > 1) {
                        page -= 1
                        refreshLayout?.finishLoadMore(false)
                    }
                }
            })
    }

    /** Back from a message: page 1 again, so the one just read shows as read. */
    override fun onRestart() {
        super.onRestart()
        page = 1
        initData()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The position from the click indexes into the adapter's current data. Its messageId is
        // what the detail screen receives.
        val item = adapter!!.getItem(position)
        MessageDetailActivity.start(this, item.messageId)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // 刷新
        page = 1
        // This empties the list at once, before the request returns. The page-1 branch of
        // onSucceed clears it again before setting the new items.
        adapter?.clearData()
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // 加载
        page += 1
        initData()
    }
}
