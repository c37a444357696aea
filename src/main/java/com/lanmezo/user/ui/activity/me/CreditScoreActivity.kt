/*
 * Shows one month's log of score entries, filtered by three tabs, with the total score above a
 * paged list. initData picks the current month and loads page 1. The month dialog, the filter tabs
 * and pull-to-refresh all go through refresh(), which resets paging and clears the list before
 * getData, while load-more only advances pageNum. getData records the page and loadId it was sent
 * with, so its callbacks can drop responses that a newer refresh has made stale. Page 1 replaces
 * the list, later pages are appended, and the last-page flag stops further load-more.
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
import com.lanmezo.user.http.api.SurveyIntegralLogApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpScoreData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.manager.DateUtils
import com.lanmezo.user.model.SurveyIntegralLogBean
import com.lanmezo.user.ui.adapter.CreditScoreAdapter
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CreditScoreActivity : AppActivity(), BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    private val tvIntegrationRule: AppCompatTextView? by lazy { findViewById(R.id.tvIntegrationRule) }
    private val tvMonth: AppCompatTextView? by lazy { findViewById(R.id.tvMonth) }
    private val tvAll: AppCompatTextView? by lazy { findViewById(R.id.tvAll) }
    private val tvHaveGot: AppCompatTextView? by lazy { findViewById(R.id.tvHaveGot) }
    private val tvDeduction: AppCompatTextView? by lazy { findViewById(R.id.tvDeduction) }
    internal val tvScore: AppCompatTextView? by lazy { findViewById(R.id.tvScore) }
    internal val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val recyclerView: WrapRecyclerView? by lazy { findViewById(R.id.rv_list) }

    internal var adapter: CreditScoreAdapter?=null
    /**
     * Page of the newest request: it starts at 1, onLoadMore raises it before sending, and onFail
     * in getData rolls it back when that page fails.
     */
    internal var pageNum = 1
    /**
     * Raised on every refresh so that responses to requests sent for an earlier list are ignored.
     */
    private var loadId = 0
    /**
     * Filter sent with every request: tvAll sets it empty, tvDeduction sets "0" and tvHaveGot sets
     * "1". Each change goes through refresh(), so pages for different filters never mix in the
     * list.
     */
    private var disburse = ""
    /**
     * Selected month as "yyyy-MM". initData sets it from the current time and the month dialog
     * replaces it afterwards.
     */
    private var startTime = ""

    override fun getLayoutId(): Int = R.layout.activity_credit_score

    override fun initView() {
        adapter = CreditScoreAdapter(this)
        adapter!!.setOnItemClickListener(this)
        recyclerView?.setAdapter(adapter)

        refreshLayout?.setOnRefreshLoadMoreListener(this)

        setOnClickListener(tvIntegrationRule,tvMonth,tvAll,tvHaveGot,tvDeduction)
        tvAll?.isSelected = true
    }

    override fun initData() {
        startTime = DateUtils.getFormatDate(DateUtils.getCurrentTimeStamp(), "yyyy-MM")
        tvMonth?.text = "${startTime}月"
        getData()
    }

    private fun getData() {
        // startTime holds "yyyy-MM"; the request starts at the first day of that month
        val page = pageNum
        val requestId = loadId
        EasyHttp.get(this)
            .api(SurveyIntegralLogApi().setDisburse(disburse)
                .setPageNum(pageNum).setStartTime("$startTime-01 00:00:01")
            )
            .request(object : HttpCallback<HttpData<HttpScoreData<SurveyIntegralLogBean?>?>?>(this) {
                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Only a current load-more that is still the newest gives its page back. For
                    // example, onLoadMore moves pageNum from 2 to 3 and page 3 fails, so pageNum
                    // returns to 2 and the next load-more asks for page 3 again. Page 1 is never
                    // decremented.
                    if (requestId == loadId && page > 1 && pageNum == page) {
                        pageNum--
                    }
                }

                override fun onSucceed(data: HttpData<HttpScoreData<SurveyIntegralLogBean?>?>) {
                    // A response sent before the latest refresh is dropped, but a stale load-more
                    // still ends the load-more indicator it started.
                    if (requestId != loadId) {
                        if (page > 1) {
                            refreshLayout?.finishLoadMore()
                        }
                        return
                    }
                    tvScore?.text = data.data?.sumIntegral

                    adapter?.let { adapter ->
                        if (page == 1) {
                            // first page replaces the list
                            adapter.clearData()
                            adapter?.setData(data?.data?.getsSurveyIntegralLogVoTableDataInfo()?.items)
                            refreshLayout?.finishRefresh()
                        } else {
                            // later pages are appended
                            refreshLayout?.finishLoadMore()
                            adapter?.addData(data?.data?.getsSurveyIntegralLogVoTableDataInfo()?.items)
                        }
                        // The last-page flag goes to both the adapter and the refresh layout,
                        // which stops offering load-more until a later page-1 response sets the
                        // flag again.
                        this@CreditScoreActivity.adapter?.setLastPage(data.data?.getsSurveyIntegralLogVoTableDataInfo()?.isLastPage!!)
                        refreshLayout?.setNoMoreData(data.data?.getsSurveyIntegralLogVoTableDataInfo()?.isLastPage!!)
                    }
                }
            })
    }

    fun refresh() {
        // Bumping loadId first makes every response still in flight stale. Clearing the adapter
        // empties the list at once instead of waiting for page 1.
        loadId++
        pageNum = 1
        adapter?.clearData()
        getData()
    }


    override fun onClick(view: View) {
        when(view?.id){
            R.id.tvIntegrationRule->{
                startActivity(IntegrationRuleActivity::class.java)
            }
            R.id.tvMonth->{
                SelectMonthDialog.Builder(this)
                    .setIgnoreDay()
                    .setDate(System.currentTimeMillis())
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onCancel(dialog: BaseDialog?) {
                            super.onCancel(dialog)
                        }

                        override fun onSelected(
                            dialog: BaseDialog?,
                            year: String,
                            month: String,
                            day: String
                        ) {
                            // The day from the dialog is unused. startTime is rebuilt as
                            // "year-month" and the list reloads from page 1.
                            startTime = "$year-$month"
                            tvMonth?.text = "${startTime}月"
                            refresh()
                        }
                    }).show()
            }
            // The three filter tabs keep exactly one tab selected, and each one resets the list
            // through refresh().
            R.id.tvAll->{
                tvAll?.isSelected = true
                tvHaveGot?.isSelected = false
                tvDeduction?.isSelected = false
                disburse = ""
                refresh()
            }
            R.id.tvDeduction->{
                tvDeduction?.isSelected = true
                tvHaveGot?.isSelected = false
                tvAll?.isSelected = false
                disburse = "0"
                refresh()
            }
            R.id.tvHaveGot->{
                tvHaveGot?.isSelected = true
                tvDeduction?.isSelected = false
                tvAll?.isSelected = false
                disburse = "1"
                refresh()
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNum is raised before getData so that the request, and the page it captures, use the
        // next page number.
        pageNum++
        getData()
    }

    /**
     * Ends both indicators after a failed request, because the failure may belong to either a
     * pull-to-refresh or a load-more.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
}
