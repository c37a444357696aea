/*
 * Shows the status of a submitted application, picked by the "type" extra that start puts in the
 * intent. Type 0 shows the in-progress panel. Any other value shows the rejection panel with the
 * reason stored in UserInfo.surveyApplyInfo. The commit button opens SubmitApplyActivity and
 * closes this screen.
 */
package com.lanmezo.user.ui.activity.me

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.other.surveyApplyInfo

class DataAuditionActivity : AppActivity() {
    private val llAuditError: LinearLayout? by lazy { findViewById(R.id.llAuditError) }
    private val llAuditing: LinearLayout? by lazy { findViewById(R.id.llAuditing) }
    private val btnCommit: AppCompatButton? by lazy { findViewById(R.id.btnCommit) }
    private val tvReason: AppCompatTextView? by lazy { findViewById(R.id.tvReason) }
    private var type = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_data_audition
    }

    override fun initView() {
        // type 0: audit in progress, otherwise audit rejected with a reason
        type = getInt("type")
        if (type == 0) {
            llAuditing?.visibility = View.VISIBLE
            llAuditError?.visibility = View.GONE
        } else {
            llAuditing?.visibility = View.GONE
            llAuditError?.visibility = View.VISIBLE
            tvReason?.text = UserInfo.surveyApplyInfo?.surveyReason
        }

        setOnClickListener(btnCommit)
    }

    override fun initData() {}

    override fun onClick(view: View) {
        super.onClick(view)
        if (view == btnCommit) {
            startActivity(SubmitApplyActivity::class.java)
            // Closing this status screen means back navigation from the form does not return to
            // it.
            finish()
        }
    }

    companion object {
        /**
         * Callers choose the panel here, and the extra key must match the "type" key that initView
         * reads.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, DataAuditionActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
