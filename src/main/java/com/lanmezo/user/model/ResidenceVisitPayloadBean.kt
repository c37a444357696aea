/*
 * Holds a flat, mutable record of text fields in which every value, including ones named like
 * counts, amounts or flags, is stored as a String and nothing is checked or converted.
 */
package com.lanmezo.user.model

/**
 * Every property defaults to an empty string, so an instance can be built with no arguments and
 * filled in later. Equality, hashing, toString and copy cover all the fields. The setter's JvmName
 * keeps the Java setter for isBeCured as setIsBeCured rather than the setBeCured Kotlin would
 * otherwise generate.
 */
data class ResidenceVisitPayloadBean(
    var accidentAndWhatCaused: String="",
    var address: String="",
    var claimAmount: String="",
    var claimsCause: String="",
    var detailedAddress: String="",
    var detailedDescription: String="",
    var diseaseName: String="",
    var diseaseStatus: String="",
    var familyHaveMajorIllness: String="",
    var familyHistoryOfGeneticDisorders: String="",
    var haveDiseaseHistory: String="",
    var haveFamilyMembersSufferingInfectiousDiseases: String="",
    var haveMedicationsAreOftenTaken: String="",
    var haveMoreThanThreeDaysOfSickLeave: String="",
    var haveResidenceHistory: String="",
    var haveTreat: String="",
    var healthStatusAssessment: String="",
    var hospitalizationDetails: String="",
    var interviewees: String="",
    @set:JvmName("setIsBeCured")
    var isBeCured: String="",
    var maximumNumberOfDays: String="",
    var medicationCommonlyTakenName: String="",
    var numberOfLeaveRequestsInAYear: String="",
    var numberOfReimbursementsInAYear: String="",
    var otherSituations: String="",
    var reimbursementOfMedicalExpenses: String="",
    var thereHaveBeenClaims: String="",
    var totalReimbursement: String="",
    var totalUse: String="",
    var treatMethod: String="",
    var useSocialSecurityMedicalExpenses: String="",
    var useWithinTheLastTwoYears: String="",
    var videoData: String="",
    var visitingTime: String=""
)
