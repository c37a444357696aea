/*
 * Presents one form step of first-visit diagnosis answers inside a task flow and turns those
 * answers into a map of request fields. setData stores the saved PayloadBeanFirstModel, and
 * initView later reads it to prefill the views, so the model must be set before initView runs for
 * any saved answers to appear. The surgery radio decides whether the surgery name, surgery time
 * and transfer views are shown. checkData gates submission, and getData then reads each view's
 * current content into a HashMap keyed by the field names listed in its comment.
 */
package com.lanmezo.user.ui.fragment.task.interview

import android.os.Bundle
import android.view.View
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.PayloadBean
import com.lanmezo.user.model.PayloadBeanFirstModel
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView

class FirstDiagnosisFragment : TaskBaseAppFragment<AppActivity?>() {

    /**
     * Each view is looked up once, on first access. Later code either skips a missing view with ?.
     * or fails on it with !!.
     */
    private val llTime: TitleEditTextLayoutView? by lazy { findViewById(R.id.llTime) }
    private val llHospitalName: TitleEditTextLayoutView? by lazy { findViewById(R.id.llHospitalName) }
    private val llDepartment: TitleEditTextLayoutView? by lazy { findViewById(R.id.llDepartment) }
    private val llChiefComplaint: TitleEditTextLayoutView? by lazy { findViewById(R.id.llChiefComplaint) }
    private val llConfirmedResult: TitleEditTextLayoutView? by lazy { findViewById(R.id.llConfirmedResult) }
    private val llSurgeryName: TitleEditTextLayoutView? by lazy { findViewById(R.id.llSurgeryName) }
    private val llSurgeryTime: TitleEditTextLayoutView? by lazy { findViewById(R.id.llSurgeryTime) }
    private val trSurgery: TitleRadioLayoutView? by lazy { findViewById(R.id.trSurgery) }
    private val trTransferred: TitleRadioLayoutView? by lazy { findViewById(R.id.trTransferred) }
    private var firstModel: PayloadBeanFirstModel? = null
    /**
     * Both hold -1 until a choice is made, and isTransferred goes back to -1 when no surgery is
     * chosen.
     */
    private var isSurgery = -1
    private var isTransferred = -1

    companion object {
        fun newInstance(): FirstDiagnosisFragment {
            val fragment = FirstDiagnosisFragment()
            // An empty Bundle is attached so the fragment always has an arguments object.
            fragment.setArguments(Bundle())
            return fragment
        }
    }



    override fun initView() {
        trSurgery?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                // Only positions 1 and 2 are handled. Any other position leaves the state and
                // visibility unchanged.
                when (pos) {
                    1 -> {
                        isSurgery = 1
                        llSurgeryTime?.setVisibility(View.VISIBLE)
                        trTransferred?.setVisibility(View.VISIBLE)
                        llSurgeryName?.setVisibility(View.VISIBLE)
                    }
                    2 -> {
                        isSurgery = 2
                        // Choosing "no surgery" resets the transfer choice and clears the surgery
                        // time and name, so hidden answers are not kept.
                        isTransferred = -1
                        llSurgeryTime?.editClear()
                        llSurgeryName?.editClear()
                        trTransferred?.editClear()
                        llSurgeryTime?.setVisibility(View.GONE)
                        trTransferred?.setVisibility(View.GONE)
                        llSurgeryName?.setVisibility(View.GONE)
                    }
                }
            }
        })
        trTransferred?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                // Stores the raw position reported by the transfer radio, with no mapping.
                isTransferred = pos
            }
        })
        llTime?.setContent(firstModel?.visitTime)
        llHospitalName?.setContent(firstModel?.hospitalName)
        llDepartment?.setContent(firstModel?.department)
        llChiefComplaint?.setContent(firstModel?.symptom)
        llConfirmedResult?.setContent(firstModel?.DiagnosticResults)
        // A null or empty operation leaves the radio unselected. So does any string other than the
        // two matched below.
        if (firstModel?.operation != null) {
            if (firstModel?.operation != "") {
                // "是" selects position 0 and "否" selects position 1.
                when (firstModel?.operation) {
                    "是" -> {
                        trSurgery?.setCheckPos(0)
                    }
                    "否" -> {
                        trSurgery?.setCheckPos(1)
                    }
                }
            }
        }
        if (firstModel?.transfer != null) {
            if (firstModel?.transfer != "") {
                when (firstModel?.transfer) {
                    "是" -> {
                        trTransferred?.setCheckPos(0)
                    }
                    "否" -> {
                        trTransferred?.setCheckPos(1)
                    }
                }
            }
        }
        // Surgery time and name are filled from the model even when the surgery radio stays unset.
        llSurgeryTime?.setContent(firstModel?.operationTime)
        llSurgeryName?.setContent(firstModel?.surgicalName)
    }

    override fun initData() {
    }

    override fun setData(bean: PayloadBean) {
        // Only stores the model. The views are filled from it later in initView.
        firstModel = bean.first
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_first_diagnosis
    }

    override fun checkData(): Boolean {
        // A true result from any getContentAndCheckData call makes the step fail. Because && binds
        // tighter than ||, surgery name and time are checked only when the surgery answer is "是".
        // For example, with "否" and all five text fields passing, the condition is false and
        // checking moves on. Evaluation stops at the first call that returns true.
        if (llTime?.getContentAndCheckData()!!
                || llHospitalName?.getContentAndCheckData()!!
                || llDepartment?.getContentAndCheckData()!!
                || llChiefComplaint?.getContentAndCheckData()!!
                || llConfirmedResult?.getContentAndCheckData()!!
                || trSurgery?.getContentAndCheckData()!!
                || trSurgery!!.getContent() == "是" && (llSurgeryName?.getContentAndCheckData()!!
                || llSurgeryTime?.getContentAndCheckData()!!)) {
            return false
        }
        // The transfer answer is required only after surgery. The toast asks the user to choose
        // whether the patient was transferred.
        if (trSurgery!!.getContent() == "是" && trTransferred?.getContentAndCheckData()!!) {
            ToastUtils.show("请选择是否转院")
            return false
        }
        return true
    }

    override fun getData(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap<String, Any>()
        //        visitTime	就诊时间
        //        hospitalName	医院名称
        //        department	科室
        //        symptom	本次主诉
        //        DiagnosticResults	确诊结果
        //        operation	是否手术治疗
        //        surgicalName	手术名称
        //        operationTime	手术时间
        //        transfer	是否转院诊治
        map["visitTime"] = llTime!!.getContent()
        map["hospitalName"] = llHospitalName!!.getContent()
        map["department"] = llDepartment!!.getContent()
        map["symptom"] = llChiefComplaint!!.getContent()
        map["DiagnosticResults"] = llConfirmedResult!!.getContent()
        map["operation"] = trSurgery?.getContent()!!
        map["surgicalName"] = llSurgeryName!!.getContent()
        map["operationTime"] = llSurgeryTime!!.getContent()
        map["transfer"] = trTransferred!!.getContent()
        return map
    }
}
