/*
 * Shows a member's wallet totals and a paged list of wallet log entries, filtered by month and by
 * entry kind. Setup wires the adapter, the pull-to-refresh and load-more listener and the tab
 * clicks, then loads the current month. Each load sends two requests: one for the wallet summary
 * and one for the log page at pageNum. The filters, pullToRefresh and loadMore all share pageNum,
 * startTime and disburse. Any change of filter resets pageNum to 1 through refresh, while
 * load-more raises it before requesting.
 */
package com.lanmezo.user.ui.activity.me

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.action.StatusAction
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
import com.lanmezo.user.widget.StatusLayout
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Serves as the tab click listener, the list item listener and the refresh/load-more listener, and
 * supplies the status layout that showEmpty and showComplete use.
 */
class MemberEarningsActivity :AppActivity(),StatusAction ,BaseAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener {
    var adapter: EarningsAdapter? = null
    private val tvHistoryEarnings by lazy { findViewById<AppCompatTextView>(R.id.tvHistoryEarnings) }
    private val tvWithdrawableIncome by lazy { findViewById<AppCompatTextView>(R.id.tvWithdrawableIncome) }
    private val tvMonth by lazy { findViewById<AppCompatTextView>(R.id.tvMonth) }
    private val tvAll by lazy { findViewById<AppCompatTextView>(R.id.tvAll) }
    private val tvIncome by lazy { findViewById<AppCompatTextView>(R.id.tvIncome) }
    private val tvWithdrawable by lazy { findViewById<AppCompatTextView>(R.id.tvWithdrawable) }
    private val refreshLayout by lazy { findViewById<SmartRefreshLayout?>(R.id.rl_refresh) }
    private val recyclerView by lazy { findViewById<WrapRecyclerView?>(R.id.rv_list) }
    private val hintLayout by lazy { findViewById<StatusLayout>(R.id.hl_status_hint) }
    /**
     * This is a 1-based page of the log list: load-more raises it, refresh sets it back to 1, and
     * a failed later page lowers it again.
     */
    private var pageNum = 1
    private var disburse = "" //1可提现余额0收入
    private var startTime = "" //yyyy-MM
    private var userId = ""

    companion object{
        /**
         * This extra key is written by start and read back in initData as the user id for both
         * requests.
         */
        private const val ID = "id"
        fun start(
            context: Context,id:String?
        ) {
            val intent = Intent(context, MemberEarningsActivity::class.java)
            intent.putExtra(ID,id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_earnings
    }

    override fun initView() {
        adapter = EarningsAdapter(this)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        // The All tab starts selected, which matches the empty disburse default.
        tvAll?.isSelected=true
        setOnClickListener(tvMonth,tvAll,tvIncome,tvWithdrawable)
    }
    override fun initData() {
        // The first load covers the current month, in the same yyyy-MM form that the month dialog
        // produces.
        startTime = DateUtils.getFormatDate(DateUtils.getCurrentTimeStamp(),"yyyy-MM")
        tvMonth?.text = "${startTime}月"
        userId = "${getString(ID)}"
        getData()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvMonth -> {
                // The dialog ignores the day. A chosen year and month replace startTime and reload
                // from page 1 under the current tab filter.
                SelectMonthDialog.Builder(this)
                    .setIgnoreDay()
                    .setDate(System.currentTimeMillis())
                    .setListener(object :SelectMonthDialog.OnListener{
                        override fun onSelected(
                            dialog: BaseDialog?,
                            year: String,
                            month: String,
                            day: String
                        ) {
                            startTime = "${year}-${month}"
                            tvMonth?.text = "${startTime}月"
                            refresh()
                        }

                    })
                    .show()
            }
            // The three tabs act as one exclusive choice: each click selects its own tab, clears
            // the other two, sets disburse and reloads from page 1.
            R.id.tvAll -> {
                tvAll?.isSelected = true
                tvIncome?.isSelected=false
                tvWithdrawable?.isSelected=false
                disburse = "" //收入 支出 提现
                refresh()

            }
            R.id.tvIncome -> {
                tvIncome?.isSelected = true
                tvWithdrawable?.isSelected=false
                tvAll?.isSelected=false
                disburse = "0" //收入
                refresh()
            }
            R.id.tvWithdrawable -> {
                tvWithdrawable?.isSelected = true
                tvIncome?.isSelected=false
                tvAll?.isSelected=false
                disburse = "1" //提现
                refresh()
            }
        }
    }
    /**
     * Also fetches the summary on every page load, including load-more.
     */
    private fun getData() {
        EasyHttp.get(this)
            .api(WalletApi().setUserId(userId))
            .request(object : HttpCallback<HttpData<WalletBean?>>(this) {
                override fun onSucceed(data: HttpData<WalletBean?>) {
                    // The history total is balance plus freeze, so a balance of 12.5 and a freeze
                    // of 3 show 15.5.
                    tvHistoryEarnings?.text = "${data.data?.balance?.toDouble()?.plus(data.data?.freeze!!.toDouble())}"
                    tvWithdrawableIncome?.text = "可提现收益：￥${data.data?.balance}"
                }
            })

        // This snapshot of the page number goes with the request and is compared against pageNum
        // when the reply arrives.
        val page = pageNum
        EasyHttp.get(this)
            .api(
                WalletLogApi()
                    .setUserId(userId)
                    .setPageNum(page)
                    .setStartTime("${startTime}-01 00:00:01")
                    .setEndTime(DateUtils.getCurrentTimeStr())
                    .setDisburse(disburse)
            )
            .request(object : HttpCallback<HttpListData<EarningsBean?>>(this) {
                override fun onSucceed(data: HttpListData<EarningsBean?>) {
                    // A reply for a page of an earlier filter or month is dropped.
                    if (page != pageNum) {
                        // Stops the load-more spinner even when the reply is discarded.
                        refreshLayout?.finishLoadMore()
                        return
                    }
                    adapter?.let {
                        // Page 1 replaces the list and ends the pull-to-refresh. Later pages
                        // append. Every page updates the no-more-data flag.
                        if (pageNum == 1) {
                            it.clearData()
                            it.setData(data.items)
                            refreshLayout?.finishRefresh()
                        } else {
                            refreshLayout?.finishLoadMore()
                            it.addData(data.items)
                        }
                        adapter?.setLastPage(data.isLastPage)
                        refreshLayout?.setNoMoreData(data.isLastPage)
                    }
                    // The empty check looks at the adapter after the page is applied, so an empty
                    // later page still shows the list when earlier rows exist.
                    if (adapter?.data?.size == 0) showEmpty() else showComplete()
                }

                override fun onFail(e: Exception) {
                    // Going back one page lets the next load-more ask for the same page again.
                    // Page 1 is never lowered.
                    if (pageNum > 1) pageNum--
                    super.onFail(e)
                }

            })
    }

    fun refresh(){
        pageNum = 1
        // Clears rows at once so old entries do not stay visible while page 1 is requested.
        adapter?.clearData()
        getData()
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raises the page before the request, so the snapshot in getData carries the new number.
        pageNum++
        getData()
    }
    /**
     * Ends both the refresh and load-more animations, because on failure it is not known which one
     * was running.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    /**
     * Hands hintLayout to StatusAction, which showEmpty and showComplete in getData act on.
     */
    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }
}
