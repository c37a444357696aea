/*
 * Holds one record of survey answers about a work unit, each kept as a mutable String that starts
 * empty, so numeric answers such as day counts and reimbursement totals are stored as text.
 */
package com.lanmezo.user.model

/**
 * Every parameter has a default, so the class can be built with no arguments, and equality,
 * hashing and copy cover all fields. The annotation on isWorkStable renames its Java setter from
 * setWorkStable to setIsWorkStable, matching the isWorkStable getter.
 */
data class UnitSurveyPayloadBean(
  var accidentAndCauses: String = "",
  var accidentAndWhatCaused: String = "",
  var degree: String = "",
  var environment: String = "",
  var exposureToSubstancesName: String = "",
  var haveExposureToChemicals: String = "",
  var haveMedicationsAreOftenTaken: String = "",
  var haveMoreThanThreeDaysOfSickLeave: String = "",
  var haveOccupationalDisease: String = "",
  var havePartTime: String = "",
  var haveSecurityMeasures: String = "",
  @set:JvmName("setIsWorkStable")
  var isWorkStable: String = "",
  var laborRelations: String = "",
  var maximumNumberOfDays: String = "",
  var medicationCommonlyTakenName: String = "",
  var numberOfLeaveRequestsInAYear: String = "",
  var numberOfReimbursementsInAYear: String = "",
  var occupationalDiseaseName: String = "",
  var otherSituations: String = "",
  var partTimeOccupationName: String = "",
  var reimbursementOfMedicalExpenses: String = "",
  var safetyPrecautions: String = "",
  var totalReimbursement: String = "",
  var totalUse: String = "",
  var unitName: String = "",
  var useSocialSecurityMedicalExpenses: String = "",
  var useWithinTheLastTwoYears: String = "",
  var videoData: String = "",
  var workIndustry: String = "",
  var workPost: String = "",
  var workUnitQuality: String = "",
  var yearsOfWork: String = ""
)
