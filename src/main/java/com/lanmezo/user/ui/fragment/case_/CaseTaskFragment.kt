/*
 * Shows the tasks of one incident in a pull-to-refresh list and opens DoTaskActivity for a tapped
 * task. The incident id travels in the arguments and is read lazily. Every onResume and every
 * pull-to-refresh sends a MyTaskIncidentApi request whose result fills CaseTaskListAdapter.
 * initView has to create the adapter first, or results are dropped. Load-more sends nothing; after
 * a delay it only ends the gesture and decides the last page from the adapter's count.
 */
package com.lanmezo.user.ui.fragment.case_

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.action.StatusAction
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.MyTaskIncidentApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.adapter.CaseTaskListAdapter
import com.lanmezo.user.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * desc   : 案件任务列表
 */
class CaseTaskFragment() : AppFragment<AppActivity>(),
    OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener,
    StatusAction {

    /** The id is kept in the arguments, so a fragment that the system recreates has it too. */
    constructor(incidentId: String) : this() {
        arguments = Bundle().apply { putString("incidentId", incidentId) }
    }

    /**
     * Read on first use; getString returns its default when the key is absent, as after
     * newInstance.
     */
    private val incidentId: String by lazy { requireArguments().getString("incidentId", "") }

    companion object {
        fun newInstance(): CaseTaskFragment {
            // The empty Bundle replaces the one the constructor set, so incidentId comes from the
            // getString default.
            val fragment = CaseTaskFragment("")
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_hint) }

    private var adapter: CaseTaskListAdapter? = null

    /**
     * Decides how onSucceed treats a response: 1 replaces the list, any other value appends to it
     * and updates the last-page state.
     */
    private var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_case_task
    }

    override fun initData() {
    }

    override fun initView() {
        // attachActivity must be non-null here; the adapter has to exist before any response
        // arrives.
        adapter = CaseTaskListAdapter(attachActivity!!)
        adapter!!.setOnItemClickListener(this)
        recyclerView?.adapter = adapter

        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, so the list is requested again after coming back
        // from DoTaskActivity.
        getLocation()
    }

    private fun getLocation() {
        val longitude = 0.0
        val latitude = 0.0
        getTaskList(longitude, latitude)
    }

    private fun getTaskList(longitude: Double, latitude: Double) {
        EasyHttp.get(this@CaseTaskFragment)
            .api(
                MyTaskIncidentApi()
                    .setIncidentId(incidentId)
                    .setLatitude(latitude)
                    .setLongitude(longitude)
            )
            .request(object : HttpCallback<HttpListData<FindSurveyBean>>(this) {
                override fun onSucceed(data: HttpListData<FindSurveyBean>) {
                    // A response that arrives while no adapter exists is dropped.
                    adapter?.let { adapter ->
                        if (pageNum == 1) {
                            adapter.clearData()
                            adapter.setData(data.items)
                            refreshLayout?.finishRefresh()
                        } else {
                            refreshLayout?.finishLoadMore()
                            adapter.addData(data.items)
                            adapter.setLastPage(data.isLastPage)
                            refreshLayout?.setNoMoreData(data.isLastPage)
                        }
                    }
                }
            })

    }

    override fun getStatusLayout() = hintLayout

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
        // If the adapter is null, the item is null and so is every extra below.
        val item = adapter?.getItem(position)

        val i = Intent(context, DoTaskActivity::class.java)

        i.putExtra("incidentTaskId", item?.incidentTaskId)
        i.putExtra("incidentId", item?.incidentId)
        i.putExtra("payload", item?.payload)
        i.putExtra("type", item?.incidentTaskTypeDictData)

        startActivity(i)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // After 1000 ms the list is cleared, the refresh ends and the tasks are requested again.
        postDelayed({
            adapter?.clearData()
            this.refreshLayout?.finishRefresh()
            getLocation()
        }, 1000)
    }

    /**
     * After 1000 ms it ends the load-more and marks the last page once the adapter holds at least
     * 100 items; for example, 40 items keep loading enabled, while 100 items turn it off.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        postDelayed({
            // this.refreshLayout is the field, while the bare refreshLayout two lines down is the
            // parameter of onLoadMore.
            this.refreshLayout?.finishLoadMore()
            adapter?.let {
                it.setLastPage(it.count >= 100)
                refreshLayout.setNoMoreData(it.isLastPage)
            }
        }, 1000)
    }

}
