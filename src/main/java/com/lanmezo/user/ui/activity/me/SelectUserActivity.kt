/*
 * Shows a paged list of team members fetched through GetMyTeamListApi, lets the user toggle each
 * row's selection, and hands the selected items back to the caller when the submit button is
 * pressed. Callers use start, which launches the screen for a result and turns the outcome into an
 * OnSelectListener call. pageNum is the state shared by the pull-to-refresh and load-more handlers
 * and initData. Each handler sets pageNum before calling initData, and the response callback reads
 * it to choose between replacing the list and appending to it.
 */
package com.lanmezo.user.ui.activity.me

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseAdapter
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.GetMyTeamListApi
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.MyTeamBean
import com.lanmezo.user.ui.adapter.SelectUserAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable

/**
 * 类描述：选择人员
 */
class SelectUserActivity : AppActivity(), BaseAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    companion object {
        /**
         * With a null listener the screen still opens, but its result is dropped.
         */
        fun start(context: AppActivity, listener: OnSelectListener?) {
            context.startActivityForResult(
                Intent(
                    context,
                    SelectUserActivity::class.java
                ), object : BaseActivity.OnActivityCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        listener?.let {
                            // A result that carries no data is reported through onCancel.
                            if (resultCode == RESULT_OK && data != null) {
                                // Reads back the list that onClick stored under MY_TEAM_BEAN_LIST.
                                listener.onSucceed(data.getSerializableExtra(MY_TEAM_BEAN_LIST) as ArrayList<MyTeamBean>)
                            } else {
                                listener.onCancel()
                            }
                        }
                    }
                })
        }

        /**
         * This one key is written by onClick and read in start, so the two stay matched.
         */
        private const val MY_TEAM_BEAN_LIST = "MyTeamBeanList"
    }
    private var adapter: SelectUserAdapter? = null
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById(R.id.rl_refresh) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.rv_list) }
    private val btnSubmit: AppCompatButton? by lazy { findViewById(R.id.btnSubmit) }
    /** 当前页码 */
    private var pageNum: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_select_user
    }

    override fun initView() {
        adapter = SelectUserAdapter(this).apply {
            setOnItemClickListener(this@SelectUserActivity)
        }
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)

        setOnClickListener(btnSubmit)

    }

    /**
     * Requests page pageNum. The response either replaces the list (page 1) or appends to it
     * (later pages) and updates the last-page flags.
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(GetMyTeamListApi().setPageNum(pageNum))
            .request(object : HttpCallback<HttpListData<MyTeamBean>>(this){
                override fun onSucceed(data: HttpListData<MyTeamBean>) {
                    adapter?.let {
                        if (pageNum == 1) {
                            it.clearData()
                            it.setData(data.items)
                            refreshLayout?.finishRefresh()
                        } else {
                            refreshLayout?.finishLoadMore()
                            it.addData(data.items)
                            adapter?.setLastPage(data.isLastPage)
                            //  setNoMoreData 是否显示全部加载完成
                            refreshLayout?.setNoMoreData(data.isLastPage)
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    super.onFail(e)
                    // Rolls back a failed load-more so the next pull asks for the same page again.
                    // For example, if page 3 fails, pageNum returns to 2, and the next onLoadMore
                    // asks for 3 again.
                    if (pageNum > 1) {
                        pageNum -= 1
                        // Passing false ends the load-more animation with a failed state.
                        refreshLayout?.finishLoadMore(false)
                    }
                }
            })

    }

    /**
     * Only btnSubmit is registered for clicks. Selected items are collected in adapter order. If
     * nothing is selected, RESULT_OK is still returned, with an empty list.
     */
    override fun onClick(view: View) {
        val list: ArrayList<MyTeamBean> = ArrayList()
        adapter?.data?.indices!!.forEach {
            if (adapter?.getItem(it)?.isSelect == true) {
                list.add(adapter?.getItem(it)!!)
            }
        }
        setResult(RESULT_OK, Intent()
            .putExtra(MY_TEAM_BEAN_LIST,list as Serializable))
        finish()
    }

    /**
     * The selection flag lives on the MyTeamBean item itself, and only the tapped row is redrawn.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        adapter?.getItem(position)?.let {
            it.isSelect = !it.isSelect
        }
        adapter?.notifyItemChanged(position)
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // pageNum must be reset before initData so that the response takes the replace branch.
        pageNum = 1
        adapter?.clearData()
        initData()
    }

    /**
     * 上啦加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNum is incremented before the request, and onFail undoes the increment if the
        // request fails.
        pageNum++
        initData()
    }

    /**
     * onCancel has an empty default body, so implementers only have to provide onSucceed.
     */
    interface OnSelectListener {
        /**
         * 选择成功
         */
        fun onSucceed(beans: ArrayList<MyTeamBean>?)

        /**
         * 取消选择
         */
        fun onCancel() {}
    }
}
