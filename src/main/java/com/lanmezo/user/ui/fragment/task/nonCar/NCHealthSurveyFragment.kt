/*
 * Drives a health survey form for a non-car case. setJson parses the payload JSON into payloadBean
 * and keeps its healthState. initView then loads the picker lists, registers every picker, expand,
 * radio and radio-group listener, and only afterwards restores the widgets from that state. Seven
 * string fields are the only answers held outside the widgets: the RadioGroup listeners write
 * them, and checkData and getData read them. checkData walks the sections as one nested chain that
 * stops at the first failing check, and getData flattens every widget value and those seven
 * strings into a map keyed by field name.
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
import java.util.ArrayList

// Health survey form of a non-car case: wires the listeners of the form and fills its
// widgets from the saved health state.
class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Returns a fresh fragment whose arguments Bundle is empty, so no case data travels
         * through arguments. Saved answers reach the fragment only through setJson.
         */
        fun newInstance(): NCHealthSurveyFragment {
            val fragment = NCHealthSurveyFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * The whole parsed payload; only its healthState is read here. It stays null until a parse in
     * setJson succeeds, and it keeps its old value when a later parse throws.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * Saved health answers, read once by initView to restore the widgets. It is null when setJson
     * never ran, when parsing threw, or when the payload had no healthState. Because initView
     * reads it only once, a value set after initView never reaches the form.
     */
    private var healthState: NonCarCasePayloadBean.HealthState? = null

    /**
     * Six expandable section headers. Through onExpanded in initView, each tel toggles only the ll
     * with the same number, and their check callbacks do nothing.
     */
    private val tel1 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel1) }
    private val tel2 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel2) }
    private val tel3 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel3) }
    private val tel4 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel4) }
    private val tel5 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel5) }
    private val tel6 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel6) }

    /**
     * Section bodies: GONE when their header collapses and VISIBLE when it expands. initView sets
     * no starting visibility, so the first state comes from the layout.
     */
    private val ll1 by lazy { findViewById<LinearLayout>(R.id.ll1) }
    private val ll2 by lazy { findViewById<LinearLayout>(R.id.ll2) }
    private val ll3 by lazy { findViewById<LinearLayout>(R.id.ll3) }
    private val ll4 by lazy { findViewById<LinearLayout>(R.id.ll4) }
    private val ll5 by lazy { findViewById<LinearLayout>(R.id.ll5) }
    private val ll6 by lazy { findViewById<LinearLayout>(R.id.ll6) }

    /**
     * Three questions whose saved answers are "有", "无" or "不清楚". Each carries two extra inputs,
     * toggled through setShowEdit with index 1 and 2, and read or written as contentText1 and
     * contentText2 on restore and in getData.
     */
    private val haveMoreThanThreeDaysOfSickLeave by lazy { findViewById<TitleRadioLayoutView>(R.id.haveMoreThanThreeDaysOfSickLeave) }
    private val reimbursementOfMedicalExpenses by lazy { findViewById<TitleRadioLayoutView>(R.id.reimbursementOfMedicalExpenses) }
    private val useSocialSecurityMedicalExpenses by lazy { findViewById<TitleRadioLayoutView>(R.id.useSocialSecurityMedicalExpenses) }

    //用药调查
    private val haveMedicationsAreOftenTaken by lazy { findViewById<TitleRadioLayoutView>(R.id.haveMedicationsAreOftenTaken) }
    /**
     * Visible only while haveMedicationsAreOftenTaken sits at position 1. checkData validates it
     * only when that question's content is "有".
     */
    private val medicationCommonlyTakenName by lazy { findViewById<TitleRadioLayoutView>(R.id.medicationCommonlyTakenName) }


    /**
     * The survey method, the source radio group and the source contact text form a pattern. It
     * repeats for the health state, claims, disease, present symptom, family history and
     * hospitalization sections, and each group's checked label is kept in the matching string
     * field below.
     */
    private val healthStateSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.healthStateSurveyMethod) }
    private val rgHealthStateSources by lazy { findViewById<RadioGroup>(R.id.rgHealthStateSources) }
    private val healthStateNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.healthStateNameAndContactDetails) }

    private val haveClaimsHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.haveClaimsHistory) }
    /**
     * Cause and amount are text views filled only from the option pickers in initView or from the
     * saved state. checkData requires them only when haveClaimsHistory content is "有".
     */
    private val claimsCause by lazy { findViewById<TitleTextViewLayoutView>(R.id.claimsCause) }
    private val claimsAmount by lazy { findViewById<TitleTextViewLayoutView>(R.id.claimsAmount) }
    private val claimsSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.claimsSurveyMethod) }
    private val rgClaimsSources by lazy { findViewById<RadioGroup>(R.id.rgClaimsSources) }
    private val claimsNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.claimsNameAndContactDetails) }

    /**
     * Position 3 of medicalHistory reveals claimsDiseaseName and isSick. Any other position hides
     * both, together with diseaseStatus.
     */
    private val medicalHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.medicalHistory) }
    private val claimsDiseaseName by lazy { findViewById<TitleEditTextLayoutView>(R.id.claimsDiseaseName) }

    /**
     * Position 1 of isSick reveals diseaseStatus. The disease source group offers four labels,
     * while the health state group offers two.
     */
    private val isSick by lazy { findViewById<TitleRadioLayoutView>(R.id.isSick) }
    private val diseaseStatus by lazy { findViewById<TitleEditTextLayoutView>(R.id.diseaseStatus) }
    private val diseaseSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.diseaseSurveyMethod) }
    private val rgDiseaseSources by lazy { findViewById<RadioGroup>(R.id.rgDiseaseSources) }
    private val diseaseNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.diseaseNameAndContactDetails) }

    /**
     * Position 2 of presentSymptoms reveals the disease name, isTreatment and
     * isSickAfterTreatment. treatmentDetails also depends on isTreatment.
     */
    private val presentSymptoms by lazy { findViewById<TitleRadioLayoutView>(R.id.presentSymptoms) }
    private val presentSymptomsDiseaseName by lazy { findViewById<TitleEditTextLayoutView>(R.id.presentSymptomsDiseaseName) }

    private val isTreatment by lazy { findViewById<TitleRadioLayoutView>(R.id.isTreatment) }
    private val treatmentDetails by lazy { findViewById<TitleEditTextLayoutView>(R.id.treatmentDetails) }

    /**
     * isSickAfterTreatment has no listener of its own; its visibility follows presentSymptoms.
     */
    private val isSickAfterTreatment by lazy { findViewById<TitleRadioLayoutView>(R.id.isSickAfterTreatment) }
    private val presentSymptomsSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.presentSymptomsSurveyMethod) }
    private val rgPresentSymptomsSources by lazy { findViewById<RadioGroup>(R.id.rgPresentSymptomsSources) }
    private val presentSymptomsNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.presentSymptomsNameAndContactDetails) }

    /**
     * The details field is visible only while haveFamilyDiseaseHistory sits at position 1.
     * checkData requires it only when that content is "是".
     */
    private val haveFamilyDiseaseHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.haveFamilyDiseaseHistory) }
    private val familyDiseaseHistoryDetails by lazy { findViewById<TitleEditTextLayoutView>(R.id.familyDiseaseHistoryDetails) }


    /**
     * No listener is attached and nothing is revealed by it; checkData only requires it to pass
     * contentAndCheckData, just before familyHaveMajorIllness.
     */
    private val familyDiseaseHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.familyDiseaseHistory) }

    private val familyHaveMajorIllness by lazy { findViewById<TitleRadioLayoutView>(R.id.familyHaveMajorIllness) }
    /**
     * This group sits among the family history views but writes healthStatusAssessment. checkData
     * requires that value right after familyHaveMajorIllness passes.
     */
    private val rgHealthStatusAssessment by lazy { findViewById<RadioGroup>(R.id.rgHealthStatusAssessment) }
    private val familyDiseaseHistorySurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.familyDiseaseHistorySurveyMethod) }
    private val rgFamilyDiseaseHistorySources by lazy { findViewById<RadioGroup>(R.id.rgFamilyDiseaseHistorySources) }
    private val familyDiseaseHistoryNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.familyDiseaseHistoryNameAndContactDetails) }

    /**
     * The details field is visible only while haveHospitalization sits at position 1. checkData
     * requires it only when that content is "是".
     */
    private val haveHospitalization by lazy { findViewById<TitleRadioLayoutView>(R.id.haveHospitalization) }
    private val hospitalizationDetails by lazy { findViewById<TitleEditTextLayoutView>(R.id.hospitalizationDetails) }
    private val hospitalizationSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.hospitalizationSurveyMethod) }
    private val rgHospitalizationSources by lazy { findViewById<RadioGroup>(R.id.rgHospitalizationSources) }
    private val hospitalizationNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.hospitalizationNameAndContactDetails) }

    /**
     * Seven label strings, written only by the RadioGroup listeners, including calls fired by
     * check() during restore. Each stays "" until a button with a known id is checked. checkData
     * rejects an empty value with a toast, and getData sends the value unchanged.
     */
    private var healthStateSources = ""
    private var claimsSources = ""
    private var diseaseSources = ""
    private var presentSymptomsSources = ""
    private var healthStatusAssessment = ""
    private var familyDiseaseHistorySources = ""
    private var hospitalizationSources = ""
    /**
     * Picker row lists. They start empty and are replaced from DataListUtil at the top of
     * initView, before the click listeners that open the pickers are registered.
     */
    private var claimsCauseList: ArrayList<String> = arrayListOf()
    private var claimsAmountList: ArrayList<String> = arrayListOf()

    /**
     * Parses the payload with fastjson into NonCarCasePayloadBean and keeps its healthState. It
     * must run before initView for saved answers to appear in the form.
     */
    override fun setJson(payloadDataJson: String) {
        try {
            // A malformed string throws here, before healthState is assigned, so both fields keep
            // whatever they held before the call.
            payloadBean = JSONObject.parseObject(payloadDataJson, NonCarCasePayloadBean::class.java)
            // If the parsed payload has no healthState, this stays null even though payloadBean
            // itself parsed.
            healthState = payloadBean?.healthState
        } catch (e: Exception) {
            // The failure is only logged, so the user sees no error. When e.message is null,
            // toString() logs the text "null".
            Log.d("json--->", e.message.toString())
        }
    }


    /**
     * Runs setup in a fixed order: load the picker lists, register every listener, then restore
     * saved answers. The RadioGroup listeners must be registered before the restore, because
     * RadioGroup.check() fires OnCheckedChangeListener. That callback is how restored sources also
     * reach the string fields that checkData and getData read; restoring first would leave those
     * fields "".
     */
    override fun initView() {
        // The lists are assigned before the click listeners below, so a picker never opens on the
        // empty starting lists.
        claimsCauseList = DataListUtil.claimsCauseList
        claimsAmountList = DataListUtil.claimsAmountList

        // Each click builds and shows a new picker; only its selection callback changes
        // claimsCause.
        claimsCause?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // options1 is the index of the chosen row in the list given to setPicker. For
                // example, choosing the third row gives options1 = 2, so claimsCauseList[2]
                // becomes the content.
                val pvCustomGender = OptionsPickerBuilder(requireActivity()) { options1, _, _, _ ->
                    claimsCause?.setContent(claimsCauseList[options1])
                }
                    .setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                // The picker shows the same list that the callback indexes, which keeps options1
                // inside claimsCauseList.
                pvCustomGender.setPicker(claimsCauseList)
                pvCustomGender.show()
            }
        })

        // Uses the same picker flow as claimsCause, over claimsAmountList.
        claimsAmount?.setListener(object : TitleTextViewLayoutView.OnClickListener {
            override fun onClick(v: View) {
                // The chosen index must match claimsAmountList both when the picker opens and
                // when the choice is made.
                val pvCustomGender = OptionsPickerBuilder(requireActivity()) { options1, _, _, _ ->
                    claimsAmount?.setContent(
                        claimsAmountList[options1]
                    )
                }
                    .setSubCalSize(18)
                    .setSubmitColor(resources.getColor(R.color.main_color))
                    .setCancelColor(resources.getColor(R.color.color_4a4a4a))
                    .build<String>()
                pvCustomGender.setPicker(claimsAmountList)
                pvCustomGender.show()
            }
        })

        // Expanding tel1 shows ll1. Collapsing it sets GONE, so the collapsed body takes no layout
        // space. tel2 to tel6 repeat this for ll2 to ll6.
        tel1?.setCheckListener(object : TitleExpandLayoutView.Listener {
            // The header's check state is ignored; only expansion changes the form.
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    ll1?.visibility = View.VISIBLE
                } else {
                    ll1?.visibility = View.GONE
                }
            }
        })

        tel2?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    ll2?.visibility = View.VISIBLE
                } else {
                    ll2?.visibility = View.GONE
                }
            }
        })

        tel3?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    ll3?.visibility = View.VISIBLE
                } else {
                    ll3?.visibility = View.GONE
                }
            }
        })

        tel4?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    ll4?.visibility = View.VISIBLE
                } else {
                    ll4?.visibility = View.GONE
                }
            }
        })

        tel5?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    ll5?.visibility = View.VISIBLE
                } else {
                    ll5?.visibility = View.GONE
                }
            }
        })

        tel6?.setCheckListener(object : TitleExpandLayoutView.Listener {
            override fun onCheckChanged(b: Boolean) {
            }

            override fun onExpanded(b: Boolean) {
                if (b) {
                    ll6?.visibility = View.VISIBLE
                } else {
                    ll6?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows both extra inputs, at edit index 1 and 2, and any other position hides
        // them. getData reads contentText1 and contentText2 whatever their visibility.
        haveMoreThanThreeDaysOfSickLeave?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    haveMoreThanThreeDaysOfSickLeave?.setShowEdit(true, 1)
                    haveMoreThanThreeDaysOfSickLeave?.setShowEdit(true, 2)
                } else {
                    // Both edits are hidden together, so the two counts are never shown apart.
                    haveMoreThanThreeDaysOfSickLeave?.setShowEdit(false, 1)
                    haveMoreThanThreeDaysOfSickLeave?.setShowEdit(false, 2)
                }
            }
        })

        // Applies the same show and hide rule as the sick leave question, with position 1 showing
        // both reimbursement inputs.
        reimbursementOfMedicalExpenses?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    reimbursementOfMedicalExpenses?.setShowEdit(true, 1)
                    reimbursementOfMedicalExpenses?.setShowEdit(true, 2)
                } else {
                    reimbursementOfMedicalExpenses?.setShowEdit(false, 1)
                    reimbursementOfMedicalExpenses?.setShowEdit(false, 2)
                }
            }
        })

        // Applies the same rule again: position 1 shows both social security inputs.
        useSocialSecurityMedicalExpenses?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    useSocialSecurityMedicalExpenses?.setShowEdit(true, 1)
                    useSocialSecurityMedicalExpenses?.setShowEdit(true, 2)
                } else {
                    useSocialSecurityMedicalExpenses?.setShowEdit(false, 1)
                    useSocialSecurityMedicalExpenses?.setShowEdit(false, 2)
                }
            }
        })

        // Position 1 shows the medication type choice; any other position hides it.
        haveMedicationsAreOftenTaken?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    medicationCommonlyTakenName?.visibility = View.VISIBLE
                } else {
                    medicationCommonlyTakenName?.visibility = View.GONE
                }
            }
        })

        // Position 3 reveals the disease name and isSick, but diseaseStatus is left to the isSick
        // listener.
        medicalHistory?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 3) {
                    claimsDiseaseName?.visibility = View.VISIBLE
                    isSick?.visibility = View.VISIBLE
                } else {
                    claimsDiseaseName?.visibility = View.GONE
                    diseaseStatus?.visibility = View.GONE
                    isSick?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows diseaseStatus; any other position hides it.
        isSick?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    diseaseStatus?.visibility = View.VISIBLE
                } else {
                    diseaseStatus?.visibility = View.GONE
                }
            }
        })

        // Position 2 reveals the three follow-ups, while treatmentDetails waits for isTreatment.
        presentSymptoms?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 2) {
                    presentSymptomsDiseaseName?.visibility = View.VISIBLE
                    isTreatment?.visibility = View.VISIBLE
                    isSickAfterTreatment?.visibility = View.VISIBLE
                } else {
                    // treatmentDetails is hidden together with its parent isTreatment, so the
                    // child is not left visible on its own.
                    presentSymptomsDiseaseName?.visibility = View.GONE
                    isTreatment?.visibility = View.GONE
                    treatmentDetails?.visibility = View.GONE
                    isSickAfterTreatment?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows the treatment details input; any other position hides it.
        isTreatment?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    treatmentDetails?.visibility = View.VISIBLE
                } else {
                    treatmentDetails?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows the family disease details; any other position hides them.
        haveFamilyDiseaseHistory?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    familyDiseaseHistoryDetails?.visibility = View.VISIBLE
                } else {
                    familyDiseaseHistoryDetails?.visibility = View.GONE
                }
            }
        })

        // Position 1 shows the hospitalization details; any other position hides them.
        haveHospitalization?.setCheckListener(object : TitleRadioLayoutView.Listener {
            override fun onCheckChanged(pos: Int) {
                if (pos == 1) {
                    hospitalizationDetails?.visibility = View.VISIBLE
                } else {
                    hospitalizationDetails?.visibility = View.GONE
                }
            }
        })

        // Maps the checked button to the label stored in healthStateSources. These labels must
        // match the ones the restore block compares, or a saved source will not re-check its
        // button. Any other id, such as -1 after clearCheck(), leaves the previous value in place.
        rgHealthStateSources?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbQS -> {
                    healthStateSources = "亲属"
                }
                R.id.rbTS -> {
                    healthStateSources = "同事"
                }
            }
        }

        // Maps two claims source labels. The strings are also the exact values getData sends.
        rgClaimsSources?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb2DW -> {
                    claimsSources = "被调查人单位人事部门"
                }
                R.id.rb2BX -> {
                    claimsSources = "保险公司"
                }
            }
        }

        // Maps four disease source labels, keyed by the rb3 ids; the restore block checks the same
        // four.
        rgDiseaseSources?.setOnCheckedChangeListener { group, checkedId ->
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

        // Applies the same four labels to the present symptom sources, keyed by the rb4 ids.
        rgPresentSymptomsSources?.setOnCheckedChangeListener { group, checkedId ->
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

        // Maps five assessment labels. Because getData sends healthStatusAssessment as it is, the
        // label text itself is the stored answer.
        rgHealthStatusAssessment?.setOnCheckedChangeListener { group, checkedId ->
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

        // Applies the four source labels to the family history sources, keyed by the rb5 ids.
        rgFamilyDiseaseHistorySources?.setOnCheckedChangeListener { group, checkedId ->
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

        // Applies the four source labels to the hospitalization sources, keyed by the rb6 ids.
        rgHospitalizationSources?.setOnCheckedChangeListener { group, checkedId ->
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
                // "有" maps to position 0, "无" to 1 and "不清楚" to 2. Any other saved string matches
                // no branch and leaves the widget's default selection.
                when (it) {
                    "无" -> {
                        haveMoreThanThreeDaysOfSickLeave?.setCheckPos(1)
                    }
                    "不清楚" -> {
                        haveMoreThanThreeDaysOfSickLeave?.setCheckPos(2)
                    }
                    "有" -> {
                        haveMoreThanThreeDaysOfSickLeave?.setCheckPos(0)
                        // Inside this branch, it is the answer string, which shadows the outer
                        // state, so healthState is read again. The !! needs both values to be
                        // present whenever the answer is "有"; otherwise a NullPointerException
                        // stops initView here.
                        haveMoreThanThreeDaysOfSickLeave?.setContentText1(healthState?.getNumberOfLeaveRequestsInAYear()!!)
                        haveMoreThanThreeDaysOfSickLeave?.setContentText2(healthState?.getMaximumNumberOfDays()!!)
                    }
                }
            }

            // Uses the same three-way mapping; "有" also restores the reimbursement count and
            // total, with the same non-null requirement.
            it?.getReimbursementOfMedicalExpenses()?.let {
                when (it) {
                    "无" -> {
                        reimbursementOfMedicalExpenses?.setCheckPos(1)
                    }
                    "不清楚" -> {
                        reimbursementOfMedicalExpenses?.setCheckPos(2)
                    }
                    "有" -> {
                        reimbursementOfMedicalExpenses?.setCheckPos(0)
                        reimbursementOfMedicalExpenses?.setContentText1(healthState?.getNumberOfReimbursementsInAYear()!!)
                        reimbursementOfMedicalExpenses?.setContentText2(healthState?.getTotalReimbursement()!!)
                    }
                }
            }

            // Uses the same three-way mapping; "有" also restores the two social security values.
            it?.getUseSocialSecurityMedicalExpenses()?.let {
                when (it) {
                    "无" -> {
                        useSocialSecurityMedicalExpenses?.setCheckPos(1)
                    }
                    "不清楚" -> {
                        useSocialSecurityMedicalExpenses?.setCheckPos(2)
                    }
                    "有" -> {
                        useSocialSecurityMedicalExpenses?.setCheckPos(0)
                        useSocialSecurityMedicalExpenses?.setContentText1(healthState?.getUseWithinTheLastTwoYears()!!)
                        useSocialSecurityMedicalExpenses?.setContentText2(healthState?.getTotalUse()!!)
                    }
                }
            }

            // Uses a two-way mapping: "有" gives position 0 and "无" gives position 1.
            it?.getHaveMedicationsAreOftenTaken()?.let {
                when (it) {
                    "有" -> {
                        haveMedicationsAreOftenTaken?.setCheckPos(0)
                    }
                    "无" -> {
                        haveMedicationsAreOftenTaken?.setCheckPos(1)
                    }
                }
            }

            // Restores the medication type by label, with "保健类" at position 0 and "处方类" at
            // position 1.
            it?.getMedicationCommonlyTakenName()?.let {
                when (it) {
                    "保健类" -> {
                        medicationCommonlyTakenName?.setCheckPos(0)
                    }
                    "处方类" -> {
                        medicationCommonlyTakenName?.setCheckPos(1)
                    }
                }
            }

            // The two survey method labels map to positions 0 and 1 in the same way in every
            // section below.
            it?.getHealthStateSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        healthStateSurveyMethod?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        healthStateSurveyMethod?.setCheckPos(1)
                    }
                }
            }

            // check() fires the listener registered above, so the button is checked and
            // healthStateSources receives the same label.
            it?.getHealthStateSources()?.let {
                when (it) {
                    "亲属" -> {
                        rgHealthStateSources?.check(R.id.rbQS)
                    }
                    "同事" -> {
                        rgHealthStateSources?.check(R.id.rbTS)
                    }
                }
            }

            healthStateNameAndContactDetails?.setText(it?.getHealthStateNameAndContactDetails())

            it?.getHaveClaimsHistory()?.let {
                when (it) {
                    "有" -> {
                        haveClaimsHistory?.setCheckPos(0)
                    }
                    "无" -> {
                        haveClaimsHistory?.setCheckPos(1)
                    }
                }
            }

            // setContent receives null when no state or no saved cause exists.
            claimsCause?.setContent(it?.getClaimsCause())

            claimsAmount?.setContent(it?.getClaimsAmount())

            it?.getClaimsSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        claimsSurveyMethod?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        claimsSurveyMethod?.setCheckPos(1)
                    }
                }
            }

            it?.getClaimsSources()?.let {
                when (it) {
                    "被调查人单位人事部门" -> {
                        rgClaimsSources?.check(R.id.rb2DW)
                    }
                    "保险公司" -> {
                        rgClaimsSources?.check(R.id.rb2BX)
                    }
                }
            }

            claimsNameAndContactDetails?.setText(it?.getClaimsNameAndContactDetails())

            // Only three labels are mapped, to positions 0, 1 and 2; any other saved value leaves
            // the default.
            it?.getMedicalHistory()?.let {
                when (it) {
                    "无病史" -> {
                        medicalHistory?.setCheckPos(0)
                    }
                    "有感冒发烧，门诊治疗" -> {
                        medicalHistory?.setCheckPos(1)
                    }
                    "急性病病史" -> {
                        medicalHistory?.setCheckPos(2)
                    }
                }
            }

            claimsDiseaseName?.setContent(it?.getClaimsDiseaseName())

            // "是" maps to 0 and "否" to 1, the same pair used by the later questions that take
            // these labels.
            it?.isSick()?.let {
                when (it) {
                    "是" -> {
                        isSick?.setCheckPos(0)
                    }
                    "否" -> {
                        isSick?.setCheckPos(1)
                    }
                }
            }

            diseaseStatus?.setContent(it?.getDiseaseStatus())

            it?.getDiseaseSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        diseaseSurveyMethod?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        diseaseSurveyMethod?.setCheckPos(1)
                    }
                }
            }

            it?.getDiseaseSources()?.let {
                when (it) {
                    "亲属" -> {
                        rgDiseaseSources?.check(R.id.rb3QS)
                    }
                    "同事" -> {
                        rgDiseaseSources?.check(R.id.rb3TS)
                    }
                    "邻居" -> {
                        rgDiseaseSources?.check(R.id.rb3LJ)
                    }
                    "配偶" -> {
                        rgDiseaseSources?.check(R.id.rb3PO)
                    }
                }
            }

            diseaseNameAndContactDetails?.setText(it?.getDiseaseNameAndContactDetails())

            // "无" restores position 0 and "患慢性疾病" restores position 1.
            it?.getPresentSymptoms()?.let {
                when (it) {
                    "无" -> {
                        presentSymptoms?.setCheckPos(0)
                    }
                    "患慢性疾病" -> {
                        presentSymptoms?.setCheckPos(1)
                    }
                }
            }

            presentSymptomsDiseaseName?.setContent(it?.getPresentSymptomsDiseaseName())

            it?.isTreatment()?.let {
                when (it) {
                    "是" -> {
                        isTreatment?.setCheckPos(0)
                    }
                    "否" -> {
                        isTreatment?.setCheckPos(1)
                    }
                }
            }

            treatmentDetails?.setContent(it?.getTreatmentDetails())

            it?.isSickAfterTreatment()?.let {
                when (it) {
                    "是" -> {
                        isSickAfterTreatment?.setCheckPos(0)
                    }
                    "否" -> {
                        isSickAfterTreatment?.setCheckPos(1)
                    }
                }
            }

            it?.getPresentSymptomsSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        presentSymptomsSurveyMethod?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        presentSymptomsSurveyMethod?.setCheckPos(1)
                    }
                }
            }

            it?.getPresentSymptomsSources()?.let {
                when (it) {
                    "亲属" -> {
                        rgPresentSymptomsSources?.check(R.id.rb4QS)
                    }
                    "同事" -> {
                        rgPresentSymptomsSources?.check(R.id.rb4TS)
                    }
                    "邻居" -> {
                        rgPresentSymptomsSources?.check(R.id.rb4LJ)
                    }
                    "配偶" -> {
                        rgPresentSymptomsSources?.check(R.id.rb4PO)
                    }
                }
            }

            presentSymptomsNameAndContactDetails?.setText(it?.getPresentSymptomsNameAndContactDetails())

            it?.getHaveFamilyDiseaseHistory()?.let {
                when (it) {
                    "是" -> {
                        haveFamilyDiseaseHistory?.setCheckPos(0)
                    }
                    "否" -> {
                        haveFamilyDiseaseHistory?.setCheckPos(1)
                    }
                }
            }

            familyDiseaseHistoryDetails?.setContent(it?.getFamilyDiseaseHistoryDetails())

            it?.getFamilyDiseaseHistory()?.let {
                when (it) {
                    "有" -> {
                        familyDiseaseHistory?.setCheckPos(0)
                    }
                    "无" -> {
                        familyDiseaseHistory?.setCheckPos(1)
                    }
                }
            }

            it?.getFamilyHaveMajorIllness()?.let {
                when (it) {
                    "是" -> {
                        familyHaveMajorIllness?.setCheckPos(0)
                    }
                    "否" -> {
                        familyHaveMajorIllness?.setCheckPos(1)
                    }
                }
            }

            // Matched by label rather than by position; each check() also sets
            // healthStatusAssessment through the listener.
            it?.getHealthStatusAssessment()?.let {
                when (it) {
                    "一般" -> {
                        rgHealthStatusAssessment?.check(R.id.rbOrdinary)
                    }
                    "较好" -> {
                        rgHealthStatusAssessment?.check(R.id.rbGood)
                    }
                    "较差" -> {
                        rgHealthStatusAssessment?.check(R.id.rbRange)
                    }
                    "不了解" -> {
                        rgHealthStatusAssessment?.check(R.id.rbNotUnderstand)
                    }
                    "非常好" -> {
                        rgHealthStatusAssessment?.check(R.id.rbVeryGood)
                    }
                }
            }

            it?.getFamilyDiseaseHistorySurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        familyDiseaseHistorySurveyMethod?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        familyDiseaseHistorySurveyMethod?.setCheckPos(1)
                    }
                }
            }

            it?.getFamilyDiseaseHistorySources()?.let {
                when (it) {
                    "亲属" -> {
                        rgFamilyDiseaseHistorySources?.check(R.id.rb5QS)
                    }
                    "同事" -> {
                        rgFamilyDiseaseHistorySources?.check(R.id.rb5TS)
                    }
                    "邻居" -> {
                        rgFamilyDiseaseHistorySources?.check(R.id.rb5LJ)
                    }
                    "配偶" -> {
                        rgFamilyDiseaseHistorySources?.check(R.id.rb5PO)
                    }
                }
            }

            familyDiseaseHistoryNameAndContactDetails?.setText(it?.getFamilyDiseaseHistoryNameAndContactDetails())

            it?.getHaveHospitalization()?.let {
                when (it) {
                    "是" -> {
                        haveHospitalization?.setCheckPos(0)
                    }
                    "否" -> {
                        haveHospitalization?.setCheckPos(1)
                    }
                }
            }

            hospitalizationDetails?.setContent(it?.getHospitalizationDetails())

            it?.getHospitalizationSurveyMethod()?.let {
                when (it) {
                    "直接调查" -> {
                        hospitalizationSurveyMethod?.setCheckPos(0)
                    }
                    "侧面调查" -> {
                        hospitalizationSurveyMethod?.setCheckPos(1)
                    }
                }
            }

            it?.getHospitalizationSources()?.let {
                when (it) {
                    "亲属" -> {
                        rgHospitalizationSources?.check(R.id.rb6QS)
                    }
                    "同事" -> {
                        rgHospitalizationSources?.check(R.id.rb6TS)
                    }
                    "邻居" -> {
                        rgHospitalizationSources?.check(R.id.rb6LJ)
                    }
                    "配偶" -> {
                        rgHospitalizationSources?.check(R.id.rb6PO)
                    }
                }
            }

            // This is the last restore step. Afterwards, the seven string fields hold the labels
            // of whichever source groups were checked.
            hospitalizationNameAndContactDetails?.setText(it?.getHospitalizationNameAndContactDetails())
        }

    }

    // Validates the survey sections in order; returns true only when every section passes.
    override fun checkData(): Boolean {
        // Each gate continues only when contentAndCheckData is false. A true value skips every
        // later section and falls through to the final return false, with no message from this
        // method.
        if (!haveMoreThanThreeDaysOfSickLeave!!.contentAndCheckData) {
            // The extra values are checked only when the answer is "有"; if either text check is
            // true, the whole form fails.
            if (haveMoreThanThreeDaysOfSickLeave?.content == "有") {
                if (haveMoreThanThreeDaysOfSickLeave!!.text1CheckData || haveMoreThanThreeDaysOfSickLeave!!.text2CheckData) {
                    return false
                }
            }

            // Reimbursement passes only when its base check is false and, for "有", neither value
            // check is true.
            if (!reimbursementOfMedicalExpenses!!.contentAndCheckData) {
                if (reimbursementOfMedicalExpenses?.content == "有") {
                    if (reimbursementOfMedicalExpenses!!.text1CheckData || reimbursementOfMedicalExpenses!!.text2CheckData) {
                        return false
                    }
                }

                // Social security follows the same rule, and only a pass lets validation reach the
                // medication section.
                if (!useSocialSecurityMedicalExpenses!!.contentAndCheckData) {
                    if (useSocialSecurityMedicalExpenses?.content == "有") {
                        if (useSocialSecurityMedicalExpenses!!.text1CheckData || useSocialSecurityMedicalExpenses!!.text2CheckData) {
                            return false
                        }
                    }

                    // The medication type is required only when the answer is "有".
                    if (!haveMedicationsAreOftenTaken!!.contentAndCheckData) {
                        if (haveMedicationsAreOftenTaken?.content == "有") {
                            if (medicationCommonlyTakenName!!.contentAndCheckData) {
                                return false
                            }
                        }

                        // From here on, each survey method gate also needs a non-empty source
                        // label and contact text. Each miss shows its own toast and returns false
                        // at once.
                        if (!healthStateSurveyMethod!!.contentAndCheckData) {
                            // This stays empty until a button in rgHealthStateSources is checked,
                            // either by the user or by restore.
                            if (TextUtils.isEmpty(healthStateSources)) {
                                ToastUtils.show("请选择健康状况资料来源")
                                return false
                            }
                            // The ?. call yields null when the view is absent, and
                            // TextUtils.isEmpty counts null the same as "", so that case fails
                            // here as well.
                            if (TextUtils.isEmpty(healthStateNameAndContactDetails?.text)) {
                                ToastUtils.show("请输入健康状况资料来源姓名及联系方式")
                                return false
                            }

                            // The claims section is reached only after the whole health state
                            // section has passed.
                            if (!haveClaimsHistory!!.contentAndCheckData) {
                                if (haveClaimsHistory?.content == "有") {
                                    // Cause and amount are required only for "有"; a true check on
                                    // either one stops the form.
                                    if (claimsCause!!.contentAndCheckData || claimsAmount!!.contentAndCheckData) {
                                        return false
                                    }
                                }

                                // Applies the claims source and contact rules, which mirror the
                                // health state ones.
                                if (!claimsSurveyMethod!!.contentAndCheckData) {
                                    if (TextUtils.isEmpty(claimsSources)) {
                                        ToastUtils.show("请选择理赔史资料来源")
                                        return false
                                    }
                                    if (TextUtils.isEmpty(claimsNameAndContactDetails?.text)) {
                                        ToastUtils.show("请输入理赔史资料来源姓名及联系方式")
                                        return false
                                    }

                                    // The medical history checks that follow depend on the label
                                    // in its content.
                                    if (!medicalHistory!!.contentAndCheckData) {
                                        // For this label, both the disease name and isSick must
                                        // pass.
                                        if (medicalHistory?.content == "急性病病史") {
                                            if (claimsDiseaseName!!.contentAndCheckData) {
                                                return false
                                            }

                                            if (isSick!!.contentAndCheckData) {
                                                return false
                                            }
                                        }

                                        // For this label, diseaseStatus is required only when
                                        // isSick is "否".
                                        if (medicalHistory?.content == "有特殊病史") {
                                            if (isSick?.content == "否") {
                                                if (diseaseStatus!!.contentAndCheckData) {
                                                    return false
                                                }
                                            }
                                        }

                                        // Applies the disease source and contact rules, which
                                        // mirror the earlier sections.
                                        if (!diseaseSurveyMethod!!.contentAndCheckData) {
                                            if (TextUtils.isEmpty(diseaseSources)) {
                                                ToastUtils.show("请选择既往病史资料来源")
                                                return false
                                            }
                                            if (TextUtils.isEmpty(diseaseNameAndContactDetails?.text)) {
                                                ToastUtils.show("请输入既往病史资料来源姓名及联系方式")
                                                return false
                                            }

                                            // For "患慢性疾病", all three follow-ups must pass.
                                            if (!presentSymptoms!!.contentAndCheckData) {
                                                if (presentSymptoms?.content == "患慢性疾病") {
                                                    if (presentSymptomsDiseaseName!!.contentAndCheckData) {
                                                        return false
                                                    }

                                                    if (isTreatment!!.contentAndCheckData) {
                                                        return false
                                                    }

                                                    if (isSickAfterTreatment!!.contentAndCheckData) {
                                                        return false
                                                    }
                                                }

                                                // Under the same label, treatmentDetails is required
                                                // only when isTreatment is "是".
                                                if (presentSymptoms?.content == "患慢性疾病") {
                                                    if (isTreatment?.content == "是") {
                                                        if (treatmentDetails!!.contentAndCheckData) {
                                                            return false
                                                        }
                                                    }
                                                }

                                                if (!presentSymptomsSurveyMethod!!.contentAndCheckData) {
                                                    if (TextUtils.isEmpty(presentSymptomsSources)) {
                                                        ToastUtils.show("请选择现症资料来源")
                                                        return false
                                                    }
                                                    if (TextUtils.isEmpty(presentSymptomsNameAndContactDetails?.text)) {
                                                        ToastUtils.show("请输入现症资料来源姓名及联系方式")
                                                        return false
                                                    }

                                                    // Family disease details are required only when the
                                                    // answer is "是".
                                                    if (!haveFamilyDiseaseHistory!!.contentAndCheckData) {
                                                        if (haveFamilyDiseaseHistory?.content == "是") {
                                                            if (familyDiseaseHistoryDetails!!.contentAndCheckData) {
                                                                return false
                                                            }
                                                        }

                                                        // familyDiseaseHistory and familyHaveMajorIllness
                                                        // are plain required answers with no follow-ups.
                                                        if (!familyDiseaseHistory!!.contentAndCheckData) {
                                                            if (!familyHaveMajorIllness!!.contentAndCheckData) {
                                                                // The assessment is checked before the family
                                                                // source, so its toast appears first when both are
                                                                // missing.
                                                                if (TextUtils.isEmpty(healthStatusAssessment)) {
                                                                    ToastUtils.show("请选择对被调查者健康状况评价")
                                                                    return false
                                                                }

                                                                // Applies the family history source and contact
                                                                // rules, which mirror the earlier sections.
                                                                if (!familyDiseaseHistorySurveyMethod!!.contentAndCheckData) {
                                                                    if (TextUtils.isEmpty(familyDiseaseHistorySources)) {
                                                                        ToastUtils.show("请选择家族史资料来源")
                                                                        return false
                                                                    }
                                                                    if (TextUtils.isEmpty(familyDiseaseHistoryNameAndContactDetails?.text)) {
                                                                        ToastUtils.show("请输入家族史资料来源姓名及联系方式")
                                                                        return false
                                                                    }

                                                                    // Hospitalization details are required only for "是".
                                                                    if (!haveHospitalization!!.contentAndCheckData) {
                                                                        if (haveHospitalization?.content == "是") {
                                                                            if (hospitalizationDetails!!.contentAndCheckData) {
                                                                                return false
                                                                            }
                                                                        }

                                                                        // This is the last gate; passing its source and
                                                                        // contact checks completes the chain.
                                                                        if (!hospitalizationSurveyMethod!!.contentAndCheckData) {
                                                                            if (TextUtils.isEmpty(hospitalizationSources)) {
                                                                                ToastUtils.show("请选择住院史资料来源")
                                                                                return false
                                                                            }
                                                                            if (TextUtils.isEmpty(hospitalizationNameAndContactDetails?.text)) {
                                                                                ToastUtils.show("请输入住院史资料来源姓名及联系方式")
                                                                                return false
                                                                            }

                                                                            // This is the only path to true: every gate above
                                                                            // was passed in order.
                                                                            return true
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

        // Reached whenever any contentAndCheckData gate was true; this method shows no toast on
        // that path.
        return false
    }


    /**
     * Builds the submit map from the widgets' current values, regardless of visibility or of what
     * checkData returned. The keys follow the names of the healthState getters read in initView.
     */
    override fun getData(): HashMap<String, Any> {
        // A new map is built on each call; nothing is kept between calls.
        val hashMapOf = hashMapOf<String, Any>()
        // Each !! throws if its widget or value is null, so every view must be present. The counts
        // are sent even when the answer is not "有".
        hashMapOf.put("haveMoreThanThreeDaysOfSickLeave", haveMoreThanThreeDaysOfSickLeave?.getContent()!!)
        hashMapOf.put("numberOfLeaveRequestsInAYear", haveMoreThanThreeDaysOfSickLeave?.getContentText1()!!)
        hashMapOf.put("maximumNumberOfDays", haveMoreThanThreeDaysOfSickLeave?.getContentText2()!!)
        hashMapOf.put("reimbursementOfMedicalExpenses", reimbursementOfMedicalExpenses?.getContent()!!)
        hashMapOf.put("numberOfReimbursementsInAYear", reimbursementOfMedicalExpenses?.getContentText1()!!)
        hashMapOf.put("totalReimbursement", reimbursementOfMedicalExpenses?.getContentText2()!!)
        hashMapOf.put("useSocialSecurityMedicalExpenses", useSocialSecurityMedicalExpenses?.getContent()!!)
        hashMapOf.put("useWithinTheLastTwoYears", useSocialSecurityMedicalExpenses?.getContentText1()!!)
        hashMapOf.put("totalUse", useSocialSecurityMedicalExpenses?.getContentText2()!!)
        hashMapOf.put("haveMedicationsAreOftenTaken", haveMedicationsAreOftenTaken?.getContent()!!)
        hashMapOf.put("medicationCommonlyTakenName", medicationCommonlyTakenName?.getContent()!!)
        hashMapOf.put("healthStateSurveyMethod", healthStateSurveyMethod?.getContent()!!)
        // Source labels are sent as "" when no button was checked.
        hashMapOf.put("healthStateSources",healthStateSources)
        // The text property is an Editable, so each contact entry in the map holds an Editable
        // rather than a String.
        hashMapOf.put("healthStateNameAndContactDetails", healthStateNameAndContactDetails?.text!!)
        hashMapOf.put("haveClaimsHistory", haveClaimsHistory?.getContent()!!)
        hashMapOf.put("claimsCause", claimsCause?.getContent()!!)
        hashMapOf.put("claimsAmount", claimsAmount?.getContent()!!)
        hashMapOf.put("claimsSurveyMethod", claimsSurveyMethod?.getContent()!!)
        hashMapOf.put("claimsSources",claimsSources)
        hashMapOf.put("claimsNameAndContactDetails", claimsNameAndContactDetails?.text!!)
        hashMapOf.put("medicalHistory", medicalHistory?.getContent()!!)
        // claimsDiseaseName and diseaseStatus are sent even when medicalHistory has hidden them.
        hashMapOf.put("claimsDiseaseName", claimsDiseaseName?.getContent()!!)
        hashMapOf.put("isSick", isSick?.getContent()!!)
        hashMapOf.put("diseaseStatus", diseaseStatus?.getContent()!!)
        hashMapOf.put("diseaseSurveyMethod", diseaseSurveyMethod?.getContent()!!)
        hashMapOf.put("diseaseSources",diseaseSources)
        hashMapOf.put("diseaseNameAndContactDetails", diseaseNameAndContactDetails?.text!!)
        hashMapOf.put("presentSymptoms", presentSymptoms?.getContent()!!)
        hashMapOf.put("presentSymptomsDiseaseName", presentSymptomsDiseaseName?.getContent()!!)
        hashMapOf.put("isTreatment", isTreatment?.getContent()!!)
        hashMapOf.put("treatmentDetails", treatmentDetails?.getContent()!!)
        hashMapOf.put("isSickAfterTreatment", isSickAfterTreatment?.getContent()!!)
        hashMapOf.put("presentSymptomsSurveyMethod", presentSymptomsSurveyMethod?.getContent()!!)
        hashMapOf.put("presentSymptomsSources",presentSymptomsSources)
        hashMapOf.put("presentSymptomsNameAndContactDetails", presentSymptomsNameAndContactDetails?.text!!)
        hashMapOf.put("haveFamilyDiseaseHistory", haveFamilyDiseaseHistory?.getContent()!!)
        hashMapOf.put("familyDiseaseHistoryDetails", familyDiseaseHistoryDetails?.getContent()!!)
        hashMapOf.put("familyDiseaseHistory", familyDiseaseHistory?.getContent()!!)
        hashMapOf.put("familyHaveMajorIllness", familyHaveMajorIllness?.getContent()!!)
        // This is sent as the checked assessment label, or "" when none was chosen.
        hashMapOf.put("healthStatusAssessment",healthStatusAssessment)

        // The family history source entries follow the same pattern as the other sections.
        hashMapOf.put("familyDiseaseHistorySurveyMethod", familyDiseaseHistorySurveyMethod?.getContent()!!)
        hashMapOf.put("familyDiseaseHistorySources",familyDiseaseHistorySources)
        hashMapOf.put("familyDiseaseHistoryNameAndContactDetails", familyDiseaseHistoryNameAndContactDetails?.text!!)
        hashMapOf.put("haveHospitalization", haveHospitalization?.getContent()!!)
        hashMapOf.put("hospitalizationDetails", hospitalizationDetails?.getContent()!!)
        hashMapOf.put("hospitalizationSurveyMethod", hospitalizationSurveyMethod?.getContent()!!)
        hashMapOf.put("hospitalizationSources",hospitalizationSources)
        hashMapOf.put("hospitalizationNameAndContactDetails", hospitalizationNameAndContactDetails?.text!!)

        // The returned map mixes String, Editable and widget content values under Any.
        return hashMapOf
    }

    /**
     * Supplies the layout that holds every id looked up by the lazy view fields above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_nc_health_survey
    }

    /**
     * Left empty; all loading happens in setJson and initView.
     */
    override fun initData() {

    }
}
