package com.lanmezo.user.model

/**
 * Every field defaults to an empty string, but fields stay nullable and readers must handle null.
 * A plain class with only the no-arg constructor: fastjson 1.2.83 cannot build a Kotlin data class
 * whose parameters all have defaults (it finds more than one constructor and needs kotlin-reflect).
 */
class NCExhibitionSurveyPayoadBean {
var answerAReturnCall: String?=""
var confirmCorrect: String?=""
var customerAndSalesPeopleHowKnow: String?=""
var customerCurrentSolveRequirements: String?=""
var customerCustomerAndBeneficiarySign: String?=""
var customerHealthNotice: String?=""
var customerName: String?=""
var customerPhone: String?=""
var customerSalesPersonResponsibilityHowExplain: String?=""
var salesCustomerAndBeneficiarySign: String?=""
var salesHealthNotice: String?=""
var salesPersonResponsibilityHowExplain: String?=""
var salesmanAndCustomerRelation: String?=""
var salesmanCompany: String?=""
var salesmanConfirmCorrect: String?=""
var salesmanIdCard: String?=""
var salesmanName: String?=""
var salesmanPhone: String?=""
var whenHoldInsuranceQualification: String?=""
}
