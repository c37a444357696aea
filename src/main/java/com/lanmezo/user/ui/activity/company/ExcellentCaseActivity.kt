/*
 * Shows the details of one featured case passed in through the Intent. start stores the bean as an
 * extra, and initView reads it back and copies its fields into the views. The case type code is
 * shown as a readable label through a fixed map.
 */
package com.lanmezo.user.ui.activity.company

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.ExcellentBean

/**
 * 优秀案例详情：显示首页轮播传来的案例
 */
class ExcellentCaseActivity : AppActivity() {

    companion object {
        private const val BEAN = "excellentBean"

        /**
         * Maps a case type code to its display label; codes missing from the map are shown as they
         * are in initView.
         */
        private val CASE_TYPES = mapOf(
            "no_car_insurance" to "非车案件", "mediate_insurance_task" to "调解调查案件",
            "Injury_insurance" to "伤情跟踪案件", "injury_insurance_task" to "人伤案件任务", "cart_insurance" to "车险案件"
        )

        fun start(context: Context, bean: ExcellentBean?) {
            // The bean may be null; the screen then opens with only the layout's own contents.
            context.startActivity(Intent(context, ExcellentCaseActivity::class.java).putExtra(BEAN, bean))
        }
    }

    private val ivPhoto: AppCompatImageView? by lazy { findViewById(R.id.ivPhoto) }
    private val tvName: AppCompatTextView? by lazy { findViewById(R.id.tvName) }
    private val tvCaseType: AppCompatTextView? by lazy { findViewById(R.id.tvCaseType) }
    private val tvDangerAddress: AppCompatTextView? by lazy { findViewById(R.id.tvDangerAddress) }
    private val tvTaskAddress: AppCompatTextView? by lazy { findViewById(R.id.tvTaskAddress) }
    private val tvReportCode: AppCompatTextView? by lazy { findViewById(R.id.tvReportCode) }
    private val tvPolicyCode: AppCompatTextView? by lazy { findViewById(R.id.tvPolicyCode) }
    private val tvTime: AppCompatTextView? by lazy { findViewById(R.id.tvTime) }
    private val tvDetails: AppCompatTextView? by lazy { findViewById(R.id.tvDetails) }

    override fun getLayoutId(): Int = R.layout.activity_excellent_case

    override fun initView() {
        // Without a bean the screen keeps the layout's default text and image.
        val bean = getSerializable<ExcellentBean>(BEAN) ?: return
        // When the photo fails to load, the default image is shown instead.
        ivPhoto?.let { Glide.with(it).load(bean.surveyPhoto).error(R.mipmap.default_heng).into(it) }
        tvName?.text = bean.surveyName
        // Example: "cart_insurance" shows its mapped label, while an unknown code such as "other"
        // is shown unchanged; a null code leaves the text empty.
        tvCaseType?.text = CASE_TYPES[bean.caseTypeDictData] ?: bean.caseTypeDictData
        tvDangerAddress?.text = bean.incidentLocation
        tvTaskAddress?.text = bean.taskAddress
        tvReportCode?.text = bean.reportCode
        tvPolicyCode?.text = bean.policyCode
        tvTime?.text = bean.createTime
        tvDetails?.text = bean.incidentDetails
    }

    /**
     * Everything comes from the Intent, so no data is loaded here.
     */
    override fun initData() {
    }
}
