/*
 * Holds the widget references, the case payload, its health state and two option lists for a
 * six-section health survey screen of a non-car case. Each section has the same shape: yes/no
 * question rows, detail rows shown after a yes answer, and a closing survey-method row. That
 * closing row is paired with a sources RadioGroup and a name-and-contact edit text. Every view
 * field is looked up with findViewById on its first read and then cached by its lazy delegate. The
 * payload and health state start null, and both lists start empty.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.util.Log
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.alibaba.fastjson.JSONObject
import com.hjq.shape.view.ShapeEditText
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView

// Health survey form of a non-car case: lazily resolved form views, the claims option
// lists, and the health state read from the incoming JSON payload.
class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    // ll1-ll6，1-6，对应的是六部分，健康指数，理赔详情，当前疾病，当前症状，家族疾病史，住院情况
    private val tel1: TitleExpandLayoutView by lazy { findViewById<TitleExpandLayoutView>(R.id.tel_1) }
    /**
     * The tel and ll fields share the numbering 1 to 6 through their R.id suffixes, so tel_n and
     * ll_n belong to the same section in the order listed in the comment above.
     */
    private val tel2: TitleExpandLayoutView by lazy { findViewById<TitleExpandLayoutView>(R.id.tel_2) }
    private val tel3: TitleExpandLayoutView by lazy { findViewById<TitleExpandLayoutView>(R.id.tel_3) }
    private val tel4: TitleExpandLayoutView by lazy { findViewById<TitleExpandLayoutView>(R.id.tel_4) }
    private val tel5: TitleExpandLayoutView by lazy { findViewById<TitleExpandLayoutView>(R.id.tel_5) }
    /**
     * Like every lazy view field here, the first read must happen after the fragment's layout is
     * in place. The lazy delegate keeps whatever that first lookup returned and never repeats it,
     * so reading too early fixes a missing view for the life of this fragment object.
     */
    private val tel6: TitleExpandLayoutView by lazy { findViewById<TitleExpandLayoutView>(R.id.tel_6) }

    /**
     * The ll containers hold each section's question rows. Keeping all six as fields lets a
     * section's whole body be handled as one view.
     */
    private val ll1: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_1) }
    private val ll2: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_2) }
    private val ll3: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_3) }
    private val ll4: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_4) }
    private val ll5: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_5) }
    /**
     * The last container is the hospitalization section, the sixth part in the comment above.
     */
    private val ll6: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_6) }

    // 健康状态第一题
    private val haveMoreThanThreeDaysOfSickLeave: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_have_more_than_three_days_of_sick_leave) }

    // 选择是的时候要显示
    private val reimbursementOfMedicalExpenses: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_reimbursement_of_medical_expenses) }
    private val useSocialSecurityMedicalExpenses: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_use_social_security_medical_expenses) }

    // 健康状态第二题
    private val haveMedicationsAreOftenTaken: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_have_medications_are_often_taken) }

    // 选择是的时候要显示
    private val medicationCommonlyTakenName: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_medication_commonly_taken_name) }

    // 最后一问
    private val healthStateSurveyMethod: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_health_state_survey_method) }
    /**
     * This RadioGroup holds the information-source choice for the health-state survey. Its
     * getCheckedRadioButtonId returns -1 when no button is checked, so any reader must handle the
     * unanswered case.
     */
    private val rgHealthStateSources: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_health_state_sources) }
    /**
     * This is a free-text field for the name and contact details that go with the chosen source.
     * Its text is empty, not null, when nothing has been typed.
     */
    private val healthStateNameAndContactDetails: ShapeEditText by lazy { findViewById<ShapeEditText>(R.id.et_health_state_name_and_contact_details) }


    // 理赔详情第一题
    private val haveClaimsHistory: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_have_claims_history) }

    // 理赔详情第二题，选择是的时候显示
    private val claimsCause: TitleTextViewLayoutView by lazy { findViewById<TitleTextViewLayoutView>(R.id.rl_claims_cause) }

    // 理赔详情第三题
    private val claimsAmount: TitleTextViewLayoutView by lazy { findViewById<TitleTextViewLayoutView>(R.id.rl_claims_amount) }
    // 最后一问
    private val claimsSurveyMethod: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_claims_survey_method) }
    /**
     * The claims section ends with the same trio as the health-state section: a survey-method row,
     * a sources group and a contact edit text. The disease, symptoms, family-history and
     * hospitalization sections repeat it with their own ids.
     */
    private val rgClaimsSources: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_claims_sources) }
    /**
     * Each contact edit text belongs to its own section, so the six sections keep six separate
     * contact values.
     */
    private val claimsNameAndContactDetails: ShapeEditText by lazy { findViewById<ShapeEditText>(R.id.et_claims_name_and_contact_details) }

    // 当前疾病第一题
    private val medicalHistory: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_medical_history) }
    // 选择是的时候显示
    private val claimsDiseaseName: TitleEditTextLayoutView by lazy { findViewById<TitleEditTextLayoutView>(R.id.rl_claims_disease_name) }
    // 第二题
    private val isSick: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_is_sick) }
    // 第三题
    private val diseaseStatus: TitleEditTextLayoutView by lazy { findViewById<TitleEditTextLayoutView>(R.id.rl_disease_status) }
    // 最后一问
    private val diseaseSurveyMethod: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_disease_survey_method) }
    private val rgDiseaseSources: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_disease_sources) }
    /**
     * The current-disease section is the third part.
     */
    private val diseaseNameAndContactDetails: ShapeEditText by lazy { findViewById<ShapeEditText>(R.id.et_disease_name_and_contact_details) }

    // 当前症状第一题
    private val presentSymptoms: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_present_symptoms) }
    // 选择是的时候显示
    private val presentSymptomsDiseaseName: TitleEditTextLayoutView by lazy { findViewById<TitleEditTextLayoutView>(R.id.rl_present_symptoms_disease_name) }
    // 第二题
    private val isTreatment: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_is_treatment) }
    // 第三题
    private val treatmentDetails: TitleEditTextLayoutView by lazy { findViewById<TitleEditTextLayoutView>(R.id.rl_treatment_details) }
    // 第四题
    private val isSickAfterTreatment: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_is_sick_after_treatment) }
    // 最后一问
    private val presentSymptomsSurveyMethod: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_present_symptoms_survey_method) }
    private val rgPresentSymptomsSources: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_present_symptoms_sources) }
    /**
     * The symptoms section has the most questions, four plus the closing trio.
     */
    private val presentSymptomsNameAndContactDetails: ShapeEditText by lazy { findViewById<ShapeEditText>(R.id.et_present_symptoms_name_and_contact_details) }

    // 家族疾病史第一题
    private val haveFamilyDiseaseHistory: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_have_family_disease_history) }
    // 选择是的时候显示
    private val familyDiseaseHistoryDetails: TitleEditTextLayoutView by lazy { findViewById<TitleEditTextLayoutView>(R.id.rl_family_disease_history_details) }
    // 第二题
    private val familyDiseaseHistory: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_family_disease_history) }
    // 第三题
    private val familyHaveMajorIllness: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_family_have_major_illness) }
    /**
     * Six of the seven RadioGroups in this class are "Sources" groups that follow a survey-method
     * row. This assessment group is the exception: it sits after the third family-history question
     * and is not paired with a survey-method row.
     */
    private val rgHealthStatusAssessment: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_health_status_assessment) }
    // 最后一问
    private val familyDiseaseHistorySurveyMethod: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_family_disease_history_survey_method) }
    private val rgFamilyDiseaseHistorySources: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_family_disease_history_sources) }
    /**
     * The family-history section's closing trio comes after the assessment group above.
     */
    private val familyDiseaseHistoryNameAndContactDetails: ShapeEditText by lazy { findViewById<ShapeEditText>(R.id.et_family_disease_history_name_and_contact_details) }

    // 住院情况第一题
    private val haveHospitalization: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_have_hospitalization) }
    // 选择是的时候显示
    private val hospitalizationDetails: TitleEditTextLayoutView by lazy { findViewById<TitleEditTextLayoutView>(R.id.rl_hospitalization_details) }
    // 最后一问
    private val hospitalizationSurveyMethod: TitleRadioLayoutView by lazy { findViewById<TitleRadioLayoutView>(R.id.rl_hospitalization_survey_method) }
    private val rgHospitalizationSources: RadioGroup by lazy { findViewById<RadioGroup>(R.id.rd_hospitalization_sources) }
    /**
     * The hospitalization trio is the last of the six closing trios, one per section.
     */
    private val hospitalizationNameAndContactDetails: ShapeEditText by lazy { findViewById<ShapeEditText>(R.id.et_hospitalization_name_and_contact_details) }


    /**
     * The payload is nullable and starts null, so every use needs a null check or a safe call
     * until it is assigned.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * The health state is the HealthState type nested in NonCarCasePayloadBean. It also starts
     * null and is held apart from payloadBean.
     */
    private var healthState: NonCarCasePayloadBean.HealthState? = null
    /**
     * Unlike the other detail rows, which are edit-text rows, claimsCause and claimsAmount are
     * text-view rows. These two lists are public vars, so outside code can either mutate them or
     * replace them.
     */
    var claimsCauseList: ArrayList<String> = ArrayList()
    /**
     * This list starts empty, the same as claimsCauseList.
     */
    var claimsAmountList: ArrayList<String> = ArrayList()

}
