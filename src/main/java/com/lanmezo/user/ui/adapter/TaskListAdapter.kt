/*
 * Binds each FindSurveyBean into one row of a RecyclerView task list that uses the item_task_list
 * layout. TaskListAdapter only creates holders, and AppAdapter supplies the items through getItem.
 * Each ViewHolder finds its views once and then, in onBindView, fills every field from the bean at
 * that position. Dictionary codes for task type, case type and status go through fixed lookup
 * tables into display labels. Type and status codes with no match are shown as raw text.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.FindSurveyBean
import java.text.DecimalFormat

class TaskListAdapter(mContext: Context) :
    AppAdapter<FindSurveyBean>(
        mContext
    ) {
    /**
     * viewType is ignored, so every row gets the same holder class and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppAdapter<FindSurveyBean>.AppViewHolder(R.layout.item_task_list) {
        /**
         * Each lazy lookup runs findViewById at most once per holder, and the result is reused on
         * every later bind of that recycled holder.
         */
        private val tvTaskID by lazy { findViewById<TextView>(R.id.tvTaskID) }
        private val tvDistanceMe by lazy { findViewById<TextView>(R.id.tvDistanceMe) }
        private val tvAddress by lazy { findViewById<TextView>(R.id.tvAddress) }
        private val tvTimeLimit by lazy { findViewById<TextView>(R.id.tvTimeLimit) }
        private val tvCaseType by lazy { findViewById<TextView>(R.id.tvCaseType) }
        private val tvReward by lazy { findViewById<TextView>(R.id.tvReward) }
        private val tvTaskName by lazy { findViewById<TextView>(R.id.tvTaskName) }
        private val tvTaskFinish by lazy { findViewById<ShapeTextView>(R.id.tvTaskFinish) }
        private val tvTimeout by lazy { findViewById<ShapeTextView>(R.id.tvTimeout) }
        private val tvCloseOrChargeback by lazy { findViewById<ShapeTextView>(R.id.tvCloseOrChargeback) }
        private val tvAudit by lazy { findViewById<ShapeTextView>(R.id.tvAudit) }
        private val tvRequest by lazy { findViewById<ShapeTextView>(R.id.tvRequest) }
        override fun onBindView(position: Int) {
            val taskSurveyBean = getItem(position)

            // The ID is joined to the prefix with no separator, so an incidentTaskId of 123 shows
            // as "ID123".
            tvTaskID?.text = "ID"+(taskSurveyBean.incidentTaskId)

            // TextUtils.isEmpty is true for both null and "", so either case shows the "--"
            // placeholder instead of a bare currency sign.
            if (!TextUtils.isEmpty(taskSurveyBean.price)) {
                tvReward?.text = ("￥" + taskSurveyBean.price)
            } else {
                tvReward?.text = ("--")
            }

            tvAddress?.text = taskSurveyBean.address
            // This raw task type code is only a fallback. The caseTypeDictData lookup below
            // overwrites it when the case type matches one of its five codes, and leaves it in
            // place otherwise.
            tvCaseType?.text = (taskSurveyBean.incidentTaskTypeDictData)
            tvTimeLimit?.text = taskSurveyBean.endTime

            val distance = taskSurveyBean.distance
            // "##0.00" keeps at least one integer digit and exactly two decimals. For example, 0.5
            // becomes "0.50" and 12.345 becomes "12.34", because DecimalFormat rounds half-even by
            // default.
            val distanceText = DecimalFormat("##0.00").format(distance)
            tvDistanceMe?.text = ("【距离我：" + distanceText + "km】")

            // This maps the task type code to its label. The match is exact and case-sensitive, so
            // "Injury_tracking_case" must keep its capital I. Any other value is shown as-is.
            when (taskSurveyBean.incidentTaskTypeDictData) {
                "inspection_standard" -> {
                    tvTaskName?.text = ("保前验标")
                }
                "unit_investigation" -> {
                    tvTaskName?.text = ("单位调查")
                }
                "Injury_tracking_case" -> {
                    tvTaskName?.text = ("伤情跟踪案件")

                }
                "vehicle_survey" -> {
                    tvTaskName?.text = ("车险_车辆查勘")
                }
                "pre_underwriting_investigation" -> {
                    tvTaskName?.text = ("非车_承保前调查_一般事项")
                }
                "physical_examination_investigation" -> {
                    tvTaskName?.text = ("体检调查")
                }
                "on_site_survey" -> {
                    tvTaskName?.text = ("现场查勘")
                }
                "physical_damage_survey" -> {
                    tvTaskName?.text = ("车险_物损查勘")
                }
                "car_insurance_injury" -> {
                    tvTaskName?.text = ("车险_人伤")
                }
                "department_visits" -> {
                    tvTaskName?.text = ("处理部门走访")
                }
                "interview" -> {
                    tvTaskName?.text = ("面访")
                }
                "mediation_investigation" -> {
                    tvTaskName?.text = ("调解调查")
                }
                "hospital_visits" -> {
                    tvTaskName?.text = ("医院走访")
                }
                "insurance_investigation" -> {
                    tvTaskName?.text = ("商保调查")
                }
                "underwriting_business_survey" -> {
                    tvTaskName?.text = ("非车_承保展业调查")
                }
                "visiting_residence" -> {
                    tvTaskName?.text = ("居住地走访")
                }
                "social_security_survey" -> {
                    tvTaskName?.text = ("社保调查")
                }
                else -> {
                    tvTaskName?.text = (taskSurveyBean.incidentTaskTypeDictData)
                }
            }

            // This block has no else branch, so an unmatched case type keeps the task type text
            // set earlier for tvCaseType.
            when (taskSurveyBean.caseTypeDictData) {
                "no_car_insurance" -> {
                    tvCaseType?.text = ("非车案件")
                }
                "mediate_insurance_task" -> {
                    tvCaseType?.text = ("调解调查案件")
                }
                "Injury_insurance" -> {
                    tvCaseType?.text = ("伤情跟踪案件")
                }
                "injury_insurance_task" -> {
                    tvCaseType?.text = ("人伤案件任务")
                }
                "cart_insurance" -> {
                    tvCaseType?.text = ("车险案件")
                }
            }

            // Visibility is reset on every bind because a recycled holder keeps the state from its
            // last item. With this reset, only the status badge tvTaskFinish shows, and the other
            // four badges stay hidden.
            tvTaskFinish?.visibility = View.VISIBLE
            tvTimeout?.visibility = View.GONE
            tvCloseOrChargeback?.visibility = View.GONE
            tvAudit?.visibility = View.GONE
            tvRequest?.visibility = View.GONE

            // This maps the status code to the badge text. An unmatched status, including null, is
            // written straight into the badge through the else branch.
            when (taskSurveyBean.incidentTaskStatusDictData) {
                "REJECT" -> {
                    tvTaskFinish?.text = ("拒绝")
                }
                "NEWS_TASK" -> {
                    tvTaskFinish?.text = ("新任务")
                }
                "OVER_APPLY" -> {
                    tvTaskFinish?.text = ("结算申请中")
                }
                "PROGRESS" -> {
                    tvTaskFinish?.text = ("进行中")
                }
                "BACK_APPLY" -> {
                    tvTaskFinish?.text = ("退单申请中")
                }
                "BACK" -> {
                    tvTaskFinish?.text = ("退回")
                }
                "OVER" -> {
                    tvTaskFinish?.text = ("结束")
                }
                "PASS" -> {
                    tvTaskFinish?.text = ("通过")
                }
                "SUBMIT_APPLY" -> {
                    tvTaskFinish?.text = ("任务提交申请中")
                }
                "ACCEPT" -> {
                    tvTaskFinish?.text = ("任务待承接")
                }
                "ADDITION_APPLY" -> {
                    tvTaskFinish?.text = ("增项申请中")
                }
                else -> {
                    tvTaskFinish?.text = (taskSurveyBean.incidentTaskStatusDictData)
                }
            }
        }
    }
}
