/*
 * Holds one fall-from-height site investigation record as mutable nullable strings, each
 * defaulting to null so an instance can be created empty and filled field by field.
 */
package com.lanmezo.user.model


/**
 * Equality, hashCode, toString and copy cover every field. For is-prefixed properties Kotlin would
 * name the JVM setter setAwake, so the JvmName annotations force setIsAwake and the like.
 */
data class SiteInvestigationFallingHeight constructor(

        var causesAndActivity: String? = null,
        var clothing: String? = null,
        var descriptionBleeding: String? = null,
        var descriptionInsurer: String? = null,
        var descriptionSituation: String? = null,
        var fallToTheGround: String? = null,
        var haveBleedingSite: String? = null,
        var haveDangerous: String? = null,
        var haveForeignBody: String? = null,
        var haveFracture: String? = null,
        var haveNailAndHandAbrasions: String? = null,
        var haveShouting: String? = null,
        @set:JvmName("setIsAwake")
        var isAwake: String? = null,
        @set:JvmName("setIsBeenHere")
        var isBeenHere: String? = null,
        @set:JvmName("setIsBright")
        var isBright: String? = null,
        @set:JvmName("setIsFamiliarHere")
        var isFamiliarHere: String? = null,
        @set:JvmName("setIsShoes")
        var isShoes: String? = null,
        var preventFalls: String? = null,
        var relationshipAndFamilyStatus: String? = null,
        var weatherConditions: String? = null
)
