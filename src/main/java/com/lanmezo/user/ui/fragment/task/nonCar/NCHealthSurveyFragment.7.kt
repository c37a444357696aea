/*
 * Collects the answers of a health survey screen into a key-value map for the task flow. getData
 * reads each answer through accessor calls on the form and through seven private string fields. It
 * puts them under fixed string keys in a fresh HashMap. newInstance builds the fragment with an
 * empty argument Bundle. getLayoutId supplies the screen layout, and initData does no work. No
 * other state is kept.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.os.Bundle
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

// Gathers the answers from the health survey form into a map.
class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * Builds a new map on every call. The values are non-null Any, so each nullable read is forced
     * with !!. If any accessor, or the content it returns, is null, a NullPointerException is
     * thrown and no map is returned.
     */
    override fun getData(): HashMap<String, Any> {
        val hashMapOf = hashMapOf<String, Any>()
        // One accessor feeds three keys: getContent gives the main answer, while getContentText1
        // and getContentText2 give the two follow-up texts. The same pattern repeats for the
        // reimbursement and social security accessors below, and each accessor is called once per
        // key.
        hashMapOf.put("haveMoreThanThreeDaysOfSickLeave", getHaveMoreThanThreeDaysOfSickLeave()?.getContent()!!)
        hashMapOf.put("numberOfLeaveRequestsInAYear", getHaveMoreThanThreeDaysOfSickLeave()?.getContentText1()!!)
        hashMapOf.put("maximumNumberOfDays", getHaveMoreThanThreeDaysOfSickLeave()?.getContentText2()!!)
        hashMapOf.put("reimbursementOfMedicalExpenses", getReimbursementOfMedicalExpenses()?.getContent()!!)
        hashMapOf.put("numberOfReimbursementsInAYear", getReimbursementOfMedicalExpenses()?.getContentText1()!!)
        hashMapOf.put("totalReimbursement", getReimbursementOfMedicalExpenses()?.getContentText2()!!)
        hashMapOf.put("useSocialSecurityMedicalExpenses", getUseSocialSecurityMedicalExpenses()?.getContent()!!)
        hashMapOf.put("useWithinTheLastTwoYears", getUseSocialSecurityMedicalExpenses()?.getContentText1()!!)
        hashMapOf.put("totalUse", getUseSocialSecurityMedicalExpenses()?.getContentText2()!!)
        hashMapOf.put("haveMedicationsAreOftenTaken", getHaveMedicationsAreOftenTaken()?.getContent()!!)
        hashMapOf.put("medicationCommonlyTakenName", getMedicationCommonlyTakenName()?.getContent()!!)
        hashMapOf.put("healthStateSurveyMethod", getHealthStateSurveyMethod()?.getContent()!!)
        // Unlike the entries around it, this value comes from a private field rather than a form
        // accessor. It goes in unchanged, so an unset field yields "".
        hashMapOf.put("healthStateSources",healthStateSources)
        // Contact details are read through text rather than getContent. A null text still throws
        // at the !!.
        hashMapOf.put("healthStateNameAndContactDetails", getHealthStateNameAndContactDetails()?.text!!)
        hashMapOf.put("haveClaimsHistory", getHaveClaimsHistory()?.getContent()!!)
        hashMapOf.put("claimsCause", getClaimsCause()?.getContent()!!)
        hashMapOf.put("claimsAmount", getClaimsAmount()?.getContent()!!)
        hashMapOf.put("claimsSurveyMethod", getClaimsSurveyMethod()?.getContent()!!)
        hashMapOf.put("claimsSources",claimsSources)
        hashMapOf.put("claimsNameAndContactDetails", getClaimsNameAndContactDetails()?.text!!)
        hashMapOf.put("medicalHistory", getMedicalHistory()?.getContent()!!)
        hashMapOf.put("claimsDiseaseName", getClaimsDiseaseName()?.getContent()!!)
        hashMapOf.put("isSick", isSick()?.getContent()!!)
        hashMapOf.put("diseaseStatus", getDiseaseStatus()?.getContent()!!)
        hashMapOf.put("diseaseSurveyMethod", getDiseaseSurveyMethod()?.getContent()!!)
        hashMapOf.put("diseaseSources",diseaseSources)
        hashMapOf.put("diseaseNameAndContactDetails", getDiseaseNameAndContactDetails()?.text!!)
        hashMapOf.put("presentSymptoms", getPresentSymptoms()?.getContent()!!)
        hashMapOf.put("presentSymptomsDiseaseName", getPresentSymptomsDiseaseName()?.getContent()!!)
        hashMapOf.put("isTreatment", isTreatment()?.getContent()!!)
        hashMapOf.put("treatmentDetails", getTreatmentDetails()?.getContent()!!)
        hashMapOf.put("isSickAfterTreatment", isSickAfterTreatment()?.getContent()!!)
        hashMapOf.put("presentSymptomsSurveyMethod", getPresentSymptomsSurveyMethod()?.getContent()!!)
        hashMapOf.put("presentSymptomsSources",presentSymptomsSources)
        hashMapOf.put("presentSymptomsNameAndContactDetails", getPresentSymptomsNameAndContactDetails()?.text!!)
        hashMapOf.put("haveFamilyDiseaseHistory", getHaveFamilyDiseaseHistory()?.getContent()!!)
        hashMapOf.put("familyDiseaseHistoryDetails", getFamilyDiseaseHistoryDetails()?.getContent()!!)
        hashMapOf.put("familyDiseaseHistory", getFamilyDiseaseHistory()?.getContent()!!)
        hashMapOf.put("familyHaveMajorIllness", getFamilyHaveMajorIllness()?.getContent()!!)
        // This is also a field value, placed among the family disease entries; it defaults to "".
        hashMapOf.put("healthStatusAssessment",healthStatusAssessment)

        hashMapOf.put("familyDiseaseHistorySurveyMethod", getFamilyDiseaseHistorySurveyMethod()?.getContent()!!)
        hashMapOf.put("familyDiseaseHistorySources",familyDiseaseHistorySources)
        hashMapOf.put("familyDiseaseHistoryNameAndContactDetails", getFamilyDiseaseHistoryNameAndContactDetails()?.text!!)
        hashMapOf.put("haveHospitalization", getHaveHospitalization()?.getContent()!!)
        hashMapOf.put("hospitalizationDetails", getHospitalizationDetails()?.getContent()!!)
        hashMapOf.put("hospitalizationSurveyMethod", getHospitalizationSurveyMethod()?.getContent()!!)
        hashMapOf.put("hospitalizationSources",hospitalizationSources)
        hashMapOf.put("hospitalizationNameAndContactDetails", getHospitalizationNameAndContactDetails()?.text!!)

        // Every key above is always present when this returns, since any null aborts the whole
        // call first.
        return hashMapOf
    }

    companion object {
        /**
         * The Bundle is empty, so the fragment's arguments are non-null but carry no values.
         */
        fun newInstance(): NCHealthSurveyFragment {
            val fragment = NCHealthSurveyFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Names the layout that holds the survey form read by getData.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_nc_health_survey
    }

    /**
     * Nothing is loaded here, so the form starts from its layout defaults.
     */
    override fun initData() {

    }
    /**
     * These seven strings start empty and are copied straight into the map by getData under their
     * matching keys.
     */
    private var healthStateSources: String = ""
    private var claimsSources: String = ""
    private var diseaseSources: String = ""
    private var presentSymptomsSources: String = ""
    private var healthStatusAssessment: String = ""
    private var familyDiseaseHistorySources: String = ""
    private var hospitalizationSources: String = ""

}
