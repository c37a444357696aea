/*
 * Holds the views and selection state for a health survey form fragment built on
 * TaskBaseAppFragment. Most sections repeat one pattern: a radio layout for the yes/no answer,
 * detail fields, a radio layout for the survey method, a RadioGroup of sources, and a
 * ShapeEditText for a name and contact details. Every view field is a Kotlin lazy delegate over
 * findViewById. Plain fields hold one string per RadioGroup and two string lists for claims.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.widget.LinearLayout
import android.widget.RadioGroup
import com.hjq.shape.view.ShapeEditText
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView
import com.lanmezo.user.widget.TitleExpandLayoutView
import com.lanmezo.user.widget.TitleRadioLayoutView
import com.lanmezo.user.widget.TitleTextViewLayoutView
import java.util.ArrayList

// Health survey form: views are looked up lazily on first use.
class NCHealthSurveyFragment : TaskBaseAppFragment<AppActivity>() {

    /**
     * tel1 to tel6 are typed as TitleExpandLayoutView. Each lazy lookup runs only on its first
     * read, is synchronized by default, and caches the result for the life of this fragment
     * instance. Reading one before the layout has views would cache whatever findViewById returns
     * at that moment.
     */
    private val tel1 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel1) }
    private val tel2 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel2) }
    private val tel3 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel3) }
    private val tel4 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel4) }
    private val tel5 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel5) }
    private val tel6 by lazy { findViewById<TitleExpandLayoutView>(R.id.tel6) }

    /**
     * ll1 to ll6 are declared as plain LinearLayout, so only the LinearLayout API is reachable
     * without a cast. Because the lookup is lazy, a type mismatch with the inflated layout
     * surfaces on first read, not when the fragment is created.
     */
    private val ll1 by lazy { findViewById<LinearLayout>(R.id.ll1) }
    private val ll2 by lazy { findViewById<LinearLayout>(R.id.ll2) }
    private val ll3 by lazy { findViewById<LinearLayout>(R.id.ll3) }
    private val ll4 by lazy { findViewById<LinearLayout>(R.id.ll4) }
    private val ll5 by lazy { findViewById<LinearLayout>(R.id.ll5) }
    private val ll6 by lazy { findViewById<LinearLayout>(R.id.ll6) }

    /**
     * These three questions (sick leave, medical expense reimbursement, social security use) each
     * have only a radio layout, with no detail or source views beside them.
     */
    private val haveMoreThanThreeDaysOfSickLeave by lazy { findViewById<TitleRadioLayoutView>(R.id.haveMoreThanThreeDaysOfSickLeave) }
    private val reimbursementOfMedicalExpenses by lazy { findViewById<TitleRadioLayoutView>(R.id.reimbursementOfMedicalExpenses) }
    private val useSocialSecurityMedicalExpenses by lazy { findViewById<TitleRadioLayoutView>(R.id.useSocialSecurityMedicalExpenses) }

    //用药调查
    private val haveMedicationsAreOftenTaken by lazy { findViewById<TitleRadioLayoutView>(R.id.haveMedicationsAreOftenTaken) }
    /**
     * This medication name field is a radio layout, unlike disease names such as
     * claimsDiseaseName, which use TitleEditTextLayoutView.
     */
    private val medicationCommonlyTakenName by lazy { findViewById<TitleRadioLayoutView>(R.id.medicationCommonlyTakenName) }


    /**
     * This is the first of six method, sources and contact groups. The others serve claims,
     * disease, present symptoms, family disease history and hospitalization. Each RadioGroup
     * matches one of the source strings declared further down.
     */
    private val healthStateSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.healthStateSurveyMethod) }
    private val rgHealthStateSources by lazy { findViewById<RadioGroup>(R.id.rgHealthStateSources) }
    private val healthStateNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.healthStateNameAndContactDetails) }

    private val haveClaimsHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.haveClaimsHistory) }
    /**
     * Cause and amount are TitleTextViewLayoutView rather than edit layouts, and they sit next to
     * the claimsCauseList and claimsAmountList fields that hold strings for them.
     */
    private val claimsCause by lazy { findViewById<TitleTextViewLayoutView>(R.id.claimsCause) }
    private val claimsAmount by lazy { findViewById<TitleTextViewLayoutView>(R.id.claimsAmount) }
    private val claimsSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.claimsSurveyMethod) }
    private val rgClaimsSources by lazy { findViewById<RadioGroup>(R.id.rgClaimsSources) }
    private val claimsNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.claimsNameAndContactDetails) }

    private val medicalHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.medicalHistory) }
    private val claimsDiseaseName by lazy { findViewById<TitleEditTextLayoutView>(R.id.claimsDiseaseName) }

    private val isSick by lazy { findViewById<TitleRadioLayoutView>(R.id.isSick) }
    private val diseaseStatus by lazy { findViewById<TitleEditTextLayoutView>(R.id.diseaseStatus) }
    private val diseaseSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.diseaseSurveyMethod) }
    private val rgDiseaseSources by lazy { findViewById<RadioGroup>(R.id.rgDiseaseSources) }
    private val diseaseNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.diseaseNameAndContactDetails) }

    private val presentSymptoms by lazy { findViewById<TitleRadioLayoutView>(R.id.presentSymptoms) }
    private val presentSymptomsDiseaseName by lazy { findViewById<TitleEditTextLayoutView>(R.id.presentSymptomsDiseaseName) }

    private val isTreatment by lazy { findViewById<TitleRadioLayoutView>(R.id.isTreatment) }
    private val treatmentDetails by lazy { findViewById<TitleEditTextLayoutView>(R.id.treatmentDetails) }

    private val isSickAfterTreatment by lazy { findViewById<TitleRadioLayoutView>(R.id.isSickAfterTreatment) }
    private val presentSymptomsSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.presentSymptomsSurveyMethod) }
    private val rgPresentSymptomsSources by lazy { findViewById<RadioGroup>(R.id.rgPresentSymptomsSources) }
    private val presentSymptomsNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.presentSymptomsNameAndContactDetails) }

    private val haveFamilyDiseaseHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.haveFamilyDiseaseHistory) }
    private val familyDiseaseHistoryDetails by lazy { findViewById<TitleEditTextLayoutView>(R.id.familyDiseaseHistoryDetails) }


    /**
     * This is a separate radio layout with its own id, distinct from haveFamilyDiseaseHistory
     * above.
     */
    private val familyDiseaseHistory by lazy { findViewById<TitleRadioLayoutView>(R.id.familyDiseaseHistory) }

    private val familyHaveMajorIllness by lazy { findViewById<TitleRadioLayoutView>(R.id.familyHaveMajorIllness) }
    /**
     * The matching string for this RadioGroup is healthStatusAssessment, not a name ending in
     * Sources.
     */
    private val rgHealthStatusAssessment by lazy { findViewById<RadioGroup>(R.id.rgHealthStatusAssessment) }
    private val familyDiseaseHistorySurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.familyDiseaseHistorySurveyMethod) }
    private val rgFamilyDiseaseHistorySources by lazy { findViewById<RadioGroup>(R.id.rgFamilyDiseaseHistorySources) }
    private val familyDiseaseHistoryNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.familyDiseaseHistoryNameAndContactDetails) }

    private val haveHospitalization by lazy { findViewById<TitleRadioLayoutView>(R.id.haveHospitalization) }
    private val hospitalizationDetails by lazy { findViewById<TitleEditTextLayoutView>(R.id.hospitalizationDetails) }
    private val hospitalizationSurveyMethod by lazy { findViewById<TitleRadioLayoutView>(R.id.hospitalizationSurveyMethod) }
    private val rgHospitalizationSources by lazy { findViewById<RadioGroup>(R.id.rgHospitalizationSources) }
    private val hospitalizationNameAndContactDetails by lazy { findViewById<ShapeEditText>(R.id.hospitalizationNameAndContactDetails) }

    /**
     * There are seven string fields, one for each of the seven RadioGroups, paired by name. Each
     * starts empty and is a var, so it can be replaced when a selection changes.
     */
    private var healthStateSources = ""
    private var claimsSources = ""
    private var diseaseSources = ""
    private var presentSymptomsSources = ""
    private var healthStatusAssessment = ""
    private var familyDiseaseHistorySources = ""
    private var hospitalizationSources = ""
    /**
     * arrayListOf returns Kotlin's ArrayList, which aliases java.util.ArrayList on the JVM, so it
     * fits the declared type. Both lists start empty and mutable.
     */
    private var claimsCauseList: ArrayList<String> = arrayListOf()
    private var claimsAmountList: ArrayList<String> = arrayListOf()


}
