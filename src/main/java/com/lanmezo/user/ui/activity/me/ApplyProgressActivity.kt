/*
 * Shows the amount and review progress of one withdrawal application that start passes in as a
 * WithdrawalBean extra. initData displays its applyValue, then asks WithdrawalProgressApi for the
 * progress of its taskApplyId. The callback turns the single applyStatusDictData value into four
 * fixed timeline rows (applicant, reviewer, team leader, payment) and hands them to the
 * AppProgressAdapter built in initView. Item clicks are received but do nothing.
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
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.WithdrawalProgressApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.ApplyProgressBean
import com.lanmezo.user.model.WithdrawalBean
import com.lanmezo.user.model.WithdrawalProgressBean
import com.lanmezo.user.ui.adapter.AppProgressAdapter

class ApplyProgressActivity : AppActivity(), BaseAdapter.OnItemClickListener {
    companion object{
        private val WITHDRAWAL="withdrawal"
        fun start(context: Context,withdrawalBean: WithdrawalBean?){
            context.startActivity(Intent(context, ApplyProgressActivity::class.java).apply {
                putExtra(WITHDRAWAL,withdrawalBean)
            })
        }
    }

    private val tvMoney by lazy { findViewById<AppCompatTextView>(R.id.tvMoney) }
     val tvReason by lazy { findViewById<AppCompatTextView>(R.id.tvReason) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.rv) }

    override fun getLayoutId(): Int {
        return R.layout.activity_apply_progress
    }

    var adapter: AppProgressAdapter? = null
    override fun initView() {
        adapter=AppProgressAdapter(this).apply {
            setOnItemClickListener(this@ApplyProgressActivity)
        }
        recyclerView?.adapter=adapter
    }

    override fun initData() {
        // A missing extra gives null, which Kotlin string templates render as the text "null" in
        // both the shown amount and the request id.
        val withdrawal= getSerializable(WITHDRAWAL) as WithdrawalBean?
        tvMoney?.setText("¥${withdrawal?.applyValue}")
        EasyHttp.get(this).api( WithdrawalProgressApi().setTaskApplyId("${withdrawal?.taskApplyId}")).request(object : HttpCallback<HttpData<WithdrawalProgressBean>>(this) {
            override fun onSucceed(data: HttpData<WithdrawalProgressBean>) {
                tvReason?.setText(data?.data?.payload)
                val rows= mutableListOf<ApplyProgressBean>()
                val applicantTitle="${data?.data?.createBy}：发起申请"
                val applyTime="${data?.data?.createTime}"
                val applicantNote=""

                var note=""
                var reviewerStatus=""
                // It starts as rejected because the REJECT_LEAD branch below never assigns it, so
                // that branch relies on this initial value.
                var leaderStatus="拒绝"
                // The first pass decides the reviewer row: PASS gives passed, REJECT gives
                // rejected with rejectMessage as the note, and any other value gives under review.
                when(data?.data?.applyStatusDictData){
                    "PASS"->{
                        reviewerStatus="通过"
                    }
                    "REJECT"->{
                        reviewerStatus="拒绝"
                        note="${data?.data?.rejectMessage}"
                    }
                    else->{
                        reviewerStatus="审核中"
                    }

                   }
                // Reviewer's note is fixed before the team leader's status may replace it
                val reviewerNote=note

                // The second pass decides the team leader row. For REJECT, the reviewer is
                // rejected with the message, then the else branch here sets the leader to under
                // review and clears note. For REJECT_LEAD, the reviewer falls to under review,
                // while the leader keeps rejected and note takes rejectMessage.
                when(data?.data?.applyStatusDictData){
                    "PASS"->{
                        leaderStatus="通过"
                    }
                    "REJECT_LEAD"->{
                        note="${data?.data?.rejectMessage}"
                    }
                    else->{
                        leaderStatus="审核中"
                        note=""
                    }
                }

                rows.add(ApplyProgressBean(applicantTitle,applyTime,applicantNote))
                rows.add(ApplyProgressBean("审核员：${reviewerStatus}", "",reviewerNote))
                rows.add(ApplyProgressBean("审核组长：${leaderStatus}", "",note))
                // The payment row is added with the same fixed title whatever the status is.
                rows.add(ApplyProgressBean("财务打款", "",""))
                adapter?.setData(rows)
            }
        })
    }


    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
    }
}
