/*
 * Holds a flat set of injury, treatment, compensation, caregiver and work fields as mutable
 * strings, plus four nested BeneficiaryInformation values, in one data class. Every field has a
 * default, so an instance can be built empty and filled in later through its setters in any order.
 */
package com.lanmezo.user.model

data class InjuryTrackingPayloadBean(
    var accommodationCost: String="",
    var age: String="",
    var bed: String="",
    var beneficiaryInformation: BeneficiaryInformation=BeneficiaryInformation(),
    var bodyCondition: String="",
    var carOwnerPayment: String="",
    var caregiverCost: String="",
    var caregiverGender: String="",
    var caregiverName: String="",
    var caregiverType: String="",
    var contactNumber: String="",
    var currentAddress: String="",
    var currentCityType: String="",
    var currentDetailedAddress: String="",
    var dailySalary: String="",
    var deathCompensation: String="",
    var deathTime: String="",
    var department: String="",
    var dependentInformation: BeneficiaryInformation=BeneficiaryInformation(),
    var dependentLivingCost: String="",
    var disabilityAuxiliaryEquipment: String="",
    var disabilityCompensation: String="",
    var doctorName: String="",
    var dutyBeneficiaryInformation: BeneficiaryInformation=BeneficiaryInformation(),
    var dutyDependentInformation: BeneficiaryInformation=BeneficiaryInformation(),
    var errorCost: String="",
    var errorDays: String="",
    var estimatedDischargeTime: String="",
    var feedingCost: String="",
    var funeralCost: String="",
    var gender: String="",
    var hospitalFoodSubsidy: String="",
    var hospitalizationDays: String="",
    var householdType: String="",
    var industry: String="",
    var injuredIdCardNumber: String="",
    var injuredIdCardType: String="",
    var injuredJudgeInstitution: String="",
    var injuredLevel: String="",
    var injuredMedicalType: String="",
    var injuredName: String="",
    var injuredPart: String="",
    var injuryTypeCode: String="",
    var insuranceCompanyPayment: String="",
    @set:JvmName("setIsArriveInjured")
    var isArriveInjured: String="",
    @set:JvmName("setIsDischarge")
    var isDischarge: String="",
    @set:JvmName("setIsFoundInjured")
    var isFoundInjured: String="",
    @set:JvmName("setIsFracture")
    var isFracture: String="",
    @set:JvmName("setIsLawsuit")
    var isLawsuit: String="",
    @set:JvmName("setIsNeedCaregiver")
    var isNeedCaregiver: String="",
    @set:JvmName("setIsTransferHospital")
    var isTransferHospital: String="",
    var medicalCost: String="",
    var medicalCosts: String="",
    var mentalPunishment: String="",
    var monthlySalary: String="",
    var relationWithInjured: String="",
    var responsibility: String="",
    var responsibilityRatio: String="",
    var selfCareCondition: String="",
    var subsequentTreatment: String="",
    var totalAmount: String="",
    var trafficCost: String="",
    var treatmentInstitutionName: String="",
    var treatmentPlan: String="",
    var videoData: String="",
    var workAddress: String="",
    var workDetailedAddress: String="",
    var workUnit: String="",
    var workUnitContactNumber: String="",
    var workUnitName: String="",

)
