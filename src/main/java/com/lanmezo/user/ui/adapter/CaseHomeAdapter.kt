/*
 * Binds FindSurveyBean records into rows of the item_task layout for a list. onCreateViewHolder
 * creates a fresh ViewHolder, and onBindView reads the item at the given position and writes its
 * fields into that row's text views. Raw dictionary codes for task type and case type become
 * Chinese display labels, and a missing price falls back to a placeholder.
 */
package com.lanmezo.user.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import com.hjq.shape.view.ShapeButton
import com.lanmezo.user.R
import com.lanmezo.user.app.AppAdapter
import com.lanmezo.user.model.FindSurveyBean
import java.text.DecimalFormat

class CaseHomeAdapter(mContext: Context) : AppAdapter<FindSurveyBean>(mContext) {

    var mContext: Context = mContext

    /**
     * viewType is ignored, so every row uses the same item_task holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }


    inner class ViewHolder : AppViewHolder(R.layout.item_task) {

        /**
         * Each view is looked up only on first use. Because the properties are nullable and called
         * with ?., a view missing from the layout turns its setText into a no-op instead of a
         * crash.
         */
        private val btnGetOrder: ShapeButton? by lazy { findViewById(R.id.btnGetOrder) }
        private val tvTaskID: TextView? by lazy { findViewById(R.id.tvTaskID) }
        private val tvAddress:TextView? by lazy { findViewById(R.id.tvAddress) }
        private val tvTimeLimit: TextView? by lazy { findViewById(R.id.tvTimeLimit) }
        private val tvTaskName: TextView? by lazy { findViewById(R.id.tvTaskName) }
        private val tvCaseType: TextView? by lazy { findViewById(R.id.tvCaseType) }
        private val tvReward:TextView? by lazy { findViewById(R.id.tvReward) }
        private val tvDistanceMe:TextView? by lazy { findViewById(R.id.tvDistanceMe) }

        override fun onBindView(position: Int) {
            val item = getItem(position)

            //案件名称
            tvTaskID?.setText("案件名称:${item.incidentName}")
            //价格
            if(!TextUtils.isEmpty(item.price)){
                tvReward?.setText("￥${item.price}")
            }else{
                tvReward?.setText("--")
            }

            //地址
            tvAddress?.setText(item.address)
            //距离
            val distance = DecimalFormat("##0.00").format(item.distance)
            tvDistanceMe?.setText("【距离我：${distance}km】")
            //时间
            tvTimeLimit?.setText(item.endTime)
            //任务名称
            when(item.incidentTaskTypeDictData){
                "inspection_standard" -> tvTaskName?.setText("保前验标")
                "unit_investigation" -> tvTaskName?.setText("单位调查")
                "Injury_tracking_case" -> tvTaskName?.setText("伤情跟踪案件")
                "vehicle_survey" -> tvTaskName?.setText("车险_车辆查勘")
                "pre_underwriting_investigation" -> tvTaskName?.setText("非车_承保前调查_一般事项")
                "physical_examination_investigation" -> tvTaskName?.setText("体检调查")
                "on_site_survey" -> tvTaskName?.setText("现场查勘")
                "physical_damage_survey" -> tvTaskName?.setText("车险_物损查勘")
                "car_insurance_injury" -> tvTaskName?.setText("车险_人伤")
                "department_visits" -> tvTaskName?.setText("处理部门走访")
                "interview" -> tvTaskName?.setText("面访")
                "mediation_investigation" -> tvTaskName?.setText("调解调查")
                "hospital_visits" -> tvTaskName?.setText("医院走访")
                "insurance_investigation" -> tvTaskName?.setText("商保调查")
                "underwriting_business_survey" -> tvTaskName?.setText("非车_承保展业调查")
                "visiting_residence" -> tvTaskName?.setText("居住地走访")
                "social_security_survey" -> tvTaskName?.setText("社保调查")
                else -> tvTaskName?.setText(item.incidentTaskTypeDictData)
            }
            //案件类型
            when(item.caseTypeDictData){
                "no_car_insurance" -> tvCaseType?.setText("非车案件")
                "mediate_insurance_task" -> tvCaseType?.setText("调解调查案件")
                "Injury_insurance" -> tvCaseType?.setText("伤情跟踪案件")
                "injury_insurance_task" -> tvCaseType?.setText("人伤案件任务")
                "cart_insurance" -> tvCaseType?.setText("车险案件")
                else -> tvCaseType?.setText("")
            }

        }
    }
}
