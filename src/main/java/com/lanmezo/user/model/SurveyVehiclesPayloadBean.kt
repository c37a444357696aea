/*
 * Holds one vehicle's survey record as a flat set of mutable text fields covering accident,
 * driver, insurance, surveyor and vehicle details; even the is-prefixed properties are strings.
 */
package com.lanmezo.user.model

data class SurveyVehiclesPayloadBean(
    var accidentCause: String = "",
    var accidentProcess: String = "",
    var claimNumber: String = "",
    var damageAmount: String = "",
    var damagePartCode: String = "",
    var driverIdNumber: String = "",
    var driverName: String = "",
    var insuranceConfirmationNumber: String = "",
    var insuranceIdNumber: String = "",
    var insuranceName: String = "",
    var insuranceTimeEnd: String = "",
    var insuranceTimeStart: String = "",
    @set:JvmName("setIsIncludeFinancialDamage")
    var isIncludeFinancialDamage: String = "",
    @set:JvmName("setIsIncludePersonDamage")
    var isIncludePersonDamage: String = "",
    @set:JvmName("setIsRequestSubstitute")
    var isRequestSubstitute: String = "",
    @set:JvmName("setIsSelfBlow")
    var isSelfBlow: String = "",
    @set:JvmName("setIsSingleAccident")
    var isSingleAccident: String = "",
    @set:JvmName("setIsStealing")
    var isStealing: String = "",
    @set:JvmName("setIsTotalDamage")
    var isTotalDamage: String = "",
    @set:JvmName("setIsWaterLeak")
    var isWaterLeak: String = "",
    var repairInstitutionName: String = "",
    var reportNumber: String = "",
    var responsibility: String = "",
    var sceneType: String = "",
    var surveyTimeEnd: String = "",
    var surveyTimeStart: String = "",
    var surveyorIdNumber: String = "",
    var surveyorName: String = "",
    var totalDamage: String = "",
    var vehicleAttribute: String = "",
    var vehicleNumber: String = "",
    var vehicleNumberType: String = "",
    var vehicleType: String = "",
    var vehicleVin: String = "",
    var waterLeakLevel: String = ""
)
