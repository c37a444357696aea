/*
 * Binds each survey task into one row of the case task list. The row shows the task's end time,
 * its incident task id prefixed with "ID", a title looked up from the task type code and a status
 * badge looked up from the status code. A type code that is not listed is shown as the title
 * itself, while a status code that is not listed hides the badge. Tapping the row's dispatch view
 * opens a TaskInfoDialog, built on the adapter's context, for that row's item. The views are
 * looked up lazily, so each holder finds them once and reuses them when it is recycled.
 */
package com.lanmezo.user.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.FindSurveyBean
import com.lanmezo.user.ui.dialog.TaskInfoDialog

class CaseTaskListAdapter(var mContext: Context) :
    AppAdapter<FindSurveyBean>(mContext) {
    /**
     * viewType is ignored, so every row gets a new holder with the same item_case_task layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { return  ViewHolder()}
    inner class ViewHolder : AppViewHolder(R.layout.item_case_task) {
        private val tvTaskAging: TextView? by lazy { findViewById(R.id.tvTaskAging) }
        private val tvTaskID: TextView? by lazy { findViewById(R.id.tvTaskID) }
        private val tvTimeout: ShapeTextView? by lazy { findViewById(R.id.tvTimeout) }
        private val tvDispatch: AppCompatTextView? by lazy { findViewById(R.id.tvDispatch) }
        private val tvTaskName:TextView? by lazy { findViewById(R.id.tvTitle) }

        @SuppressLint("SetTextI18n")
        override fun onBindView(position: Int) {
            val item = getItem(position)
            tvTaskAging?.text = item.endTime //时效 展示截止时间
            tvTaskID?.text = "ID${item.incidentTaskId}" //案件号

            // The raw status code is shown first. The status switch below replaces it for the five
            // known codes, and for any other code it hides the badge, so the raw text is never
            // seen.
            tvTimeout?.text = item.incidentTaskStatusDictData
            // The listed type codes set a title, any other code shows as given; matching is exact
            // and case-sensitive.
            when (item.incidentTaskTypeDictData) {
                "inspection_standard" ->{tvTaskName?.text = "保前验标"}
                "unit_investigation" ->{tvTaskName?.text = "单位调查"}
                "Injury_tracking_case" ->{tvTaskName?.text = "伤情跟踪案件"}
                "vehicle_survey" ->{tvTaskName?.text = "车险_车辆查勘"}
                "pre_underwriting_investigation" ->{tvTaskName?.text = "非车_承保前调查_一般事项"}
                "physical_examination_investigation" ->{tvTaskName?.text = "体检调查"}
                "on_site_survey" ->{tvTaskName?.text = "现场查勘"}
                "physical_damage_survey" ->{tvTaskName?.text = "车险_物损查勘"}
                "car_insurance_injury" ->{tvTaskName?.text = "车险_人伤"}
                "department_visits" ->{tvTaskName?.text = "处理部门走访"}
                "interview" ->{tvTaskName?.text = "面访"}
                "mediation_investigation" ->{tvTaskName?.text = "调解调查"}
                "hospital_visits" ->{tvTaskName?.text = "医院走访"}
                "insurance_investigation" ->{tvTaskName?.text = "商保调查"}
                "underwriting_business_survey" ->{tvTaskName?.text = "非车_承保展业调查"}
                "visiting_residence" ->{tvTaskName?.text = "居住地走访"}
                "social_security_survey" ->{tvTaskName?.text = "社保调查"}
                else -> {tvTaskName?.text = item.incidentTaskTypeDictData}
            }
            // This reset is needed because holders are recycled. A row that earlier had an unknown
            // status left the badge GONE, and without this line a later known status would stay
            // invisible.
            tvTimeout?.visibility = View.VISIBLE
            when (item.incidentTaskStatusDictData) {
                "PROGRESS" -> {
                    tvTimeout?.text = "进行中"
                }

                "OVER" -> {
                    tvTimeout?.text = "已完成"
                }

                "SUBMIT_APPLY" -> {
                    tvTimeout?.text = "待审核"
                }

                "TURN_DOWN" -> {
                    tvTimeout?.text = "退 单"
                }

                "ADD_ALL" -> {
                    tvTimeout?.text = "加时/加费"
                }

                else -> {
                    tvTimeout?.visibility = View.GONE
                }
            }
            // Each bind replaces the earlier listener. The position is captured when the row is
            // bound, and the item is read again only when the view is clicked.
            tvDispatch?.setOnClickListener {
                TaskInfoDialog.Builder(mContext).showWithObject(getItem(position))
            }
        }
    }
}
