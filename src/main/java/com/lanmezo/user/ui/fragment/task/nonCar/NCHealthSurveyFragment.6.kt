/*
 * Validates a non-car health survey form as one chain of gated sections: sickness leave, medical
 * expense reimbursement, social security use, regular medication, claims history, past medical
 * history, present symptoms, family history, assessment and hospitalization. Each section's main
 * field must pass its own contentAndCheckData before the next section is examined, so checking
 * stops at the first failing section. Conditional detail fields are checked only when their parent
 * field holds a particular literal answer. Several sections also end with a survey method, a
 * selected source string kept in a field here, and a name-and-contact text, each reported with a
 * toast when missing.
 */
package com.lanmezo.user.ui.fragment.task.nonCar

import android.text.TextUtils
import com.hjq.toast.ToastUtils
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

class NCHealthSurveyFragment: TaskBaseAppFragment<AppActivity>() {

    /**
     * Each source field is tested with TextUtils.isEmpty, which treats both null and an empty
     * string as missing, so a null value fails its section with a toast.
     */
    private var healthStateSources: String? = null//健康状况资料来源
    private var claimsSources: String? = null//理赔史资料来源
    private var diseaseSources: String? = null//既往病史资料来源
    private var presentSymptomsSources: String? = null//现症资料来源
    private var familyDiseaseHistorySources: String? = null//家族史资料来源
    /**
     * Unlike the other fields, this one has no survey method or contact text paired with it; it is
     * required inside the family history section, after the major illness check passes.
     */
    private var healthStatusAssessment: String? = null//健康状况评价
    private var hospitalizationSources: String? = null//住院史资料来源

