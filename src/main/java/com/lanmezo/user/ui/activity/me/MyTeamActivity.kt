/*
 * Shows the user's team: a header with the team name, creation time and two earnings figures, and
 * above a paged list of members. initData sends two separate GET requests, one for the header and
 * one for member page pageNum. Pull-to-refresh runs it again with pageNum reset to 1 and the list
 * cleared, and load-more runs it with pageNum increased. The remove button opens a confirmation
 * dialog whose OnDeleteImpl deletes the member and then refreshes everything. The edit icon opens
 * EditInfoActivity with an OnClickImpl, which posts the new name. The cached earnings bean
 * supplies the old team name and must load before renaming works.
 */
package com.lanmezo.user.ui.activity.me

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeRelativeLayout
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.DeleteTeamApi
import com.lanmezo.user.http.api.GetMyTeamEarningsApi
import com.lanmezo.user.http.api.GetMyTeamListApi
import com.lanmezo.user.http.api.UpdateTeamNameApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.MyTeamBean
import com.lanmezo.user.model.MyTeamEarningsBean
import com.lanmezo.user.ui.adapter.TeamUserAdapter
import com.lanmezo.user.ui.dialog.MessageDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Needed because the adapter lambda parameter in the list callback shadows the adapter property.
 */
@Suppress("NAME_SHADOWING")
class MyTeamActivity : AppActivity(), BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener,
    OnRefreshLoadMoreListener {

    /**
     * Each view is looked up once on first use and is nullable, so every update goes through ?.
     * and is skipped if the id is absent from the layout.
     */
    private val ivUpdate: AppCompatImageView? by lazy { findViewById<AppCompatImageView>(R.id.ivUpdate) }
    private val rlApplyWithDrawable: ShapeRelativeLayout? by lazy { findViewById<ShapeRelativeLayout>(R.id.rlApplyWithDrawable) }
    private val recyclerView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val tvTeamName: TextView? by lazy { findViewById<TextView>(R.id.tvTeamName) }
    private val tvTime: TextView? by lazy { findViewById<TextView>(R.id.tvTime) }
    private val tvEstimateEarnings: TextView? by lazy { findViewById<TextView>(R.id.tvEstimateEarnings) }
    private val tvWithdrawEarnings: TextView? by lazy { findViewById<TextView>(R.id.tvWithdrawEarnings) }
    private val tvCount: TextView? by lazy { findViewById<TextView>(R.id.tvCount) }
    private val tvWithdrawalList: TextView? by lazy { findViewById<TextView>(R.id.tvWithdrawalList) }
    private val refreshLayout: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.rl_refresh) }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_team
    }

    override fun initView() {
        // The adapter must exist before initData's list callback runs, because that callback only
        // fills the list through adapter?.let.
        adapter = TeamUserAdapter(this)
        adapter?.setOnItemClickListener(this)
        // Two child ids are registered, and onChildClick tells them apart by the clicked view's
        // id.
        adapter?.setOnChildClickListener(R.id.tvRemove, this)
        adapter?.setOnChildClickListener(R.id.tvEarnings, this)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
        setOnClickListener(ivUpdate, rlApplyWithDrawable, tvWithdrawalList)
    }

    override fun initData() {
        //获取我的团队信息
        EasyHttp.get(this)
            .api(GetMyTeamEarningsApi())
            .request(object : HttpCallback<HttpData<MyTeamEarningsBean>>(this) {
                override fun onSucceed(data: HttpData<MyTeamEarningsBean>) {
                    // Kept for renaming: onClick ignores the edit icon until this is set, and
                    // OnClickImpl reads the old team name from it.
                    myTeamEarningsBean = data.data
                    tvTeamName?.text = data.data?.teamName
                    tvTime?.text = "创建时间：" + data.data?.teamTime
                    tvEstimateEarnings?.text = data.data?.estimatedReturn
                    tvWithdrawEarnings?.text = data.data?.earnings
                }
            })

        //获取我的团队成员列表
        EasyHttp.get(this)
            .api(GetMyTeamListApi().setPageNum(pageNum))
            .request(object : HttpCallback<HttpListData<MyTeamBean>>(this) {

                override fun onSucceed(data: HttpListData<MyTeamBean>) {
                    adapter?.let { adapter ->
                        if (pageNum == 1) {
                            // Page 1 replaces the whole list rather than appending, so a refresh
                            // never shows duplicate rows.
                            adapter.clearData()
                            adapter.setData(data.items)
                            refreshLayout?.finishRefresh()
                        } else {
                            // Later pages append and pass isLastPage to both the adapter and the
                            // refresh layout, so load-more stops once the server reports the end.
                            refreshLayout?.finishLoadMore()
                            adapter.addData(data.items)
                            adapter.setLastPage(data.isLastPage)
                            refreshLayout?.setNoMoreData(data.isLastPage)
                        }
                        // This counts loaded rows only, so two loaded pages of 10 show 20 even if
                        // more members exist.
                        tvCount?.text = "成员列表：" + adapter.getCount()
                    }
                }

                override fun onFail(e: Exception) {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again. For example, a failure on page 3 leaves pageNum at 2, and the
                    // retry requests 3. Page 1 is never decremented.
                    if (pageNum > 1) pageNum--
                    super.onFail(e)
                }
            })

    }

    /**
     * One-based page index, shared by onRefresh, onLoadMore and the list callback, which reads it
     * when the response arrives.
     */
    private var pageNum = 1


    private var adapter: TeamUserAdapter? = null

    /**
     * Null until the earnings request succeeds.
     */
    private var myTeamEarningsBean: MyTeamEarningsBean? = null

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    //更新团队名称的回调类
    class OnClickImpl(activity: MyTeamActivity) : EditInfoActivity.OnNameListener {
        private val mATeamActivity: MyTeamActivity = activity

        /**
         * Sends the cached old name together with the edited one. On success only the header text
         * is updated, with no reload.
         */
        override fun onSucceed(name: String?) {
            EasyHttp.post(mATeamActivity)
                .api(
                    UpdateTeamNameApi()
                        .setTeamOriginalName(mATeamActivity.myTeamEarningsBean?.teamName.toString())
                        .setTamApplyName(name.toString())
                )
                .request(object : HttpCallback<HttpData<String>>(mATeamActivity) {
                    override fun onSucceed(data: HttpData<String>) {
                        mATeamActivity.toast("修改成功")
                        mATeamActivity.tvTeamName?.text = name
                    }
                })
        }

    }

    /**
     * The adapter position is captured when the row is clicked but resolved only on confirm, so it
     * indexes whatever list the adapter holds at that moment.
     */
    class OnDeleteImpl(activity: MyTeamActivity, position: Int) : MessageDialog.OnListener {
        var position: Int = 0
        var mATeamActivity: MyTeamActivity

        init {
            this.position = position
            this.mATeamActivity = activity
        }

        /**
         * The member is identified by the surveyId of the adapter item at the stored position.
         */
        override fun onConfirm(dialog: BaseDialog?) {
            EasyHttp.delete(mATeamActivity)
                .api(DeleteTeamApi(mATeamActivity.adapter?.getItem(position)?.surveyId.toString()))
                .request(object : HttpCallback<HttpData<String>>(mATeamActivity) {
                    override fun onSucceed(data: HttpData<String>) {
                        mATeamActivity.toast("移除成功")
                        // The member leaves the list and the header's count and earnings.
                        mATeamActivity.refreshLayout?.let { mATeamActivity.onRefresh(it) }
                    }

                })
        }
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        // tvEarnings opens that member's earnings screen by userId, and tvRemove asks for
        // confirmation before anything is deleted.
        when (childView?.id) {
            R.id.tvEarnings -> {
                MemberEarningsActivity.start(this, adapter?.getItem(position)?.userId)

            }

            R.id.tvRemove -> {
                MessageDialog.Builder(this)
                    .setTitle("确认提示")
                    .setMessage("移除团员后，团队收益会相应减少，是否确认移除团员？")
                    .setListener(OnDeleteImpl(this, position))
                    .show()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivUpdate -> {
                //修改团队名称
                myTeamEarningsBean?.let {
                    // The current name is passed as the initial text, and OnClickImpl receives the
                    // result.
                    EditInfoActivity.start(
                        this@MyTeamActivity,
                        getString(R.string.team_name),
                        getString(R.string.team_name),
                        myTeamEarningsBean?.teamName.toString(),
                        getString(R.string.please_edit),
                        getString(R.string.team_name_tip),
                        OnClickImpl(this@MyTeamActivity)
                    )
                }
            }

            R.id.rlApplyWithDrawable -> {
                //申请提现
                startActivity(TeamApplyWithdrawalActivity::class.java)
            }

            R.id.tvWithdrawalList -> {

                startActivity(WithdrawalDetailActivity::class.java)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to the first page and empties the list before both requests are sent again, so
        // the header's earnings are refetched as well.
        pageNum = 1
        adapter?.clearData()
        initData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and the list callback's onFail rolls it back if
        // the request fails.
        pageNum++
        initData()
    }

    /**
     * Stops both indicators, because a failed request would otherwise leave whichever one was
     * running still spinning.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }
}
