/*
 * Shows, restores and validates one section of a case form: work-unit details, income, working
 * conditions, occupation and part-time work. setJson parses the case payload JSON and keeps its
 * professionalState. initView first wires the pickers, the radio-group, expand and visibility
 * listeners, then fills every view from that saved state, so setJson has to run before it.
 * checkData walks the answers in screen order and stops at the first missing one. getData reads
 * all views and the five radio-group string fields into a HashMap keyed by field name.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.shape.view.ShapeEditText
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import java.util.HashMap

/**
 * desc   : 行业情况
 */
class NCIndustrySituationFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Expandable section headers; each one's onExpanded callback shows or hides its matching
     * container, so tel1 drives ll1, tel2 drives ll2 and so on.
     */
    private val tel1 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel1) }
    private val tel2 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel2) }
    private val tel3 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel3) }
    private val tel4 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel4) }

    /**
     * Section bodies switched between VISIBLE and GONE by the tel1 to tel4 listeners in initView;
     * GONE also frees the space they took.
     */
    private val ll1 by lazy { findViewById<LinearLayout>(R.id.ll1) }
    private val ll2 by lazy { findViewById<LinearLayout>(R.id.ll2) }
    private val ll3 by lazy { findViewById<LinearLayout>(R.id.ll3) }
    private val ll4 by lazy { findViewById<LinearLayout>(R.id.ll4) }

    private val incomeSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.incomeSurveyMethod) }
    private val rgWorkUnitQuality by lazy { findViewById<RadioGroup>(R.id.rgWorkUnitQuality) }
    /**
     * Holds the label of the checked rgWorkUnitQuality button and is written only by that group's
     * listener; it stays empty until a button is checked, and checkData treats empty as
     * unanswered.
     */
    var workUnitQuality = ""
    private val establishmentTime by lazy { findViewById<TitleEditTextLayoutView>(R.id.establishmentTime) }
    private val rgWorkUnitScale by lazy { findViewById<RadioGroup>(R.id.rgWorkUnitScale) }
    /**
     * Same pattern for rgWorkUnitScale: one of four scale labels, or empty while nothing is
     * checked.
     */
    var workUnitScale = ""
    private val surveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.surveyMethod) }
    private val rgSources by lazy { findViewById<RadioGroup>(R.id.rgSources) }
    /**
     * Label from the three rgSources buttons, or empty while nothing is checked.
     */
    var sources = ""
    private val nameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.nameAndContactDetails) }
    private val earnings by lazy { findViewById<TitleRadioLayoutView>(R.id.earnings) }
    private val rgSalaryLevel by lazy { findViewById<RadioGroup>(R.id.rgSalaryLevel) }
    /**
     * Label from the four rgSalaryLevel buttons, or empty while nothing is checked.
     */
    var salaryLevel = ""
    private val annualSalaryChange by lazy { findViewById<TitleEditTextLayoutView>(R.id.annualSalaryChange) }
    private val workEnvironment by lazy { findViewById<TitleRadioLayoutView>(R.id.workEnvironment) }
    private val cause by lazy { findViewById<TitleEditTextLayoutView>(R.id.cause) }
    /**
     * Picker-backed field: tapping it opens an options picker, and the chosen entry becomes its
     * content.
     */
    private val workingConditions by lazy { findViewById<TitleTextViewLayoutView>(R.id.workingConditions) }
    /**
     * Picker options for workingConditions; initView replaces this empty list with
     * DataListUtil.workingConditionsList, and the picker callback indexes it by the chosen
     * position.
     */
    var workingConditionsList = arrayListOf<String>()
    private val jobRiskLevel by lazy { findViewById<TitleEditTextLayoutView>(R.id.jobRiskLevel) }
    private val haveSafetyMeasures by lazy { findViewById<TitleRadioLayoutView>(R.id.haveSafetyMeasures) }
    private val haveOccupationalDisease by lazy { findViewById<TitleRadioLayoutView>(R.id.haveOccupationalDisease) }
    private val occupationalDiseaseName by lazy { findViewById<TitleEditTextLayoutView>(R.id.occupationalDiseaseName) }
    private val safetyPrecautions by lazy { findViewById<TitleRadioLayoutView>(R.id.safetyPrecautions) }
    private val haveExposureToChemicals by lazy { findViewById<TitleRadioLayoutView>(R.id.haveExposureToChemicals) }
    private val detailedDescription by lazy { findViewById<TitleEditTextLayoutView>(R.id.detailedDescription) }

    private val workingConditionsSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.workingConditionsSurveyMethod) }
    private val rgWorkingConditionsSources by lazy { findViewById<RadioGroup>(R.id.rgWorkingConditionsSources) }
    /**
     * Label of the checked rgWorkingConditionsSources button, either "其他" or "同事", or empty while
     * nothing is checked.
     */
    var workingConditionsSources = ""
    private val workingConditionsNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.workingConditionsNameAndContactDetails) }

    private val degree by lazy { findViewById<TitleTextViewLayoutView>(R.id.degree) }
    /**
     * Picker options for degree, filled in initView from DataListUtil.degreeList and indexed by
     * the picker callback.
     */
    var degreeList = arrayListOf<String>()
    private val profession by lazy { findViewById<TitleEditTextLayoutView>(R.id.profession) }
    private val workIndustry by lazy { findViewById<TitleEditTextLayoutView>(R.id.workIndustry) }
    private val currentProfession by lazy { findViewById<TitleEditTextLayoutView>(R.id.currentProfession) }
    private val yearsOfWork by lazy { findViewById<TitleEditTextLayoutView>(R.id.yearsOfWork) }
    private val isWorkStable by lazy { findViewById<TitleRadioLayoutView>(R.id.isWorkStable) }
    private val laborRelations by lazy { findViewById<TitleEditTextLayoutView>(R.id.laborRelations) }
    private val changeWorkFrequency by lazy { findViewById<TitleEditTextLayoutView>(R.id.changeWorkFrequency) }
    private val professionalLevel by lazy { findViewById<TitleEditTextLayoutView>(R.id.professionalLevel) }

    private val havePartTime by lazy { findViewById<TitleRadioLayoutView>(R.id.havePartTime) }
    private val partTimeOccupationName by lazy { findViewById<TitleEditTextLayoutView>(R.id.partTimeOccupationName) }

    private val riskLevel by lazy { findViewById<TitleEditTextLayoutView>(R.id.riskLevel) }

    /**
     * Whole parsed payload; only its professionalState is read in this class.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * Saved answers for this section, set by setJson; it is null until then or if parsing threw,
     * and in that case initView restores nothing.
     */
    private var professionalState: NonCarCasePayloadBean.ProfessionalState? = null

    override fun getLayoutId(): Int = R.layout.fragment_nc_industry_situation

    /**
     * Registers every listener before restoring saved answers. RadioGroup.check calls the group's
     * OnCheckedChangeListener, so restoring a group after its listener is set also refills the
     * matching string field such as workUnitQuality.
     */
    override fun initView() {
        // The lists are fetched here rather than at construction; the pickers below read whatever
        // these fields hold at click time.
        workingConditionsList = DataListUtil.workingConditionsList
        degreeList = DataListUtil.degreeList

        workingConditions?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // A new picker is built on every click; options1 is the index of the chosen row,
                // e.g. picking the third row gives options1 = 2 and sets the content to
                // workingConditionsList[2].
                val pvOptions = OptionsPickerBuilder(
                    requireActivity()
                ) { options1, _, _, _ ->
                    workingConditions?.setContent(workingConditionsList[options1])
                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                // The picker shows the same list the callback indexes, so a chosen position always
                // maps to the entry the user saw.
                pvOptions.setPicker(workingConditionsList)
                pvOptions.show()
            }
        })

        // Same picker pattern for degree, backed by degreeList.
        degree?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                val pvOptions = OptionsPickerBuilder(
                    requireActivity()
                ) { options1, _, _, _ ->
                    degree?.setContent(degreeList[options1])
                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                pvOptions.setPicker(degreeList)
                pvOptions.show()
            }
        })

        // Maps each button id to the label stored in workUnitQuality; any other id, including -1
        // when the group is cleared, matches no branch and leaves the last label in place.
        rgWorkUnitQuality?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbStateRun -> {
                    workUnitQuality = "国营"
                }
                R.id.rbForeignCapital -> {
                    workUnitQuality = "外资"
                }
                R.id.rbJointVenture -> {
                    workUnitQuality = "合资"
                }
                R.id.rbPrivate -> {
                    workUnitQuality = "私营"
                }
            }
        }

        // Four scale buttons map to four labels in the same way.
        rgWorkUnitScale?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbUnitScale1 -> {
                    workUnitScale = "地方性"
                }
                R.id.rbUnitScale2 -> {
                    workUnitScale = "区域性"
                }
                R.id.rbUnitScale3 -> {
                    workUnitScale = "全国性"
                }
                R.id.rbUnitScale4 -> {
                    workUnitScale = "跨国公司"
                }
            }
        }

        // Three source buttons map to their labels in the same way.
        rgSources?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbDataSource1 -> {
                    sources = "配偶"
                }
                R.id.rbDataSource2 -> {
                    sources = "亲属"
                }
                R.id.rbDataSource3 -> {
                    sources = "同事"
                }
            }
        }

        // Four salary-level buttons map to their labels in the same way.
        rgSalaryLevel?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbLocalSocietyLevel1 -> {
                    salaryLevel = "较高"
                }
                R.id.rbLocalSocietyLevel2 -> {
                    salaryLevel = "中等"
                }
                R.id.rbLocalSocietyLevel3 -> {
                    salaryLevel = "一般"
                }
                R.id.rbLocalSocietyLevel4 -> {
                    salaryLevel = "偏低"
                }
            }
        }

        // Only two buttons here, rbOther and rbTS.
        rgWorkingConditionsSources?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbOther -> {
                    workingConditionsSources = "其他"
                }
                R.id.rbTS -> {
                    workingConditionsSources = "同事"
                }
            }
        }

        // onCheckChanged is left empty; only expanding and collapsing matter, and collapsing sets
        // ll1 to GONE.
        tel1?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {}

            override fun onExpanded(b: Boolean) {
                ll1?.visibility = if (b) View.VISIBLE else View.GONE
            }
        })

        tel2?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {}

            override fun onExpanded(b: Boolean) {
                ll2?.visibility = if (b) View.VISIBLE else View.GONE
            }
        })

        tel3?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {}

            override fun onExpanded(b: Boolean) {
                ll3?.visibility = if (b) View.VISIBLE else View.GONE
            }
        })

        tel4?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {}

            override fun onExpanded(b: Boolean) {
                ll4?.visibility = if (b) View.VISIBLE else View.GONE
            }
        })

        // Position 1 hides the cause field and any other position shows it; only visibility
        // changes, so cause keeps its content and getData still reads it.
        workEnvironment?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    cause?.visibility = View.GONE
                } else {
                    cause?.visibility = View.VISIBLE
                }
            }
        })

        // Here position 1 shows occupationalDiseaseName and every other position hides it, the
        // reverse of the workEnvironment listener.
        haveOccupationalDisease?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    occupationalDiseaseName?.visibility = View.VISIBLE
                } else {
                    occupationalDiseaseName?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows detailedDescription and every other position hides it.
        haveExposureToChemicals?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    detailedDescription?.visibility = View.VISIBLE
                } else {
                    detailedDescription?.visibility = View.GONE
                }
            }
        })

        // Swaps two fields: position 1 shows laborRelations and hides changeWorkFrequency, any
        // other position does the opposite, so after any check exactly one of them is visible.
        isWorkStable?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    laborRelations?.visibility = View.VISIBLE
                    changeWorkFrequency?.visibility = View.GONE
                } else {
                    laborRelations?.visibility = View.GONE
                    changeWorkFrequency?.visibility = View.VISIBLE
                }
            }
        })

        // Position 1 shows partTimeOccupationName and every other position hides it.
        havePartTime?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    partTimeOccupationName?.visibility = View.VISIBLE
                } else {
                    partTimeOccupationName?.visibility = View.GONE
                }
            }
        })

        // Saved answers are restored from here on. A null state, or a value not listed in a when,
        // matches no branch and leaves that control unchecked. For incomeSurveyMethod, "试用"
        // selects position 0 and "工薪族" position 1.
        when (professionalState?.incomeSurveyMethod) {
            "试用" -> {
                incomeSurveyMethod?.setCheckPos(0)
            }
            "工薪族" -> {
                incomeSurveyMethod?.setCheckPos(1)
            }
        }

        // check() fires the listener registered above, so a saved "外资" checks rbForeignCapital and
        // also sets workUnitQuality back to "外资".
        when (professionalState?.workUnitQuality) {
            "国营" -> {
                rgWorkUnitQuality?.check(R.id.rbStateRun)
            }
            "外资" -> {
                rgWorkUnitQuality?.check(R.id.rbForeignCapital)
            }
            "合资" -> {
                rgWorkUnitQuality?.check(R.id.rbJointVenture)
            }
            "私营" -> {
                rgWorkUnitQuality?.check(R.id.rbPrivate)
            }
        }

        // Free-text values are passed straight through, null included when there is no saved
        // state.
        establishmentTime?.setContent(professionalState?.establishmentTime)

        when (professionalState?.workUnitScale) {
            "地方性" -> {
                rgWorkUnitScale?.check(R.id.rbUnitScale1)
            }
            "区域性" -> {
                rgWorkUnitScale?.check(R.id.rbUnitScale2)
            }
            "全国性" -> {
                rgWorkUnitScale?.check(R.id.rbUnitScale3)
            }
            "跨国公司" -> {
                rgWorkUnitScale?.check(R.id.rbUnitScale4)
            }
        }

        // "直接调查" selects position 0 and "侧面调查" position 1.
        when (professionalState?.surveyMethod) {
            "直接调查" -> {
                surveyMethod?.setCheckPos(0)
            }
            "侧面调查" -> {
                surveyMethod?.setCheckPos(1)
            }
        }

        when (professionalState?.sources) {
            "配偶" -> {
                rgSources?.check(R.id.rbDataSource1)
            }
            "亲属" -> {
                rgSources?.check(R.id.rbDataSource2)
            }
            "同事" -> {
                rgSources?.check(R.id.rbDataSource3)
            }
        }

        // nameAndContactDetails is a plain ShapeEditText, so it takes setText rather than
        // setContent.
        nameAndContactDetails?.setText(professionalState?.nameAndContactDetails)

        // earnings has three positions: "良好" is 0, "一般" is 1 and "濒临倒闭" is 2.
        when (professionalState?.earnings) {
            "良好" -> {
                earnings?.setCheckPos(0)
            }
            "一般" -> {
                earnings?.setCheckPos(1)
            }
            "濒临倒闭" -> {
                earnings?.setCheckPos(2)
            }
        }

        when (professionalState?.salaryLevel) {
            "较高" -> {
                rgSalaryLevel?.check(R.id.rbLocalSocietyLevel1)
            }
            "中等" -> {
                rgSalaryLevel?.check(R.id.rbLocalSocietyLevel2)
            }
            "一般" -> {
                rgSalaryLevel?.check(R.id.rbLocalSocietyLevel3)
            }
            "偏低" -> {
                rgSalaryLevel?.check(R.id.rbLocalSocietyLevel4)
            }
        }

        annualSalaryChange?.setContent(professionalState?.annualSalaryChange)

        // "是" maps to position 0 and "否" to position 1.
        when (professionalState?.workEnvironment) {
            "是" -> {
                workEnvironment?.setCheckPos(0)
            }
            "否" -> {
                workEnvironment?.setCheckPos(1)
            }
        }

        cause?.setContent(professionalState?.cause)
        // The picker-backed workingConditions gets its saved text directly, with no check that the
        // text appears in workingConditionsList.
        workingConditions?.setContent(professionalState?.workingConditions)
        jobRiskLevel?.setContent(professionalState?.jobRiskLevel)

        when (professionalState?.haveSafetyMeasures) {
            "有" -> {
                haveSafetyMeasures?.setCheckPos(0)
            }
            "无" -> {
                haveSafetyMeasures?.setCheckPos(1)
            }
        }

        when (professionalState?.haveOccupationalDisease) {
            "有" -> {
                haveOccupationalDisease?.setCheckPos(0)
            }
            "无" -> {
                haveOccupationalDisease?.setCheckPos(1)
            }
        }

        occupationalDiseaseName?.setContent(professionalState?.occupationalDiseaseName)

        // Three positions in the order "无", "有，但不齐备", "良好"; here "无" is position 0, while in the
        // two-choice questions it is position 1.
        when (professionalState?.safetyPrecautions) {
            "无" -> {
                safetyPrecautions?.setCheckPos(0)
            }
            "有，但不齐备" -> {
                safetyPrecautions?.setCheckPos(1)
            }
            "良好" -> {
                safetyPrecautions?.setCheckPos(2)
            }
        }

        when (professionalState?.haveExposureToChemicals) {
            "有" -> {
                haveExposureToChemicals?.setCheckPos(0)
            }
            "无" -> {
                haveExposureToChemicals?.setCheckPos(1)
            }
        }

        detailedDescription?.setContent(professionalState?.detailedDescription)

        when (professionalState?.workingConditionsSurveyMethod) {
            "直接调查" -> {
                workingConditionsSurveyMethod?.setCheckPos(0)
            }
            "侧面调查" -> {
                workingConditionsSurveyMethod?.setCheckPos(1)
            }
        }

        // Restoring via check() also refills workingConditionsSources through the listener set
        // earlier.
        when (professionalState?.workingConditionsSources) {
            "其他" -> {
                rgWorkingConditionsSources?.check(R.id.rbOther)
            }
            "同事" -> {
                rgWorkingConditionsSources?.check(R.id.rbTS)
            }
        }
        workingConditionsNameAndContactDetails?.setText(professionalState?.workingConditionsNameAndContactDetails)

        // degree, like workingConditions, takes its saved text without any lookup in its option
        // list.
        degree?.setContent(professionalState?.degree)

        profession?.setContent(professionalState?.profession)
        workIndustry?.setContent(professionalState?.workIndustry)
        currentProfession?.setContent(professionalState?.currentProfession)
        yearsOfWork?.setContent(professionalState?.yearsOfWork)

        // "是" selects position 0 and "否" position 1.
        when (professionalState?.isWorkStable) {
            "是" -> {
                isWorkStable?.setCheckPos(0)
            }
            "否" -> {
                isWorkStable?.setCheckPos(1)
            }
        }

        laborRelations?.setContent(professionalState?.laborRelations)
        changeWorkFrequency?.setContent(professionalState?.changeWorkFrequency)
        professionalLevel?.setContent(professionalState?.professionalLevel)

        when (professionalState?.havePartTime) {
            "有" -> {
                havePartTime?.setCheckPos(0)
            }
            "无" -> {
                havePartTime?.setCheckPos(1)
            }
        }

        partTimeOccupationName?.setContent(professionalState?.partTimeOccupationName)
        riskLevel?.setContent(professionalState?.riskLevel)
    }

    /**
     * Parses the case JSON with fastjson and keeps its professionalState for initView. Any
     * exception is logged and swallowed, so payloadBean and professionalState keep their previous
     * values, which are null on first use.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, NonCarCasePayloadBean::class.java)
            professionalState = payloadBean?.professionalState
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Nothing to load here; all saved content arrives through setJson.
     */
    override fun initData() {
    }

    /**
     * Returns true only when every required answer is present. Checks run in screen order and
     * return false at the first gap, so one problem is reported per call. A true result from
     * getContentAndCheckData counts as a failure. The string fields filled by radio-group
     * listeners get their own toast here. Each !! throws if its view is null.
     */
    override fun checkData(): Boolean {
        if (incomeSurveyMethod?.getContentAndCheckData()!!) {
            return false
        }
        if (TextUtils.isEmpty(workUnitQuality)) {
            ToastUtils.show("请选择工作单位性质")
            return false
        }
        if (establishmentTime?.getContentAndCheckData()!!) {
            return false
        }

        if (TextUtils.isEmpty(workUnitScale)) {
            ToastUtils.show("请选择工作单位规模")
            return false
        }
        if (surveyMethod?.getContentAndCheckData()!!) {
            return false
        }
        if (TextUtils.isEmpty(sources)) {
            ToastUtils.show("请选择资料来源")
            return false
        }
        // TextUtils.isEmpty counts both null and zero-length text as missing.
        if (TextUtils.isEmpty(nameAndContactDetails?.text)) {
            ToastUtils.show("请输入姓名及联系方式")
            return false
        }
        if (earnings?.getContentAndCheckData()!!) {
            return false
        }
        if (TextUtils.isEmpty(salaryLevel)) {
            ToastUtils.show("请选择薪酬在当地社会所处层次")
            return false
        }
        if (annualSalaryChange?.getContentAndCheckData()!!) {
            return false
        }
        if (workEnvironment?.getContentAndCheckData()!!) {
            return false
        }
        // cause is required only when workEnvironment reads "否"; for any other answer it is not
        // checked.
        if (workEnvironment?.getContent() == "否") {
            if (cause?.getContentAndCheckData()!!) {
                return false
            }
        }

        if (workingConditions?.getContentAndCheckData()!!) {
            return false
        }

        if (jobRiskLevel?.getContentAndCheckData()!!) {
            return false
        }

        if (haveSafetyMeasures?.getContentAndCheckData()!!) {
            return false
        }

        if (haveOccupationalDisease?.getContentAndCheckData()!!) {
            return false
        }

        // occupationalDiseaseName is required only when the answer reads "有".
        if (haveOccupationalDisease?.getContent() == "有") {
            if (occupationalDiseaseName?.getContentAndCheckData()!!) {
                return false
            }
        }

        if (safetyPrecautions?.getContentAndCheckData()!!) {
            return false
        }

        if (haveExposureToChemicals?.getContentAndCheckData()!!) {
            return false
        }

        // detailedDescription is required only when the chemicals answer reads "有".
        if (haveExposureToChemicals?.getContent() == "有") {
            if (detailedDescription?.getContentAndCheckData()!!) {
                return false
            }
        }

        if (workingConditionsSurveyMethod?.getContentAndCheckData()!!) {
            return false
        }
        // Uses the same toast text as the sources check above, so the message alone does not say
        // which of the two groups is empty.
        if (TextUtils.isEmpty(workingConditionsSources)) {
            ToastUtils.show("请选择资料来源")
            return false
        }
        if (TextUtils.isEmpty(workingConditionsNameAndContactDetails?.text)) {
            ToastUtils.show("请输入姓名及联系方式")
            return false
        }

        if (degree?.getContentAndCheckData()!!) {
            return false
        }
        if (profession?.getContentAndCheckData()!!) {
            return false
        }
        if (workIndustry?.getContentAndCheckData()!!) {
            return false
        }
        if (currentProfession?.getContentAndCheckData()!!) {
            return false
        }
        if (yearsOfWork?.getContentAndCheckData()!!) {
            return false
        }
        if (isWorkStable?.getContentAndCheckData()!!) {
            return false
        }
        // At most one of laborRelations and changeWorkFrequency is required, chosen by whether
        // isWorkStable reads "是" or "否"; any other content requires neither.
        if (isWorkStable?.getContent() == "是") {
            if (laborRelations?.getContentAndCheckData()!!) {
                return false
            }
        }
        if (isWorkStable?.getContent() == "否") {
            if (changeWorkFrequency?.getContentAndCheckData()!!) {
                return false
            }
        }
        if (professionalLevel?.getContentAndCheckData()!!) {
            return false
        }
        if (havePartTime?.getContentAndCheckData()!!) {
            return false
        }

        // partTimeOccupationName is required only when havePartTime reads "有".
        if (havePartTime?.getContent() == "有") {
            if (partTimeOccupationName?.getContentAndCheckData()!!) {
                return false
            }
        }

        if (riskLevel?.getContentAndCheckData()!!) {
            return false
        }

        return true
    }

    /**
     * Collects every field whatever its visibility and whatever the conditional rules in
     * checkData, so a hidden field is still sent with whatever it holds. Radio-group answers come
     * from the string fields and are empty strings when unanswered. Each !! throws
     * NullPointerException if a view or its getContent result is null, and that aborts the whole
     * map.
     */
    override fun getData(): HashMap<String, Any> {
        val data = hashMapOf<String, Any>()
        data["incomeSurveyMethod"] = incomeSurveyMethod?.getContent()!!
        data["workUnitQuality"] = workUnitQuality
        data["establishmentTime"] = establishmentTime?.getContent()!!
        data["workUnitScale"] = workUnitScale

        data["surveyMethod"] = surveyMethod?.getContent()!!
        data["sources"] = sources
        // The text property is stored without toString, so the map holds the EditText's Editable
        // rather than a String.
        data["nameAndContactDetails"] = nameAndContactDetails?.text!!

        data["earnings"] = earnings?.getContent()!!
        data["salaryLevel"] = salaryLevel
        data["annualSalaryChange"] = annualSalaryChange?.getContent()!!
        data["workEnvironment"] = workEnvironment?.getContent()!!
        // cause is stored even when the workEnvironment listener has hidden it.
        data["cause"] = cause?.getContent()!!
        data["workingConditions"] = workingConditions?.getContent()!!
        data["jobRiskLevel"] = jobRiskLevel?.getContent()!!
        data["haveSafetyMeasures"] = haveSafetyMeasures?.getContent()!!
        data["haveOccupationalDisease"] = haveOccupationalDisease?.getContent()!!
        data["occupationalDiseaseName"] = occupationalDiseaseName?.getContent()!!
        data["safetyPrecautions"] = safetyPrecautions?.getContent()!!
        data["haveExposureToChemicals"] = haveExposureToChemicals?.getContent()!!
        data["detailedDescription"] = detailedDescription?.getContent()!!

        data["workingConditionsSurveyMethod"] = workingConditionsSurveyMethod?.getContent()!!
        data["workingConditionsSources"] = workingConditionsSources
        // Stored as the view's Editable, like nameAndContactDetails above.
        data["workingConditionsNameAndContactDetails"] =
            workingConditionsNameAndContactDetails?.text!!

        data["degree"] = degree?.getContent()!!
        data["profession"] = profession?.getContent()!!
        data["workIndustry"] = workIndustry?.getContent()!!
        data["currentProfession"] = currentProfession?.getContent()!!
        data["yearsOfWork"] = yearsOfWork?.getContent()!!
        data["isWorkStable"] = isWorkStable?.getContent()!!
        // Both laborRelations and changeWorkFrequency are always stored, although only one is
        // visible at a time.
        data["laborRelations"] = laborRelations?.getContent()!!
        data["changeWorkFrequency"] = changeWorkFrequency?.getContent()!!
        data["professionalLevel"] = professionalLevel?.getContent()!!

        data["havePartTime"] = havePartTime?.getContent()!!
        data["partTimeOccupationName"] = partTimeOccupationName?.getContent()!!

        data["riskLevel"] = riskLevel?.getContent()!!
        return data
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle; nothing reads those arguments, and
         * the form content comes from setJson.
         */
        fun newInstance(): NCIndustrySituationFragment {
            val args = Bundle()
            val fragment = NCIndustrySituationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
