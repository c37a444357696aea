/*
 * Shows an editable form of injury and casualty survey details, prefilled from a JSON payload and
 * read back as a key-value map. setJson must run before initView for the fields to be prefilled,
 * since only initView copies the parsed SurveyPeoplePayloadBean into the widgets. Four fields are
 * chosen from option pickers backed by parallel label and code lists. For each of these, the
 * widget shows the label while a plain String field keeps the code, and both the prefill and the
 * picker write that field. Date fields open SelectMonthDialog through onClick, and checkData gates
 * getData, which collects the widgets' content plus the four stored codes.
 */
package com.lanmezo.user.ui.fragment.task.carInsurance

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SurveyPeoplePayloadBean
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import java.util.ArrayList
import java.util.HashMap

class CIPeopleFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Attaches an empty Bundle, and nothing in this class reads arguments, so all input
         * arrives through setJson.
         */
        fun newInstance(): CIPeopleFragment {
            val fragment = CIPeopleFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Exact texts that the payload's sceneType must equal to preselect a radio position; any
         * other value, including null, leaves the radio untouched.
         */
        private const val LOCAL_DRIVER = "本车驾驶员"
        private const val LOCAL_PASSENGER = "本车乘客"
        private const val EXTERNAL_PERSONNEL = "车外人员"

        /**
         * Exact payload texts for injuredMedicalType; initView maps them to positions in a
         * different order than declared: GO_TO_THE_DOOR is 0, BE_HOSPITALIZED 1, DIE 2.
         */
        private const val BE_HOSPITALIZED = "住院"
        private const val GO_TO_THE_DOOR = "门诊"
        private const val DIE = "死亡"
    }

    /**
     * Null until setJson parses successfully; a failed parse keeps the previous value, so with no
     * earlier payload initView passes null to each setter.
     */
    private var payloadBean: SurveyPeoplePayloadBean? = null

    /**
     * Each lookup runs once, on first access, through the base class's findViewById, and the
     * result is cached by lazy, a null result included; hence the ?. at every use.
     */
    private val injuredNumber by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredNumber) }
    private val sceneType by lazy { findViewById<TitleRadioLayoutView>(R.id.sceneType) }
    private val surveyorName by lazy { findViewById<TitleEditTextLayoutView>(R.id.surveyorName) }
    private val surveyorIdNumber by lazy { findViewById<TitleEditTextLayoutView>(R.id.surveyorIdNumber) }
    private val surveyTimeStart by lazy { findViewById<AppCompatTextView>(R.id.surveyTimeStart) }
    private val surveyTimeEnd by lazy { findViewById<AppCompatTextView>(R.id.surveyTimeEnd) }
    private val injuredName by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredName) }
    private val injuredIdCardType by lazy { findViewById<TitleTextViewLayoutView>(R.id.injuredIdCardType) }
    private val injuredIdCardNumber by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredIdCardNumber) }
    private val injuredMedicalType by lazy { findViewById<TitleRadioLayoutView>(R.id.injuredMedicalType) }
    private val injuryTypeCode by lazy { findViewById<TitleTextViewLayoutView>(R.id.injuryTypeCode) }
    private val medicalCost by lazy { findViewById<TitleEditTextLayoutView>(R.id.medicalCost) }
    private val injuredTraceName by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredTraceName) }
    private val injuredTraceIdNumber by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredTraceIdNumber) }
    private val injuredTraceTimeStart by lazy { findViewById<AppCompatTextView>(R.id.injuredTraceTimeStart) }
    private val injuredTraceTimeEnd by lazy { findViewById<AppCompatTextView>(R.id.injuredTraceTimeEnd) }
    private val deathTime by lazy { findViewById<TitleTextViewLayoutView>(R.id.deathTime) }
    private val lossType by lazy { findViewById<TitleTextViewLayoutView>(R.id.lossType) }
    private val lossAmount by lazy { findViewById<TitleEditTextLayoutView>(R.id.lossAmount) }
    private val injuredPart by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredPart) }
    private val injuredLevel by lazy { findViewById<TitleTextViewLayoutView>(R.id.injuredLevel) }
    private val treatmentInstitutionName by lazy { findViewById<TitleEditTextLayoutView>(R.id.treatmentInstitutionName) }
    private val injuredJudgeInstitutionName by lazy { findViewById<TitleEditTextLayoutView>(R.id.injuredJudgeInstitutionName) }

    /**
     * Label list and code list for the ID card type picker. One picker index reads both, so they
     * must share order and length. Both stay empty until initView fills them from DataListUtil.
     */
    var injuredIdCardTypeList = ArrayList<String>()
    var injuredIdCardTypeCodeList = ArrayList<String>()
    /**
     * Code sent as injuredIdCardType by getData; set by the prefill or a picker choice, and left
     * empty when neither happens.
     */
    var injuredIdCardTypeCode = ""
    /**
     * Same pairing for the injury type picker, with the code list declared first.
     */
    var injuryTypeCodeList = ArrayList<String>()
    var injuryTypeList = ArrayList<String>()
    /**
     * Holds the code for the injuryTypeCode widget, whose name the widget property already uses.
     */
    var injuryTypeCode1 = ""
    /**
     * Loss type and injury level follow the same pairing: the label at index i goes with the code
     * at index i, and lossTypeCode and injuredLevelCode hold the chosen code.
     */
    var lossTypeList = ArrayList<String>()
    var lossTypeCodeList = ArrayList<String>()
    var lossTypeCode = ""
    var injuredLevelList = ArrayList<String>()
    var injuredLevelCodeList = ArrayList<String>()
    var injuredLevelCode = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_ci_people
    }

    /**
     * Parses with fastjson; any exception is only logged, so a bad payload leaves payloadBean
     * unchanged instead of stopping the screen.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            payloadBean = JSONObject.parseObject(payloadDataJson, SurveyPeoplePayloadBean::class.java)
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun initView() {

        // Routes taps on the four date text views and deathTime to this fragment's onClick, where
        // the view id picks which field the dialog writes.
        setOnClickListener(surveyTimeStart, surveyTimeEnd, injuredTraceTimeStart,
            injuredTraceTimeEnd, deathTime)
        // The value text takes its own taps, so it has to open the date dialog too.
        deathTime?.setListener { onClick(deathTime!!) }

        // The lists must be loaded before the prefill further down, which searches the code lists.
        injuredIdCardTypeList = DataListUtil.getInjuredIdCardTypeList()
        injuredIdCardTypeCodeList = DataListUtil.getInjuredIdCardTypeCodeList()

        injuryTypeList = DataListUtil.getInjuryTypeList()
        injuryTypeCodeList = DataListUtil.getInjuryTypeCodeList()

        lossTypeList = DataListUtil.getLossTypeList()
        lossTypeCodeList = DataListUtil.getLossTypeCodeList()

        injuredLevelList = DataListUtil.getInjuredLevelList()
        injuredLevelCodeList = DataListUtil.getInjuredLevelCodeList()


        injuredIdCardType?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(view: View) {
                // A new picker is built on every tap. options1 is the chosen row: its label is
                // shown and the code at the same index is stored. For example, choosing row 2
                // shows injuredIdCardTypeList[2] and stores injuredIdCardTypeCodeList[2].
                val pvOptions = OptionsPickerBuilder(requireActivity()) { options1, options2, options3, v ->

                    injuredIdCardType?.setContent(injuredIdCardTypeList[options1])
                    injuredIdCardTypeCode = injuredIdCardTypeCodeList[options1]

                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()

                // Only the label list goes to the picker, so its row indexes are label indexes and
                // are reused on the code list.
                pvOptions.setPicker(injuredIdCardTypeList)
                pvOptions.show()

            }
        })

        // Same picker pattern as injuredIdCardType; the chosen code goes to injuryTypeCode1.
        injuryTypeCode?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(view: View) {
                val pvOptions = OptionsPickerBuilder(requireActivity()) { options1, options2, options3, v ->

                    injuryTypeCode?.setContent(injuryTypeList[options1])
                    injuryTypeCode1 = injuryTypeCodeList[options1]

                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()

                pvOptions.setPicker(injuryTypeList)
                pvOptions.show()

            }
        })

        // Same picker pattern; the chosen code goes to lossTypeCode.
        lossType?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(view: View) {
                val pvOptions = OptionsPickerBuilder(requireActivity()) { options1, options2, options3, v ->

                    lossType?.setContent(lossTypeList[options1])
                    lossTypeCode = lossTypeCodeList[options1]

                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()

                pvOptions.setPicker(lossTypeList)
                pvOptions.show()

            }
        })

        // Same picker pattern; the chosen code goes to injuredLevelCode.
        injuredLevel?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(view: View) {
                val pvOptions = OptionsPickerBuilder(requireActivity()) { options1, options2, options3, v ->

                    injuredLevel?.setContent(injuredLevelList[options1])
                    injuredLevelCode = injuredLevelCodeList[options1]

                }.setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()

                pvOptions.setPicker(injuredLevelList)
                pvOptions.show()

            }
        })

        injuredNumber?.setContent(payloadBean?.injuredNumber)
        // Positions are 0 for LOCAL_DRIVER, 1 for EXTERNAL_PERSONNEL and 2 for LOCAL_PASSENGER,
        // not declaration order. For example, a payload sceneType equal to EXTERNAL_PERSONNEL
        // checks position 1.
        when (payloadBean?.sceneType) {
            LOCAL_DRIVER -> {
                sceneType?.setCheckPos(0)
            }
            EXTERNAL_PERSONNEL -> {
                sceneType?.setCheckPos(1)
            }
            LOCAL_PASSENGER -> {
                sceneType?.setCheckPos(2)
            }
        }
        surveyorName?.setContent(payloadBean?.surveyorName)
        surveyorIdNumber?.setContent(payloadBean?.surveyorIdNumber)
        surveyTimeStart?.text = payloadBean?.surveyTimeStart
        surveyTimeEnd?.text = payloadBean?.surveyTimeEnd
        injuredName?.setContent(payloadBean?.injuredName)
        // A non-empty code is stored even when the code list lacks it; the widget then shows no
        // label, but getData still sends the code. If the list holds the code more than once, the
        // loop keeps going and the last match's label is the one left shown.
        if (payloadBean?.injuredIdCardType != null) {
            if (payloadBean?.injuredIdCardType != "") {
                injuredIdCardTypeCode = payloadBean?.injuredIdCardType!!
                injuredIdCardTypeCodeList.forEachIndexed { index, s ->
                    if (s == payloadBean?.injuredIdCardType) {
                        injuredIdCardType?.setContent(injuredIdCardTypeList[index])
                    }
                }
            }

        }
        injuredIdCardNumber?.setContent(payloadBean?.injuredIdCardNumber)
        // Matches the payload text against the medical type constants; a value outside them leaves
        // the radio unchanged.
        when(payloadBean?.injuredMedicalType){
            GO_TO_THE_DOOR -> {
                injuredMedicalType?.setCheckPos(0)
            }
            BE_HOSPITALIZED -> {
                injuredMedicalType?.setCheckPos(1)
            }
            DIE -> {
                injuredMedicalType?.setCheckPos(2)
            }
        }
        // Same rule as the ID card type prefill: the code is kept regardless, and the label of the
        // last matching index is shown.
        if (payloadBean?.injuryTypeCode != null) {
            if (payloadBean?.injuryTypeCode != "") {
                injuryTypeCode1 = payloadBean?.injuryTypeCode!!
                injuryTypeCodeList.forEachIndexed { index, s ->
                    if (s == payloadBean?.injuryTypeCode) {
                        injuryTypeCode?.setContent(injuryTypeList[index])
                    }
                }
            }

        }
        medicalCost?.setContent(payloadBean?.medicalCost)
        injuredTraceName?.setContent(payloadBean?.injuredTraceName)
        injuredTraceIdNumber?.setContent(payloadBean?.injuredTraceIdNumber)
        injuredTraceTimeStart?.text = payloadBean?.injuredTraceTimeStart
        injuredTraceTimeEnd?.text = payloadBean?.injuredTraceTimeEnd
        // deathTime is a layout view and not a plain text view, so it takes setContent like the
        // edit fields, and getData reads its content.
        deathTime?.setContent(payloadBean?.deathTime)
        // Same as injuredIdCardType: the code is kept, and its label shown when it is in the list.
        payloadBean?.lossType?.takeIf { it != "" }?.let { code ->
            lossTypeCode = code
            // indexOf gives the first match, or -1 when absent, which takeIf drops; unlike the
            // loops around it, a duplicated code here shows the first label.
            lossTypeCodeList.indexOf(code).takeIf { it >= 0 }?.let { lossType?.setContent(lossTypeList[it]) }
        }
        lossAmount?.setContent(payloadBean?.lossAmount)
        injuredPart?.setContent(payloadBean?.injuredPart)

        // Counts the index by hand, with the same outcome as forEachIndexed: the last matching
        // index sets the label.
        if (payloadBean?.injuredLevel != null) {
            if (payloadBean?.injuredLevel != "") {
                injuredLevelCode = payloadBean?.injuredLevel!!
                var index = 0
                injuredLevelCodeList.forEach {
                    if (it == payloadBean?.injuredLevel) {
                        injuredLevel?.setContent(injuredLevelList[index])
                    }
                    index++
                }
            }

        }
        treatmentInstitutionName?.setContent(payloadBean?.treatmentInstitutionName)
        injuredJudgeInstitutionName?.setContent(payloadBean?.injuredJudgeInstitutionName)
    }

    /**
     * Left empty; the form is filled entirely in initView.
     */
    override fun initData() {

    }

    override fun onClick(v: View) {
        // Each branch opens a new SelectMonthDialog preset to the current time and writes the
        // picked parts joined with dashes exactly as the dialog passes them, so any zero padding
        // comes from the dialog.
        when (v.id) {
            //人员伤亡查勘调度结束时间
            R.id.surveyTimeEnd -> {
                SelectMonthDialog.Builder(requireActivity())
                    .setDate(System.currentTimeMillis()) // 设置默认日期
                    .setListener(object : SelectMonthDialog.OnListener {

                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            surveyTimeEnd?.text = "$year-$month-$day"
                        }
                    })
                    .show()
            }
            //人员伤亡查勘调度开始时间
            R.id.surveyTimeStart -> {
                SelectMonthDialog.Builder(requireActivity())
                    .setDate(System.currentTimeMillis()) // 设置默认日期
                    .setListener(object : SelectMonthDialog.OnListener {

                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            surveyTimeStart?.text = "$year-$month-$day"
                        }
                    })
                    .show()
            }
            //人伤跟踪医疗审核开始时间
            R.id.injuredTraceTimeStart -> {
                SelectMonthDialog.Builder(requireActivity())
                    .setDate(System.currentTimeMillis()) // 设置默认日期
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            injuredTraceTimeStart?.text = "$year-$month-$day"
                        }
                    })
                    .show()
            }
            //人伤跟踪医疗审核结束时间
            R.id.injuredTraceTimeEnd -> {
                SelectMonthDialog.Builder(requireActivity())
                    .setDate(System.currentTimeMillis()) // 设置默认日期
                    .setListener(object : SelectMonthDialog.OnListener {

                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            injuredTraceTimeEnd?.text = "$year-$month-$day"
                        }
                    })
                    .show()
            }
            //死亡时间
            R.id.deathTime -> {
                // Written with setContent, so both getData and the deathTime check in checkData
                // see the picked date.
                SelectMonthDialog.Builder(requireActivity())
                    .setDate(System.currentTimeMillis()) // 设置默认日期
                    .setListener(object : SelectMonthDialog.OnListener {

                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            deathTime?.setContent("$year-$month-$day")
                        }
                    })
                    .show()
            }
        }
    }

    /**获取编辑数据.*/
    override fun getData(): HashMap<String, Any> {
        // Each widget and its content must be non-null, as the !! asserts. The four picker fields
        // send their stored codes, not the shown labels. The date text views put their
        // CharSequence in as is. sceneType and injuredMedicalType send the radio widgets' own
        // content, not the payload texts matched in initView.
        return HashMap<String, Any>().apply {
            put("injuredNumber", injuredNumber?.content!!)
            put("sceneType", sceneType?.content!!)
            put("surveyorName", surveyorName?.content!!)
            put("surveyorIdNumber", surveyorIdNumber?.content!!)
            put("surveyTimeStart", surveyTimeStart?.text!!)
            put("surveyTimeEnd", surveyTimeEnd?.text!!)
            put("injuredName", injuredName?.content!!)
            put("injuredIdCardType", injuredIdCardTypeCode)
            put("injuredIdCardNumber", injuredIdCardNumber?.content!!)
            put("injuredMedicalType", injuredMedicalType?.content!!)
            put("injuryTypeCode", injuryTypeCode1)
            put("medicalCost", medicalCost?.content!!)
            put("injuredTraceName", injuredTraceName?.content!!)
            put("injuredTraceIdNumber", injuredTraceIdNumber?.content!!)
            put("injuredTraceTimeStart", injuredTraceTimeStart?.text!!)
            put("injuredTraceTimeEnd", injuredTraceTimeEnd?.text!!)
            put("deathTime", deathTime?.content!!)
            put("lossType", lossTypeCode)
            put("lossAmount", lossAmount?.content!!)
            put("injuredPart", injuredPart?.content!!)
            put("injuredLevel", injuredLevelCode)
            put("treatmentInstitutionName", treatmentInstitutionName?.content!!)
            put("injuredJudgeInstitutionName", injuredJudgeInstitutionName?.content!!)
        }
    }

    /**校验数据.*/
    override fun checkData(): Boolean {
        // These four dates are plain AppCompatTextViews with no check of their own, so they are
        // tested first, each with its own toast; the method returns at the first empty one.
        // deathTime is checked later, in the chain.
        if (TextUtils.isEmpty(surveyTimeStart?.text)) {
            ToastUtils.show("请选择人员伤亡查勘调度开始时间")
            return false
        }
        if (TextUtils.isEmpty(surveyTimeEnd?.text)) {
            ToastUtils.show("请选择人员伤亡查勘调度结束时间")
            return false
        }
        if (TextUtils.isEmpty(injuredTraceTimeStart?.text)) {
            ToastUtils.show("请选择人伤跟踪医疗审核开始时间")
            return false
        }
        if (TextUtils.isEmpty(injuredTraceTimeEnd?.text)) {
            ToastUtils.show("请选择人伤跟踪医疗审核结束时间")
            return false
        }

        // Passes only when every widget's contentAndCheckData is false. Since && stops at the
        // first true, widgets after it are not evaluated at all, and the !! again requires each
        // widget to exist in the layout.
        return (!injuredNumber?.contentAndCheckData!!
                && !sceneType?.contentAndCheckData!!
                && !surveyorName?.contentAndCheckData!!
                && !surveyorIdNumber?.contentAndCheckData!!
                && !injuredName?.contentAndCheckData!!
                && !injuredIdCardType?.contentAndCheckData!!
                && !injuredIdCardNumber?.contentAndCheckData!!
                && !injuredMedicalType?.contentAndCheckData!!
                && !injuryTypeCode?.contentAndCheckData!!
                && !medicalCost?.contentAndCheckData!!
                && !injuredTraceName?.contentAndCheckData!!
                && !injuredTraceIdNumber?.contentAndCheckData!!
                && !deathTime?.contentAndCheckData!!
                && !lossType?.contentAndCheckData!!
                && !lossAmount?.contentAndCheckData!!
                && !injuredPart?.contentAndCheckData!!
                && !injuredLevel?.contentAndCheckData!!
                && !treatmentInstitutionName?.contentAndCheckData!!
                && !injuredJudgeInstitutionName?.contentAndCheckData!!)
    }

}
