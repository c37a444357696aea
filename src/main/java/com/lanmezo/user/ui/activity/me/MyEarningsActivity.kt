/*
 * Shows a wallet summary and a paged wallet log for one month, filtered by an entry type picked
 * with three tabs. Every load goes through getData, which sends the summary request and one
 * log-page request. A log reply either replaces the list (page 1) or is appended to it. Changing
 * month or tab, pulling to refresh and restarting all go back to page 1 through refresh, while
 * loading more raises pageNum first. getData reads pageNum, disburse and startTime when it builds
 * the log request, so they must be set before it runs.
 */
package com.lanmezo.user.ui.activity.me

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.WalletApi
import com.lanmezo.user.http.api.WalletLogApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.manager.DateUtils
import com.lanmezo.user.model.EarningsBean
import com.lanmezo.user.model.WalletBean
import com.lanmezo.user.ui.adapter.EarningsAdapter
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class MyEarningsActivity : AppActivity(), BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private val tvApplyWithdrawable:ShapeTextView? by lazy { findViewById(R.id.tvApplyWithdrawable) }
    private val tvWithdrawalList:AppCompatTextView? by lazy { findViewById(R.id.tvWithdrawalList) }
    private val tvHistoryEarnings:AppCompatTextView? by lazy { findViewById(R.id.tvHistoryEarnings) }
    private val tvWithdrawableIncome:AppCompatTextView? by lazy { findViewById(R.id.tvWithdrawableIncome) }
    private val tvMonth:AppCompatTextView? by lazy { findViewById(R.id.tvMonth) }
    private val tvAll:AppCompatTextView? by lazy { findViewById(R.id.tvAll) }
    private val tvIncome:AppCompatTextView? by lazy { findViewById(R.id.tvIncome) }
    private val tvWithdrawable:AppCompatTextView? by lazy { findViewById(R.id.tvWithdrawable) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val recyclerView:WrapRecyclerView? by lazy { findViewById(R.id.rv_list) }

    private var adapter: EarningsAdapter? = null
    /**
     * Page of the log to request. refresh resets it to 1, so page 1 always means the list is
     * replaced rather than extended.
     */
    private var pageNum = 1
    /**
     * Entry-type filter sent as disburse: empty for all, "0" for the income tab, "1" for the
     * withdrawal tab.
     */
    private var disburse = ""
    /**
     * Selected month as "yyyy-MM". getData turns it into a start time on the first day of that
     * month.
     */
    private var startTime = ""
    /**
     * Balance text from the last summary reply, passed to the withdrawal screen. It is empty until
     * that reply arrives.
     */
    private var balance = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_my_earnings
    }

    override fun initView() {
       adapter = EarningsAdapter(this).also {
           it.setOnItemClickListener(this)
       }
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        tvAll?.isSelected = true
        setOnClickListener(tvMonth, tvAll, tvIncome, tvWithdrawable,tvApplyWithdrawable,tvWithdrawalList)
    }

    override fun initData() {
        // The current month is the default. The end time is always the current time, so an earlier
        // month covers everything from its first day up to now.
        startTime = DateUtils.getFormatDate(DateUtils.getCurrentTimeStamp(), "yyyy-MM")
        tvMonth?.text = "$startTime"+"月"
        getData()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvMonth -> {
                SelectMonthDialog.Builder(this)
                    .setIgnoreDay()
                    .setDate(System.currentTimeMillis())
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog, year: String, month: String, day: String) {
                            // The picked month is joined as year-month, and the list starts again
                            // from page 1.
                            startTime = "$year-$month"
                            tvMonth?.text = "$startTime"+"月"
                            refresh()
                        }
                    }).show()
            }
            R.id.tvAll -> {
                tvAll?.isSelected = true
                tvIncome?.isSelected = false
                tvWithdrawable?.isSelected = false
                // Each tab selects itself, clears the other two and sets its filter before
                // reloading.
                disburse = ""
                refresh()
            }
            R.id.tvIncome ->{
                tvIncome?.isSelected = true
                tvWithdrawable?.isSelected = false
                tvAll?.isSelected = false
                disburse = "0"
                refresh()
            }
            R.id.tvWithdrawable -> {
                tvWithdrawable?.isSelected = true
                tvIncome?.isSelected = false
                tvAll?.isSelected = false
                disburse = "1"
                refresh()
            }
            R.id.tvApplyWithdrawable ->{
                ApplyWithdrawalActivity.start(this,balance)
            }
            R.id.tvWithdrawalList ->{
                startActivity(WithdrawalDetailActivity::class.java)
            }
        }
    }

    /**
     * 获取数据
     */
    private fun getData() {
        // The summary request has no page, filter or month, yet it is sent again for every page,
        // load-more included.
        EasyHttp.get(this)
            .api(WalletApi())
            .request(object : HttpCallback<HttpData<WalletBean>>(this) {
                override fun onSucceed(data: HttpData<WalletBean>) {
                    tvHistoryEarnings?.text =  data.data?.historyIncome

                    balance = data.data?.balance.toString()

                    tvWithdrawableIncome?.text = "可提现收益：￥${balance}"
                }
            })
        // The page number is captured now so the reply can be compared with pageNum when it
        // arrives. If pageNum has changed since, the reply belongs to an older request.
        val page = pageNum
        EasyHttp.get(this)
            .api(WalletLogApi()
                .setPageNum(page)
                .setStartTime("$startTime-01 00:00:01")
                .setEndTime(DateUtils.getCurrentTimeStr())
                .setDisburse(disburse = disburse)
            )
            .request(object : HttpCallback<HttpListData<EarningsBean>>(this) {
                override fun onSucceed(data: HttpListData<EarningsBean>) {
                    // A reply for a page of an earlier filter or month is dropped.
                    if (page != pageNum) {
                        refreshLayout?.finishLoadMore()
                        return
                    }
                    adapter?.let { adapter ->
                        if (pageNum == 1) {
                            adapter.clearData()
                            adapter.setData(data.items)
                            refreshLayout?.finishRefresh()
                        } else {
                            refreshLayout?.finishLoadMore()
                            adapter.addData(data.items)
                        }
                        adapter.setLastPage(data.isLastPage)
                        // On the last page the layout stops offering load-more until a refresh
                        // resets pageNum.
                        refreshLayout?.setNoMoreData(data.isLastPage)
                    }
                }

                override fun onFail(e: Exception) {
                    // A failed page is given back. For example, if page 3 fails, pageNum drops to
                    // 2, so the next load-more asks for page 3 again. Page 1 stays 1.
                    if (pageNum > 1) {
                        pageNum--
                    }
                    super.onFail(e)
                }
            })
    }

    fun refresh() {
        pageNum = 1
        adapter?.clearData()
        getData()
    }

    /**
     * Back from a withdrawal the balance and the log have changed, so both are loaded again.
     */
    override fun onRestart() {
        super.onRestart()
        refresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNum is raised before the request, and the list request's onFail lowers it again if
        // that page fails.
        pageNum++
        getData()
    }

    /**
     * Both indicators are ended, since a failure can follow either a refresh or a load-more.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
    }
}
