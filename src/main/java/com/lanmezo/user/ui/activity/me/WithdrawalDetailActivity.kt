/*
 * Lists the user's withdrawal records for one month, with pull-to-refresh and a month picker.
 * initData sets year and month to the current date and shows them in tvMonth. getData sends them,
 * with the fixed type "WITHDRAW_MONEY", through WithdrawalDetailsApi and hands the result to
 * WithdrawalAdapter. Choosing a month in SelectMonthDialog or pulling to refresh both go through
 * refresh, which clears the list before fetching again. Tapping a row opens ApplyProgressActivity
 * for that record.
 */
package com.lanmezo.user.ui.activity.me

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.WithdrawalDetailsApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.manager.DateUtils
import com.lanmezo.user.model.WithdrawalBean
import com.lanmezo.user.ui.adapter.WithdrawalAdapter
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WithdrawalDetailActivity : AppActivity(), BaseAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_detail
    }

    private val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }
    private val recyclerView by lazy { findViewById<WrapRecyclerView>(R.id.rv_list) }
    private val tvMonth by lazy { findViewById<AppCompatTextView>(R.id.tvMonth) }

    var adapter: WithdrawalAdapter? = null
    private var pageNum: Int = 1
    override fun initData() {
        // Both values use the same formatter, so year is four digits and month is two, such as
        // "07". These are the forms getData sends.
        year = DateUtils.getFormatDate(DateUtils.getCurrentTimeStamp(), "yyyy")
        month = DateUtils.getFormatDate(DateUtils.getCurrentTimeStamp(), "MM")
        // The label reads as year, a dash, the two-digit month, then "月".
        tvMonth?.text = "${year}-${month}月"
        getData()
    }

    private var year = ""
    private var month = ""
    override fun initView() {
        adapter = WithdrawalAdapter(this)
        adapter?.setOnItemClickListener(this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        setOnClickListener(tvMonth)
    }

    /**
     * Every click opens the month picker because tvMonth is the only view registered in initView.
     * The dialog always opens at the current time, not at the month already chosen.
     */
    override fun onClick(view: View) {
        SelectMonthDialog.Builder(this)
            .setIgnoreDay()
            .setDate(System.currentTimeMillis())
            .setListener(object : SelectMonthDialog.OnListener {
                override fun onSelected(
                    dialog: BaseDialog?, y: String, m: String, day: String
                ) {
                    // The day argument is unused; only year and month drive the query.
                    this@WithdrawalDetailActivity.year = y
                    this@WithdrawalDetailActivity.month = m
                    tvMonth?.text = "${this@WithdrawalDetailActivity.year}-${this@WithdrawalDetailActivity.month}月"
                    refresh()
                }
            }).show()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The progress screen receives the WithdrawalBean of the tapped row.
        ApplyProgressActivity.start(this, adapter?.getItem(position))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * Both the refresh and load-more indicators are ended, so a failed request does not leave a
     * spinner running. The success path in getData ends only the refresh indicator.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        this.refreshLayout?.finishRefresh()
        this.refreshLayout?.finishLoadMore()
    }

    private fun getData() {
        EasyHttp.get(this)
            .api(
                WithdrawalDetailsApi()
                    .setApplyTypeDictData("WITHDRAW_MONEY")
                    .setYear(year)
                    .setMonth(month)
            )
            .request(object :
                HttpCallback<HttpListData<WithdrawalBean>>(this@WithdrawalDetailActivity) {
                override fun onSucceed(data: HttpListData<WithdrawalBean>) {
                    // The response list goes to the adapter, and the pull-to-refresh indicator is
                    // stopped.
                    adapter?.setData(data.data)
                    refreshLayout?.finishRefresh()
                }
            })
    }


    fun refresh() {
        pageNum = 1
        // Because the list is cleared first, it stays empty while the new request is in flight,
        // and it remains empty if that request fails.
        adapter?.clearData()
        getData()
    }

}
