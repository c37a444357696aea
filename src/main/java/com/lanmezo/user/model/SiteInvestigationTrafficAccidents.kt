/*
 * Holds one record of answers as mutable, nullable Strings with no validation or conversion, so
 * yes-or-no items such as the have and is fields keep whatever text is assigned.
 */
package com.lanmezo.user.model


/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument JVM constructor and callers
 * can pass any subset by name. equals and hashCode cover all properties, so mutating one changes
 * the hash. The JvmName annotations name each is-prefixed setter setIsX instead of Kotlin's
 * default setX.
 */
data class SiteInvestigationTrafficAccidents constructor(
    var address: String? = null,
    var causesOfGoingOut: String? = null,
    var destination: String? = null,
    var dilapidation: String? = null,
    var diningSituation: String? = null,
    var diseaseName: String? = null,
    var driverSLicenseAndDrivingLicense: String? = null,
    var eyewitnessContact: String? = null,
    var glideOrTraceLengthAndPosition: String? = null,
    var haveBarrier: String? = null,
    var haveCardiovascularDisease: String? = null,
    var haveGlideOrTrace: String? = null,
    var haveRepair: String? = null,
    var haveVertigo: String? = null,
    var insuranceCompany: String? = null,
    @set:JvmName("setIsAFamiliarPlace")
    var isAFamiliarPlace: String? = null,
    @set:JvmName("setIsBrakesNormal")
    var isBrakesNormal: String? = null,
    @set:JvmName("setIsGoingOutForWork")
    var isGoingOutForWork: String? = null,
    @set:JvmName("setIsSafetyBelt")
    var isSafetyBelt: String? = null,
    @set:JvmName("setIsWindowsClean")
    var isWindowsClean: String? = null,
    var locationVehicleAfterCollision: String? = null,
    var locationWounded: String? = null,
    var occupation: String? = null,
    var overviewOfTheAccident: String? = null,
    var pavementWet: String? = null,
    var road: String? = null,
    var siteCollisionVehicle: String? = null,
    var speedAndDirection: String? = null,
    var vehicleModelAndValidityOfTheDrivingLicense: String? = null,
    var weather: String? = null,
    var whetherWerePreviouslyHealthy: String? = null
)
