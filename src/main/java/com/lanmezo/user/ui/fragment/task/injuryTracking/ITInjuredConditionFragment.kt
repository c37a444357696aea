/*
 * Shows an injury-tracking form inside a task screen, refills it from a JSON payload, validates it
 * and returns the answers as a key/value map. setJson parses the payload into payloadBean, and
 * initView then wires the listeners and copies the bean's values into the views. Four radio groups
 * keep their choice only in the string fields bodyCondition, selfCareCondition, caregiverType and
 * caregiverGender, which their listeners fill. All other answers are read straight from the views.
 * checkData walks the fields in form order and stops at the first gap, and getData collects every
 * field under fixed keys whether or not it was shown.
 */
package com.lanmezo.user.ui.fragment.task.injuryTracking

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.InjuryTrackingPayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import java.util.HashMap

/**
 * Overrides getLayoutId, initView, initData, setJson, checkData and getData declared by
 * TaskBaseAppFragment.
 */
class ITInjuredConditionFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Creates the fragment with an empty argument Bundle. Nothing in this class reads it back,
         * because the data arrives through setJson instead.
         */
        fun newInstance(): ITInjuredConditionFragment {
            val args = Bundle()
            val fragment = ITInjuredConditionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each view is looked up on first use, so none may be touched before the layout from
     * getLayoutId exists. The TitleEditTextLayoutView and TitleRadioLayoutView wrappers supply the
     * setContent, setCheckPos, getContent and getContentAndCheckData calls used below.
     */
    private val teInjuredPart by lazy { findViewById<TitleEditTextLayoutView>(R.id.teInjuredPart) }
    private val trFracture by lazy { findViewById<TitleRadioLayoutView>(R.id.trFracture) }            //是否骨折
    private val trTherapeuticSchedule by lazy { findViewById<TitleRadioLayoutView>(R.id.trTherapeuticSchedule) } //治疗方案
    private val trMaim by lazy { findViewById<TitleRadioLayoutView>(R.id.trMaim) }   //是否残疾
    private val teMaimLevel by lazy { findViewById<TitleEditTextLayoutView>(R.id.teMaimLevel) } //残疾等级
    private val teAccreditingBody by lazy { findViewById<TitleEditTextLayoutView>(R.id.teAccreditingBody) } //鉴定机构
    private val trTransferred by lazy { findViewById<TitleRadioLayoutView>(R.id.trTransferred) } //是否转院

    /**
     * These two radio groups, and the caregiver ones further down, have no getContent wrapper.
     * Their choice is mirrored into the string fields below by listeners set in initView.
     */
    private val rgPhysicalCondition by lazy { findViewById<RadioGroup>(R.id.rgPhysicalCondition) }  //身体状况
    private val rgSelfCareCondition by lazy { findViewById<RadioGroup>(R.id.rgSelfCareCondition) }  //自理能力
    private val trNeedCaregiver by lazy { findViewById<TitleRadioLayoutView>(R.id.trNeedCaregiver) } //是否需要护工

    /**
     * Container of the caregiver inputs; its visibility is driven by the trNeedCaregiver listener.
     */
    private val llCaregiver by lazy { findViewById<LinearLayout>(R.id.llCaregiver) } //护工信息

    private val rgNurseType by lazy { findViewById<RadioGroup>(R.id.rgNurseType) } //护工类型
    private val edNursingName by lazy { findViewById<AppCompatEditText>(R.id.edNursingName) } //护工姓名
    private val rgSex by lazy { findViewById<RadioGroup>(R.id.rgSex) }  //护工性别
    private val edNursingRelation by lazy { findViewById<AppCompatEditText>(R.id.edNursingRelation) } //护工与伤者关系
    private val edNursingMoney by lazy { findViewById<AppCompatEditText>(R.id.edNursingMoney) } //护工日薪
    private val edNursingCompany by lazy { findViewById<AppCompatEditText>(R.id.edNursingCompany) } //护工单位
    private val edNursingPhone by lazy { findViewById<AppCompatEditText>(R.id.edNursingPhone) }    //护工联系方式
    /**
     * Discharge time, stay length, days lost, costs and advance payments are all read and sent as
     * strings. No number or date parsing happens in this class.
     */
    private val teDischargeTime by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDischargeTime) } //预计出院时间
    private val teLengthStaye by lazy { findViewById<TitleEditTextLayoutView>(R.id.teLengthStaye) } //住院天数
    private val teDaysLost by lazy { findViewById<TitleEditTextLayoutView>(R.id.teDaysLost) } //误工天数
    private val teMedicalExpensesIncurred by lazy { findViewById<TitleEditTextLayoutView>(R.id.teMedicalExpensesIncurred) } //目前发生医疗费
    private val teCarOwnerAdvanceAmount by lazy { findViewById<TitleEditTextLayoutView>(R.id.teCarOwnerAdvanceAmount) } //车主垫付金额
    private val teAdvanceAmount by lazy { findViewById<TitleEditTextLayoutView>(R.id.teAdvanceAmount) } //保险公司垫付
    private val trDisabledFirm by lazy { findViewById<TitleRadioLayoutView>(R.id.trDisabledFirm) } //伤者是否残疾
    private val trIssue by lazy { findViewById<TitleRadioLayoutView>(R.id.trIssue) } //是否出院
    private val trLawsuit by lazy { findViewById<TitleRadioLayoutView>(R.id.trLawsuit) } //是否起诉

    /**
     * An empty string means no choice yet. The check helpers test exactly for "", and getData
     * sends the value unchanged.
     */
    private var bodyCondition: String = ""  //身体状况
    private var selfCareCondition: String = "" //自理能力

    private var caregiverType: String = "" //护工类型
    private var caregiverGender: String = "" //护工性别

    /**
     * Holds the parsed payload from setJson. It is null when setJson was not called or parsing
     * failed, and restore reads it only during initView.
     */
    private var payloadBean: InjuryTrackingPayloadBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_it_injury_condition
    }

    /**
     * Registers the listeners first and then restores saved answers. Each restored
     * RadioGroup.check fires its listener and fills the matching string field, just as a tap
     * would.
     */
    override fun initView() {
        // Run at the end, once the listeners below exist, so restored choices reach them.
        fun restore() {
        // Text fields are passed straight through, null included. Only the choice fields below are
        // guarded by a null check.
        teInjuredPart?.setContent(payloadBean?.injuredPart)

        // Yes/no answers are stored as "是" or "否" and map to positions 0 and 1. Any other value,
        // such as an empty string, leaves the control unset.
        if (payloadBean?.isFracture != null) {
            val data = payloadBean?.isFracture
            if (data == "是") {
                trFracture?.setCheckPos(0)
            } else if (data == "否") {
                trFracture?.setCheckPos(1)
            }
        }
        // Only two plan values are recognised: "手术" at position 0 and "保险" at position 1.
        if (payloadBean?.treatmentPlan != null) {
            val data = payloadBean?.treatmentPlan
            if (data == "手术") {
                trTherapeuticSchedule?.setCheckPos(0)
            } else if (data == "保险") {
                trTherapeuticSchedule?.setCheckPos(1)
            }
        }
        if (payloadBean?.isArriveInjured != null) {
            val data = payloadBean?.isArriveInjured
            if (data == "是") {
                trMaim?.setCheckPos(0)
            } else if (data == "否") {
                trMaim?.setCheckPos(1)
            }
        }
        teMaimLevel?.setContent(payloadBean?.injuredLevel)
        teAccreditingBody?.setContent(payloadBean?.injuredJudgeInstitution)
        if (payloadBean?.isTransferHospital != null) {
            val data = payloadBean?.isTransferHospital
            if (data == "是") {
                trTransferred?.setCheckPos(0)
            } else if (data == "否") {
                trTransferred?.setCheckPos(1)
            }
        }

        // Each stored text checks the button whose listener writes that same text back. For
        // example, "昏迷" checks rbPhysicalCondition2, whose listener sets bodyCondition to "昏迷". An
        // unknown text leaves the group unchecked and bodyCondition as "".
        if (payloadBean?.bodyCondition != null) {
            val data = payloadBean?.bodyCondition
            when (data) {
                "死亡" -> {
                    rgPhysicalCondition?.check(R.id.rbPhysicalCondition1)
                }
                "昏迷" -> {
                    rgPhysicalCondition?.check(R.id.rbPhysicalCondition2)
                }
                "清醒" -> {
                    rgPhysicalCondition?.check(R.id.rbPhysicalCondition3)
                }
                "卧床" -> {
                    rgPhysicalCondition?.check(R.id.rbPhysicalCondition4)
                }
                "下地行走" -> {
                    rgPhysicalCondition?.check(R.id.rbPhysicalCondition5)
                }

            }
        }

        // The button numbers are not in the order of this when, but each pair matches the listener
        // below. For example, "洗漱" checks rbSelfCareCondition3, and that listener stores "洗漱".
        if (payloadBean?.selfCareCondition != null) {
            val data = payloadBean?.selfCareCondition
            when (data) {

                "洗漱" -> {
                    rgSelfCareCondition?.check(R.id.rbSelfCareCondition3)
                }
                "穿衣" -> {
                    rgSelfCareCondition?.check(R.id.rbSelfCareCondition1)
                }
                "进食" -> {
                    rgSelfCareCondition?.check(R.id.rbSelfCareCondition2)
                }
                "大小便" -> {
                    rgSelfCareCondition?.check(R.id.rbSelfCareCondition5)
                }
                "自我移动" -> {
                    rgSelfCareCondition?.check(R.id.rbSelfCareCondition4)
                }
            }
        }

        if (payloadBean?.isNeedCaregiver != null) {
            val data = payloadBean?.isNeedCaregiver
            if (data == "是") {
                trNeedCaregiver?.setCheckPos(0)
            } else if (data == "否") {
                trNeedCaregiver?.setCheckPos(1)
            }
        }

        // Restoring caregiver type and gender goes through rgNurseType and rgSex, so their
        // listeners set caregiverType and caregiverGender.
        if (payloadBean?.caregiverType != null) {
            val data = payloadBean?.caregiverType
            if (data == "护工") {
                rgNurseType?.check(R.id.rbNurseType1)
            } else if (data == "亲属") {
                rgNurseType?.check(R.id.rbNurseType2)
            }
        }
        // Caregiver text boxes are filled only when the saved value is non-null. Otherwise the box
        // keeps the text the layout gives it.
        if (payloadBean?.caregiverName != null) {
            edNursingName?.setText(payloadBean?.caregiverName)
        }

        if (payloadBean?.caregiverGender != null) {
            val data = payloadBean?.caregiverGender
            if (data == "男性") {
                rgSex?.check(R.id.rbMan)
            } else if (data == "女性") {
                rgSex?.check(R.id.rbWoman)
            }
        }

        if (payloadBean?.relationWithInjured != null) {
            edNursingRelation?.setText(payloadBean?.relationWithInjured)
        }

        if (payloadBean?.dailySalary != null) {
            edNursingMoney?.setText(payloadBean?.dailySalary)
        }

        if (payloadBean?.workUnitName != null) {
            edNursingCompany?.setText(payloadBean?.workUnitName)
        }

        if (payloadBean?.workUnitContactNumber != null) {
            edNursingPhone?.setText(payloadBean?.workUnitContactNumber)
        }

        // The remaining text and yes/no fields follow the same pass-through and "是"/"否" rules as
        // above.
        teDischargeTime?.setContent(payloadBean?.estimatedDischargeTime)
        teLengthStaye?.setContent(payloadBean?.hospitalizationDays)
        teDaysLost?.setContent(payloadBean?.errorDays)
        teMedicalExpensesIncurred?.setContent(payloadBean?.medicalCost)
        teCarOwnerAdvanceAmount?.setContent(payloadBean?.carOwnerPayment)
        teAdvanceAmount?.setContent(payloadBean?.insuranceCompanyPayment)

        if (payloadBean?.isFoundInjured != null) {
            val data = payloadBean?.isFoundInjured
            if (data == "是") {
                trDisabledFirm?.setCheckPos(0)
            } else if (data == "否") {
                trDisabledFirm?.setCheckPos(1)
            }
        }
        if (payloadBean?.isDischarge != null) {
            val data = payloadBean?.isDischarge
            if (data == "是") {
                trIssue?.setCheckPos(0)
            } else if (data == "否") {
                trIssue?.setCheckPos(1)
            }
        }
        if (payloadBean?.isLawsuit != null) {
            val data = payloadBean?.isLawsuit
            if (data == "是") {
                trLawsuit?.setCheckPos(0)
            } else if (data == "否") {
                trLawsuit?.setCheckPos(1)
            }
        }
        }

        // Maps each button id back to the stored text. Any other id, including -1 when the group
        // is cleared, leaves the previous value in place.
        rgNurseType?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbNurseType1 -> {
                    caregiverType = "护工"
                }
                R.id.rbNurseType2 -> {
                    caregiverType = "亲属"
                }
            }
        }

        rgSex?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbMan -> {
                    caregiverGender = "男性"
                }
                R.id.rbWoman -> {
                    caregiverGender = "女性"
                }
            }
        }

        // The texts written here must match the restore table above, or a saved value would not
        // re-select its button.
        rgPhysicalCondition?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbPhysicalCondition1 -> {
                    bodyCondition = "死亡"
                }
                R.id.rbPhysicalCondition2 -> {
                    bodyCondition = "昏迷"
                }
                R.id.rbPhysicalCondition3 -> {
                    bodyCondition = "清醒"
                }
                R.id.rbPhysicalCondition4 -> {
                    bodyCondition = "卧床"
                }
                R.id.rbPhysicalCondition5 -> {
                    bodyCondition = "下地行走"
                }
            }
        }

        rgSelfCareCondition?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbSelfCareCondition1 -> {
                    selfCareCondition = "穿衣"
                }
                R.id.rbSelfCareCondition2 -> {
                    selfCareCondition = "进食"
                }
                R.id.rbSelfCareCondition3 -> {
                    selfCareCondition = "洗漱"
                }
                R.id.rbSelfCareCondition4 -> {
                    selfCareCondition = "自我移动"
                }
                R.id.rbSelfCareCondition5 -> {
                    selfCareCondition = "大小便"
                }
            }
        }

        // Position 1 shows the level and assessing-body fields, and every other position hides
        // them. checkData validates those two fields only when trMaim's content is "是", regardless
        // of their visibility.
        trMaim?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
               if(pos==1){
                   teMaimLevel?.visibility = View.VISIBLE
                   teAccreditingBody?.visibility = View.VISIBLE
               }else{
                   teMaimLevel?.visibility = View.GONE
                   teAccreditingBody?.visibility = View.GONE
               }
            }
        })

        // Position 1 shows the caregiver block, and any other position hides it. getData still
        // reads the hidden inputs.
        trNeedCaregiver?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if(pos==1){
                    llCaregiver?.visibility = View.VISIBLE
                }else{
                    llCaregiver?.visibility = View.GONE
                }
            }
        })
        // If payloadBean is null, every guarded branch in restore is skipped. Only the setContent
        // calls run, and they receive null.
        restore()
    }

    override fun initData() {

    }

    /**
     * Must run before initView for the form to be refilled, since restore reads payloadBean only
     * there.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            // On success payloadBean is replaced. On a parse error the previous value is kept and
            // only a debug log line is written, so the form opens empty or with earlier data.
            payloadBean = JSONObject.parseObject(payloadDataJson, InjuryTrackingPayloadBean::class.java)
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Like the other check* helpers, shows a toast and returns true when the check fails (nothing
     * chosen), and returns false when a choice exists.
     */
    private fun checkBodyCondition(): Boolean {
        if (bodyCondition == "") {
            ToastUtils.show("请选择被调查者身体状况")
            return true
        }
        return false
    }

    private fun checkSelfCareCondition(): Boolean {
        if (selfCareCondition == "") {
            ToastUtils.show("请选择被调查者自理状况")
            return true
        }
        return false
    }

    private fun checkCaregiverType(): Boolean {
        if (caregiverType == "") {
            ToastUtils.show("请选择护工类型")
            return true
        }
        return false
    }

    private fun checkCaregiverGender(): Boolean {
        if (caregiverGender == "") {
            ToastUtils.show("请选择护工性别")
            return true
        }
        return false
    }

    /**
     * Returns true only when every field passes. The first failing check shows its message and the
     * method returns false without looking at later fields. Results of getContentAndCheckData are
     * read the same way as the local helpers: true means the field failed. Each !! throws
     * NullPointerException if a view is missing or its result is null.
     */
    override fun checkData(): Boolean {
        var res = false
        if (!teInjuredPart?.getContentAndCheckData()!!) {
            if (!trFracture?.getContentAndCheckData()!!) {
                if (!trTherapeuticSchedule?.getContentAndCheckData()!!) {
                    if (!trMaim?.getContentAndCheckData()!!) {

                        //选择是时校验残疾等级和鉴定机构
                        if (trMaim?.getContent() == "是") {
                            // A failing level or assessing body ends validation here, with res
                            // still false.
                            if (teMaimLevel?.getContentAndCheckData()!!) return res
                            if (teAccreditingBody?.getContentAndCheckData()!!) return res
                        }

                        if (!trTransferred?.getContentAndCheckData()!!) {
                            if (!checkBodyCondition()) {
                                if (!checkSelfCareCondition()) {
                                    if (!trNeedCaregiver?.getContentAndCheckData()!!) {
                                        //选择是时校验护工信息

                                        if (trNeedCaregiver?.getContent() == "是") {
                                            // Caregiver details are required only when
                                            // trNeedCaregiver reads "是". A missing type or gender,
                                            // or any empty text box, ends validation with false.
                                            // The text checks test only for emptiness, not format.
                                            if (checkCaregiverType()) return res
                                            if (checkCaregiverGender()) return res
                                            // TextUtils.isEmpty treats a null text as empty, so a
                                            // missing view fails this check rather than throwing.
                                            if (TextUtils.isEmpty(edNursingName?.text)) {
                                                ToastUtils.show("请选择护工姓名")
                                                return res
                                            }
                                            if (TextUtils.isEmpty(edNursingRelation?.text)) {
                                                ToastUtils.show("请选择护工与死者关系")
                                                return res
                                            }
                                            if (TextUtils.isEmpty(edNursingMoney?.text)) {
                                                ToastUtils.show("请选择护工日薪")
                                                return res
                                            }
                                            if (TextUtils.isEmpty(edNursingCompany?.text)) {
                                                ToastUtils.show("请选择护工单位")
                                                return res
                                            }
                                            if (TextUtils.isEmpty(edNursingPhone?.text)) {
                                                ToastUtils.show("请选择护工联系方式")
                                                return res
                                            }
                                        }

                                        // The remaining fields are checked in screen order. For
                                        // example, if teDischargeTime's check fails, none of the
                                        // later fields are checked and res stays false.
                                        if (!teDischargeTime?.getContentAndCheckData()!!) {
                                            if (!teLengthStaye?.getContentAndCheckData()!!) {
                                                if (!teDaysLost?.getContentAndCheckData()!!) {
                                                    if (!teMedicalExpensesIncurred?.getContentAndCheckData()!!) {
                                                        if (!teCarOwnerAdvanceAmount?.getContentAndCheckData()!!) {
                                                            if (!teAdvanceAmount?.getContentAndCheckData()!!) {
                                                                if (!trDisabledFirm?.getContentAndCheckData()!!) {
                                                                    if (!trIssue?.getContentAndCheckData()!!) {
                                                                        if (!trLawsuit?.getContentAndCheckData()!!) {
                                                                            // Reached only when every check above has passed.
                                                                            res = true
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return res
    }

    /**
     * Builds the submission map with a fixed key per field. Every key is always present, even for
     * hidden disability or caregiver inputs, and no validation happens here; that is done only in
     * checkData.
     */
    override fun getData(): HashMap<String, Any> {
        val data = HashMap<String, Any>()

        // Each !! throws NullPointerException if the view is absent or getContent returns null.
        data["injuredPart"] = teInjuredPart?.getContent()!!
        data["isFracture"] = trFracture?.getContent()!!
        data["treatmentPlan"] = trTherapeuticSchedule?.getContent()!!
        data["isArriveInjured"] = trMaim?.getContent()!!
        data["injuredLevel"] = teMaimLevel?.getContent()!!
        data["injuredJudgeInstitution"] = teAccreditingBody?.getContent()!!
        data["isTransferHospital"] = trTransferred?.getContent()!!
        // A radio group with no choice contributes an empty string.
        data["bodyCondition"] = bodyCondition
        data["selfCareCondition"] = selfCareCondition
        data["isNeedCaregiver"] = trNeedCaregiver?.getContent()!!
        data["caregiverType"] = caregiverType
        // If an edit view were null, the ?. call yields null, and toString() turns it into the
        // text "null".
        data["caregiverName"] = edNursingName?.text.toString()
        data["caregiverGender"] = caregiverGender
        data["relationWithInjured"] = edNursingRelation?.text.toString()
        data["dailySalary"] = edNursingMoney?.text.toString()
        data["workUnitName"] = edNursingCompany?.text.toString()
        data["workUnitContactNumber"] = edNursingPhone?.text.toString()
        data["estimatedDischargeTime"] = teDischargeTime?.getContent()!!
        data["hospitalizationDays"] = teLengthStaye?.getContent()!!
        data["errorDays"] = teDaysLost?.getContent()!!
        data["medicalCost"] = teMedicalExpensesIncurred?.getContent()!!
        data["carOwnerPayment"] = teCarOwnerAdvanceAmount?.getContent()!!
        data["insuranceCompanyPayment"] = teAdvanceAmount?.getContent()!!
        data["isFoundInjured"] = trDisabledFirm?.getContent()!!
        data["isDischarge"] = trIssue?.getContent()!!
        data["isLawsuit"] = trLawsuit?.getContent()!!

        return data
    }

}
