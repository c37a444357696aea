/*
 * Holds a mediation investigation record as mutable properties: text fields default to empty
 * strings, and the four BeneficiaryInformation fields each default to a new instance.
 */
package com.lanmezo.user.model

/**
 * Since every parameter has a default, Kotlin adds a no-argument constructor. Defaults are
 * evaluated per construction, but copy() reuses the nested object references.
 */
data class MediationInvestigationPayload(
    var beneficiaryInformation: BeneficiaryInformation= BeneficiaryInformation(),
    /**
     * 目前住址
     */
    var currentAddress: String = "",
    var currentAddressCityType: String = "",
    /**
     * 目前住址详细地址
     */
    var currentDetailedAddress: String = "",

    /**
     * 工资
     */
    var dailySalary: String = "",


    var dependentSInformation: BeneficiaryInformation=BeneficiaryInformation(),
    var detailedAddress: String = "",

    var dutyBeneficiaryInformation: BeneficiaryInformation  = BeneficiaryInformation(),
    var dutyDependentInformation: BeneficiaryInformation = BeneficiaryInformation(),

    var errorDays: String = "",
    /**
     * 是否有和解意向
     */
    var haveConciliationIntentions: String = "",

    var householdType: String = "",

    /**
     * 所属行业
     */
    var industry: String = "",
    /**
     * 调查情况
     */
    var surveySituation: String = "",
    /**
     * 视频相关数据
     */
    var videoData: String = "",

    /**
     * 单位地址
     */
    var workAddress: String = "",

    var workUnit: String = "",
)
