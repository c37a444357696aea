package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.NonCarCasePayloadBean
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

/**
 * Health survey form for a non-car case. Each survey section has EditText fields, a RadioGroup for
 * the source, and a String holding that choice.
 */
class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    companion object {
        /**
         * Attaches an empty Bundle so that arguments is non-null from the start.
         */
        fun newInstance(): NCHealthSurveyFragment {
            val fragment = NCHealthSurveyFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Null until a payload is assigned to this fragment.
     */
    private var payloadBean: NonCarCasePayloadBean? = null
    /**
     * Nested type of NonCarCasePayloadBean. It stays null until assigned, like payloadBean.
     */
    private var healthState: NonCarCasePayloadBean.HealthState? = null
    /**
     * Each view is looked up once, on first access, and the same reference is kept for the life of
     * this fragment instance. Reading one before the layout is in place, or when its id is missing
     * from the layout, throws NullPointerException through the !!.
     */
    private val tel1: EditText by lazy { findViewById(R.id.tel1)!! }
    private val tel2: EditText by lazy { findViewById(R.id.tel2)!! }
    private val tel3: EditText by lazy { findViewById(R.id.tel3)!! }
    private val tel4: EditText by lazy { findViewById(R.id.tel4)!! }
    private val tel5: EditText by lazy { findViewById(R.id.tel5)!! }
    private val tel6: EditText by lazy { findViewById(R.id.tel6)!! }
    private val ll1: LinearLayoutCompat by lazy { findViewById(R.id.ll1)!! }
    private val ll2: LinearLayoutCompat by lazy { findViewById(R.id.ll2)!! }
    private val ll3: LinearLayoutCompat by lazy { findViewById(R.id.ll3)!! }
    private val ll4: LinearLayoutCompat by lazy { findViewById(R.id.ll4)!! }
    private val ll5: LinearLayoutCompat by lazy { findViewById(R.id.ll5)!! }
    private val ll6: LinearLayoutCompat by lazy { findViewById(R.id.ll6)!! }
    private val haveMoreThanThreeDaysOfSickLeave: EditText by lazy { findViewById(R.id.haveMoreThanThreeDaysOfSickLeave)!! }
    private val reimbursementOfMedicalExpenses: EditText by lazy { findViewById(R.id.reimbursementOfMedicalExpenses)!! }
    private val useSocialSecurityMedicalExpenses: EditText by lazy { findViewById(R.id.useSocialSecurityMedicalExpenses)!! }
    private val haveMedicationsAreOftenTaken: EditText by lazy { findViewById(R.id.haveMedicationsAreOftenTaken)!! }
    private val medicationCommonlyTakenName: EditText by lazy { findViewById(R.id.medicationCommonlyTakenName)!! }
    private val healthStateSurveyMethod: EditText by lazy { findViewById(R.id.healthState_SurveyMethod)!! }
    /**
     * Its selection is held separately in healthStateSources. The other section RadioGroups pair
     * with the fields of the same prefix in the same way.
     */
    private val rgHealthStateSources: RadioGroup by lazy { findViewById(R.id.rgHealthState_Sources)!! }
    private val healthStateNameAndContactDetails: EditText by lazy { findViewById(R.id.healthState_NameAndContactDetails)!! }
    private val haveClaimsHistory: EditText by lazy { findViewById(R.id.haveClaimsHistory)!! }
    private val claimsCause: EditText by lazy { findViewById(R.id.claimsCause)!! }
    private val claimsAmount: EditText by lazy { findViewById(R.id.claimsAmount)!! }
    private val claimsSurveyMethod: EditText by lazy { findViewById(R.id.claims_SurveyMethod)!! }
    private val rgClaimsSources: RadioGroup by lazy { findViewById(R.id.rgClaims_Sources)!! }
    private val claimsNameAndContactDetails: EditText by lazy { findViewById(R.id.claims_NameAndContactDetails)!! }
    private val medicalHistory: EditText by lazy { findViewById(R.id.medicalHistory)!! }
    private val claimsDiseaseName: EditText by lazy { findViewById(R.id.claimsDiseaseName)!! }
    private val isSick: EditText by lazy { findViewById(R.id.isSick)!! }
    private val diseaseStatus: EditText by lazy { findViewById(R.id.diseaseStatus)!! }
    private val diseaseSurveyMethod: EditText by lazy { findViewById(R.id.disease_SurveyMethod)!! }
    private val rgDiseaseSources: RadioGroup by lazy { findViewById(R.id.rgDisease_Sources)!! }
    private val diseaseNameAndContactDetails: EditText by lazy { findViewById(R.id.disease_NameAndContactDetails)!! }
    private val presentSymptoms: EditText by lazy { findViewById(R.id.presentSymptoms)!! }
    private val presentSymptomsDiseaseName: EditText by lazy { findViewById(R.id.presentSymptomsDiseaseName)!! }
    private val isTreatment: EditText by lazy { findViewById(R.id.isTreatment)!! }
    private val treatmentDetails: EditText by lazy { findViewById(R.id.treatmentDetails)!! }
    private val isSickAfterTreatment: EditText by lazy { findViewById(R.id.isSickAfterTreatment)!! }
    private val presentSymptomsSurveyMethod: EditText by lazy { findViewById(R.id.presentSymptoms_SurveyMethod)!! }
    private val rgPresentSymptomsSources: RadioGroup by lazy { findViewById(R.id.rgPresentSymptoms_Sources)!! }
    private val presentSymptomsNameAndContactDetails: EditText by lazy { findViewById(R.id.presentSymptoms_NameAndContactDetails)!! }
    private val haveFamilyDiseaseHistory: EditText by lazy { findViewById(R.id.haveFamilyDiseaseHistory)!! }
    private val familyDiseaseHistoryDetails: EditText by lazy { findViewById(R.id.familyDiseaseHistoryDetails)!! }
    private val familyDiseaseHistory: EditText by lazy { findViewById(R.id.familyDiseaseHistory)!! }
    private val familyHaveMajorIllness: EditText by lazy { findViewById(R.id.familyHaveMajorIllness)!! }
    private val rgHealthStatusAssessment: RadioGroup by lazy { findViewById(R.id.rgHealthStatusAssessment)!! }
    private val familyDiseaseHistorySurveyMethod: EditText by lazy { findViewById(R.id.familyDiseaseHistory_SurveyMethod)!! }
    private val rgFamilyDiseaseHistorySources: RadioGroup by lazy { findViewById(R.id.rgFamilyDiseaseHistory_Sources)!! }
    private val familyDiseaseHistoryNameAndContactDetails: EditText by lazy { findViewById(R.id.familyDiseaseHistory_NameAndContactDetails)!! }
    private val haveHospitalization: EditText by lazy { findViewById(R.id.haveHospitalization)!! }
    private val hospitalizationDetails: EditText by lazy { findViewById(R.id.hospitalizationDetails)!! }
    private val hospitalizationSurveyMethod: EditText by lazy { findViewById(R.id.hospitalization_SurveyMethod)!! }
    private val rgHospitalizationSources: RadioGroup by lazy { findViewById(R.id.rgHospitalization_Sources)!! }
    private val hospitalizationNameAndContactDetails: EditText by lazy { findViewById(R.id.hospitalization_NameAndContactDetails)!! }

    /**
     * One field per section RadioGroup. Each starts null, so nothing is recorded for that section
     * until a value is set.
     */
    private var healthStateSources: String? = null
    private var claimsSources: String? = null
    private var diseaseSources: String? = null
    private var presentSymptomsSources: String? = null
    /**
     * Pairs with rgHealthStatusAssessment, which, unlike the others, is not a sources group.
     */
    private var healthStatusAssessment: String? = null
    private var familyDiseaseHistorySources: String? = null
    private var hospitalizationSources: String? = null
    /**
     * Both lists start empty and can be appended to, since they are mutable and the properties are
     * var.
     */
    private var claimsCauseList = arrayListOf<String>()
    private var claimsAmountList = arrayListOf<String>()
}
