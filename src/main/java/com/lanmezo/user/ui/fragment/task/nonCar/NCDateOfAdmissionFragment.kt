/*
 * Shows, prefills, validates and collects one page of answers for a non-car case's general
 * matters: insurance secrecy, honesty, signatures, beneficiary, investment purpose, height and
 * weight, general condition, disability, mental state, survey method and data source. setJson
 * parses the payload JSON and keeps its generalMatters part. initView sets listeners that show or
 * hide dependent fields and record radio-group choices as strings, then copies the saved answers
 * into the views. checkData validates the answers in a fixed order, and getData packs them into a
 * map. Three string fields filled by the radio-group listeners are shared by the restore step,
 * checkData and getData.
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
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

class NCDateOfAdmissionFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Gives the fragment an empty Bundle, so it carries no arguments; saved answers arrive
         * through setJson instead.
         */
        fun newInstance(): NCDateOfAdmissionFragment {
            val fragment = NCDateOfAdmissionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Whole payload parsed in setJson; only its generalMatters part is read in this fragment.
     */
    private var payloadBean: NonCarCasePayloadBean? = null

    /**
     * Saved answers that initView copies into the form; it stays null if setJson never ran or
     * parsing failed, and then every restore step in initView does nothing.
     */
    private var generalMatters: NonCarCasePayloadBean.GeneralMatters? = null

    private val isMattersOfInsuranceSecrecy: TitleRadioLayoutView? by lazy { findViewById(R.id.isMattersOfInsuranceSecrecy) }


    /**
     * Shown and hidden together with stResidualDiseaseDegree and detailedDescription by the
     * disability radio group.
     */
    private val llResidualDiseaseDegree by lazy {
        findViewById<LinearLayout>(R.id.llResidualDiseaseDegree)
    }

    private val stResidualDiseaseDegree by lazy {
        findViewById<ShapeTextView>(R.id.stResidualDiseaseDegree)
    }


    private val isBeHonest: TitleRadioLayoutView? by lazy { findViewById(R.id.isBeHonest) }
    private val additionalNotes: TitleEditTextLayoutView? by lazy { findViewById(R.id.additionalNotes) }
    private val articleDegreeOfUnderstanding: TitleRadioLayoutView? by lazy { findViewById(R.id.articleDegreeOfUnderstanding) }
    private val cause: TitleEditTextLayoutView? by lazy { findViewById(R.id.cause) }
    private val isAutographed: TitleRadioLayoutView? by lazy { findViewById(R.id.isAutographed) }
    private val isConsentToBeneficiaryDesignation: TitleRadioLayoutView? by lazy { findViewById(R.id.isConsentToBeneficiaryDesignation) }
    private val designatedCause: TitleEditTextLayoutView? by lazy { findViewById(R.id.designatedCause) }
    private val purposeOfInvestment: TitleTextViewLayoutView? by lazy { findViewById(R.id.purposeOfInvestment) }

    private val elaborateOnWhy: TitleEditTextLayoutView? by lazy { findViewById(R.id.elaborateOnWhy) }

    private val height: ShapeEditText? by lazy { findViewById(R.id.height) }
    private val bodyWeight: ShapeEditText? by lazy { findViewById(R.id.bodyWeight) }

    /**
     * Options for the purpose picker; the index the picker returns is looked up in this list.
     */
    var purposeOfInvestmentList: ArrayList<String> = arrayListOf()

    private val rbGeneralCondition by lazy { findViewById<RadioGroup>(R.id.rbGeneralCondition) }
    /**
     * Text of the chosen general-condition button, written only by the rbGeneralCondition
     * listener; it stays empty until a choice is made, and checkData rejects it while empty.
     */
    var generalCondition = ""

    private val rbHaveResidualDisease by lazy { findViewById<RadioGroup>(R.id.rbHaveResidualDisease) }
    /**
     * Becomes "有" or "无" once a button is chosen; checkData asks for a degree and a description
     * only for "有".
     */
    var haveResidualDisease = ""

    private val residualDiseaseDegree by lazy { findViewById<ShapeEditText>(R.id.residualDiseaseDegree) }
    private val detailedDescription by lazy { findViewById<ShapeEditText>(R.id.detailedDescription) }

    private val havePsychiatricAbnormalities: TitleRadioLayoutView? by lazy { findViewById(R.id.havePsychiatricAbnormalities) }
    private val surveyMethod: TitleRadioLayoutView? by lazy { findViewById(R.id.surveyMethod) }

    private val rbSources by lazy { findViewById<RadioGroup>(R.id.rbSources) }
    /**
     * Text of the chosen data-source button, empty until one is picked.
     */
    var sources = ""

    private val nameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.nameAndContactDetails) }

    override fun getLayoutId(): Int = R.layout.fragment_nc_date_of_admission

    override fun initView() {

        // Filled before the picker can open, because the picker callback indexes into this list.
        purposeOfInvestmentList = DataListUtil.getPurposeOfInvestmentList()

        // Position 1 shows additionalNotes; any other position hides it.
        isBeHonest?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    additionalNotes?.visibility = View.VISIBLE
                } else {
                    additionalNotes?.visibility = View.GONE
                }
            }
        })

        articleDegreeOfUnderstanding?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    cause?.visibility = View.GONE
                } else {
                    cause?.visibility = View.VISIBLE
                }
            }
        })

        purposeOfInvestment?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // The callback gets the index of the chosen row and shows that entry's text. Only
                // the entry "其他详述原因" reveals elaborateOnWhy, and any other pick hides it again.
                val dataChooseDialog = OptionsPickerBuilder(requireActivity()) { options1: Int, _: Int, _: Int, _: View? ->
                    purposeOfInvestment?.setContent(purposeOfInvestmentList[options1])
                    if (purposeOfInvestmentList[options1] == "其他详述原因") {
                        elaborateOnWhy?.visibility = View.VISIBLE
                    } else {
                        elaborateOnWhy?.visibility = View.GONE
                    }
                }
                    .setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<Any>()
                // The list is given to the picker as its only column.
                dataChooseDialog.setPicker(purposeOfInvestmentList as MutableList<Any>)
                dataChooseDialog.show()
            }
        })


        // Each of the four button ids maps to one stored text; an id not listed leaves the
        // previous value in place.
        rbGeneralCondition?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rgGeneralCondition1 -> {
                    generalCondition = "偏瘦"
                }
                R.id.rgGeneralCondition2 -> {
                    generalCondition = "正常"
                }
                R.id.rgGeneralCondition3 -> {
                    generalCondition = "超重"
                }
                R.id.rgGeneralCondition4 -> {
                    generalCondition = "肥胖"
                }
            }
        }

        // Besides storing the answer, this shows the three disability-detail views only for "有"
        // and hides them for "无".
        rbHaveResidualDisease?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rgDisabilityHas -> {
                    haveResidualDisease = "有"
                    llResidualDiseaseDegree?.visibility = View.VISIBLE
                    stResidualDiseaseDegree?.visibility = View.VISIBLE
                    detailedDescription?.visibility = View.VISIBLE
                }
                R.id.rgDisabilityNo -> {
                    haveResidualDisease = "无"
                    llResidualDiseaseDegree?.visibility = View.GONE
                    stResidualDiseaseDegree?.visibility = View.GONE
                    detailedDescription?.visibility = View.GONE
                }
            }
        }


        // Each of the three button ids maps to one stored source text.
        rbSources?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rgDataSource1 -> {
                    sources = "配偶"
                }
                R.id.rgDataSource2 -> {
                    sources = "亲属"
                }
                R.id.rgDataSource3 -> {
                    sources = "同事"
                }
            }
        }

        // Restore the saved answers into the form
        if (generalMatters?.isMattersOfInsuranceSecrecy != null) {
            // Radio answers are saved as text and turned back into positions: "是" gives 0, "否"
            // gives 1, and any other text leaves the view as it is.
            if (generalMatters?.isMattersOfInsuranceSecrecy == "是") isMattersOfInsuranceSecrecy?.checkPos = 0
            else if (generalMatters?.isMattersOfInsuranceSecrecy == "否") isMattersOfInsuranceSecrecy?.checkPos = 1
        }

        if (generalMatters?.isBeHonest != null) {
            if (generalMatters?.isBeHonest == "是") isBeHonest?.checkPos = 0
            else if (generalMatters?.isBeHonest == "否") isBeHonest?.checkPos = 1
        }
        // When nothing was saved, setContent receives null.
        additionalNotes?.setContent(generalMatters?.additionalNotes)

        // Three saved texts map to positions 0, 1 and 2; any other text selects nothing.
        if (generalMatters?.articleDegreeOfUnderstanding != null) {
            when (generalMatters?.articleDegreeOfUnderstanding) {
                "很清楚" -> articleDegreeOfUnderstanding?.checkPos = 0
                "一般" -> articleDegreeOfUnderstanding?.checkPos = 1
                "不清楚" -> articleDegreeOfUnderstanding?.checkPos = 2
            }
        }

        cause?.setContent(generalMatters?.cause)

        if (generalMatters?.isAutographed != null) {
            if (generalMatters?.isAutographed == "是") isAutographed?.checkPos = 0
            else if (generalMatters?.isAutographed == "否") isAutographed?.checkPos = 1
        }

        if (generalMatters?.isConsentToBeneficiaryDesignation != null) {
            if (generalMatters?.isConsentToBeneficiaryDesignation == "是") isConsentToBeneficiaryDesignation?.checkPos = 0
            else if (generalMatters?.isConsentToBeneficiaryDesignation == "否") isConsentToBeneficiaryDesignation?.checkPos = 1
        }
        designatedCause?.setContent(generalMatters?.designatedCause)

        // A null or empty saved purpose skips setContent, so the view keeps its default text.
        if (generalMatters?.purposeOfInvestment != null && generalMatters?.purposeOfInvestment != "") {
            purposeOfInvestment?.setContent(generalMatters?.purposeOfInvestment)
        }
        elaborateOnWhy?.setContent(generalMatters?.elaborateOnWhy)
        // The picker callback does not run during restore, so the reason field is made visible
        // here when the saved purpose is the option that needs a reason.
        if (generalMatters?.purposeOfInvestment == "其他详述原因") elaborateOnWhy?.visibility = View.VISIBLE
        height?.setText(generalMatters?.height)
        bodyWeight?.setText(generalMatters?.bodyWeight)
        // RadioGroup.check fires the listener set above, so this also fills generalCondition. The
        // listeners must be set before these calls, or the string fields would stay empty after a
        // restore.
        if (generalMatters?.generalCondition != null) {
            when (generalMatters?.generalCondition) {
                "偏瘦" -> rbGeneralCondition?.check(R.id.rgGeneralCondition1)
                "正常" -> rbGeneralCondition?.check(R.id.rgGeneralCondition2)
                "超重" -> rbGeneralCondition?.check(R.id.rgGeneralCondition3)
                "肥胖" -> rbGeneralCondition?.check(R.id.rgGeneralCondition4)
            }
        }
        // Checking a button here also runs the disability listener, which makes the three detail
        // views visible or hidden to match.
        if (generalMatters?.haveResidualDisease != null) {
            when (generalMatters?.haveResidualDisease) {
                "有" -> rbHaveResidualDisease?.check(R.id.rgDisabilityHas)
                "无" -> rbHaveResidualDisease?.check(R.id.rgDisabilityNo)
            }
        }
        residualDiseaseDegree?.setText(generalMatters?.residualDiseaseDegree)
        detailedDescription?.setText(generalMatters?.detailedDescription)

        // Saved "有" gives position 0 and "无" gives position 1.
        if (generalMatters?.havePsychiatricAbnormalities != null) {
            if (generalMatters?.havePsychiatricAbnormalities == "有") havePsychiatricAbnormalities?.checkPos = 0
            else if (generalMatters?.havePsychiatricAbnormalities == "无") havePsychiatricAbnormalities?.checkPos = 1
        }
        // The two survey-method texts map to positions 0 and 1.
        if (generalMatters?.surveyMethod != null) {
            if (generalMatters?.surveyMethod == "直接调查") surveyMethod?.checkPos = 0
            else if (generalMatters?.surveyMethod == "侧面调查") surveyMethod?.checkPos = 1
        }
        if (generalMatters?.sources != null) {
            when (generalMatters?.sources) {
                "配偶" -> rbSources?.check(R.id.rgDataSource1)
                "亲属" -> rbSources?.check(R.id.rgDataSource2)
                "同事" -> rbSources?.check(R.id.rgDataSource3)
            }
        }
        nameAndContactDetails?.setText(generalMatters?.nameAndContactDetails)


    }


    /**
     * Parses with fastjson into NonCarCasePayloadBean. On any exception it only logs the message
     * and keeps the earlier payloadBean and generalMatters. It must run before initView for the
     * saved answers to show.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            this.payloadBean = JSONObject.parseObject(payloadDataJson, NonCarCasePayloadBean::class.java)
            this.generalMatters = this.payloadBean?.generalMatters
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    /**
     * Nothing to load here, because data comes in through setJson.
     */
    override fun initData() {
    }


    /**
     * Checks run from top to bottom and return at the first failure, so one call reports at most
     * one problem. A true result from contentAndCheckData rejects the form. Some fields are
     * required only conditionally: additionalNotes when honesty is "是", cause when understanding
     * is anything but "很清楚", and elaborateOnWhy when the purpose needs a reason.
     */
    override fun checkData(): Boolean {
        // The !! throws a NullPointerException if the view is not in the layout.
        if (isMattersOfInsuranceSecrecy?.contentAndCheckData!!) return false
        if (isBeHonest?.contentAndCheckData!!) return false
        if (isBeHonest?.content == "是" && additionalNotes?.contentAndCheckData!!) return false
        if (articleDegreeOfUnderstanding?.contentAndCheckData!!) return false
        if (articleDegreeOfUnderstanding?.content != "很清楚" && cause?.contentAndCheckData!!) return false
        if (isAutographed?.contentAndCheckData!!) return false
        if (isConsentToBeneficiaryDesignation?.contentAndCheckData!!) return false
        if (designatedCause?.contentAndCheckData!!) return false
        if (purposeOfInvestment?.contentAndCheckData!!) return false
        if (purposeOfInvestment?.content == "其他详述原因" && elaborateOnWhy?.contentAndCheckData!!) return false

        // Plain edit fields and radio-group strings have no widget check of their own, so they are
        // tested here and each failure shows its own toast.
        if (TextUtils.isEmpty(height?.text)) {
            ToastUtils.show("请输入身高")
            return false
        }
        if (TextUtils.isEmpty(bodyWeight?.text)) {
            ToastUtils.show("请输入体重")
            return false
        }
        if (TextUtils.isEmpty(generalCondition)) {
            ToastUtils.show("请选择一般状况")
            return false
        }
        if (TextUtils.isEmpty(haveResidualDisease)) {
            ToastUtils.show("请选择有无残疾")
            return false
        }
        // With "无" the degree and description may be left empty.
        if (haveResidualDisease == "有" && TextUtils.isEmpty(residualDiseaseDegree?.text)) {
            ToastUtils.show("请输入残疾程度")
            return false
        }
        if (haveResidualDisease == "有" && TextUtils.isEmpty(detailedDescription?.text)) {
            ToastUtils.show("请输入详细描述")
            return false
        }

        // The checks resume with widget fields after the disability questions.
        if (havePsychiatricAbnormalities?.contentAndCheckData!!) return false
        if (surveyMethod?.contentAndCheckData!!) return false
        if (TextUtils.isEmpty(sources)) {
            ToastUtils.show("请选择资料来源")
            return false
        }
        if (TextUtils.isEmpty(nameAndContactDetails?.text)) {
            ToastUtils.show("请输入姓名及联系方式")
            return false
        }

        // The answer depends on the base class's check only after every check above has passed.
        return super.checkData()
    }

    /**
     * Keys match the generalMatters property names that initView reads, so saved data can be
     * restored later. Every field is sent, hidden ones included, with whatever they hold. Each !!
     * throws if a view or its content is null.
     */
    override fun getData(): HashMap<String, Any> {
        val data = HashMap<String, Any>()
        data["isMattersOfInsuranceSecrecy"] = isMattersOfInsuranceSecrecy?.content!!
        data["isBeHonest"] = isBeHonest?.content!!
        data["additionalNotes"] = additionalNotes?.content!!
        data["articleDegreeOfUnderstanding"] = articleDegreeOfUnderstanding?.content!!
        data["cause"] = cause?.content!!
        data["isAutographed"] = isAutographed?.content!!
        data["isConsentToBeneficiaryDesignation"] = isConsentToBeneficiaryDesignation?.content!!
        data["designatedCause"] = designatedCause?.content!!
        data["purposeOfInvestment"] = purposeOfInvestment?.content!!
        data["elaborateOnWhy"] = elaborateOnWhy?.content!!
        data["height"] = height?.text!!
        data["bodyWeight"] = bodyWeight?.text!!
        // These three values come from the strings the listeners recorded, not from reading the
        // radio groups directly.
        data["generalCondition"] = generalCondition
        data["haveResidualDisease"] = haveResidualDisease
        data["residualDiseaseDegree"] = residualDiseaseDegree?.text!!
        data["detailedDescription"] = detailedDescription?.text!!
        data["havePsychiatricAbnormalities"] = havePsychiatricAbnormalities?.content!!
        data["surveyMethod"] = surveyMethod?.content!!
        data["sources"] = sources
        data["nameAndContactDetails"] = nameAndContactDetails?.text!!
        return data
    }

}