    // Validates the survey sections in order; returns true only when every section passes.
    override fun checkData(): Boolean {
        // contentAndCheckData is read as true for a failed check, so each negated call lets
        // validation continue only on success; every !! means these views must be non-null when
        // checkData runs, or a NullPointerException is thrown.
        if (!haveMoreThanThreeDaysOfSickLeave!!.contentAndCheckData) {
            // The two extra text checks apply only when the answer is exactly "有"; if either
            // reports true, the method returns false at once.
            if (haveMoreThanThreeDaysOfSickLeave?.content == "有") {
                if (haveMoreThanThreeDaysOfSickLeave!!.text1CheckData || haveMoreThanThreeDaysOfSickLeave!!.text2CheckData) {
                    return false
                }
            }

            // Same pattern as the previous section: main field first, then text1 and text2 only
            // for the answer "有".
            if (!reimbursementOfMedicalExpenses!!.contentAndCheckData) {
                if (reimbursementOfMedicalExpenses?.content == "有") {
                    if (reimbursementOfMedicalExpenses!!.text1CheckData || reimbursementOfMedicalExpenses!!.text2CheckData) {
                        return false
                    }
                }

                // Reached only after the two earlier sections pass, so a failure here never hides
                // an earlier one.
                if (!useSocialSecurityMedicalExpenses!!.contentAndCheckData) {
                    if (useSocialSecurityMedicalExpenses?.content == "有") {
                        if (useSocialSecurityMedicalExpenses!!.text1CheckData || useSocialSecurityMedicalExpenses!!.text2CheckData) {
                            return false
                        }
                    }

                    // The medication name is required only for the answer "有"; any other value
                    // skips it.
                    if (!haveMedicationsAreOftenTaken!!.contentAndCheckData) {
                        if (haveMedicationsAreOftenTaken?.content == "有") {
                            if (medicationCommonlyTakenName!!.contentAndCheckData) {
                                return false
                            }
                        }

                        // Order matters: the survey method field is checked first, then the source
                        // string, then the contact text. For example, with a valid method but a
                        // null healthStateSources, the toast for the source appears and the
                        // contact text is never examined.
                        if (!healthStateSurveyMethod!!.contentAndCheckData) {
                            if (TextUtils.isEmpty(healthStateSources)) {
                                ToastUtils.show("请选择健康状况资料来源")
                                return false
                            }
                            // The safe call makes a null view yield null text, which
                            // TextUtils.isEmpty also treats as empty.
                            if (TextUtils.isEmpty(healthStateNameAndContactDetails?.text)) {
                                ToastUtils.show("请输入健康状况资料来源姓名及联系方式")
                                return false
                            }

                            // With the answer "有", both cause and amount must pass; for example, a
                            // valid cause with a failing amount still returns false.
                            if (!haveClaimsHistory!!.contentAndCheckData) {
                                if (haveClaimsHistory?.content == "有") {
                                    if (claimsCause!!.contentAndCheckData) {
                                        return false
                                    }
                                    if (claimsAmount!!.contentAndCheckData) {
                                        return false
                                    }
                                }

                                if (!claimsSurveyMethod!!.contentAndCheckData) {
                                    if (TextUtils.isEmpty(claimsSources)) {
                                        ToastUtils.show("请选择理赔史资料来源")
                                        return false
                                    }
                                    if (TextUtils.isEmpty(claimsNameAndContactDetails?.text)) {
                                        ToastUtils.show("请输入理赔史资料来源姓名及联系方式")
                                        return false
                                    }

                                    // Two answers lead to extra checks: "急性病病史" requires a disease
                                    // name and isSick, and "有特殊病史" may require diseaseStatus.
                                    if (!medicalHistory!!.contentAndCheckData) {
                                        if (medicalHistory?.content == "急性病病史") {
                                            if (claimsDiseaseName!!.contentAndCheckData) {
                                                return false
                                            }

                                            if (isSick!!.contentAndCheckData) {
                                                return false
                                            }
                                        }

                                        // diseaseStatus is required only when the history is
                                        // "有特殊病史" and isSick reads exactly "否"; any other isSick
                                        // content skips it.
                                        if (medicalHistory?.content == "有特殊病史") {
                                            if (isSick?.content == "否") {
                                                if (diseaseStatus!!.contentAndCheckData) {
                                                    return false
                                                }
                                            }
                                        }

                                        if (!diseaseSurveyMethod!!.contentAndCheckData) {
                                            if (TextUtils.isEmpty(diseaseSources)) {
                                                ToastUtils.show("请选择既往病史资料来源")
                                                return false
                                            }
                                            if (TextUtils.isEmpty(diseaseNameAndContactDetails?.text)) {
                                                ToastUtils.show("请输入既往病史资料来源姓名及联系方式")
                                                return false
                                            }

                                            // For "患慢性疾病", the disease name, isTreatment and
                                            // isSickAfterTreatment must all pass before the
                                            // treatment detail rule below is applied.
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

                                                // Treatment details are required only when the
                                                // symptom answer is "患慢性疾病" and isTreatment reads
                                                // exactly "是".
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

                                                    // Family history details are required only for the
                                                    // answer "是".
                                                    if (!haveFamilyDiseaseHistory!!.contentAndCheckData) {
                                                        if (haveFamilyDiseaseHistory?.content == "是") {
                                                            if (familyDiseaseHistoryDetails!!.contentAndCheckData) {
                                                                return false
                                                            }
                                                        }

                                                        // Both the family disease history field and the
                                                        // major illness field must pass before the
                                                        // assessment selection is checked.
                                                        if (!familyDiseaseHistory!!.contentAndCheckData) {
                                                            if (!familyHaveMajorIllness!!.contentAndCheckData) {
                                                                if (TextUtils.isEmpty(healthStatusAssessment)) {
                                                                    ToastUtils.show("请选择对被调查者健康状况评价")
                                                                    return false
                                                                }

                                                                // Family history follows the same method, source and
                                                                // contact order as the earlier sections.
                                                                if (!familyDiseaseHistorySurveyMethod!!.contentAndCheckData) {
                                                                    if (TextUtils.isEmpty(familyDiseaseHistorySources)) {
                                                                        ToastUtils.show("请选择家族史资料来源")
                                                                        return false
                                                                    }
                                                                    if (TextUtils.isEmpty(familyDiseaseHistoryNameAndContactDetails?.text)) {
                                                                        ToastUtils.show("请输入家族史资料来源姓名及联系方式")
                                                                        return false
                                                                    }

                                                                    // Hospitalization details are required only for the
                                                                    // answer "是"; this is the last section in the chain.
                                                                    if (!haveHospitalization!!.contentAndCheckData) {
                                                                        if (haveHospitalization?.content == "是") {
                                                                            if (hospitalizationDetails!!.contentAndCheckData) {
                                                                                return false
                                                                            }
                                                                        }

                                                                        if (!hospitalizationSurveyMethod!!.contentAndCheckData) {
                                                                            if (TextUtils.isEmpty(hospitalizationSources)) {
                                                                                ToastUtils.show("请选择住院史资料来源")
                                                                                return false
                                                                            }
                                                                            if (TextUtils.isEmpty(hospitalizationNameAndContactDetails?.text)) {
                                                                                ToastUtils.show("请输入住院史资料来源姓名及联系方式")
                                                                                return false
                                                                            }

                                                                            // This is the only path that returns true, reached
                                                                            // after every gate above has passed.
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

        // Reached when any section's main contentAndCheckData returns true; this method shows no
        // toast of its own for that case.
        return false
    }
}
