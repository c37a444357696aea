/*
 * Carries survey, injury, treatment and loss details as mutable text fields, with times, amounts
 * and codes kept as unparsed strings.
 */
package com.lanmezo.user.model

/**
 * Every property defaults to an empty string but may be set to null, so readers must handle both;
 * equality and copy cover all these properties.
 */
data class SurveyPeoplePayloadBean(
    var deathTime: String? = "",
    var injuredIdCardNumber: String? = "",
    var injuredIdCardType: String? = "",
    var injuredJudgeInstitutionName: String? = "",
    var injuredLevel: String? = "",
    var injuredMedicalType: String? = "",
    var injuredName: String? = "",
    var injuredNumber: String? = "",
    var injuredPart: String? = "",
    var injuredTraceIdNumber: String? = "",
    var injuredTraceName: String? = "",
    var injuredTraceTimeEnd: String? = "",
    var injuredTraceTimeStart: String? = "",
    var injuryTypeCode: String? = "",
    var lossAmount: String? = "",
    var lossType: String? = "",
    var medicalCost: String? = "",
    var sceneType: String? = "",
    var surveyTimeEnd: String? = "",
    var surveyTimeStart: String? = "",
    var surveyorIdNumber: String? = "",
    var surveyorName: String? = "",
    var treatmentInstitutionName: String? = ""
)
