/*
 * Collects the physical-examination answer for an interview task, where a yes/no radio decides
 * whether the unit and result fields are shown and required. setData stores the saved checkup
 * model, initView wires the radio and pre-fills fields from it, checkData validates, and getData
 * builds the submitted map. The physicalExamination flag, set only by the radio listener, links
 * these steps.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanCheckupModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

/**
 * desc   : 体检情况
 */
class PhysicalExaminationFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        fun newInstance(): PhysicalExaminationFragment {
            return PhysicalExaminationFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private val llUnit by lazy { findViewById<TitleEditTextLayoutView>(R.id.llUnit) }
    private val llResult by lazy { findViewById<TitleEditTextLayoutView>(R.id.llResult) }
    private val trPhysicalExamination by lazy { findViewById<TitleRadioLayoutView>(R.id.trPhysicalExamination) }
    /**
     * Stays -1 until the radio reports position 1 or 2; any value other than 1 leaves the unit and
     * result fields out of checking and of the map.
     */
    private var physicalExamination: Int = -1//是否体检
    private var checkupModel: PayloadBeanCheckupModel? = null//体检信息
    override fun getLayoutId(): Int {
        return R.layout.fragment_physical_examination
    }

    override fun initView() {
        trPhysicalExamination?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                when (pos) {
                    1 -> {
                        //是否已完成（是）
                        physicalExamination = 1
                        llUnit?.visibility = View.VISIBLE
                        llResult?.visibility = View.VISIBLE
                    }
                    2 -> {
                        //是否已完成（否）
                        physicalExamination = 2
                        // Clearing as well as hiding means switching back to position 1 shows
                        // empty fields.
                        llUnit?.visibility = View.GONE
                        llUnit?.editClear()
                        llResult?.visibility = View.GONE
                        llResult?.editClear()
                    }
                    else -> {
                    }
                }
            }

        })
        // checkupModel is filled only by setData, so saved values appear only when setData ran
        // before initView; otherwise null content is passed.
        llUnit?.setContent(checkupModel?.checkupCompany)
        llResult?.setContent(checkupModel?.checkupResult)
        when (checkupModel?.checkupHistory) {
            "是" -> {
                trPhysicalExamination?.setCheckPos(0)
            }
            "否" -> {
                trPhysicalExamination?.setCheckPos(1)
            }
        }

    }

    override fun initData() {

    }
    override fun setData(bean: PayloadBean) {
        checkupModel=bean.checkup
    }

    override fun checkData(): Boolean {
        // A true result from contentAndCheckData fails the check; the !! throws if the radio view
        // is absent.
        if (trPhysicalExamination?.contentAndCheckData!!) return false
        if (physicalExamination == 1) {
            // Under position 1, either field reporting true fails the whole check.
            if (llUnit?.contentAndCheckData!! || llResult?.contentAndCheckData!!) {
                return false
            } else
                return true
        } else {
            return true
        }
    }

    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["checkupHistory"] = trPhysicalExamination?.content!!;
        // A non-1 answer yields a map holding only checkupHistory.
        if (physicalExamination == 1) {
            map["checkupCompany"] = llUnit!!.content
            map["checkupResult"] = llResult!!.content
        }

        return map
    }


}
