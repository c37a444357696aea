/*
 * Shows a work-unit survey form for a task, fills it from a JSON payload and collects the answers
 * again. setJson parses the payload into a UnitSurveyPayloadBean. initView wires the expandable
 * sections, pickers, radio rows and media view, then pre-fills them from that bean. checkData
 * validates the answers in form order, and getData turns the current view state back into a flat
 * key/value map. The bean is read only once, in initView, so setJson has to run before initView
 * for any pre-fill to appear. The unit-type answer is the only one kept outside the widgets: it
 * lives in unitInfo, which a RadioGroup listener updates and getData reads.
 */
package com.lanmezo.user.ui.fragment.task

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.hjq.toast.ToastUtils
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.UnitSurveyPayloadBean
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleImageVideoLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import com.luck.picture.lib.entity.LocalMedia

class UnitSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Stays null until setJson parses successfully. Every pre-fill read in initView goes through
     * ?., and a when on a null value matches no branch, so a null bean leaves the form unfilled
     * instead of failing.
     */
    private var payloadBean: UnitSurveyPayloadBean? = null

    override fun setJson(payloadDataJson: String) {
        try {
            // fastjson maps JSON keys onto the bean's fields. A malformed string throws, and the
            // catch below only logs the message, so payloadBean keeps whatever value it had
            // before, which is null on the first call.
            payloadBean = JSONObject.parseObject(payloadDataJson, UnitSurveyPayloadBean::class.java)

        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    companion object {

        /**
         * Attaches an empty Bundle, so the fragment carries no arguments; the survey data reaches
         * it only through setJson.
         */
        fun newInstance(): UnitSurveyFragment {
            val args = Bundle()
            val fragment = UnitSurveyFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Each view is found lazily on first access. Nothing should touch these before the layout from
     * getLayoutId exists. The lookups are nullable, which is why the code below calls them through
     * ?. or !!.
     */
    private val telBasicInformation by lazy { findViewById<TitleExpandLayoutView>(R.id.telBasicInformation) }
    private val teReason by lazy { findViewById<TitleEditTextLayoutView>(R.id.teReason) }

    private val telHealthCondition by lazy { findViewById<TitleExpandLayoutView>(R.id.telHealthCondition) }

    private val llHealthCondition by lazy { findViewById<LinearLayout>(R.id.llHealthCondition) }
    private val trSickLeave by lazy { findViewById<TitleRadioLayoutView>(R.id.trSickLeave) }
    private val trExpenseReimbursement by lazy { findViewById<TitleRadioLayoutView>(R.id.trExpenseReimbursement) }
    private val trSocialSecurityReimbursement by lazy { findViewById<TitleRadioLayoutView>(R.id.trSocialSecurityReimbursement) }
    private val trRegularMedication by lazy { findViewById<TitleRadioLayoutView>(R.id.trRegularMedication) }
    private val teRegularMedicationName by lazy { findViewById<TitleEditTextLayoutView>(R.id.teRegularMedicationName) }

    private val telUnitInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.telUnitInfo) }
    private val llUnitInfo by lazy { findViewById<LinearLayout>(R.id.llUnitInfo) }
    private val rgUnitInfo by lazy { findViewById<RadioGroup>(R.id.rgUnitInfo) }
    private val telWorkEnvironment by lazy { findViewById<TitleExpandLayoutView>(R.id.telWorkEnvironment) }
    private val llWorkEnvironment by lazy { findViewById<LinearLayout>(R.id.llWorkEnvironment) }
    private val tvEnvironment by lazy { findViewById<TitleTextViewLayoutView>(R.id.tvEnvironment) }
    private val trSafetyPrecautions by lazy { findViewById<TitleRadioLayoutView>(R.id.trSafetyPrecautions) }
    private val trOccupationalDisease by lazy { findViewById<TitleRadioLayoutView>(R.id.trOccupationalDisease) }
    private val teOccupationalDisease by lazy { findViewById<TitleEditTextLayoutView>(R.id.teOccupationalDisease) }
    private val teHazardousGoodsName by lazy { findViewById<TitleEditTextLayoutView>(R.id.teHazardousGoodsName) }
    private val trSafetyProtectionMeasure by lazy { findViewById<TitleRadioLayoutView>(R.id.trSafetyProtectionMeasure) }
    private val trHazardousGoods by lazy { findViewById<TitleRadioLayoutView>(R.id.trHazardousGoods) }

    private val telWorkInfo by lazy { findViewById<TitleExpandLayoutView>(R.id.telWorkInfo) }
    private val llWorkInfo by lazy { findViewById<LinearLayout>(R.id.llWorkInfo) }
    private val teCompanyName by lazy { findViewById<TitleEditTextLayoutView>(R.id.teCompanyName) }
    private val tvEducation by lazy { findViewById<TitleTextViewLayoutView>(R.id.tvEducation) }
    private val teIndustry by lazy { findViewById<TitleEditTextLayoutView>(R.id.teIndustry) }
    private val teOperatingPost by lazy { findViewById<TitleEditTextLayoutView>(R.id.teOperatingPost) }
    private val teYearsWorking by lazy { findViewById<TitleEditTextLayoutView>(R.id.teYearsWorking) }
    private val trStabilization by lazy { findViewById<TitleRadioLayoutView>(R.id.trStabilization) }
    private val trPartTimeJob by lazy { findViewById<TitleRadioLayoutView>(R.id.trPartTimeJob) }
    private val teContractInfo by lazy { findViewById<TitleEditTextLayoutView>(R.id.teContractInfo) }
    private val tePartTimeJobName by lazy { findViewById<TitleEditTextLayoutView>(R.id.tePartTimeJobName) }
    private val teOther by lazy { findViewById<TitleEditTextLayoutView>(R.id.teOther) }

    private val tiImageData by lazy { findViewById<TitleImageVideoLayoutView>(R.id.tiImageData) }
    /**
     * Assigned only when the payload has a non-empty videoData string, and read only inside that
     * same branch of initView.
     */
    private lateinit var tiImageDataList: ArrayList<LocalMedia>


    /**
     * An empty string means no unit type has been chosen yet; checkUnitInfo tests exactly this
     * value.
     */
    private var unitInfo = ""
    /**
     * Option lists for the education and environment pickers, filled in initView. A picker's
     * selected index is used directly as a position in the matching list.
     */
    private var educationList = ArrayList<String>()
    private var environmentList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_unit_survey
    }

    override fun initView() {
        tvEnvironment

        // Passes this fragment as lifecycle owner to the image/video view before any data is set
        // on it.
        tiImageData?.setLifecycleOwner(this)

        educationList.add("高中或以下")
        educationList.add("中专")
        educationList.add("大专")
        educationList.add("本科")
        educationList.add("硕士")
        educationList.add("博士以上")
        environmentList.add("外勤需往工地现场")
        environmentList.add("一般办公室人员")
        environmentList.add("技术操作人员")
        // The picker callback gets the chosen row index in options1 and writes that list entry
        // into tvEducation. For example, picking the fourth row gives options1 = 3 and sets
        // educationList[3]. options2 and options3 are ignored because setPicker is given a single
        // list.
        tvEducation?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(
                    requireActivity()
                ) { options1, options2, options3, v ->
                    tvEducation?.setContent(educationList[options1])
                }.setSubCalSize(18).setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a)).build()
                pvOptions.setPicker(educationList)
                pvOptions.show()
            }
        })
        // Same picker pattern as education, but it reads from environmentList and writes into
        // tvEnvironment.
        tvEnvironment?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                val pvOptions: OptionsPickerView<Any> = OptionsPickerBuilder(
                    requireActivity()
                ) { options1, options2, options3, v ->
                    tvEnvironment?.setContent(environmentList[options1])
                }.setSubCalSize(18).setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a)).build()
                pvOptions.setPicker(environmentList)
                pvOptions.show()
            }
        })
        // Each expandable header only shows or hides its section body when expanded or collapsed;
        // its check-state callback is left empty.
        telBasicInformation?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                teReason?.setVisibility(if (b) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(b: Boolean) {}
        })
        telHealthCondition?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llHealthCondition?.setVisibility(if (b) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(b: Boolean) {}
        })
        telUnitInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llUnitInfo?.setVisibility(if (b) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(b: Boolean) {}
        })
        telWorkEnvironment?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llWorkEnvironment?.setVisibility(if (b) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(b: Boolean) {}
        })
        telWorkInfo?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onExpanded(b: Boolean) {
                llWorkInfo?.setVisibility(if (b) View.VISIBLE else View.GONE)
            }

            override fun onCheckChanged(b: Boolean) {}
        })
        // For the three rows that have two follow-up inputs, position 1 reveals both extra inputs
        // (indices 1 and 2), and any other position hides them. getData reads these inputs through
        // getContentText1 and getContentText2.
        trSickLeave?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trSickLeave?.setShowEdit(true, 1)
                    trSickLeave?.setShowEdit(true, 2)
                } else {
                    trSickLeave?.setShowEdit(false, 1)
                    trSickLeave?.setShowEdit(false, 2)
                }
            }
        })
        trExpenseReimbursement?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trExpenseReimbursement?.setShowEdit(true, 1)
                    trExpenseReimbursement?.setShowEdit(true, 2)
                } else {
                    trExpenseReimbursement?.setShowEdit(false, 1)
                    trExpenseReimbursement?.setShowEdit(false, 2)
                }
            }
        })
        trSocialSecurityReimbursement?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    trSocialSecurityReimbursement?.setShowEdit(true, 1)
                    trSocialSecurityReimbursement?.setShowEdit(true, 2)
                } else {
                    trSocialSecurityReimbursement?.setShowEdit(false, 1)
                    trSocialSecurityReimbursement?.setShowEdit(false, 2)
                }
            }
        })
        // For rows that have one follow-up text field, position 1 shows the field and any other
        // position hides it. Hiding does not clear the text: the field is still pre-filled and
        // still sent by getData.
        trRegularMedication?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    teRegularMedicationName?.setVisibility(View.VISIBLE)
                } else {
                    teRegularMedicationName?.setVisibility(View.GONE)
                }
            }
        })
        trOccupationalDisease?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    teOccupationalDisease?.setVisibility(View.VISIBLE)
                } else {
                    teOccupationalDisease?.setVisibility(View.GONE)
                }
            }
        })
        trHazardousGoods?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    teHazardousGoodsName?.setVisibility(View.VISIBLE)
                } else {
                    teHazardousGoodsName?.setVisibility(View.GONE)
                }
            }
        })
        trPartTimeJob?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    tePartTimeJobName?.setVisibility(View.VISIBLE)
                } else {
                    tePartTimeJobName?.setVisibility(View.GONE)
                }
            }
        })
        // Maps each radio button id to the unit-type string stored in unitInfo. Any unlisted id,
        // such as the -1 that RadioGroup reports after clearCheck, leaves unitInfo at its previous
        // value.
        rgUnitInfo?.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, chechId ->

            when (chechId) {
                R.id.rbForeignCapital -> unitInfo = "外资"
                R.id.rbIndividual -> unitInfo = "个体"
                R.id.rbJointVenture -> unitInfo = "合资"
                R.id.rbPrivate -> unitInfo = "私营"
                R.id.rbStateRun -> unitInfo = "国营"

            }

        })

        // The reason may arrive in either of two fields; accidentAndCauses wins when both are set
        if (TextUtils.isEmpty(payloadBean?.accidentAndWhatCaused)) {
            teReason?.setContent(payloadBean?.accidentAndCauses)
        } else {
            if (TextUtils.isEmpty(payloadBean?.accidentAndCauses)) {
                teReason?.setContent(payloadBean?.accidentAndWhatCaused)
            } else {
                teReason?.setContent(payloadBean?.accidentAndCauses)
            }
        }

        // Pre-fill turns the stored answer string into a radio position: "有" → 0, "无" → 1, "不清楚" →
        // 2. Any other value, including null, leaves the row unselected.
        when (payloadBean?.haveMoreThanThreeDaysOfSickLeave) {
            "无" -> trSickLeave?.setCheckPos(1)
            "有" -> {
                trSickLeave?.setCheckPos(0)
                // When the answer is "有", the payload must carry both follow-up values, because !!
                // throws NullPointerException if either is null. The same holds for the two
                // reimbursement rows below.
                trSickLeave?.setContentText1(payloadBean?.numberOfLeaveRequestsInAYear!!)
                trSickLeave?.setContentText2(payloadBean?.maximumNumberOfDays!!)
            }
            "不清楚" -> trSickLeave?.setCheckPos(2)
        }


        when (payloadBean?.reimbursementOfMedicalExpenses) {
            "无" -> trExpenseReimbursement?.setCheckPos(1)
            "有" -> {
                trExpenseReimbursement?.setCheckPos(0)
                trExpenseReimbursement?.setContentText1(payloadBean?.numberOfReimbursementsInAYear!!)
                trExpenseReimbursement?.setContentText2(payloadBean?.totalReimbursement!!)
            }
            "不清楚" -> trExpenseReimbursement?.setCheckPos(2)
        }


        when (payloadBean?.useSocialSecurityMedicalExpenses) {
            "无" -> trSocialSecurityReimbursement?.setCheckPos(1)
            "有" -> {
                trSocialSecurityReimbursement?.setCheckPos(0)
                trSocialSecurityReimbursement?.setContentText1(payloadBean?.useWithinTheLastTwoYears!!)
                trSocialSecurityReimbursement?.setContentText2(payloadBean?.totalUse!!)
            }
            "不清楚" -> trSocialSecurityReimbursement?.setCheckPos(2)
        }


        // Uses only two positions: "有" → 0 and "无" → 1. There is no "不清楚" case for this row.
        when (payloadBean?.haveMedicationsAreOftenTaken) {
            "无" -> trRegularMedication?.setCheckPos(1)
            "有" -> trRegularMedication?.setCheckPos(0)
        }
        // The medication name is set whatever the answer above is, so a name stored alongside "无"
        // still appears in the hidden field.
        teRegularMedicationName?.setContent(payloadBean?.medicationCommonlyTakenName)

        // RadioGroup.check fires the listener registered above, and that listener is what copies
        // the payload's unit type into unitInfo. Registering the listener after these calls would
        // leave unitInfo empty, and checkUnitInfo would then reject a pre-filled choice.
        when (payloadBean?.workUnitQuality) {
            "个体" -> rgUnitInfo?.check(R.id.rbIndividual)
            "合资" -> rgUnitInfo?.check(R.id.rbJointVenture)
            "国营" -> rgUnitInfo?.check(R.id.rbStateRun)
            "外资" -> rgUnitInfo?.check(R.id.rbForeignCapital)
            "私营" -> rgUnitInfo?.check(R.id.rbPrivate)

        }

        when (payloadBean?.haveSecurityMeasures) {
            "无" -> trSafetyPrecautions?.setCheckPos(1)
            "有" -> trSafetyPrecautions?.setCheckPos(0)
        }

        when (payloadBean?.haveOccupationalDisease) {
            "无" -> trOccupationalDisease?.setCheckPos(1)
            "有" -> trOccupationalDisease?.setCheckPos(0)
        }
        teOccupationalDisease?.setContent(payloadBean?.occupationalDiseaseName)

        // This row uses a three-step scale that differs from the yes/no rows: "无" is position 0,
        // "有，但不齐备" is 1 and "良好" is 2.
        when (payloadBean?.safetyPrecautions) {
            "无" -> trSafetyProtectionMeasure?.setCheckPos(0)
            "有，但不齐备" -> trSafetyProtectionMeasure?.setCheckPos(1)
            "良好" -> trSafetyProtectionMeasure?.setCheckPos(2)
        }

        when (payloadBean?.haveExposureToChemicals) {
            "无" -> trHazardousGoods?.setCheckPos(1)
            "有" -> trHazardousGoods?.setCheckPos(0)
        }
        teHazardousGoodsName?.setContent(payloadBean?.exposureToSubstancesName)

        teCompanyName?.setContent(payloadBean?.unitName)
        // Degree and environment are set only when present, so a null value leaves whatever
        // content the picker view already shows.
        if (payloadBean?.degree != null) {
            tvEducation?.setContent(payloadBean?.degree)
        }
        if (payloadBean?.environment != null) {
            tvEnvironment?.setContent(payloadBean?.environment)
        }

        teIndustry?.setContent(payloadBean?.workIndustry)
        teOperatingPost?.setContent(payloadBean?.workPost)
        teYearsWorking?.setContent(payloadBean?.yearsOfWork)

        // Here "是" maps to position 0 and "否" to position 1.
        when (payloadBean?.isWorkStable) {
            "否" -> trStabilization?.setCheckPos(1)
            "是" -> trStabilization?.setCheckPos(0)
        }

        teContractInfo?.setContent(payloadBean?.laborRelations)

        when (payloadBean?.havePartTime) {
            "无" -> trPartTimeJob?.setCheckPos(1)
            "有" -> trPartTimeJob?.setCheckPos(0)
            "不清楚" -> trPartTimeJob?.setCheckPos(2)
        }
        tePartTimeJobName?.setContent(payloadBean?.partTimeOccupationName)
        teOther?.setContent(payloadBean?.otherSituations)



        // Skips both null and empty videoData. Each comma-separated entry becomes one LocalMedia
        // whose path and realPath are that entry, and every item gets id 1. For example,
        // "a.jpg,b.mp4" yields two items in that order. getData later joins the realPath values
        // with commas, which reverses this split.
        if (payloadBean?.videoData != null) {
            if (payloadBean?.videoData != "") {
                tiImageDataList = ArrayList()

                val dataList = payloadBean?.videoData?.split(",")!!
                for (s in dataList) {
                    val localMedia = LocalMedia()
                    localMedia.id = (1).toLong()
                    localMedia.path = s
                    localMedia.realPath = s
                    tiImageDataList.add(localMedia)
                }
                tiImageData?.setData(tiImageDataList)
            }
        }

    }

    /**
     * Returns true when the check fails, meaning no unit type is chosen, and shows a toast prompt.
     * This follows the same true-means-failed convention as the getContentAndCheckData calls in
     * checkData.
     */
    private fun checkUnitInfo(): Boolean {
        if (unitInfo == "") {
            ToastUtils.show("请选择单位性质")
            return true
        }
        return false
    }

    override fun initData() {

    }

    /**
     * Walks the form top to bottom and returns false at the first field whose
     * getContentAndCheckData reports a failure (true). It returns true only when every check
     * passes. Follow-up fields are checked only when their parent row's content is "有".
     */
    override fun checkData(): Boolean {
        if (teReason?.getContentAndCheckData()!!) {
            return false
        }
        if (trSickLeave?.getContentAndCheckData()!!) {
            return false
        }
        // The two follow-up numbers are required only for the answer "有". With any other answer
        // they are not checked, but getData still sends whatever they hold.
        if (trSickLeave?.getContent() == "有") {
            if (trSickLeave?.getText1CheckData()!! || trSickLeave?.getText2CheckData()!!) {
                return false
            }
        }
        if (trExpenseReimbursement?.getContentAndCheckData()!!) {
            return false
        }
        if (trExpenseReimbursement?.getContent() == "有") {
            if (trExpenseReimbursement?.getText1CheckData()!! || trExpenseReimbursement?.getText2CheckData()!!) {
                return false
            }
        }
        if (trSocialSecurityReimbursement?.getContentAndCheckData()!!) {
            return false
        }
        if (trSocialSecurityReimbursement?.getContent() == "有") {
            if (trSocialSecurityReimbursement?.getText1CheckData()!! || trSocialSecurityReimbursement?.getText2CheckData()!!) {
                return false
            }
        }
        if (trRegularMedication?.getContentAndCheckData()!!) {
            return false
        }
        if (trRegularMedication?.getContent() == "有") {
            if (teRegularMedicationName?.getContentAndCheckData()!!) {
                return false
            }
        }
        // The unit type is validated through unitInfo rather than by asking the RadioGroup which
        // button is checked.
        if (checkUnitInfo()) {
            return false
        }
        // The environment picker is checked here, before safety and the work-information section,
        // even though its value belongs to the work-environment section.
        if (tvEnvironment?.getContentAndCheckData()!!) {
            return false
        }
        if (trSafetyPrecautions?.getContentAndCheckData()!!) {
            return false
        }
        if (trOccupationalDisease?.getContentAndCheckData()!!) {
            return false
        }
        if (trOccupationalDisease?.getContent() == "有") {
            if (teOccupationalDisease?.getContentAndCheckData()!!) {
                return false
            }
        }
        if (trSafetyProtectionMeasure?.getContentAndCheckData()!!) {
            return false
        }
        if (trHazardousGoods?.getContentAndCheckData()!!) {
            return false
        }
        if (trHazardousGoods?.getContent() == "有") {
            if (teHazardousGoodsName?.getContentAndCheckData()!!) {
                return false
            }
        }
        if (teCompanyName?.getContentAndCheckData()!!) {
            return false
        }
        if (tvEducation?.getContentAndCheckData()!!) {
            return false
        }
        if (teIndustry?.getContentAndCheckData()!!) {
            return false
        }
        if (teOperatingPost?.getContentAndCheckData()!!) {
            return false
        }
        if (teYearsWorking?.getContentAndCheckData()!!) {
            return false
        }
        if (trStabilization?.getContentAndCheckData()!!) {
            return false
        }
        if (teContractInfo?.getContentAndCheckData()!!) {
            return false
        }
        if (trPartTimeJob?.getContentAndCheckData()!!) {
            return false
        }
        if (trPartTimeJob?.getContent() == "有") {
            if (tePartTimeJobName?.getContentAndCheckData()!!) {
                return false
            }
        }
        if (teOther?.getContentAndCheckData()!!) {
            return false
        }
        // The media view takes part in validation too, so its own rule decides whether an empty
        // media list is accepted.
        if (tiImageData?.getContentAndCheckData()!!) {
            return false
        }
        return true
    }

    /**
     * Every widget must exist and return non-null content, since each !! throws otherwise. Fields
     * hidden by the radio listeners are sent with whatever text they hold. workUnitQuality comes
     * from unitInfo and is "" if nothing was chosen, so checkData should pass before this is
     * called.
     */
    override fun getData(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        // Both reason fields are sent with the same text
        map.put("accidentAndCauses", teReason?.getContent()!!)
        map.put("accidentAndWhatCaused", teReason?.getContent()!!)
        map.put("haveMoreThanThreeDaysOfSickLeave", trSickLeave?.getContent()!!)
        map.put("numberOfLeaveRequestsInAYear", trSickLeave?.getContentText1()!!)
        map.put("maximumNumberOfDays", trSickLeave?.getContentText2()!!)
        map.put("reimbursementOfMedicalExpenses", trExpenseReimbursement?.getContent()!!)
        map.put("numberOfReimbursementsInAYear", trExpenseReimbursement?.getContentText1()!!)
        map.put("totalReimbursement", trExpenseReimbursement?.getContentText2()!!)
        map.put("useSocialSecurityMedicalExpenses", trSocialSecurityReimbursement?.getContent()!!)
        map.put("useWithinTheLastTwoYears", trSocialSecurityReimbursement?.getContentText1()!!)
        map.put("totalUse", trSocialSecurityReimbursement?.getContentText2()!!)
        map.put("haveMedicationsAreOftenTaken", trRegularMedication?.getContent()!!)
        map.put("medicationCommonlyTakenName", teRegularMedicationName?.getContent()!!)
        map.put("workUnitQuality", unitInfo)
        map.put("environment", tvEnvironment?.getContent()!!)
        map.put("haveSecurityMeasures", trSafetyPrecautions?.getContent()!!)
        map.put("haveOccupationalDisease", trOccupationalDisease?.getContent()!!)
        map.put("occupationalDiseaseName", teOccupationalDisease?.getContent()!!)
        map.put("safetyPrecautions", trSafetyProtectionMeasure?.getContent()!!)
        map.put("haveExposureToChemicals", trHazardousGoods?.getContent()!!)
        map.put("exposureToSubstancesName", teHazardousGoodsName?.getContent()!!)
        map.put("unitName", teCompanyName?.getContent()!!)
        map.put("degree", tvEducation?.getContent()!!)
        map.put("workIndustry", teIndustry?.getContent()!!)
        map.put("workPost", teOperatingPost?.getContent()!!)
        map.put("yearsOfWork", teYearsWorking?.getContent()!!)
        map.put("isWorkStable", trStabilization?.getContent()!!)
        map.put("laborRelations", teContractInfo?.getContent()!!)
        map.put("havePartTime", trPartTimeJob?.getContent()!!)
        map.put("partTimeOccupationName", tePartTimeJobName?.getContent()!!)
        map.put("otherSituations", teOther?.getContent()!!)


        // Joins the media paths: the first realPath stands alone and each later one is prefixed
        // with a comma. For example, [a, b, c] gives "a,b,c", and an empty list leaves "".
        var videoDataString: String? = ""
        // Unlike the other views, tiImageData is dereferenced with !!, so a missing media view
        // throws here.
        val mImageDataListData = tiImageData!!.getDataList()

        for (media in mImageDataListData) {

            videoDataString = if (videoDataString == "") {
                media.realPath
            } else {
                videoDataString + "," + media.realPath
            }

        }
        // Sent under the same videoData key that initView reads, so a saved survey reloads its
        // media list in the same order.
        map.put("videoData", videoDataString!!)

        return map
    }
}
