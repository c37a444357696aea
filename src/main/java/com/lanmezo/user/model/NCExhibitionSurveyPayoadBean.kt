package com.lanmezo.user.model

/**
 * Every field defaults to an empty string, so the class can be built with no arguments, but fields
 * stay nullable and readers must handle null.
 */
data class NCExhibitionSurveyPayoadBean(
var answerAReturnCall: String?="",
var confirmCorrect: String?="",
var customerAndSalesPeopleHowKnow: String?="",
var customerCurrentSolveRequirements: String?="",
var customerCustomerAndBeneficiarySign: String?="",
var customerHealthNotice: String?="",
var customerName: String?="",
var customerPhone: String?="",
var customerSalesPersonResponsibilityHowExplain: String?="",
var salesCustomerAndBeneficiarySign: String?="",
var salesHealthNotice: String?="",
var salesPersonResponsibilityHowExplain: String?="",
var salesmanAndCustomerRelation: String?="",
var salesmanCompany: String?="",
var salesmanConfirmCorrect: String?="",
var salesmanIdCard: String?="",
var salesmanName: String?="",
var salesmanPhone: String?="",
var whenHoldInsuranceQualification: String?=""
)
