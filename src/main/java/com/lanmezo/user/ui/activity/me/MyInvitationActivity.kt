/*
 * Shows a paged list of invitation records for one chosen month, along with today's count, the
 * cumulative count and total invitation income. `initView` wires the adapter, pull-to-refresh,
 * load-more and the month label click, and `initData` sets the current month and makes the first
 * `getData` call. `getData` sends two independent requests: the paged log request reads the shared
 * `pageNum` and `startTime` fields, while the details request fills the three summary texts.
 * Picking a month or pulling to refresh goes through `refresh`, which resets to page 1; load-more
 * advances the page instead.
 */
package com.lanmezo.user.ui.activity.me

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.InvitationDetailsApi
import com.lanmezo.user.http.api.SurveyInviteLogsApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.manager.DateUtils
import com.lanmezo.user.model.InvitationDetailsBean
import com.lanmezo.user.model.SurveyInviteLogsBean
import com.lanmezo.user.ui.adapter.MyInvitationAdapter
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyInvitationActivity : AppActivity(), BaseAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener {
    /**
     * Created in `initView`, and the list callback skips all list and last-page updates while it
     * is still null.
     */
    var adapter: MyInvitationAdapter? = null
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val recyclerView by lazy { findViewById<WrapRecyclerView>(R.id.rv_list) }
    private val tvMonth by lazy { findViewById<AppCompatTextView>(R.id.tvMonth) }
    private val tvToday by lazy { findViewById<TextView>(R.id.tvToday) }
    private val tvCumulative by lazy { findViewById<TextView>(R.id.tvCumulative) }
    private val tvAll by lazy { findViewById<ShapeTextView>(R.id.tvAll) }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_invitation
    }

    override fun initView() {
        adapter = MyInvitationAdapter(this)
        adapter.let {
            it!!.setOnItemClickListener(this)
        }
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // Clicks on `tvMonth` reach `onClick`, which does not check the view, so any view
        // registered here would open the month dialog.
        setOnClickListener(tvMonth)
    }

    override fun initData() {
        //开始月
        startTime = DateUtils.getFormatDate(DateUtils.getCurrentTimeStamp(), "yyyy-MM")
        tvMonth?.text = "${startTime}月"

        getData()
    }

    /**
     * Shared with the response callback, which reads `pageNum` when the response arrives rather
     * than when the request was sent.
     */
    var pageNum: Int = 1
    private var startTime: String = ""
    fun getData() {
        //邀请记录
        EasyHttp.get(this@MyInvitationActivity)
            .api(
                SurveyInviteLogsApi().setPageNum(pageNum).setStartTime("$startTime-01 00:00:01")
            )
            .request(object : HttpCallback<HttpListData<SurveyInviteLogsBean>>(this) {
                override fun onSucceed(data: HttpListData<SurveyInviteLogsBean>) {
                    adapter?.let {
                        // Page 1 replaces the list and ends a pull-to-refresh. Later pages append.
                        // Every page updates the last-page state, which stops further load-more.
                        if (pageNum == 1) {
                            it.clearData()
                            it.setData(data.items)
                            //结束刷新
                            refreshLayout?.finishRefresh()
                        } else {
                            //完成加载
                            refreshLayout?.finishLoadMore()
                            it.addData(data.items)

                        }
                        adapter?.setLastPage(data.isLastPage)
                        refreshLayout?.setNoMoreData(data.isLastPage)
                    }
                }

                override fun onFail(e: Exception) {
                    // Undoes the increment from `onLoadMore` so the next load-more asks for the
                    // same page again; page 1 is never decremented below 1.
                    if (pageNum > 1) pageNum--
                    super.onFail(e)
                }
            })

        //邀请详情
        EasyHttp.get(this@MyInvitationActivity)
            .api(InvitationDetailsApi())
            .request(object : HttpCallback<HttpData<InvitationDetailsBean>>(this) {
                override fun onSucceed(data: HttpData<InvitationDetailsBean>) {
                    tvToday?.text = data.data?.countToday
                    tvCumulative?.text = data.data?.countHistory
                    // A null or empty income shows 0.00, because `TextUtils.isEmpty` treats null
                    // as empty.
                    tvAll?.text= if (TextUtils.isEmpty(data.data?.income)){
                        "总获邀请收益：￥ 0.00"
                    }else{
                        "总获邀请收益：￥ ${data.data?.income}"
                    }
                }
            })
    }


    override fun onClick(view: View) {
        SelectMonthDialog.Builder(this)
            .setIgnoreDay()
            .setDate(System.currentTimeMillis())
            .setListener(object : SelectMonthDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                    // Stores only year and month, matching the form that `initData` produces, so
                    // `getData` can append the day part the same way.
                    startTime = "$year-$month"
                    tvMonth?.text = "${startTime}月"
                    refresh()
                }

            })
            .show()
    }

    /**
     * Clearing here removes the old month's rows at once, before the new response arrives; the
     * page-1 branch in `getData` clears again when data comes back.
     */
    fun refresh() {
        pageNum = 1
        adapter?.clearData()
        getData()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh();
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request is sent; if that request fails, the log
        // callback's `onFail` decrements it back.
        pageNum++
        getData()
    }


    /**
     * Ends both the refresh and load-more indicators, since this handler cannot tell which one was
     * running when a request failed.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
}
