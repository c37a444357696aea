/*
 * Builds the behaviour of a health survey form: initView first attaches listeners to the widgets,
 * then copies values from healthState into them. Two text rows open a one-column options picker,
 * and the chosen index selects an entry from a string list. Expandable headers show or hide their
 * matching body layouts, and radio rows reveal follow-up inputs only at certain positions. Each
 * source and assessment radio group stores the label string of its checked button in a field of
 * this class. The restore pass matches each saved string against fixed literals and turns it into
 * a widget position or a radio button id, and leaves the widget as it is when nothing matches.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.utils.DataListUtil
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

// Health survey form of a non-car case: wires the listeners of the form and fills its
// widgets from the saved health state.
class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {

        /**
         * Attaches an empty Bundle, so arguments is non-null from creation even though no values
         * are passed in.
         */
        fun newInstance(): NCHealthSurveyFragment {
            return NCHealthSurveyFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Label string of the checked button in the health-state source group, written only by that
     * group's OnCheckedChangeListener. It stays null until a listed button is checked, and it
     * keeps its last value when the group reports an id that the listener does not list.
     */
    private var healthStateSources: String? = null
    /**
     * Holds one of the two claims-source labels, set by the same checked-id-to-string pattern as
     * the field above.
     */
    private var claimsSources: String? = null
    private var diseaseSources: String? = null
    private var presentSymptomsSources: String? = null
    /**
     * Holds one of the five assessment labels. When the restore pass checks a button in this
     * group, the listener registered earlier fires and sets this field to the same string.
     */
    private var healthStatusAssessment: String? = null
    private var familyDiseaseHistorySources: String? = null
    private var hospitalizationSources: String? = null
    /**
     * Assigned from DataListUtil at the start of initView and null before that.
     */
    private var claimsCauseList: ArrayList<String>? = null
    private var claimsAmountList: ArrayList<String>? = null

    /**
     * Saved answers shown in the form. When it is null, every text row receives null and each
     * choice widget keeps its current state.
     */
    private var healthState: NonCarCasePayloadBean.HealthState? = null

    /**
     * Listeners are attached before the restore pass runs. Because of that order, each
     * RadioGroup.check call in the restore pass reaches a listener registered here and writes the
     * matching source field; doing the restore first would leave those fields null.
     */
    override fun initView() {
        // Both lists are loaded before any picker can be opened by a click.
        claimsCauseList = DataListUtil.claimsCauseList
        claimsAmountList = DataListUtil.claimsAmountList

        // Each click builds a new picker, so the list is read when the row is tapped rather than
        // captured once during initView.
        getClaimsCause()?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // The callback's first argument is the index of the chosen row in the single
                // column. For example, options1 = 2 puts the third entry of getClaimsCauseList()
                // into the row; the other two column indexes and the view argument are ignored.
                val pvCustomGender = OptionsPickerBuilder(requireActivity()) { options1, _, _, _ ->
                    getClaimsCause()?.setContent(getClaimsCauseList()[options1])
                }
                    .setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                // Passing one list to setPicker gives one column, which is why only options1 is
                // read. The index only matches the right text if the callback reads the same list
                // that is passed here.
                pvCustomGender.setPicker(getClaimsCauseList())
                pvCustomGender.show()
            }
        })

        // Follows the same picker flow as the claims cause row, with the claims amount list.
        getClaimsAmount()?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // options1 indexes getClaimsAmountList(), so options1 = 0 writes its first entry
                // into the row.
                val pvCustomGender = OptionsPickerBuilder(requireActivity()) { options1, _, _, _ ->
                    getClaimsAmount()?.setContent(
                        getClaimsAmountList()[options1]
                    )
                }
                    .setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                pvCustomGender.setPicker(getClaimsAmountList())
                pvCustomGender.show()
            }
        })

        // Only expansion matters here; the check callback is empty. Expanding shows Ll1.
        // Collapsing sets it to GONE, so it takes no space in the layout rather than leaving a
        // blank gap.
        getTel1()?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    getLl1()?.visibility = View.VISIBLE
                } else {
                    getLl1()?.visibility = View.GONE
                }
            }
        })

        // Applies the same expand rule to the pair Tel2 and Ll2.
        getTel2()?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    getLl2()?.visibility = View.VISIBLE
                } else {
                    getLl2()?.visibility = View.GONE
                }
            }
        })

        // Applies the same expand rule to the pair Tel3 and Ll3.
        getTel3()?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    getLl3()?.visibility = View.VISIBLE
                } else {
                    getLl3()?.visibility = View.GONE
                }
            }
        })

        // Tel4, Tel5 and Tel6 follow the same rule with Ll4, Ll5 and Ll6. Each header controls
        // only its own body layout.
        getTel4()?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    getLl4()?.visibility = View.VISIBLE
                } else {
                    getLl4()?.visibility = View.GONE
                }
            }
        })

        getTel5()?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    getLl5()?.visibility = View.VISIBLE
                } else {
                    getLl5()?.visibility = View.GONE
                }
            }
        })

        getTel6()?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    getLl6()?.visibility = View.VISIBLE
                } else {
                    getLl6()?.visibility = View.GONE
                }
            }
        })

        // Position 1 reveals both extra edit fields, which are indexes 1 and 2 of setShowEdit. Any
        // other position, including 0 and 2, hides both.
        getHaveMoreThanThreeDaysOfSickLeave()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getHaveMoreThanThreeDaysOfSickLeave()?.setShowEdit(true, 1)
                    getHaveMoreThanThreeDaysOfSickLeave()?.setShowEdit(true, 2)
                } else {
                    getHaveMoreThanThreeDaysOfSickLeave()?.setShowEdit(false, 1)
                    getHaveMoreThanThreeDaysOfSickLeave()?.setShowEdit(false, 2)
                }
            }
        })

        // Uses the same rule: position 1 shows edits 1 and 2, and every other position hides them.
        getReimbursementOfMedicalExpenses()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getReimbursementOfMedicalExpenses()?.setShowEdit(true, 1)
                    getReimbursementOfMedicalExpenses()?.setShowEdit(true, 2)
                } else {
                    getReimbursementOfMedicalExpenses()?.setShowEdit(false, 1)
                    getReimbursementOfMedicalExpenses()?.setShowEdit(false, 2)
                }
            }
        })

        // Uses the same rule for this row, toggling edits 1 and 2 together.
        getUseSocialSecurityMedicalExpenses()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getUseSocialSecurityMedicalExpenses()?.setShowEdit(true, 1)
                    getUseSocialSecurityMedicalExpenses()?.setShowEdit(true, 2)
                } else {
                    getUseSocialSecurityMedicalExpenses()?.setShowEdit(false, 1)
                    getUseSocialSecurityMedicalExpenses()?.setShowEdit(false, 2)
                }
            }
        })

        // Only position 1 reveals the medication name row; every other position hides it.
        getHaveMedicationsAreOftenTaken()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getMedicationCommonlyTakenName()?.visibility = View.VISIBLE
                } else {
                    getMedicationCommonlyTakenName()?.visibility = View.GONE
                }
            }
        })

        // Position 3 shows the disease name row and the sick question, but leaves disease status
        // to isSick's own listener. Any other position also hides disease status, so that nested
        // row cannot stay visible after its parent rows are hidden.
        getMedicalHistory()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 3) {
                    getClaimsDiseaseName()?.visibility = View.VISIBLE
                    isSick()?.visibility = View.VISIBLE
                } else {
                    getClaimsDiseaseName()?.visibility = View.GONE
                    getDiseaseStatus()?.visibility = View.GONE
                    isSick()?.visibility = View.GONE
                }
            }
        })

        // Position 1 of the sick question shows the disease status row, and any other position
        // hides it.
        isSick()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getDiseaseStatus()?.visibility = View.VISIBLE
                } else {
                    getDiseaseStatus()?.visibility = View.GONE
                }
            }
        })

        // Position 2 shows three follow-up rows, while treatment details stay under isTreatment's
        // listener. Every other position hides all four rows, including the nested treatment
        // details.
        getPresentSymptoms()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 2) {
                    getPresentSymptomsDiseaseName()?.visibility = View.VISIBLE
                    isTreatment()?.visibility = View.VISIBLE
                    isSickAfterTreatment()?.visibility = View.VISIBLE
                } else {
                    getPresentSymptomsDiseaseName()?.visibility = View.GONE
                    isTreatment()?.visibility = View.GONE
                    getTreatmentDetails()?.visibility = View.GONE
                    isSickAfterTreatment()?.visibility = View.GONE
                }
            }
        })

        // Position 1 of the treatment question shows the treatment details row.
        isTreatment()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getTreatmentDetails()?.visibility = View.VISIBLE
                } else {
                    getTreatmentDetails()?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows the family history details row, and other positions hide it.
        getHaveFamilyDiseaseHistory()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getFamilyDiseaseHistoryDetails()?.visibility = View.VISIBLE
                } else {
                    getFamilyDiseaseHistoryDetails()?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows the hospitalization details row, and other positions hide it.
        getHaveHospitalization()?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    getHospitalizationDetails()?.visibility = View.VISIBLE
                } else {
                    getHospitalizationDetails()?.visibility = View.GONE
                }
            }
        })

        // checkedId is the id of the newly checked button. Any id missing from the when, such as
        // the -1 that RadioGroup reports after the check is cleared, leaves healthStateSources
        // unchanged.
        getRgHealthStateSources()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbQS -> {
                    healthStateSources = "亲属"
                }
                R.id.rbTS -> {
                    healthStateSources = "同事"
                }
            }
        }

        // Two buttons map to two labels. The restore pass checks these same ids from these same
        // strings, so each label here must match the restore pass literal exactly for a saved
        // value to come back.
        getRgClaimsSources()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb2DW -> {
                    claimsSources = "被调查人单位人事部门"
                }
                R.id.rb2BX -> {
                    claimsSources = "保险公司"
                }
            }
        }

        // Four buttons map to four labels. The identical four strings are matched later to check
        // rb3 ids, and the two sides must stay in sync.
        getRgDiseaseSources()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb3QS -> {
                    diseaseSources = "亲属"
                }
                R.id.rb3TS -> {
                    diseaseSources = "同事"
                }
                R.id.rb3LJ -> {
                    diseaseSources = "邻居"
                }
                R.id.rb3PO -> {
                    diseaseSources = "配偶"
                }
            }
        }

        // Uses the same four labels for the present symptoms group, with rb4 ids.
        getRgPresentSymptomsSources()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb4QS -> {
                    presentSymptomsSources = "亲属"
                }
                R.id.rb4TS -> {
                    presentSymptomsSources = "同事"
                }
                R.id.rb4LJ -> {
                    presentSymptomsSources = "邻居"
                }
                R.id.rb4PO -> {
                    presentSymptomsSources = "配偶"
                }
            }
        }

        // Five buttons map to five labels. These label strings must equal the ones matched for the
        // assessment in the restore pass, or the saved choice will not be re-checked.
        getRgHealthStatusAssessment()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbNotUnderstand -> {
                    healthStatusAssessment = "不了解"
                }
                R.id.rbGood -> {
                    healthStatusAssessment = "较好"
                }
                R.id.rbVeryGood -> {
                    healthStatusAssessment = "非常好"
                }
                R.id.rbOrdinary -> {
                    healthStatusAssessment = "一般"
                }
                R.id.rbRange -> {
                    healthStatusAssessment = "较差"
                }
            }
        }

        // Uses the same four labels for the family disease history group, with rb5 ids.
        getRgFamilyDiseaseHistorySources()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb5QS -> {
                    familyDiseaseHistorySources = "亲属"
                }
                R.id.rb5TS -> {
                    familyDiseaseHistorySources = "同事"
                }
                R.id.rb5LJ -> {
                    familyDiseaseHistorySources = "邻居"
                }
                R.id.rb5PO -> {
                    familyDiseaseHistorySources = "配偶"
                }
            }
        }

        // Uses the same four labels for the hospitalization group, with rb6 ids.
        getRgHospitalizationSources()?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb6QS -> {
                    hospitalizationSources = "亲属"
                }
                R.id.rb6TS -> {
                    hospitalizationSources = "同事"
                }
                R.id.rb6LJ -> {
                    hospitalizationSources = "邻居"
                }
                R.id.rb6PO -> {
                    hospitalizationSources = "配偶"
                }
            }
        }

        // Text fields are set even without a saved state, the choices only when a value was saved.
        healthState.let { it ->
            it?.getHaveMoreThanThreeDaysOfSickLeave()?.let {
                // Inside each nested let, it is the saved string, shadowing the outer it that
                // holds healthState. A null or unmatched string skips the widget. Here "无" selects
                // position 1, "不清楚" position 2 and "有" position 0.
                when (it) {
                    "无" -> {
                        getHaveMoreThanThreeDaysOfSickLeave()?.setCheckPos(1)
                    }
                    "不清楚" -> {
                        getHaveMoreThanThreeDaysOfSickLeave()?.setCheckPos(2)
                    }
                    "有" -> {
                        getHaveMoreThanThreeDaysOfSickLeave()?.setCheckPos(0)
                        // For "有", the two texts are read from healthState with !!. A saved "有"
                        // whose count values are null therefore throws NullPointerException here.
                        getHaveMoreThanThreeDaysOfSickLeave()?.setContentText1(healthState?.getNumberOfLeaveRequestsInAYear()!!)
                        getHaveMoreThanThreeDaysOfSickLeave()?.setContentText2(healthState?.getMaximumNumberOfDays()!!)
                    }
                }
            }

            // Uses the same three-string mapping to positions 1, 2 and 0.
            it?.getReimbursementOfMedicalExpenses()?.let {
                when (it) {
                    "无" -> {
                        getReimbursementOfMedicalExpenses()?.setCheckPos(1)
                    }
                    "不清楚" -> {
                        getReimbursementOfMedicalExpenses()?.setCheckPos(2)
                    }
                    "有" -> {
                        getReimbursementOfMedicalExpenses()?.setCheckPos(0)
                        // Requires both reimbursement values to be non-null when the saved answer
                        // is "有", because of !!.
                        getReimbursementOfMedicalExpenses()?.setContentText1(healthState?.getNumberOfReimbursementsInAYear()!!)
                        getReimbursementOfMedicalExpenses()?.setContentText2(healthState?.getTotalReimbursement()!!)
                    }
                }
            }

            // Uses the same three-string mapping for the social security row.
            it?.getUseSocialSecurityMedicalExpenses()?.let {
                when (it) {
                    "无" -> {
                        getUseSocialSecurityMedicalExpenses()?.setCheckPos(1)
                    }
                    "不清楚" -> {
                        getUseSocialSecurityMedicalExpenses()?.setCheckPos(2)
                    }
                    "有" -> {
                        getUseSocialSecurityMedicalExpenses()?.setCheckPos(0)
                        // Both usage values must be non-null for a saved "有", or !! throws.
                        getUseSocialSecurityMedicalExpenses()?.setContentText1(healthState?.getUseWithinTheLastTwoYears()!!)
                        getUseSocialSecurityMedicalExpenses()?.setContentText2(healthState?.getTotalUse()!!)
                    }
                }
            }

            // "有" selects position 0 and "无" position 1; any other string leaves the row
            // untouched.
            it?.getHaveMedicationsAreOftenTaken()?.let {
                when (it) {
                    "有" -> {
                        getHaveMedicationsAreOftenTaken()?.setCheckPos(0)
                    }
                    "无" -> {
                        getHaveMedicationsAreOftenTaken()?.setCheckPos(1)
                    }
                }
            }

            // Two saved medication types map to positions 0 and 1.
            it?.getMedicationCommonlyTakenName()?.let {
                when (it) {
                    "保健类" -> {
                        getMedicationCommonlyTakenName()?.setCheckPos(0)
                    }
                    "处方类" -> {
                        getMedicationCommonlyTakenName()?.setCheckPos(1)
                    }
                }
            }

            // Every survey method row in this pass uses the same mapping: "直接调查" selects 0 and
            // "侧面调查" selects 1.
            it?.getHealthStateSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        getHealthStateSurveyMethod()?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        getHealthStateSurveyMethod()?.setCheckPos(1)
                    }
                }
            }

            // check() fires the group listener when the id changes, so healthStateSources ends up
            // equal to the saved string.
            it?.getHealthStateSources()?.let {
                when (it) {
                    "亲属" -> {
                        getRgHealthStateSources()?.check(R.id.rbQS)
                    }
                    "同事" -> {
                        getRgHealthStateSources()?.check(R.id.rbTS)
                    }
                }
            }

            // it?. yields null when healthState is null, so setText receives null in that case.
            getHealthStateNameAndContactDetails()?.setText(it?.getHealthStateNameAndContactDetails())

            // "有" selects position 0 and "无" position 1.
            it?.getHaveClaimsHistory()?.let {
                when (it) {
                    "有" -> {
                        getHaveClaimsHistory()?.setCheckPos(0)
                    }
                    "无" -> {
                        getHaveClaimsHistory()?.setCheckPos(1)
                    }
                }
            }

            // The saved text goes straight into the row, even if it is not an entry of the picker
            // list.
            getClaimsCause()?.setContent(it?.getClaimsCause())

            getClaimsAmount()?.setContent(it?.getClaimsAmount())

            it?.getClaimsSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        getClaimsSurveyMethod()?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        getClaimsSurveyMethod()?.setCheckPos(1)
                    }
                }
            }

            // Each claims-source string checks its rb2 button, and the listener then stores the
            // same string.
            it?.getClaimsSources()?.let {
                when (it) {
                    "被调查人单位人事部门" -> {
                        getRgClaimsSources()?.check(R.id.rb2DW)
                    }
                    "保险公司" -> {
                        getRgClaimsSources()?.check(R.id.rb2BX)
                    }
                }
            }

            getClaimsNameAndContactDetails()?.setText(it?.getClaimsNameAndContactDetails())

            // Three saved strings map to positions 0, 1 and 2. Any other string leaves the row as
            // it is.
            it?.getMedicalHistory()?.let {
                when (it) {
                    "无病史" -> {
                        getMedicalHistory()?.setCheckPos(0)
                    }
                    "有感冒发烧，门诊治疗" -> {
                        getMedicalHistory()?.setCheckPos(1)
                    }
                    "急性病病史" -> {
                        getMedicalHistory()?.setCheckPos(2)
                    }
                }
            }

            getClaimsDiseaseName()?.setContent(it?.getClaimsDiseaseName())

            // "是" selects position 0 and "否" position 1. The treatment, after-treatment, family
            // history and hospitalization questions below use the same pattern.
            it?.isSick()?.let {
                when (it) {
                    "是" -> {
                        isSick()?.setCheckPos(0)
                    }
                    "否" -> {
                        isSick()?.setCheckPos(1)
                    }
                }
            }

            getDiseaseStatus()?.setContent(it?.getDiseaseStatus())

            it?.getDiseaseSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        getDiseaseSurveyMethod()?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        getDiseaseSurveyMethod()?.setCheckPos(1)
                    }
                }
            }

            // Checking an rb3 id here also sets diseaseSources through the listener.
            it?.getDiseaseSources()?.let {
                when (it) {
                    "亲属" -> {
                        getRgDiseaseSources()?.check(R.id.rb3QS)
                    }
                    "同事" -> {
                        getRgDiseaseSources()?.check(R.id.rb3TS)
                    }
                    "邻居" -> {
                        getRgDiseaseSources()?.check(R.id.rb3LJ)
                    }
                    "配偶" -> {
                        getRgDiseaseSources()?.check(R.id.rb3PO)
                    }
                }
            }

            getDiseaseNameAndContactDetails()?.setText(it?.getDiseaseNameAndContactDetails())

            // "无" selects position 0 and "患慢性疾病" position 1.
            it?.getPresentSymptoms()?.let {
                when (it) {
                    "无" -> {
                        getPresentSymptoms()?.setCheckPos(0)
                    }
                    "患慢性疾病" -> {
                        getPresentSymptoms()?.setCheckPos(1)
                    }
                }
            }

            getPresentSymptomsDiseaseName()?.setContent(it?.getPresentSymptomsDiseaseName())

            it?.isTreatment()?.let {
                when (it) {
                    "是" -> {
                        isTreatment()?.setCheckPos(0)
                    }
                    "否" -> {
                        isTreatment()?.setCheckPos(1)
                    }
                }
            }

            getTreatmentDetails()?.setContent(it?.getTreatmentDetails())

            it?.isSickAfterTreatment()?.let {
                when (it) {
                    "是" -> {
                        isSickAfterTreatment()?.setCheckPos(0)
                    }
                    "否" -> {
                        isSickAfterTreatment()?.setCheckPos(1)
                    }
                }
            }

            it?.getPresentSymptomsSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        getPresentSymptomsSurveyMethod()?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        getPresentSymptomsSurveyMethod()?.setCheckPos(1)
                    }
                }
            }

            // Each of the four strings checks its rb4 button, and presentSymptomsSources is set
            // through the listener.
            it?.getPresentSymptomsSources()?.let {
                when (it) {
                    "亲属" -> {
                        getRgPresentSymptomsSources()?.check(R.id.rb4QS)
                    }
                    "同事" -> {
                        getRgPresentSymptomsSources()?.check(R.id.rb4TS)
                    }
                    "邻居" -> {
                        getRgPresentSymptomsSources()?.check(R.id.rb4LJ)
                    }
                    "配偶" -> {
                        getRgPresentSymptomsSources()?.check(R.id.rb4PO)
                    }
                }
            }

            getPresentSymptomsNameAndContactDetails()?.setText(it?.getPresentSymptomsNameAndContactDetails())

            // This row is matched with "是" and "否", while the separate getFamilyDiseaseHistory row
            // below uses "有" and "无".
            it?.getHaveFamilyDiseaseHistory()?.let {
                when (it) {
                    "是" -> {
                        getHaveFamilyDiseaseHistory()?.setCheckPos(0)
                    }
                    "否" -> {
                        getHaveFamilyDiseaseHistory()?.setCheckPos(1)
                    }
                }
            }

            getFamilyDiseaseHistoryDetails()?.setContent(it?.getFamilyDiseaseHistoryDetails())

            // Reads a different getter from the row above and maps "有" to position 0 and "无" to
            // position 1.
            it?.getFamilyDiseaseHistory()?.let {
                when (it) {
                    "有" -> {
                        getFamilyDiseaseHistory()?.setCheckPos(0)
                    }
                    "无" -> {
                        getFamilyDiseaseHistory()?.setCheckPos(1)
                    }
                }
            }

            // Each string checks its own button, and the assessment listener then sets
            // healthStatusAssessment to the same string, so the field and the restored view agree.
            it?.getHealthStatusAssessment()?.let {
                when (it) {
                    "一般" -> {
                        getRgHealthStatusAssessment()?.check(R.id.rbOrdinary)
                    }
                    "较好" -> {
                        getRgHealthStatusAssessment()?.check(R.id.rbGood)
                    }
                    "较差" -> {
                        getRgHealthStatusAssessment()?.check(R.id.rbRange)
                    }
                    "不了解" -> {
                        getRgHealthStatusAssessment()?.check(R.id.rbNotUnderstand)
                    }
                    "非常好" -> {
                        getRgHealthStatusAssessment()?.check(R.id.rbVeryGood)
                    }
                }
            }

            it?.getFamilyDiseaseHistorySurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        getFamilyDiseaseHistorySurveyMethod()?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        getFamilyDiseaseHistorySurveyMethod()?.setCheckPos(1)
                    }
                }
            }

            // Each of the four strings checks its rb5 button, and familyDiseaseHistorySources is
            // set through the listener.
            it?.getFamilyDiseaseHistorySources()?.let {
                when (it) {
                    "亲属" -> {
                        getRgFamilyDiseaseHistorySources()?.check(R.id.rb5QS)
                    }
                    "同事" -> {
                        getRgFamilyDiseaseHistorySources()?.check(R.id.rb5TS)
                    }
                    "邻居" -> {
                        getRgFamilyDiseaseHistorySources()?.check(R.id.rb5LJ)
                    }
                    "配偶" -> {
                        getRgFamilyDiseaseHistorySources()?.check(R.id.rb5PO)
                    }
                }
            }

            getFamilyDiseaseHistoryNameAndContactDetails()?.setText(it?.getFamilyDiseaseHistoryNameAndContactDetails())

            // "是" selects position 0 and "否" position 1 for hospitalization.
            it?.getHaveHospitalization()?.let {
                when (it) {
                    "是" -> {
                        getHaveHospitalization()?.setCheckPos(0)
                    }
                    "否" -> {
                        getHaveHospitalization()?.setCheckPos(1)
                    }
                }
            }

            getHospitalizationDetails()?.setContent(it?.getHospitalizationDetails())

            it?.getHospitalizationSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        getHospitalizationSurveyMethod()?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        getHospitalizationSurveyMethod()?.setCheckPos(1)
                    }
                }
            }

            // Each of the four strings checks its rb6 button, and hospitalizationSources is set
            // through the listener.
            it?.getHospitalizationSources()?.let {
                when (it) {
                    "亲属" -> {
                        getRgHospitalizationSources()?.check(R.id.rb6QS)
                    }
                    "同事" -> {
                        getRgHospitalizationSources()?.check(R.id.rb6TS)
                    }
                    "邻居" -> {
                        getRgHospitalizationSources()?.check(R.id.rb6LJ)
                    }
                    "配偶" -> {
                        getRgHospitalizationSources()?.check(R.id.rb6PO)
                    }
                }
            }

            // As with the other text rows, this one is set even when healthState is null, and then
            // receives null.
            getHospitalizationNameAndContactDetails()?.setText(it?.getHospitalizationNameAndContactDetails())
        }

    }
}
